// Stand-in for the Cyvanor barcode laser SDK (com.cyvanor.barcodelasersdk.BarcodeLaserSdk), which
// no registry serves: the device's laser scanner. Between start and stop (or disable) the scanner
// is on; a test makes it read a barcode with simulateScan, and the read goes to the current
// listener's getResult, as on the device.
package com.cyvanor.barcodelasersdk;

import android.content.Context;
import android.view.View;

public class BarcodeLaserSdk {

    private static BarcodeLaserSdk instance;

    private BarcodeResultInterface listener;
    private boolean scanning;

    private BarcodeLaserSdk() {
    }

    /** The device's one scanner. */
    public static synchronized BarcodeLaserSdk getInstance(Context context) {
        if (instance == null) {
            instance = new BarcodeLaserSdk();
        }
        return instance;
    }

    /** The listener that gets the reads, replacing any earlier one. */
    public void setCurrentListener(BarcodeResultInterface listener) {
        this.listener = listener;
    }

    /** Turns the scanner on; preview, where the SDK shows its aiming view, may be null. */
    public void start(View preview) {
        scanning = true;
    }

    public void stop() {
        scanning = false;
    }

    /** Turns the scanner off until the next start. */
    public void disable() {
        scanning = false;
    }

    /**
     * For tests: the scanner reads a barcode holding value. When the device's scanner is on and
     * has a listener, value goes to the listener's getResult on the calling thread. Returns
     * whether it did.
     */
    public static boolean simulateScan(String value) {
        BarcodeLaserSdk sdk = instance;
        if (sdk == null || !sdk.scanning || sdk.listener == null) {
            return false;
        }
        sdk.listener.getResult(value);
        return true;
    }
}
