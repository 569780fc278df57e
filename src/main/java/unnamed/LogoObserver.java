package unnamed;

import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

/**
 * Final write of the logo screen for either GUI driver; success needs nothing, and failures are
 * logged under the driver's tag: as errors for StethoscopeGuiDriver, as Bluetooth warnings for
 * StethoscopeGuiDriver2.
 */
public final class LogoObserver implements StethoscopeWriteObserver {
    private final String driverTag;

    LogoObserver() {
        this(StethoscopeGuiDriver2.getTag());
    }

    LogoObserver(String driverTag) {
        this.driverTag = driverTag;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable error) {
        if (driverTag.equals(StethoscopeGuiDriver2.getTag())) {
            TLog.bluetooth.warning(error, driverTag, "Could not set stethoscope display");
        } else {
            TLog.dev.error(error, driverTag, "Could not set stethoscope display");
        }
    }
}
