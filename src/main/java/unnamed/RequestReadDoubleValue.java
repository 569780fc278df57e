/*
 * Reads volumeUuid, turns its first byte into a double and emits it once on a subject, which then
 * completes. If nothing was emitted by the time processing finishes, the subject gets an error.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import io.reactivex.subjects.PublishSubject;

public class RequestReadDoubleValue extends ReliableGattRequest {
    private PublishSubject<Double> subject;

    public RequestReadDoubleValue(BluetoothGatt gatt, PublishSubject<Double> subject, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.subject = subject;
    }

    @Override
    protected void processRequest() {
        readCharacteristic(BleScanner.appServiceUuid, BleScanner.volumeUuid);
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);

        if (subject != null && !(subject.hasComplete() || subject.hasThrowable())) {
            subject.onError(new Exception("GATT read failed"));
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, boolean success) {
        if (success) {
            // The byte is signed, so raw 0xF0 arrives as -16 and gives (-8 + 51) / 63 ≈ 0.683,
            // while raw 0x10 gives (8 + 51) / 63 ≈ 0.937.
            byte sourceValue = characteristic.getValue()[0];

            // Halve the raw value, offset it by 51 and scale it by 63
            double value = (((double) sourceValue) / 2 + 51) / (63 - 0);

            if (subject != null && !(subject.hasComplete() || subject.hasThrowable()) && !Double.isNaN(value)) {
                subject.onNext(value);
                subject.onComplete();
                // Nulling the field keeps onProcessingFinished from touching a subject that has
                // already finished.
                subject = null;
            }
        }

        super.onCharacteristicRead(characteristic, success);
    }
}
