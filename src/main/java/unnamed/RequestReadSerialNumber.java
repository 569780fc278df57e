/*
 * Reads serialNumberUuid from deviceInfoServiceUuid. The class overrides nothing else, so
 * ReliableGattRequest handles the result.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public class RequestReadSerialNumber extends ReliableGattRequest {

    public RequestReadSerialNumber(BluetoothGatt gatt, ProcessingCallbacks listener) {
        super(gatt, listener);
    }

    @Override
    protected void processRequest() {
        readCharacteristic(BleScanner.deviceInfoServiceUuid,
                BleScanner.serialNumberUuid);
    }
}
