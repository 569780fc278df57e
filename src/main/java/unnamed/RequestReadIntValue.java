/*
 * Reads batteryLevelUuid from batteryServiceUuid and reports its first byte as an Integer on a
 * subject, which then completes. If processing finishes before that happens, the subject gets an
 * error.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import io.reactivex.subjects.PublishSubject;

public class RequestReadIntValue extends GattRequest {
    private PublishSubject<Integer> subject;

    public RequestReadIntValue(BluetoothGatt gatt, PublishSubject<Integer> subject,
                               ProcessingCallbacks listener) {
        super(gatt, listener);
        this.subject = subject;
    }

    @Override
    protected void processRequest() {
        readCharacteristic(BleScanner.batteryServiceUuid,
                BleScanner.batteryLevelUuid);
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
        // A failed read emits nothing here, which leaves the subject for onProcessingFinished to
        // error.
        if (success) {
            byte value = characteristic.getValue()[0];

            if (subject != null && !(subject.hasComplete() || subject.hasThrowable())) {
                // The cast sign-extends the byte, so raw 0x64 gives 100 but raw 0xFF gives -1.
                subject.onNext((int) value);
                subject.onComplete();
                // Dropping the reference stops onProcessingFinished from erroring the subject
                // later.
                subject = null;
            }
        }

        super.onCharacteristicRead(characteristic, success);
    }
}
