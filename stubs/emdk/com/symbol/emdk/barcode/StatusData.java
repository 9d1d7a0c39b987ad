// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.StatusData), which no registry
// serves: a scanner's change of state.
package com.symbol.emdk.barcode;

public final class StatusData {

    public enum ScannerStates {
        /** Enabled, no read pending. */
        IDLE,
        /** A read is pending, waiting for the trigger. */
        WAITING,
        /** Scanning a barcode. */
        SCANNING,
        DISABLED,
        ERROR
    }

    private final ScannerStates state;

    StatusData(ScannerStates state) {
        this.state = state;
    }

    public ScannerStates getState() {
        return state;
    }
}
