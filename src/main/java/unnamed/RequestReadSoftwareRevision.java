/*
 * Reads softwareRevisionUuid from deviceInfoServiceUuid. The class overrides nothing else, so
 * ReliableGattRequest handles the result.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public class RequestReadSoftwareRevision extends ReliableGattRequest {

    public RequestReadSoftwareRevision(BluetoothGatt gatt, ProcessingCallbacks listener) {
        super(gatt, listener);
    }

    @Override
    protected void processRequest() {
        readCharacteristic(BleScanner.deviceInfoServiceUuid,
                BleScanner.softwareRevisionUuid);
    }
}
