// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// a scanner connecting to or disconnecting from the device.
package com.honeywell.aidc;

public final class BarcodeDeviceConnectionEvent {

    private final BarcodeReaderInfo barcodeReaderInfo;
    private final int connectionStatus;

    BarcodeDeviceConnectionEvent(BarcodeReaderInfo barcodeReaderInfo, int connectionStatus) {
        this.barcodeReaderInfo = barcodeReaderInfo;
        this.connectionStatus = connectionStatus;
    }

    public BarcodeReaderInfo getBarcodeReaderInfo() {
        return barcodeReaderInfo;
    }

    /** 0 when the scanner disconnected, 1 when it connected. */
    public int getConnectionStatus() {
        return connectionStatus;
    }
}
