// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// a decode attempt that read nothing.
package com.honeywell.aidc;

public final class BarcodeFailureEvent {

    BarcodeFailureEvent() {
    }
}
