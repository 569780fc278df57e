package com.torlarel.lib.bluetooth.gatt.requests;

import android.bluetooth.BluetoothGatt;

import java.nio.ByteBuffer;

import io.reactivex.subjects.CompletableSubject;
import unnamed.BleScanner;
import unnamed.GattRequest;

/**
 * Sends an authorization token to the vendor control characteristic: command 6, the method, then
 * the token as 8 big-endian bytes. The device accepts or rejects the write.
 */
public class RequestAuthorization extends GattRequest {

    /**
     * How the token was obtained; its ordinal is sent.
     */
    public enum Params {serial}

    private final long token;
    private final Params params;
    private final CompletableSubject completion;

    public RequestAuthorization(BluetoothGatt gatt, long token, Params params, CompletableSubject completion, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.token = token;
        this.params = params;
        this.completion = completion;
    }

    @Override
    protected void processRequest() {
        byte[] value = ByteBuffer.allocate(10).put((byte) 6).put((byte) params.ordinal()).putLong(token).array();
        writeCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid, value);
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);
        if (completion != null && !(completion.hasComplete() || completion.hasThrowable())) {
            if (success) {
                completion.onComplete();
            } else {
                completion.onError(new Exception("Authorization rejected"));
            }
        }
    }
}
