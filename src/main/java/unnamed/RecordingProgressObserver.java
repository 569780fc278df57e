/*
 * Receives each recording progress write from StethoscopeGuiDriver.setRecordingProgress; a failure
 * is logged as an error under that driver's tag.
 */
package unnamed;

import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

public final class RecordingProgressObserver implements StethoscopeWriteObserver {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable error) {
        TLog.dev.error(error, StethoscopeGuiDriver.getTag(), "Could not set stethoscope display");
    }
}
