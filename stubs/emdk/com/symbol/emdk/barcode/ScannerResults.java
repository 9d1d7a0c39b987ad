// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.ScannerResults), which no
// registry serves: the outcome of a read.
package com.symbol.emdk.barcode;

public enum ScannerResults {
    /**
     * The EMDK enum also has failure results; this stub has only SUCCESS.
     */
    SUCCESS
}
