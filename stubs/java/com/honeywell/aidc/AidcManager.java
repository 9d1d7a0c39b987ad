// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc.AidcManager), which no registry serves:
// the entry point to the scanners of a Honeywell device. The stand-in device has one scanner, its
// built-in imager, connected unless a test says otherwise (setScannerConnected). A test makes that
// scanner read a barcode with simulateScan, as pulling the trigger over a barcode does on the device.
package com.honeywell.aidc;

import android.content.Context;
import android.os.Handler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AidcManager {

    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    public interface BarcodeDeviceListener {
        void onBarcodeDeviceConnectionEvent(BarcodeDeviceConnectionEvent event);
    }

    private static final BarcodeReaderInfo INTERNAL_SCANNER =
            new BarcodeReaderInfo("dcs.scanner.imager", "Internal Scanner");

    /** The reader holding the claim on the scanner; the latest claim wins. */
    private static BarcodeReader claimedReader;

    private static boolean scannerConnected = true;

    /** Kept, but never called: the built-in scanner never connects or disconnects. */
    private final List<BarcodeDeviceListener> deviceListeners = new ArrayList<>();

    private AidcManager() {
    }

    /**
     * Connects to the scanner service; callback gets the manager later on the main thread, as the
     * service connection completes.
     */
    public static void create(Context context, CreatedCallback callback) {
        new Handler(context.getMainLooper()).post(() -> callback.onCreated(new AidcManager()));
    }

    public void addBarcodeDeviceListener(BarcodeDeviceListener listener) {
        deviceListeners.add(listener);
    }

    public List<BarcodeReaderInfo> listConnectedBarcodeDevices() {
        List<BarcodeReaderInfo> devices = new ArrayList<>();
        if (scannerConnected) {
            devices.add(INTERNAL_SCANNER);
        }
        return devices;
    }

    /** Ends this manager's connection to the scanner service. */
    public void close() {
    }

    /** A reader for the connected scanner of that name. */
    public BarcodeReader createBarcodeReader(String name) throws InvalidScannerNameException {
        if (!INTERNAL_SCANNER.getName().equals(name)) {
            throw new InvalidScannerNameException("No connected scanner is named " + name);
        }
        return new BarcodeReader();
    }

    static void claimScanner(BarcodeReader reader) {
        claimedReader = reader;
    }

    static void releaseScanner(BarcodeReader reader) {
        if (claimedReader == reader) {
            claimedReader = null;
        }
    }

    /** For tests: whether managers created from now on list the built-in scanner as connected. */
    public static void setScannerConnected(boolean connected) {
        scannerConnected = connected;
    }

    /**
     * For tests: the scanner reads a barcode holding barcodeData, of the symbology given by
     * Honeywell's codeId and the AIM id (such as "s" and "]Q1" for QR Code). The reader that holds
     * the claim gets a BarcodeReadEvent on each of its barcode listeners, on the calling thread.
     * Returns false, delivering nothing, when no reader holds the claim.
     */
    public static boolean simulateScan(String barcodeData, String codeId, String aimId) {
        BarcodeReader reader = claimedReader;
        if (reader == null) {
            return false;
        }
        reader.deliver(new BarcodeReadEvent(barcodeData, StandardCharsets.UTF_8, codeId, aimId));
        return true;
    }
}
