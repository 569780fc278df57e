/*
 * Converts a volume fraction into a one-byte level and writes it to the volume characteristic,
 * reporting the outcome to an optional CompletableSubject without retrying and with half the base
 * timeout.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import io.reactivex.subjects.CompletableSubject;

public class VolumeWrite extends GattRequest {

    private final double volume;
    private final CompletableSubject completion;

    public VolumeWrite(BluetoothGatt gatt, double volume, CompletableSubject completable, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.volume = volume;
        this.completion = completable;
    }

    @Override
    protected void processRequest() {
        // Maps 0 to -51 dB and 1 to +12 dB linearly; 0.5 gives -19.5 dB.
        double dB = volume * 63 - 51;
        // the device expects the level in half-dB steps
        byte[] value = new byte[1];
        // The int cast truncates toward zero, so -19.5 dB becomes -39; volumes from 0 to 1 give
        // -102 to 24, within byte range.
        value[0] = (byte) ((int) (dB * 2.0));
        writeCharacteristic(
                BleScanner.appServiceUuid,
                BleScanner.volumeUuid, value);
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);
        if (completion != null && !(completion.hasComplete() || completion.hasThrowable())) {
            if (success) {
                completion.onComplete();
            } else {
                completion.onError(new Exception("GATT write failed"));
            }
        }
    }

    @Override
    protected int getMaxRequestProcessingTimeMs() {
        return (int) (super.getMaxRequestProcessingTimeMs() * 0.5);
    }

    @Override
    public String toString() {
        return super.toString() + " volume=" + volume;
    }

	@Override
	public boolean allowRetry() {
		return false;
	}
}
