/*
 * Wraps the value bytes of a GATT characteristic; fromCharacteristic returns null instead of a
 * payload when the characteristic holds no value.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

public class GattPayload {
    public byte[] bytes;

    public static GattPayload fromCharacteristic(BluetoothGattCharacteristic characteristic){
        byte[] bytes = characteristic.getValue();
        if (bytes != null) {
            GattPayload payload =  new GattPayload();
            payload.bytes = bytes;
            return payload;
        }
        return null;
    }
}
