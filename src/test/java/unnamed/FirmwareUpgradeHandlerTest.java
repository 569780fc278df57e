/*
 * Drives FirmwareUpgradeHandler inside a Robolectric activity that records every
 * FirmwareUpgradeListener call as a string. The update offer must show all three version strings,
 * and its positive button must run only the update action. After a last percentage is set, a
 * failure report must produce start, progress and stop in that order and open a new dialog. A
 * failed update check must show its own string resource as the dialog message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeHandlerTest {

    /**
     * Keeps the calls in order, with the percentage inside the progress entry, so one list
     * comparison checks both sequence and values.
     */
    public static class UpgradeActivity extends Activity implements FirmwareUpgradeHandler.FirmwareUpgradeListener {
        final List<String> calls = new ArrayList<>();
        public void onFirmwareUpgradeStart() { calls.add("start"); }
        public void onFirmwareUpgradeProgress(int percentage) { calls.add("progress:" + percentage); }
        public void onFirmwareUpgradeStop() { calls.add("stop"); }
        public void updateAppFromGooglePlay() { calls.add("store"); }
    }

    @Test
    public void theOfferNamesTheVersionsAndProgressAndFailureReachTheActivity() {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        FirmwareUpgradeHandler handler = new FirmwareUpgradeHandler(activity);
        final List<String> actions = new ArrayList<>();
        handler.showFirmwareUpdateAttentionInfoDialog("5.1.0", "5.2.23", "2.3.0",
                () -> { actions.add("update"); return Unit.INSTANCE; },
                () -> { actions.add("cancel"); return Unit.INSTANCE; });
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("5.1.0") && message.contains("5.2.23") && message.contains("2.3.0"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the recorded actions are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("update"), actions);

        handler.setLastPercentage(40);
        handler.showFirmwareUpdateFailed();
        // The failure report alone yields all three calls, and progress carries the 40 set just
        // before it.
        assertEquals(List.of("start", "progress:40", "stop"), activity.calls);
        // The failure opens a dialog of its own rather than reusing the offer.
        assertTrue(ShadowAlertDialog.getLatestDialog() != offer);

        // a check that fails before any update still tells the user
        handler.showFirmwareUpdateCheckFailed();
        assertEquals(activity.getString(com.torlarel.home.R.string.firmware_update_check_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
