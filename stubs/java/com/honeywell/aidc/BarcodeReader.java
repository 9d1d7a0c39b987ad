// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc.BarcodeReader), which no registry serves:
// a connection to one scanner. While claimed, the reads the scanner makes (see
// AidcManager.simulateScan) go to its barcode listeners.
package com.honeywell.aidc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BarcodeReader {

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    private final List<BarcodeListener> barcodeListeners = new ArrayList<>();
    /** Kept, but never called: the stand-in's reads come with no trigger events. */
    private final List<TriggerListener> triggerListeners = new ArrayList<>();
    private boolean closed;

    BarcodeReader() {
    }

    /**
     * The stand-in's scanner reads whatever it is handed, so decoder and trigger properties are
     * accepted and change nothing.
     */
    public void setProperty(String name, String value) throws UnsupportedPropertyException {
    }

    /** As setProperty, for several properties. */
    public void setProperties(Map<String, Object> properties) {
    }

    public void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    public void removeBarcodeListener(BarcodeListener listener) {
        barcodeListeners.remove(listener);
    }

    public void removeTriggerListener(TriggerListener listener) {
        triggerListeners.remove(listener);
    }

    /** Takes the scanner, from any other reader holding it. A closed reader cannot. */
    public void claim() throws ScannerUnavailableException {
        if (closed) {
            throw new ScannerUnavailableException("The reader is closed");
        }
        AidcManager.claimScanner(this);
    }

    /** Gives the scanner back; reads no longer reach this reader. */
    public void release() {
        AidcManager.releaseScanner(this);
    }

    public void close() {
        release();
        closed = true;
    }

    void deliver(BarcodeReadEvent event) {
        // Only onBarcodeEvent is ever called here; this stub never calls onFailureEvent, which the
        // SDK calls when a triggered decode reads nothing.
        for (BarcodeListener listener : new ArrayList<>(barcodeListeners)) {
            listener.onBarcodeEvent(event);
        }
    }
}
