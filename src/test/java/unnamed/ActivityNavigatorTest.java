package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.torlarel.home.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int calls;

    private AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(int button) {
        latest().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmCancelShowsItsTextAndOnlyYesCancels() {
        ConfirmCancelAlertCallback confirm = new ConfirmCancelAlertCallback(activity);
        confirm.invoke(() -> { calls++; return kotlin.Unit.INSTANCE; });
        assertEquals(activity.getString(R.string.alert_cancel_examination_title), shadowOf(latest()).getTitle().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, calls);

        confirm.invoke(() -> { calls++; return kotlin.Unit.INSTANCE; });
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, calls);
        assertFalse(latest().isShowing());
    }

    @Test
    public void errorAlertRunsItsCloseActionOnOk() {
        new ErrorNoInternetFunction1(activity).invoke(() -> { calls++; return kotlin.Unit.INSTANCE; });
        assertEquals(activity.getString(R.string.alert_no_internet_message), shadowOf(latest()).getMessage().toString());
        assertEquals(0, calls);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, calls);
    }

    @Test
    public void progressAlertsHideWhatTheyShowedAndDismissAllClosesTheRest() {
        new WaitingAlertCallback1(activity).invoke(true);
        AlertDialog waiting = latest();
        assertEquals(activity.getString(R.string.alert_waiting_for_data), shadowOf(waiting).getMessage().toString());
        new UploadingAlertCallbackA(activity).invoke(true);
        AlertDialog uploading = latest();

        new WaitingAlertCallback2(activity).invoke(false);
        assertFalse(waiting.isShowing());
        assertTrue(uploading.isShowing());

        DismissAllAction.INSTANCE.invoke();
        assertFalse(uploading.isShowing());
    }
}
