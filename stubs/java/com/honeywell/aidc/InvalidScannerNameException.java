// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// thrown when no connected scanner has the name asked for.
package com.honeywell.aidc;

public class InvalidScannerNameException extends Exception {

    public InvalidScannerNameException(String message) {
        super(message);
    }
}
