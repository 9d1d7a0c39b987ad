// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// the hardware trigger being pressed or released.
package com.honeywell.aidc;

public final class TriggerStateChangeEvent {

    TriggerStateChangeEvent() {
    }
}
