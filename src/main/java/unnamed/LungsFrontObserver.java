/*
 * Completes the last write of StethoscopeGuiDriver.showLungsFront; a failure is logged as an error
 * under that driver's tag.
 */
package unnamed;

import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

public final class LungsFrontObserver implements StethoscopeWriteObserver {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable error) {
        TLog.dev.error(error, StethoscopeGuiDriver.getTag(), "Could not set stethoscope display");
    }
}
