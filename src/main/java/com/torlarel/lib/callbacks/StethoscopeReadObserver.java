/*
 * Receives one value of type T read from the stethoscope, or the error.
 */
package com.torlarel.lib.callbacks;

public interface StethoscopeReadObserver<T> {
    void onValueReceived(T value);

    void onError(Throwable e);
}
