// Stand-in for the Honeywell AIDC SDK (com.honeywell.aidc), which no registry serves:
// thrown for a property the scanner does not support.
package com.honeywell.aidc;

public class UnsupportedPropertyException extends Exception {

    public UnsupportedPropertyException(String message) {
        super(message);
    }
}
