/*
 * Reports location as on when the secure location-mode setting exists and is not
 * LOCATION_MODE_OFF.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class LocationModeChecker {
    public static boolean isLocationEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        }
        catch (Settings.SettingNotFoundException e) {
            // If the setting is absent, location is treated as disabled.
            return false;
        }

        if (locationMode != Settings.Secure.LOCATION_MODE_OFF)
            return true;

        return false;
    }
}
