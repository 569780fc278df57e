package unnamed;

import android.bluetooth.BluetoothGatt;

import io.reactivex.subjects.CompletableSubject;

public class RequestWriteByte extends GattRequest {
    private final byte value;
    private final CompletableSubject completion;

    public RequestWriteByte(BluetoothGatt gatt, byte value, CompletableSubject completion,
                            ProcessingCallbacks listener) {
        super(gatt, listener);
        this.value = value;
        this.completion = completion;
    }

    @Override
    protected void processRequest() {
        byte out[] = {value};
        // One byte goes to channelModeUuid, the same characteristic RequestReadByteValue reads.
        writeCharacteristic(BleScanner.appServiceUuid, BleScanner.channelModeUuid, out);
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);

        // The subject is completed or errored only when it is non-null and not yet terminated.
        if (completion != null && !(completion.hasComplete() || completion.hasThrowable())) {
            if (success) {
                completion.onComplete();
            } else {
                completion.onError(new Exception("GATT write failed"));
            }
        }
    }
}
