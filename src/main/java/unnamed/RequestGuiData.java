/*
 * Turns notifications for vendorStreamUuid on or off when the request is processed, following the
 * enabled flag given at construction.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

public final class RequestGuiData extends GattRequest {
    private final boolean enabled;

    @Override
    public void processRequest() {
        sendNotificationState();
    }

    public RequestGuiData(BluetoothGatt gatt, boolean enabled,
                          ProcessingCallbacks callbacks) {
        super(gatt, callbacks);
        this.enabled = enabled;
    }

    public void sendNotificationState() {
        // The UUID is the standard Client Characteristic Configuration descriptor, which
        // setNotification writes.
        UUID UUID_DESC_NOTIFICATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        setNotification(enabled, BleScanner.vendorStreamServiceUuid,
                BleScanner.vendorStreamUuid, UUID_DESC_NOTIFICATION);
    }
}
