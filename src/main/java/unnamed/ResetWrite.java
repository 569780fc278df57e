/*
 * Writes a fixed two-byte payload, a zero followed by a newline byte, to the app status
 * characteristic and hands the write outcome to the optional CompletableSubject.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import io.reactivex.subjects.CompletableSubject;

public class ResetWrite extends GattRequest {

    private final CompletableSubject completion;

    public ResetWrite(BluetoothGatt gatt, CompletableSubject completable, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.completion = completable;
    }

    @Override
    protected void processRequest() {
        byte[] value = new byte[2];
        value[0] = 0;
        value[1] = 10; /* \n */
        writeCharacteristic(
                BleScanner.appServiceUuid,
                BleScanner.appStatusUuid, value);
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);
        // A null subject means nobody waits for the result, and a subject that has already
        // completed or failed is left untouched.
        if (completion != null && !(completion.hasComplete() || completion.hasThrowable())) {
            if (success) {
                completion.onComplete();
            } else {
                completion.onError(new Exception("GATT write failed"));
            }
        }
    }
}
