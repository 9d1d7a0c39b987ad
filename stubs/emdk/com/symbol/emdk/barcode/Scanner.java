// Stand-in for the Zebra EMDK for Android (com.symbol.emdk.barcode.Scanner), which no registry
// serves: one scanner. enable() makes it IDLE; read() submits a read, which stays pending (WAITING)
// until the scanner reads a barcode (see BarcodeManager.simulateScan) or cancelRead() is called.
// Status changes and data go to the registered listeners on the thread that caused them.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public final class Scanner {

    public enum TriggerType {
        /** A pending read waits for the hardware trigger. */
        HARD,
        /** A pending read scans at once, without the trigger. */
        SOFT_ALWAYS
    }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    /**
     * Never read, so under SOFT_ALWAYS a pending read still waits for BarcodeManager.simulateScan,
     * unlike the EMDK, where read() then starts scanning without the trigger.
     */
    public TriggerType triggerType = TriggerType.HARD;

    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private ScannerConfig config = new ScannerConfig();
    private boolean enabled;
    private boolean readPending;
    private boolean released;

    Scanner() {
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public void enable() throws ScannerException {
        ensureNotReleased();
        if (enabled) {
            return;
        }
        enabled = true;
        status(StatusData.ScannerStates.IDLE);
    }

    public void disable() throws ScannerException {
        ensureNotReleased();
        if (!enabled) {
            return;
        }
        enabled = false;
        readPending = false;
        status(StatusData.ScannerStates.DISABLED);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Submits a read. */
    public void read() throws ScannerException {
        ensureEnabled();
        if (readPending) {
            throw new ScannerException("A read is already pending");
        }
        readPending = true;
        status(StatusData.ScannerStates.WAITING);
    }

    /** Withdraws the pending read, if any. */
    public void cancelRead() throws ScannerException {
        ensureEnabled();
        if (readPending) {
            readPending = false;
            status(StatusData.ScannerStates.IDLE);
        }
    }

    /** The scanner's settings; changes to them apply through setConfig. */
    public ScannerConfig getConfig() throws ScannerException {
        ensureEnabled();
        return config;
    }

    public void setConfig(ScannerConfig config) throws ScannerException {
        ensureEnabled();
        this.config = config;
    }

    /** Gives the scanner up; this object can no longer be used. */
    public void release() throws ScannerException {
        enabled = false;
        readPending = false;
        released = true;
        dataListeners.clear();
        statusListeners.clear();
        BarcodeManager.released(this);
    }

    /** A barcode read by the scanner: delivered when a read is pending. */
    boolean scan(String data, ScanDataCollection.LabelType labelType) {
        if (!enabled || !readPending) {
            return false;
        }
        readPending = false;
        status(StatusData.ScannerStates.SCANNING);
        ArrayList<ScanDataCollection.ScanData> scanData = new ArrayList<>();
        scanData.add(new ScanDataCollection.ScanData(data, labelType));
        ScanDataCollection collection = new ScanDataCollection(ScannerResults.SUCCESS, scanData);
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onData(collection);
        }
        status(StatusData.ScannerStates.IDLE);
        return true;
    }

    private void status(StatusData.ScannerStates state) {
        StatusData statusData = new StatusData(state);
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatus(statusData);
        }
    }

    private void ensureNotReleased() throws ScannerException {
        if (released) {
            throw new ScannerException("The scanner is released");
        }
    }

    private void ensureEnabled() throws ScannerException {
        ensureNotReleased();
        if (!enabled) {
            throw new ScannerException("The scanner is not enabled");
        }
    }
}
