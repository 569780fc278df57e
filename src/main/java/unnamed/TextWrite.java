package unnamed;

import android.bluetooth.BluetoothGatt;

public class TextWrite extends GattRequest {

    private String text;

    public TextWrite(BluetoothGatt gatt, String text, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.text = text;
    }

    @Override
    protected void processRequest() {
        // Appends the newline only once. It also updates the field, so a repeated processRequest()
        // adds none.
        if (!text.endsWith("\n")) {
            text += '\n';
        }
        // Uses the platform default charset, which is UTF-8 on Android.
        byte[] value = text.getBytes();
        writeCharacteristic(
                BleScanner.appServiceUuid,
                BleScanner.atCommandUuid, value);
    }
}
