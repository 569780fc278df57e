/*
 * Sends app events to Firebase Analytics. The constructor gets the shared FirebaseAnalytics
 * instance for the application and turns collection on. Each log method then builds a fresh Bundle
 * of parameters and passes it with an event name to logEvent. trackViewItem only forwards to
 * logViewItem.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlarel.home.TorlarelApp;
import com.torlarel.lib.callbacks.StethoscopeVersionObserver;

public class AnalyticsTracker {
    private static final String TAG = "bwp";
    private final FirebaseAnalytics analytics;

    public AnalyticsTracker(TorlarelApp application) {
        analytics = FirebaseAnalytics.getInstance(application);
        // Collection is switched on here, before any of the log methods below can run.
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public void logAppOpen()
    {
        TLog.dev.debug(TAG, "App start");
        // A null Bundle sends the event with no parameters.
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    public void logLogin() {
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, createBundle());
    }

    public void trackViewItem(String itemId, String itemName) {
        logViewItem(itemId, itemName);
    }

    public void logUnbrickPerformed(Boolean success) {
        Bundle params = new Bundle();

        // putBoolean takes a primitive, so a null success is unboxed here and throws
        // NullPointerException.
        params.putBoolean(FirebaseAnalytics.Param.SUCCESS, success);
        analytics.logEvent("unbrick_performed", params);
    }

    public void logStethoscopeInfo()
    {
        Bundle params = new Bundle();

        // Any value that is missing is sent as "N/A", so the event always carries all three keys.
        StethoscopeVersionObserver.Versions versions = AppConfig.StethoscopeSettings.getVersion();
        String initStatus = AppConfig.StethoscopeSettings.getInitStat();

        params.putString("firmware", versions != null ? versions.getFirmware() : "N/A");
        params.putString("hardware", versions != null ? versions.getHardware() : "N/A");
        params.putString("initstat", initStatus != null ? initStatus : "N/A");

        analytics.logEvent("stethoscope_info", params);
    }

    public void logViewItem(String itemId, String itemName) {
        // Example: itemName "Home" and itemId "7" give the debug line "Home: 7".
        TLog.dev.debug(TAG, itemName + ": " + itemId);
        Bundle params = createBundle();

        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    private Bundle createBundle() {
        return new Bundle();
    }
}
