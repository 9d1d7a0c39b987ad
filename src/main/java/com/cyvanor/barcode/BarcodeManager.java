package com.cyvanor.barcode;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.Objects;

public class BarcodeManager {
    private static final String BARCODE_SERVICE = "barcode";
    private static final boolean DEBUG = true;
    private static BarcodeManager sBarcodeManager;
    private static final String LOG_TAG = BarcodeManager.class.getSimpleName();
    private static final Object mSync = new Object();
    private IBarcodeManager mService;

    /**
     * Wraps a non-null service handle. A null one fails here with NullPointerException instead of
     * on the first call.
     */
    public BarcodeManager(IBarcodeManager service) {
        if (DEBUG) {
            Log.d(LOG_TAG, "constructor");
        }
        mService = checkNotNull(service, "missing IBarcodeManager");

    }

    /**
     * Caches the first BarcodeManager that the "barcode" system service returns, for the whole
     * process. The lock on mSync makes concurrent callers share one instance. A null result is not
     * cached, so a later call asks again. The cast throws ClassCastException if that service is of
     * another type.
     */
    public static BarcodeManager getInstance(Context context) {
        synchronized (mSync) {
            if (sBarcodeManager == null) {
                sBarcodeManager = (BarcodeManager)context.getSystemService(BARCODE_SERVICE);
            }

            return sBarcodeManager;
        }
    }

    /**
     * Returns its argument so the check can be used inline in an assignment.
     */
    private static <T> T checkNotNull(T reference, String errorMessage) {
        return Objects.requireNonNull(reference, errorMessage);
    }

    /**
     * Releases the barcode reader.
     */
    public void release() {
        if (DEBUG) {
            Log.d(LOG_TAG, "release");
        }
        // Every method here logs RemoteException and swallows it, so callers never see that a
        // service call failed. Only isActive reports the failure, by returning false.
        try {
            mService.release();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Get the status of the barcode reader.
     *
     * @return <code>true</code> if the reader is active, <code>false</code> otherwise or if the service call fails
     */
    public boolean isActive() {
        if (DEBUG) {
            Log.d(LOG_TAG, "isActive");
        }
        try {
            return mService.isActive();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Opens the barcode reader.
     */
    public void open() {
        if (DEBUG) {
            Log.d(LOG_TAG, "open");
        }
        try {
            mService.open();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Pauses the barcode reader.
     */
    public void pause() {
        if (DEBUG) {
            Log.d(LOG_TAG, "pause");
        }
        try {
            mService.pause();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Resumes the barcode reader.
     */
    public void resume() {
        if (DEBUG) {
            Log.d(LOG_TAG, "resume");
        }
        try {
            mService.resume();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Enables or disables the barcode reader.
     *
     * @param enabled <code>true</code> to enable the reader, <code>false</code> to disable it
     */
    public void setEnabled(boolean enabled) {
        if (DEBUG) {
            Log.d(LOG_TAG, "setEnabled(" + enabled + ")");
        }
        try {
            mService.setEnabled(enabled);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Sets the button keycodes used by the barcode reader.
     *
     * @param format a {@code String} holding the list of button keycodes
     */
    public void setButtonKeycodes(String format) {
        if (DEBUG) {
            Log.d(LOG_TAG, "setButtonKeycodes(" + format + ")");
        }
        try {
            mService.setButtonKeycodes(format);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Sets the behaviour of the barcode reader after each scan.
     *
     * @param action the post-scan action
     */
    public void setPostScanAction(int action) {
        if (DEBUG) {
            Log.d(LOG_TAG, "setPostScanAction(" + action + ")");
        }
        try {
            mService.setPostScanAction(action);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

}
