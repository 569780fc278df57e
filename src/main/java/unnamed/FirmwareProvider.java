package unnamed;

import com.torlarel.lib.StethoLib;

/**
 * A source of firmware images for the stethoscope.
 */
public interface FirmwareProvider {
    StethoLib.StethoVersion getNewestAvailableFirmwareVersion(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId);

    byte[] getNewestFirmware();
}
