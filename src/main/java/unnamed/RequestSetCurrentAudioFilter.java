/*
 * The request runs as one processing step that can span two writes. sendFilters starts with
 * whichever array is present, and each write callback either chains the next write or ends
 * processing. onProcessingFinished is the only place that settles the completable subject: it
 * completes the subject on success and errors it otherwise.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import io.reactivex.subjects.CompletableSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Arrays;

/**
 * Uploads filter coefficients in order: IIR to iirFilterUuid first, then FIR to firFilterUuid once
 * the IIR write succeeds. Either array may be null.
 */
public final class RequestSetCurrentAudioFilter extends GattRequest {
    private final byte[] iirData;
    private final byte[] firData;
    private final CompletableSubject filterSubject;

    public static final Companion Companion = new Companion();
    private static final String tag;


    @Override
    public boolean allowRetry() {
        return false;
    }

    @Override
    public int getMaxRequestProcessingTimeMs() {
        return this.scaledProcessingTimeMs();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean success) {
        this.handleCharacteristicWrite(characteristic, success);
    }

    @Override
    public void processRequest() {
        this.sendFilters();
    }

    public RequestSetCurrentAudioFilter(BluetoothGatt gatt, byte[] iirData, byte[] firData,
                                        CompletableSubject subject, ProcessingCallbacks callbacks) {
        super(gatt, callbacks);
        this.iirData = iirData;
        this.firData = firData;
        this.filterSubject = subject;
    }

    public void sendFilters() {
        // With both arrays null the request finishes as failed, so the subject errors, and neither
        // branch below sends anything.
        if (this.iirData == null && this.firData == null) {
            TLog.dev.warning(tag, "No filters to send, skipping");
            onProcessingFinished(false);
        }

        // The IIR array goes first when present. FIR is sent here only when there is no IIR data;
        // otherwise it waits for handleCharacteristicWrite.
        if (this.iirData != null) {
            TLog.dev.debug(tag, "Sending IIR filter");
            this.writeCharacteristic(BleScanner.appServiceUuid, BleScanner.iirFilterUuid, this.iirData);
        } else if (this.firData != null) {
            TLog.dev.debug(tag, "Sending FIR filter");
            this.writeCharacteristic(BleScanner.appServiceUuid, BleScanner.firFilterUuid, this.firData);
        }

    }

    public void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean success) {
        if (success) {
            // Any successful write other than to iirFilterUuid is taken as the FIR step.
            if (Intrinsics.areEqual(characteristic.getUuid(), BleScanner.iirFilterUuid)) {
                // With both arrays set the request makes two writes; with only IIR set, processing
                // ends after the first.
                if (this.firData != null) {
                    TLog.dev.debug(tag, "Successfully sent IIR filter, sending FIR filter");
                    this.writeCharacteristic(BleScanner.appServiceUuid, BleScanner.firFilterUuid, this.firData);
                } else {
                    TLog.dev.debug(tag, "Successfully sent IIR filter");
                    onProcessingFinished(true);
                }
            } else {
                TLog.dev.debug(tag, "Successfully sent FIR filter");
                onProcessingFinished(true);
            }
        } else {
            TLog.dev.error(tag, "Sending filter error for characteristic " + characteristic.getUuid());
            // A failure at either write ends processing as failed, so after a failed IIR write the
            // FIR data is never sent.
            onProcessingFinished(success);
        }

    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);
        // The subject is settled only once, and a second finish finds it terminated and skips it.
        if (this.filterSubject != null && !(this.filterSubject.hasComplete() || this.filterSubject.hasThrowable())) {
            if (success) {
                this.filterSubject.onComplete();
            } else {
                this.filterSubject.onError(new Exception("GATT write failed"));
            }

        }
    }

    // Allows five times the default processing time
    public int scaledProcessingTimeMs() {
        // For example, a base limit of 2000 ms gives 10000 ms.
        return super.getMaxRequestProcessingTimeMs() * 5;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null", so a request with one filter missing
        // still formats.
        return super.toString() + " iir=" + Arrays.toString(this.iirData) + "; fir=" + Arrays.toString(this.firData);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        // The log tag is the class's simple name, taken through Kotlin reflection. A null name
        // throws before the tag is set.
        String simpleName = Reflection.getOrCreateKotlinClass(RequestSetCurrentAudioFilter.class).getSimpleName();
        if (simpleName == null) {
            Intrinsics.throwNpe();
        }
        tag = simpleName;
    }
}
