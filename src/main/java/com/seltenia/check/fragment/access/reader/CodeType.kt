/*
 * Format categories passed to listeners. Any unmapped format becomes OTHER.
 */
package com.seltenia.check.fragment.access.reader

enum class CodeType {
    QR_CODE,
    PDF_417,
    OTHER
}
