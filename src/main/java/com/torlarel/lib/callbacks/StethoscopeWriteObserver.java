/*
 * Told whether a write to the stethoscope succeeded or failed with an error.
 */
package com.torlarel.lib.callbacks;

public interface StethoscopeWriteObserver {
    void onSuccess();

    void onError(Throwable error);
}
