/*
 * Pairs each barcode type with a symbology number and an enable code, and looks a type up by its
 * symbology.
 */
package com.seltenia.check.util

enum class BarCodeType(val symbology: Int, val enableCode: Int) {
    CODE_39(0x01, 0x00),
    CODE_128(0x03, 0x08),
    PDF_417(0x11, 0x0F),
    QR_CODE(0x1C, 0x125),
    AZTEC(0x2D, 0x23E);

    companion object {

        /**
         * Scans every constant and returns the first match, or null for an unknown value; for
         * example, 0x03 gives CODE_128.
         */
        fun bySymbology( symbology: Int): BarCodeType? {
            for (barCodeType in BarCodeType.values()) {
                if(barCodeType.symbology == symbology) {
                    return barCodeType
                }
            }
            return null
        }
    }

}
