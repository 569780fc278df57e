package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0012\n\u0002\b\u0006\u0018\0 \t2\u00020\u0001:\u0001\tB\u0005\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\n", d2 = {"Lcom/torlarel/lib/bluetooth/data/GuiData;", "", "()V", "data", "", "getData", "()[B", "setData", "([B)V", "Companion", "torlarel-lib_release"})
public final class GuiData {
    public static final Companion Companion = new Companion();
    
    private byte[] data;
    
    public GuiData() {
        super();
    }
    
    public final void setData(byte[] data) {
        this.data = data;
    }
    
    public final byte[] getData() {
        return data;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lcom/torlarel/lib/bluetooth/data/GuiData$Companion;", "", "()V", "fromCharacteristic", "Lcom/torlarel/lib/bluetooth/data/GuiData;", "characteristic", "Landroid/bluetooth/BluetoothGattCharacteristic;", "torlarel-lib_release"})
    public static final class Companion {
        private Companion() {
        }

        public final GuiData fromCharacteristic(BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                GuiData guiData = new GuiData();
                guiData.setData(value);
                return guiData;
            }
            return null;
        }
    }
}
