/*
 * Names the kind of reader that getReaders passes to the listener factory.
 */
package com.seltenia.check.fragment.access.reader

enum class ReaderType {
    LASER, ZEBRA, BARCODE, LASER_PX, FACE
}
