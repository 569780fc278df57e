/*
 * Keeps the app's switches and server addresses as persisted preferences, and the connected
 * stethoscope's identity in memory only. Every getter and setter goes through prefs, so all keys
 * share the default preferences file. Setters use apply(), which updates the in-memory copy at
 * once and writes to disk in the background. The plain StethoscopeSettings properties are empty
 * again after the process restarts.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.torlarel.lib.callbacks.StethoscopeVersionObserver

/**
 * The app's settings, kept in the default SharedPreferences beside AppConfig2's library preferences;
 * the last connected stethoscope's details are kept in memory.
 */
object AppConfig {
    /**
     * Fetched anew on each call rather than cached, so any Context of the app reaches the same
     * preferences.
     */
    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    object AppSettings {
        // @JvmStatic lets Java call these as static methods, without going through the INSTANCE
        // field.
        @JvmStatic
        fun getProfessionalMode(context: Context) = prefs(context).getBoolean("PROFESSIONAL_MODE", false)

        @JvmStatic
        fun setProfessionalMode(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("PROFESSIONAL_MODE", enabled).apply()

        // Defaults to true, so the tutorial shows until setShowTutorial stores false.
        @JvmStatic
        fun getShowTutorial(context: Context) = prefs(context).getBoolean("SHOW_TUTORIAL", true)

        @JvmStatic
        fun setShowTutorial(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("SHOW_TUTORIAL", enabled).apply()

        @JvmStatic
        fun getPresentationMode(context: Context) = prefs(context).getBoolean("PRESENTATION_MODE", false)

        @JvmStatic
        fun setPresentationMode(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("PRESENTATION_MODE", enabled).apply()

        @JvmStatic
        fun getServerAddress(context: Context): String? = prefs(context).getString("SERVER_ADDRESS", null)

        @JvmStatic
        fun setServerAddress(context: Context, address: String) = prefs(context).edit().putString("SERVER_ADDRESS", address).apply()

        // Null until set; ExaminationUploader reads it with !! on its first upload, so it must be
        // stored before then.
        @JvmStatic
        fun getMiddlewareAddress(context: Context): String? = prefs(context).getString("MIDDLEWARE_ADDRESS", null)

        @JvmStatic
        fun setMiddlewareAddress(context: Context, address: String) = prefs(context).edit().putString("MIDDLEWARE_ADDRESS", address).apply()
    }

    object StethoscopeSettings {
        @JvmStatic
        fun getGesturesEnabled(context: Context) = prefs(context).getBoolean("GESTURES_ENABLED", false)

        @JvmStatic
        fun setGesturesEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("GESTURES_ENABLED", enabled).apply()

        /**
         * Only in memory: null until assigned, and null again after the process restarts.
         */
        @JvmStatic
        var deviceSerial: String? = null

        @JvmStatic
        var version: StethoscopeVersionObserver.Versions? = null

        @JvmStatic
        var initStat: String? = null

        @JvmStatic
        var macAddress: String? = null
    }
}
