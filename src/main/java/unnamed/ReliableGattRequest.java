/*
 * Sends a characteristic write as a reliable-write transaction. It begins the transaction, writes,
 * compares the value the device echoes with the value sent, and then executes or aborts. After
 * execution completes, it reads the same characteristic back. The inherited onCharacteristicRead
 * then finishes the request. The target UUIDs and the sent bytes are kept in fields so that these
 * later callbacks can use them.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Arrays;
import java.util.UUID;

abstract class ReliableGattRequest extends GattRequest {

    /**
     * Bytes last sent. They are compared with the value reported in onCharacteristicWrite.
     */
    protected byte[] value;

    private UUID service;
    private UUID characteristic;

    ReliableGattRequest(BluetoothGatt gatt, ProcessingCallbacks listener) {
        super(gatt, listener);
    }

    @Override
    protected void writeCharacteristic(UUID service, UUID characteristic, byte[] value) {

        this.service = service;
        this.characteristic = characteristic;

        BluetoothGattService gattService = gatt.getService(service);

        if(gattService == null) {
            return;
        }

        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characteristic);

        if (gattCharacteristic != null) {

            // Opens the transaction. Writes after this are held by the device until they are
            // executed or aborted.
            gatt.beginReliableWrite();

            gattCharacteristic.setValue(value);

            TLog.dev.debug("ReliableGattRequest", "writeCharacteristic " + characteristic + " " + this.toString());

            gatt.writeCharacteristic(gattCharacteristic);

            this.value = value;
        }
        else {
            TLog.dev.warning("ReliableGattRequest", "writeCharacteristic: characteristic is NULL: " + characteristic + " " + this.toString());

            // A missing characteristic finishes the request at once with failure, unlike in the
            // base class. A missing service still returns without finishing.
            onProcessingFinished(false);
        }

    }

    @Override
    protected void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean success) {

        TLog.dev.debug("ReliableGattRequest", "onCharacteristicWrite " +
                characteristic + " " + this.toString());

        // In a reliable write the device echoes the queued value. A mismatch means the value did
        // not arrive intact, so the transaction is discarded. The success flag is not checked;
        // only this comparison decides.
        if(!Arrays.equals(characteristic.getValue(), value)) {
            // reject, abort write

            gatt.abortReliableWrite();

            onProcessingFinished(false);

            return;
        }

        // Does not finish the request. Finishing waits for onReliableWriteCompleted and the
        // read-back it starts.
        gatt.executeReliableWrite();
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGattCharacteristic characteristic, boolean success) {

        TLog.dev.debug("ReliableGattRequest", "onReliableWriteCompleted " +
                characteristic + " " + this.toString());

        // read characteristic
        readCharacteristic(service, this.characteristic);
    }

}
