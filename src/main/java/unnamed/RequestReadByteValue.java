/*
 * Reads channelModeUuid and passes one byte to a subject. After a successful read the subject gets
 * the first byte and completes. If processing finishes before that happens, the subject gets an
 * error instead.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import io.reactivex.subjects.PublishSubject;

public class RequestReadByteValue extends ReliableGattRequest {
    private PublishSubject<Byte> subject;

    public RequestReadByteValue(BluetoothGatt gatt, PublishSubject<Byte> subject, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.subject = subject;
    }

    @Override
    protected void processRequest() {
        readCharacteristic(BleScanner.appServiceUuid, BleScanner.channelModeUuid);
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
        if (success && subject != null && !(subject.hasComplete() || subject.hasThrowable())) {
            // Only the first byte is used, so the read value must hold at least one byte.
            byte value = characteristic.getValue()[0];
            subject.onNext(value);
            subject.onComplete();
            // Clearing the field makes onProcessingFinished skip the subject, which has already
            // completed.
            subject = null;
        }
        super.onCharacteristicRead(characteristic, success);
    }
}
