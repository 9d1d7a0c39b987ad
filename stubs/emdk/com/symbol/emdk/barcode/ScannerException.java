// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.ScannerException), which no
// registry serves: thrown when a scanner cannot do what is asked in its present state.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {

    public ScannerException(String message) {
        super(message);
    }
}
