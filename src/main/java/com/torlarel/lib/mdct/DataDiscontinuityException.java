package com.torlarel.lib.mdct;

/**
 * A frame arrived whose counter does not follow the previous one: audio was lost.
 */
public class DataDiscontinuityException extends Exception {
    public DataDiscontinuityException(String message) {
        super(message);
    }
}
