// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// thrown when the scanner cannot be claimed.
package com.honeywell.aidc;

public class ScannerUnavailableException extends Exception {

    public ScannerUnavailableException(String message) {
        super(message);
    }
}
