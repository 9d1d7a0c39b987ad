// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.ScannerInfo), which no registry
// serves: the description of a scanner of the device, or of one connecting or disconnecting.
package com.symbol.emdk.barcode;

public final class ScannerInfo {

    private final String friendlyName;

    ScannerInfo(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
