package unnamed;

import android.bluetooth.BluetoothGatt;

public class ResetWrite extends GattRequest {

    private final CompletableEmitter completion;

    public ResetWrite(BluetoothGatt gatt, CompletableEmitter completable, RequestListener l) {
        super(gatt, l);
        this.completion = completable;
    }

    @Override
    void execute() {
        // Goes to the status characteristic, not the command characteristic: a zero byte followed
        // by a newline terminator.
        byte[] value = new byte[2];
        value[0] = 0;
        value[1] = 10; /* \n */
        writeCharacteristic(
                BleScanner.appServiceUuid,
                BleScanner.appStatusUuid, value);
    }

    @Override
    protected void finish(boolean success) {
        super.finish(success);
        if (completion != null && !completion.isDisposed()) {
            if (success) {
                completion.onComplete();
            } else {
                completion.onError(new Exception("GATT write failed"));
            }
        }
    }
}
