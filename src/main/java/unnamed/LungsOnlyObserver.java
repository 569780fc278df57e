/*
 * Callback for the lungs icon write: success does nothing, and failure is logged as a Bluetooth
 * warning under the driver's tag.
 */
package unnamed;

import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

public final class LungsOnlyObserver implements StethoscopeWriteObserver {
    LungsOnlyObserver() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable error) {
        TLog.bluetooth.warning(error, StethoscopeGuiDriver2.getTag(), "Could not set stethoscope display");
    }
}
