package unnamed;

import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

/**
 * Final write of the lungs-back screen; failures are logged under the driver's tag.
 */
public final class LungsBackObserver implements StethoscopeWriteObserver {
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
