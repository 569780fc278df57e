/*
 * Sorts firmware providers by the newest firmware each one offers for a single device, whose
 * hardware, firmware and app versions and id are fixed at construction.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders firmware providers newest version first.
 */
public class ProviderVersionComparator implements Comparator<FirmwareProvider> {
    private final String hardwareVersion;
    private final String firmwareVersion;
    private final String appVersion;
    private final String deviceId;

    public ProviderVersionComparator(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId) {
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    @Override
    public int compare(FirmwareProvider a, FirmwareProvider b) {
        // b's version is compared against a's, which reverses compareVersion's order; both
        // versions are looked up again on every comparison.
        return b.getNewestAvailableFirmwareVersion(hardwareVersion, firmwareVersion, appVersion, deviceId)
                .compareVersion(a.getNewestAvailableFirmwareVersion(hardwareVersion, firmwareVersion, appVersion, deviceId));
    }
}
