// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.BarcodeManager), which no
// registry serves: the barcode feature of the EMDK, which hands out the device's scanner. The
// stand-in device has one built-in scanner, which never connects or disconnects. A test makes it
// read a barcode with simulateScan, as presenting a barcode to it (and pulling the trigger) does on
// the device.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeManager {

    public enum DeviceIdentifier {
        DEFAULT
    }

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED
    }

    public interface ScannerConnectionListener {
        void onConnectionChange(ScannerInfo scannerInfo, ConnectionState connectionState);
    }

    /** Every Scanner handed out and not yet released, of every BarcodeManager. */
    private static final List<Scanner> scanners = new ArrayList<>();

    /** Kept, but never called: the built-in scanner never connects or disconnects. */
    private final List<ScannerConnectionListener> connectionListeners = new ArrayList<>();

    public BarcodeManager() {
    }

    public void addConnectionListener(ScannerConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ScannerConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The scanners of the device: the built-in one. */
    public List<ScannerInfo> getSupportedDevicesInfo() {
        List<ScannerInfo> devices = new ArrayList<>();
        devices.add(new ScannerInfo("Internal Imager"));
        return devices;
    }

    /** A new Scanner object for the built-in scanner, disabled until enable(). */
    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        Scanner scanner = new Scanner();
        scanners.add(scanner);
        return scanner;
    }

    static void released(Scanner scanner) {
        scanners.remove(scanner);
    }

    /**
     * For tests: the scanner reads one barcode holding data, of that label type. Each enabled
     * Scanner with a read pending (read() called) reports SCANNING to its status listeners, hands
     * a SUCCESS ScanDataCollection to its data listeners, then reports IDLE (the read is over), all
     * on the calling thread. Returns whether any Scanner had a read pending.
     */
    public static boolean simulateScan(String data, ScanDataCollection.LabelType labelType) {
        boolean delivered = false;
        for (Scanner scanner : new ArrayList<>(scanners)) {
            delivered |= scanner.scan(data, labelType);
        }
        return delivered;
    }
}
