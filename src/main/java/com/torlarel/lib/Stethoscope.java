package com.torlarel.lib;

import android.bluetooth.BluetoothDevice;

/**
 * A stethoscope found by a scan; wraps its Bluetooth device.
 */
public class Stethoscope {
    private final BluetoothDevice btDevice;

    public Stethoscope(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    @Override
    public String toString() {
        return btDevice.getName() + " (" + btDevice.getAddress() + ")";
    }
}
