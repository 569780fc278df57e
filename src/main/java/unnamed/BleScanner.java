/*
 * Declares the scanning contract as an Rx stream of Stethoscope objects, plus the GATT UUIDs used
 * to reach the device's services and characteristics. Interface fields are implicitly public
 * static final, so all implementers and callers share one set of UUID objects, parsed once when
 * the interface is initialised.
 */
package unnamed;

import com.torlarel.lib.StethoLib;
import com.torlarel.lib.Stethoscope;

import java.util.UUID;

import io.reactivex.Observable;

/**
 * Finds stethoscopes over Bluetooth LE. Also names the GATT services and characteristics the
 * library talks to.
 */
public interface BleScanner {
    /**
     * The vendor UUIDs differ only in their first group, where each service is followed by its
     * characteristics; for example, the app service at a0e10020 is followed by seven at a0e10021
     * to a0e10027.
     */
    UUID vendorServiceUuid = UUID.fromString("a0e10001-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID vendorControlUuid = UUID.fromString("a0e10002-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID vendorStreamServiceUuid = UUID.fromString("a0e10010-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID vendorStreamUuid = UUID.fromString("a0e10011-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID appServiceUuid = UUID.fromString("a0e10020-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID atCommandUuid = UUID.fromString("a0e10021-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID volumeUuid = UUID.fromString("a0e10022-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID channelModeUuid = UUID.fromString("a0e10023-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID appStatusUuid = UUID.fromString("a0e10024-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID audioFilterTypeUuid = UUID.fromString("a0e10025-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID firFilterUuid = UUID.fromString("a0e10026-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID iirFilterUuid = UUID.fromString("a0e10027-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID bootServiceUuid = UUID.fromString("a0e10030-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    UUID audioLeUuid = UUID.fromString("a0e10031-5c3b-4f2e-9d6a-7b1c2e3f4a5b");
    /**
     * These use the 16-bit short form on the standard Bluetooth base UUID,
     * 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    UUID softwareRevisionUuid = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    UUID hardwareRevisionUuid = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    UUID serialNumberUuid = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    UUID batteryServiceUuid = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    /**
     * Emits each stethoscope advertising in the given mode once, and completes after timeoutMs
     * or on stopScan().
     */
    Observable<Stethoscope> startScan(int timeoutMs, StethoLib.BootMode mode);

    /**
     * Lets a caller end a scan before timeoutMs has run out.
     */
    void stopScan();
}
