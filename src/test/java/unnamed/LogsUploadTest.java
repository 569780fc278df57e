/*
 * Logs one user event and flushes the app's logs before opening the logs-upload alert. After the
 * alert is confirmed, the share chooser it starts must carry that event in its text, tagged {USER}
 * with its Settings category.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.torlarel.home.TorlarelApp;

@RunWith(RobolectricTestRunner.class)
public class LogsUploadTest {

    @Test
    public void flushedLogsAreSentFromTheLogsUploadAlert() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TLog.user.info("Settings", "upload logs pressed");
        TorlarelApp.get(activity).flushLogs();

        // The alert opens only after the flush, so the logged line is expected in the sent text.
        new LogsUploadAlertRef1(activity).invoke();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser; the send intent it wraps sits in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("{USER}[Settings] upload logs pressed"));
    }
}
