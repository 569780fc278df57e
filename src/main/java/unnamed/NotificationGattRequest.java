/*
 * Turns notifications of the AT-command characteristic on or off and reports the outcome on a
 * CompletableSubject. The descriptor write started in processRequest finishes through the
 * inherited onDescriptorWrite, so one result both moves the queue forward and settles the subject.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import io.reactivex.subjects.CompletableSubject;

import java.util.UUID;

public class NotificationGattRequest extends GattRequest {

    private boolean enable;

    private final CompletableSubject emitter;

    public NotificationGattRequest(BluetoothGatt gatt, Boolean enable, CompletableSubject emitter, ProcessingCallbacks listener) {
        super(gatt, listener);

        this.enable = enable;
        this.emitter = emitter;
    }

    @Override
    protected void processRequest() {
        // Client Characteristic Configuration descriptor, which the Bluetooth standard uses to
        // switch notifications.
        UUID descriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        setNotification(enable, BleScanner.appServiceUuid, BleScanner.atCommandUuid, descriptor);
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);

        // Only the first outcome reaches the subject. A later finish, such as a forced failure
        // after completion, is ignored.
        if (emitter != null && !(emitter.hasComplete() || emitter.hasThrowable())) {
            if (success) {
                emitter.onComplete();
            }
            else {
                emitter.onError(new Exception("GATT write failed"));
            }
        }
    }


}
