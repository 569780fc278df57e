/*
 * Asks the device, through vendorControlUuid, to reboot either into its bootloader or into its
 * app, and reports the outcome on a completable subject. The command is sent as a two-byte write,
 * and a read of the same characteristic follows in the write callback. onProcessingFinished then
 * completes or errors the subject unless it has already ended.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import io.reactivex.subjects.CompletableSubject;

public class RequestRebootToBootloader extends GattRequest {
    private final boolean rebootToBootloader;
    private final CompletableSubject completion;

    public RequestRebootToBootloader(BluetoothGatt gatt, boolean rebootToBootloader,
                                     CompletableSubject completion, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.rebootToBootloader = rebootToBootloader;
        this.completion = completion;
    }

    @Override
    protected void processRequest() {
        byte cmd = 5;

        // Write value is inverse, 0 is for bootloader
        byte val = (byte) (rebootToBootloader ? 0 : 1);
        // For the bootloader the bytes are {5, 0}, and for the app they are {5, 1}.
        byte out[] = {cmd, val};
        writeCharacteristic(BleScanner.vendorServiceUuid,
                BleScanner.vendorControlUuid, out);
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean success) {
        if (rebootToBootloader) {
            // Issue the read and finish right away, without waiting for it
            readCharacteristic(BleScanner.vendorServiceUuid,
                    BleScanner.vendorControlUuid);
            // This path ignores the success flag of the write, so the subject completes even after
            // a failed write.
            onProcessingFinished(true);
        } else {
            // Rebooting to the app follows a successful write with a read
            if (success) {
                readCharacteristic(BleScanner.vendorServiceUuid,
                        BleScanner.vendorControlUuid);
            } else {
                // The subject is errored here directly, so when onProcessingFinished later runs,
                // it finds the subject terminated and leaves it.
                completion.onError(new Exception("GATT write failed"));
            }
        }
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);

        // The subject is signalled only when it is non-null and not yet terminated.
        if (completion != null && !(completion.hasComplete() || completion.hasThrowable())) {
            if (success) {
                completion.onComplete();
            } else {
                completion.onError(new Exception("GATT write or read failed"));
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + " rebootToBootloader=" + rebootToBootloader;
    }
}
