package unnamed;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

public class RequestNotificationEnable extends GattRequest {
    private final boolean enabled;

    public RequestNotificationEnable(BluetoothGatt gatt, boolean enabled,
                                     ProcessingCallbacks listener) {
        super(gatt, listener);
        this.enabled = enabled;
    }

    @Override
    protected void processRequest() {
        // 0x2902 is the standard Client Characteristic Configuration descriptor; enabled switches
        // notifications for audioLeUuid on or off.
        UUID UUID_DESC_NOTIFICATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        setNotification(enabled, BleScanner.bootServiceUuid,
                BleScanner.audioLeUuid,
                UUID_DESC_NOTIFICATION);
    }
}
