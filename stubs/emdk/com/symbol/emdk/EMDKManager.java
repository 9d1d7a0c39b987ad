// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.EMDKManager), which no registry serves:
// the entry point to a Zebra device's features. It is kept off the app's default runtime class
// path, since the app takes a loadable EMDKManager for a Zebra device (a Zebra reader test puts it
// on).
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;

import com.symbol.emdk.barcode.BarcodeManager;

public final class EMDKManager {

    public enum FEATURE_TYPE {
        BARCODE
    }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private BarcodeManager barcodeManager;
    private boolean released;

    private EMDKManager() {
    }

    /**
     * Opens the EMDK; listener's onOpened gets the manager later on the main thread, as the EMDK
     * service connection completes.
     */
    public static void getEMDKManager(Context context, EMDKListener listener) {
        // Returns nothing and never calls onClosed, unlike the EMDK, whose call returns
        // EMDKResults and whose onClosed reports the service closing.
        new Handler(context.getMainLooper()).post(() -> listener.onOpened(new EMDKManager()));
    }

    /** The manager of a feature: for BARCODE, one BarcodeManager; null after release. */
    public Object getInstance(FEATURE_TYPE featureType) {
        if (released) {
            return null;
        }
        if (barcodeManager == null) {
            barcodeManager = new BarcodeManager();
        }
        return barcodeManager;
    }

    /** Gives up the EMDK and its feature managers. */
    public void release() {
        released = true;
        barcodeManager = null;
    }
}
