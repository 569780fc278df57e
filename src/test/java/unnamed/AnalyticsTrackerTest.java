/*
 * Checks that logStethoscopeInfo logs exactly one event under the FirebaseAnalytics tag, named
 * stethoscope_info, carrying the stored init stat and N/A for firmware and hardware. The settings
 * are static and set first, and the log is cleared so only the call under test is counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.torlarel.home.TorlarelApp;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void stethoscopeInfoSendsTheInitStatAndNaForMissingVersions() {
        // A null version is what makes both firmware and hardware read N/A.
        AppConfig.StethoscopeSettings.setVersion(null);
        AppConfig.StethoscopeSettings.setInitStat("0x1f");
        AppConfig.StethoscopeSettings.setMacAddress("00:11:22:33:44:55");
        ShadowLog.clear();

        TorlarelApp.get(RuntimeEnvironment.getApplication()).getFirebaseUtil().logStethoscopeInfo();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        String event = events.get(0).msg;
        assertTrue(event.startsWith("stethoscope_info "));
        assertTrue(event.contains("initstat=0x1f"));
        assertTrue(event.contains("firmware=N/A"));
        assertTrue(event.contains("hardware=N/A"));
    }
}
