// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// the description of one connected scanner.
package com.honeywell.aidc;

public final class BarcodeReaderInfo {

    private final String name;
    private final String friendlyName;

    BarcodeReaderInfo(String name, String friendlyName) {
        this.name = name;
        this.friendlyName = friendlyName;
    }

    /** The name createBarcodeReader takes. */
    public String getName() {
        return name;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
