package com.seltenia.check.fragment.access

/**
 * Declares six fixed source kinds, from RFID through CODE_PLUS_FACE.
 */
enum class Source {
    RFID, LASER, CAMERA, MANUAL, FACE, CODE_PLUS_FACE
}
