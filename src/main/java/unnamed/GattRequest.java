/*
 * Wraps one Bluetooth GATT operation as an object that a queue can run, retry and time out. A
 * subclass implements processRequest with the helpers here, which find a service and
 * characteristic by UUID and then start a read, a write or a notification change. The GATT result
 * comes back through one of the on... methods. By default each of these logs and passes its
 * success flag to onProcessingFinished, which forwards it to the listener. Subclasses can override
 * allowRetry and getMaxRequestProcessingTimeMs to change how the queue handles failure and timing.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * One step run by GattRequestQueue. processRequest() starts a GATT operation, and the matching
 * callback calls onProcessingFinished(), which tells the listener. Paths that return early without
 * starting an operation never finish by themselves; the queue's watchdog ends them.
 */
public abstract class GattRequest {

    /**
     * Connection that every helper acts on. Only setNotification checks it for null before use.
     */
    protected final BluetoothGatt gatt;
    /**
     * Receives the final success flag. It may be null, in which case onProcessingFinished reports
     * to no one.
     */
    protected final ProcessingCallbacks listener;

    protected GattRequest(BluetoothGatt gatt, ProcessingCallbacks listener) {
        this.gatt = gatt;
        this.listener = listener;
    }

    /**
     * Turns local notification delivery on or off, then writes the given descriptor with the
     * enable or disable value so the device starts or stops sending. A missing connection, service
     * or characteristic makes it return without doing anything. A missing descriptor returns only
     * after setCharacteristicNotification has already been called.
     */
    protected void setNotification(boolean enable, UUID service, UUID characteristic, UUID descriptor) {
        if (gatt == null)
            return;

        BluetoothGattService gattService = gatt.getService(service);
        if (gattService == null)
            return;

        BluetoothGattCharacteristic gattCharacteristic =
                gattService.getCharacteristic(characteristic);
        if (gattCharacteristic == null)
            return;

        gatt.setCharacteristicNotification(gattCharacteristic, enable);

        BluetoothGattDescriptor gattDescriptor = gattCharacteristic.getDescriptor(descriptor);

        if (gattDescriptor == null) {
            return;
        }

        gattDescriptor.setValue(
                enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

        // Its completion arrives through onDescriptorWrite, which finishes the request.
        gatt.writeDescriptor(gattDescriptor);
    }

    /**
     * Starts a read only if both the service and the characteristic exist. The result returns
     * through onCharacteristicRead.
     */
    protected void readCharacteristic(UUID service, UUID characteristic) {
        TLog.dev.debug("GattRequest", "readCharacteristic " + characteristic + " " + this.toString());

        BluetoothGattService gattService = gatt.getService(service);

        if (gattService == null) {
            return;
        }

        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characteristic);
        if (gattCharacteristic != null) {
            gatt.readCharacteristic(gattCharacteristic);
        }
    }

    /**
     * The value is stored on the characteristic object first, because the Android write call sends
     * the value held there.
     */
    protected void writeCharacteristic(UUID service, UUID characteristic, byte value[]) {
        TLog.dev.debug("GattRequest", "writeCharacteristic " + characteristic + " " + this.toString());

        BluetoothGattService gattService = gatt.getService(service);

        if (gattService == null) {
            return;
        }

        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characteristic);

        if (gattCharacteristic != null) {
            gattCharacteristic.setValue(value);
            gatt.writeCharacteristic(gattCharacteristic);
        }

    }

    /**
     * Called each time the request reaches the head of the queue, including re-runs after a failed
     * attempt, so it may start its operation more than once.
     */
    protected abstract void processRequest();

    protected void onCharacteristicWrite(
            BluetoothGattCharacteristic characteristic, boolean success
    ) {
        TLog.dev.debug("GattRequest", "onCharacteristicWrite " +
                 characteristic + " " + this.toString());
        onProcessingFinished(success);
    }

    public void onReliableWriteCompleted(BluetoothGattCharacteristic characteristic, boolean success) {
        TLog.dev.debug("GattRequest", "onReliableWriteCompleted " +
                 characteristic + " " + this.toString());
        onProcessingFinished(success);
    }

    protected void onCharacteristicRead(
            BluetoothGattCharacteristic characteristic, boolean success) {
        TLog.dev.debug("GattRequest", "onCharacteristicRead " +
                 characteristic + " " + this.toString());
        onProcessingFinished(success);
    }

    void onDescriptorWrite(BluetoothGattDescriptor descriptor, boolean success) {
        TLog.dev.debug("GattRequest", "onDescriptorWrite " +
                 descriptor + " " + this.toString());
        onProcessingFinished(success);
    }

    /**
     * Returning false makes the queue drop a failed request instead of running it again.
     */
    protected boolean allowRetry() {
        return true;
    }

    /**
     * Single exit point for every callback. Subclasses that override it must call super, or the
     * queue is never told the outcome.
     */
    protected void onProcessingFinished(boolean success) {
        if (listener != null) {
            listener.onFinished(success);
        }
    }

    /**
     * Budget in milliseconds for the watchdog that is armed when the request first starts. Re-runs
     * after a failure share this same budget.
     */
    protected int getMaxRequestProcessingTimeMs() {
        return 1_000;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * onFinished reports the outcome. accepts says whether a request is neither running nor
     * waiting.
     */
    public interface ProcessingCallbacks {
        void onFinished(boolean success);
        boolean accepts(GattRequest gattRequest);
    }
}
