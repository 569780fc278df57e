/*
 * Runs a heart examination through HeartExamScreen on a Robolectric host activity, with the
 * stethoscope simulated by the base class's scope. startExamination signs a doctor in and resets
 * the view-model factory before showing the screen. It then takes the first item of the first
 * dialog and fills the start survey with patient id 42 and age 61. The main test records six
 * points in the order the screen selects them, answers each point's survey and finishes, then
 * checks the summary screen and the stored HeartExamination. The second test raises the scope's
 * loudness flag and checks the warning. Host acts as the app's activity and records the listener
 * calls the tests inspect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.AudioPoint;
import com.torlarel.home.data.HeartAudioPoint;
import com.torlarel.home.data.entities.HeartExamination;
import com.torlarel.home.data.entities.User;
import com.torlarel.home.ui.AudioPointView.AudioPointStates;
import com.torlarel.home.viewmodels.ExamBaseVm;
import com.torlarel.home.viewmodels.HeartExamVm;
import com.torlarel.lib.StethoLib;
import com.torlarel.lib.StethoscopeTestBase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A heart examination as a doctor does it, against the stand-in stethoscope. */
@RunWith(RobolectricTestRunner.class)
public class HeartExaminationTest extends StethoscopeTestBase {
    private Host host;
    private HeartExamVm vm;
    private User user;

    @Before
    public void startExamination() throws Exception {
        DataRepository repository = TorlarelApp.get(context).getDataRepository();
        // Runs the sign-in on a separate thread, and get() waits for it so the current user is set
        // before it is read below.
        Executors.newSingleThreadExecutor().submit(() -> repository.onUserSignIn("doctor@example.com", "Ann", "Lee", "doctor", true,
                () -> Unit.INSTANCE)).get();
        user = repository.getCurrentUser();
        // ActivityNavigator's dialog map is shared, so entries from an earlier test are cleared.
        ActivityNavigator.INSTANCE.getDialogs().clear();
        // The view model factory keeps the first test's Application; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        host = Robolectric.buildActivity(Host.class).setup().get();
        HeartExamScreen screen = new HeartExamScreen(host);
        vm = screen.getVm$home();
        host.show(screen);
        // Gives the screen over five seconds of idle time; the latest dialog is then answered with
        // its first item.
        idle(5100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(500);
        AlertDialog survey = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The survey's view is a LinearLayout whose first two EditTexts receive the values the
        // stored exam later reports as patient id 42 and age 61.
        LinearLayout fields = (LinearLayout) shadowOf(survey).getView();
        ((EditText) fields.getChildAt(0)).setText("42");
        ((EditText) fields.getChildAt(1)).setText("61");
        survey.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    /**
     * Returns the point the view model marks as selected, or null when none is.
     */
    private AudioPoint selected() {
        for (AudioPoint p : vm.examination.getAudioPoints()) {
            if (p.getSelectedPoint()) return p;
        }
        return null;
    }

    /** Touches the body with the stethoscope and streams its audio until the point's WAV file is stored. */
    private void recordSelectedPoint() throws InterruptedException {
        AudioPoint point = selected();
        // The touch state goes from all flags false to the first flag set, which must switch the
        // selected point to recording.
        scope.guiState(false, false, false);
        idle(50);
        scope.guiState(true, false, false);
        idle(50);
        assertEquals(AudioPointStates.recording, point.getState());
        // Streams audio chunks for at most 2000 rounds until the point is recordedOk; while it
        // waits for data, a 10 ms sleep gives background work real time.
        for (int i = 0; i < 2000 && point.getState() != AudioPointStates.recordedOk; i++) {
            scope.sendAudio(5, 240);
            idle(100);
            if (point.getState() == AudioPointStates.waitingForData) Thread.sleep(10);
        }
        assertEquals(AudioPointStates.recordedOk, point.getState());
    }

    @Test
    public void sixRecordedPointsAreStoredWithTheirSurveysAndSummarised() throws Exception {
        // The heart filter must already be set on the scope when the screen starts.
        assertEquals(StethoLib.AudioFilter.heart.ordinal(), scope.filterType);
        View finish = host.findViewById(R.id.btFinish);
        // Finish stays disabled until a point is recorded; the loop checks it is enabled after
        // each recording.
        assertFalse(finish.isEnabled());
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            order.add(vm.examination.getAudioPoints().indexOf(selected()));
            recordSelectedPoint();
            assertTrue(finish.isEnabled());
            AlertDialog pointSurvey = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The first point's survey gets item 7, every later one item 0.
            shadowOf(pointSurvey).clickOnItem(i == 0 ? 7 : 0);
            pointSurvey.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(600);
        }

        // Each next point is the selectable one nearest to the point just recorded.
        assertEquals(Arrays.asList(3, 2, 1, 0, 4, 5), order);
        finish.performClick();
        // Waits at most 200 rounds of 20 ms idle plus 10 ms sleep for storing to finish and the
        // host to switch to the summary.
        for (int i = 0; i < 200 && !(host.screen instanceof HeartExamSummaryScreen); i++) {
            idle(20);
            Thread.sleep(10);
        }
        // On failure the message lists the host's recorded listener calls.
        assertTrue(host.calls.toString(), host.screen instanceof HeartExamSummaryScreen);
        assertEquals(AudioPointStates.recordedOk, ((com.torlarel.home.ui.AudioPointView) host.findViewById(R.id.dot5)).getState());

        // Reads the stored exams on a worker thread and waits for them.
        HeartExamination[] stored = Executors.newSingleThreadExecutor()
                .submit(() -> TorlarelApp.get(context).getDataRepository().getHeartExaminations()).get();
        assertEquals(1, stored.length);
        HeartExamination exam = stored[0];
        assertEquals(user.getId(), exam.getUserId());
        assertEquals(Long.valueOf(42), exam.getPatientId());
        assertEquals(61, exam.getStartSurvey().getAge());
        assertEquals("42", exam.getStartSurvey().getPatientId());
        assertEquals(scope.serialNumber, exam.getDeviceSerial());
        assertEquals(6, exam.getHeartAudioPoints().size());
        for (HeartAudioPoint point : exam.getHeartAudioPoints()) {
            // A WAV file longer than 44 bytes holds audio data beyond the standard 44-byte header.
            assertTrue(new File(point.getWavPath()).length() > 44);
            assertNotNull(point.getDiagnosis());
        }
        assertTrue(exam.getHeartAudioPoints().get(3).getDiagnosis().getNieWykrytoSzmerow());

        // The summary's own btFinish must lead back to starting an examination.
        host.findViewById(R.id.btFinish).performClick();
        assertEquals("examinationStart", host.calls.get(host.calls.size() - 1));
    }

    @Test
    public void aTooLoudRecordingShowsTheWarning() {
        ImageView tooLoud = host.findViewById(R.id.ivTooLoud);
        scope.guiState(true, false, false);
        idle(50);
        // Setting the second flag while touching raises the too-loud flag and tints the icon red;
        // the shaky flag must stay off.
        scope.guiState(true, true, false);
        idle(50);
        assertTrue(vm.isRecordingTooLoudObservable().get());
        assertEquals(ContextCompat.getColor(host, R.color.red), tooLoud.getImageTintList().getDefaultColor());
        assertFalse(vm.isRecordingTooShakyObservable().get());
    }

    /** Hosts the screens the way the app's Activity will: one at a time, recording the listener calls. */
    public static class Host extends AppCompatActivity implements MvvmScreen.MvvmScreenContainer,
            HeartExamScreen.HeartExamScreenListener {
        final List<String> calls = new ArrayList<>();
        MvvmScreen screen;
        private FrameLayout container;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            setContentView(container);
        }

        /**
         * Hides the current screen before showing the next, so only one screen fills the container
         * at a time.
         */
        void show(MvvmScreen next) {
            if (screen != null) screen.hide(null);
            screen = next;
            next.show(null);
        }

        public AppCompatActivity getActivity() { return this; }
        public ViewGroup getScreenContainer() { return container; }

        /**
         * Swaps in the summary screen, which the main test waits for through the screen field.
         */
        public void showHeartExaminationSummary(HeartExamination examination, ExamBaseVm examVm) {
            show(new HeartExamSummaryScreen(this, examination, examVm));
        }
        /**
         * Runs the callback at once, as if every connection precondition were met.
         */
        public void forceConnectionPreconditions(Function0<Unit> onPreconditionsMet) { onPreconditionsMet.invoke(); }
        public boolean isExaminationVisible() { return true; }
        /**
         * Only records the request; the cancel callback is never invoked.
         */
        public void confirmCancelExamination(Function0<Unit> onCancelConfirmed) { calls.add("confirmCancel"); }
        public void onExaminationStartClick() { calls.add("examinationStart"); }

        /**
         * Navigation, toolbar and bar hooks the tests do not check, left empty.
         */
        public void onResultsClick() {}
        public void onUserLogOutClick() {}
        public void onSettingsClick() {}
        public void onProfileClick() {}
        public void onPatientsClick() {}
        public void setBottomNavBarItemsClickListener(Function1<? super MenuItem, Unit> action) {}
        public void setBottomNavBarVisible(boolean visible) {}
        public void setResultsBadgeCount(int count) {}
        public void setStatusBarColor(int color) {}
        public void setToolbarBackButtonVisible(boolean visible) {}
        public void setToolbarBackgroundColor(int color) {}
        public void setToolbarCloseButtonVisible(boolean visible) {}
        public void setToolbarLogoVisible(boolean visible) {}
        public void setToolbarTextColor(int color) {}
        public void setToolbarTitle(String title) {}
        public void setToolbarVisible(boolean visible) {}
    }
}
