/*
 * Checks the alert dialogs the app shows: cancel confirmation, the no-internet error, waiting and
 * uploading progress, a patient picker and the two heart exam surveys. Each test invokes a
 * callback class with a Kotlin lambda, which must return Unit, then works the dialog Robolectric
 * last showed; calls counts how often a passed action ran. click() idles the main looper after
 * pressing, so the button's handler and any dismissal take effect before the assertions.
 */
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
import com.torlarel.home.data.HeartExamAudioPointSurvey;
import com.torlarel.home.data.HeartExamStartSurvey;
import com.torlarel.home.data.entities.Patient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
        // Declining leaves the action unrun; only a second dialog's positive button runs it, once,
        // and closes that dialog.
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

        // A different callback object invoked with false hides the dialog the first waiting
        // callback showed while the uploading dialog stays; DismissAllAction then closes what is
        // left.
        new WaitingAlertCallback2(activity).invoke(false);
        assertFalse(waiting.isShowing());
        assertTrue(uploading.isShowing());

        DismissAllAction.INSTANCE.invoke();
        assertFalse(uploading.isShowing());
    }

    @Test
    public void selectPatientHandsOnTheTappedPatient() {
        Patient anna = new Patient(1, 7L, "Anna", "Nowak", new Date(0), 40, "F", 170, 60, "", "");
        Patient jan = new Patient(2, 7L, "Jan", "Kowal", new Date(0), 50, "M", 180, 80, "", "");
        List<Patient> chosen = new ArrayList<>();
        new PatientSelectAlertOne(activity).invoke(Arrays.asList(anna, jan), p -> { chosen.add(p); return kotlin.Unit.INSTANCE; });
        // Each list entry reads as first and last name; index 1 is the second patient passed in,
        // and tapping it hands that same patient on.
        assertEquals("Jan Kowal", latest().getListView().getAdapter().getItem(1).toString());
        shadowOf(latest()).clickOnItem(1);
        assertEquals(Arrays.asList(jan), chosen);
    }

    @Test
    public void surveysReturnWhatWasEntered() {
        List<HeartExamStartSurvey> starts = new ArrayList<>();
        // The lookup returns a start survey with age 61 only for the id "P-1" and null otherwise;
        // the dialog's first child view is taken as the patient id field.
        ActivityNavigator.showHeartExamStartSurvey(activity,
                (id, onRead) -> onRead.invoke("P-1".equals(id) ? new HeartExamStartSurvey(61, id) : null),
                survey -> { starts.add(survey); return kotlin.Unit.INSTANCE; });
        android.widget.EditText patientId = (android.widget.EditText) ((android.view.ViewGroup) shadowOf(latest()).getView()).getChildAt(0);
        patientId.setText("P-1");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(61, starts.get(0).getAge());
        assertEquals("P-1", starts.get(0).getPatientId());

        List<HeartExamAudioPointSurvey> points = new ArrayList<>();
        ActivityNavigator.showHeartExamAudioPointSurvey(activity, 61, survey -> { points.add(survey); return kotlin.Unit.INSTANCE; });
        // Items 1 and 7 are ticked in the point survey; the test expects the two flags read first
        // to be true and the two others false.
        shadowOf(latest()).clickOnItem(1);
        shadowOf(latest()).clickOnItem(7);
        click(AlertDialog.BUTTON_POSITIVE);
        HeartExamAudioPointSurvey survey = points.get(0);
        assertTrue(survey.getNiedomykalnoscZastawkiMitralnej() && survey.getNieWykrytoSzmerow());
        assertFalse(survey.getSzmerStenozyAortalnej() || survey.getSzmerNiewinny());
    }
}
