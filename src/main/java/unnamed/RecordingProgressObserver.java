package unnamed;

import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

/**
 * Ends the progress write; success needs no further step, and errors are only logged.
 */
public final class RecordingProgressObserver implements StethoscopeWriteObserver {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable error) {
        TLog.LogLevel errorLogger = TLog.dev;
        String tag = StethoscopeGuiDriver.getTag();
        errorLogger.error(error, tag, "Could not set stethoscope display");
    }
}
