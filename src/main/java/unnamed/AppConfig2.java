/*
 * Static helpers for app settings. Two values come from default shared preferences, each with a
 * built-in fallback when the key is absent. Two more are fixed strings. The class also builds a
 * device label and a text dump of every stored preference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.torlarel.lib.StethoLib;

import java.util.Map;

public class AppConfig2 {
    public static String getPingServer(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("PING_SERVER", "ping.example");
    }

    public static String getLogServerUrl() {
        return "http://logs.example";
    }

    public static String getDeviceInfo() {
        String deviceInfo;

        deviceInfo = Build.MANUFACTURER + " " +
                Build.MODEL;

        try {
            // From API 26, Build.getSerial is used, which throws SecurityException without the
            // phone-state permission. The catch then appends Build.SERIAL with a marker suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                deviceInfo += " " + Build.getSerial();
            else
                deviceInfo += " " + Build.SERIAL;
        } catch (SecurityException se) {
            deviceInfo += " " + Build.SERIAL + "_PERMISSION_MISSING";
        }

        // Example: manufacturer "Maker", model "Tab 7" and serial "AB12" give "Maker_Tab_7_AB12".
        return deviceInfo.replace(" ", "_");
    }

    public static String getMinSupportedFirmware(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The library's minimum firmware version is parsed and printed again, so the fallback uses
        // StethoVersion's string format.
        String presetMinSupportedFirmware = new StethoLib.StethoVersion(StethoLib.MIN_FIRMWARE_VERSION.toString()).toString();
        return prefs.getString("MIN_SUPPORTED_FIRMWARE", presetMinSupportedFirmware);
    }

    public static String getPreferencesDump(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, ?> allEntries = prefs.getAll();
        StringBuilder sb = new StringBuilder();

        // Writes one "key: value" line per entry, in the map's iteration order. With no
        // preferences stored, the result is an empty string.
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue().toString());
            sb.append("\n");
        }

        return sb.toString();
    }

    public static String getLibraryVersion()
    {
       return "com.torlarel.lib-1.0-1-release";
    }
}
