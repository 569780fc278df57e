/*
 * Drives the lungs examination end to end under Robolectric. setUp points the server and
 * middleware addresses at seeded StandInServers, logs a doctor in, stores one patient off the main
 * thread and launches MainActivity. Each test opens settings, picks StandInStethoscope and records
 * points by toggling its touch state and streaming audio while advancing the main looper. The
 * tests then check point states, pro answers, the summary hint and what the servers received,
 * including with the servers stopped.
 */
package com.torlarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlarel.home.data.AudioPoint;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.data.entities.User;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.ui.AudioPointView.AudioPointStates;
import com.torlarel.lib.StethoLib;
import com.torlarel.stubs.StandInStethoscope;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.StandInServers;
import unnamed.ActivityNavigator;
import unnamed.AppConfig;
import unnamed.LungsExamScreen;
import unnamed.LungsExamSummaryScreen;
import unnamed.ResultsScreen;

/** Each lungs recording checked by the stand-in middleware, through MainActivity from the stand-in stethoscope. */
@RunWith(RobolectricTestRunner.class)
public class LungsQualityCheckTest {
    private final TorlarelApp app = (TorlarelApp) RuntimeEnvironment.getApplication();
    private StandInServers servers;
    private StandInStethoscope scope;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application; the lifecycle library keeps the first one in its static factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Writing null to the static field makes the next ViewModel lookup build a factory for
        // this test's Application.
        factory.set(null, null);
        // The dialogs map lives on a singleton and survives between tests, so it is cleared before
        // the waits below look keys up in it.
        ActivityNavigator.INSTANCE.getDialogs().clear();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        servers = new StandInServers(StandInServers.SEED);
        // Server and middleware both point at the one StandInServers instance, so uploads and
        // quality checks land there.
        AppConfig.AppSettings.setServerAddress(app, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(app, servers.url());
        // blockingFirst waits for the log-in to complete before the repository is signed in.
        app.getPlatformApiAccess().logIn("doctor@example.org", "stethoscope").blockingFirst();
        // An AtomicBoolean because it is set on the storing thread and read on the test thread.
        AtomicBoolean signedIn = new AtomicBoolean();
        // the database is used off the main thread
        app.getDataRepository().onUserSignIn("doctor@example.org", "Anna", "Lindqvist", User.DOCTOR, false, () -> {
            new Thread(() -> {
                // The patient's owner id comes from the current user, which is read only inside
                // the onUserSignIn callback.
                app.getDataRepository().storePatients(Arrays.asList(new Patient(11L, app.getDataRepository().getCurrentUser().getId(),
                        "Jonas", "Berg", new Date(-315619200000L), 66.0, "M", 180.0, 80.0, "", "")));
                signedIn.set(true);
            }).start();
            return Unit.INSTANCE;
        });
        // until keeps the main looper running while the thread stores the patient.
        until(signedIn::get);
        // The stethoscope's exchanges play out on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
        // Reset removes the io scheduler override so later tests get real schedulers again.
        RxJavaPlugins.reset();
    }

    @Test
    public void lungsProChecksEachPointTakesTheDoctorsAnswersAndIsStoredAndUploaded() throws Exception {
        startLungsExamination(true);
        String[] shown = activity.getResources().getStringArray(R.array.pro_survey_answers);
        // Twelve points are recorded; at i == 3 one refused attempt comes first and is redone, so
        // point ids still run from 1 to 12.
        for (int i = 0; i < 12; i++) {
            if (i == 3) {
                // too quiet to use: the invalid reason, no answers; recorded again
                scope.amplitude = 5;
                assertEquals(AudioPointStates.qualityCheckFailed, record().getState());
                assertEquals("The recording is too quiet", text(R.id.tvInvalidReason));
                assertEquals(View.GONE, activity.findViewById(R.id.llButtonsOk).getVisibility());
                // Loudness is restored before the redo, so the recording that follows in this
                // iteration passes as point 4.
                scope.amplitude = 1000;
                click(R.id.btRedo);
            }
            AudioPoint point = record();
            assertEquals(i + 1, point.getPointId());
            assertEquals(AudioPointStates.recordedOk, point.getState());
            assertEquals(View.GONE, activity.findViewById(R.id.tlResultNotOk).getVisibility());
            assertEquals(activity.getString(R.string.pro_quality, point.getCheck().getQuality().toString()), text(R.id.tvQuality));
            // Answers cycle by i % 3, with the button array in the same order as the Survey
            // constants: i = 4 gives values()[1] through btMaybe.
            AudioPoint.Survey answer = AudioPoint.Survey.values()[i % 3];
            click(new int[] {R.id.btAgree, R.id.btMaybe, R.id.btDisagree}[i % 3]);
            assertEquals(answer, point.getSurvey());
            // The shown text is the resource array entry at the answer's ordinal.
            assertEquals(shown[answer.ordinal()], text(R.id.tvResultSurvey));
        }

        // No finish click: after the twelfth answer the test only waits for the summary screen.
        until(() -> activity.getScreen() instanceof LungsExamSummaryScreen);
        Examination examination = ((LungsExamSummaryScreen) activity.getScreen()).getExamination();
        // Every point passed, so the poor-quality hint stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.llPoorQuality).getVisibility());
        click(R.id.btAssignPatient);
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectPatient"));
        // Item 0 is the one patient stored in setUp.
        shadowOf((AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get("alertSelectPatient")).clickOnItem(0);
        click(R.id.btFinish);
        until(() -> activity.getScreen() instanceof ResultsScreen);

        // stored and uploaded to the visit its recordings went to
        assertEquals("1001", examination.getExternalId());
        assertEquals(1, servers.uploadedVisits().size());
        JsonObject visit = servers.uploadedVisits().get(0);
        // The redone point adds no thirteenth recording.
        assertEquals(12, visit.getAsJsonObject("recordings").size());
        JsonArray sent = visit.getAsJsonObject("examination").getAsJsonArray("audioPoints");
        for (int i = 0; i < 12; i++) {
            // Each sent point carries its state and answer by enum name, in the same i % 3 cycle.
            assertEquals("recordedOk", sent.get(i).getAsJsonObject().get("state").getAsString());
            assertEquals(AudioPoint.Survey.values()[i % 3].name(), sent.get(i).getAsJsonObject().get("survey").getAsString());
        }
    }

    @Test
    public void aRecordingTheMiddlewareRefusesEndsInQualityCheckFailedAndThePoorQualityHint() throws Exception {
        startLungsExamination(false);
        // The first point passes at the default loudness; the second is made too quiet, and the
        // examination is then finished early.
        assertEquals(AudioPointStates.recordedOk, record().getState());
        scope.amplitude = 5;
        assertEquals(AudioPointStates.qualityCheckFailed, record().getState());
        click(R.id.btFinish);
        until(() -> activity.getScreen() instanceof LungsExamSummaryScreen);
        // Index 1 is the second, refused point.
        assertEquals(AudioPointStates.qualityCheckFailed, ((LungsExamSummaryScreen) activity.getScreen()).getExamination().getAudioPoints().get(1).getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPoorQuality).getVisibility());
    }

    @Test
    public void withTheMiddlewareUnreachableARecordedPointStaysCheckingAndTheExaminationCanBeFinished() throws Exception {
        startLungsExamination(false);
        // Stopping the servers before recording leaves the quality check with nothing to answer
        // it.
        servers.stop();
        scope.guiState(true, false, false);
        // Audio is streamed one simulated second per round until Finish becomes enabled, for at
        // most 100 rounds.
        for (int i = 0; i < 100 && !activity.findViewById(R.id.btFinish).isEnabled(); i++) {
            scope.sendAudio(50, 240);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        scope.guiState(false, false, false);
        // Without a reply the first point stays in checkingQuality, yet Finish still leads to the
        // summary.
        assertEquals(AudioPointStates.checkingQuality, ((LungsExamScreen) activity.getScreen()).getAudioPoints().get(0).getState());
        click(R.id.btFinish);
        until(() -> activity.getScreen() instanceof LungsExamSummaryScreen);
    }

    /** Settings: no tutorial, and Lungs pro as asked; then the lungs icon, and the stand-in stethoscope connected. */
    private void startLungsExamination(boolean pro) throws InterruptedException {
        click(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup settings = activity.findViewById(R.id.llSettings);
        // Child positions in the settings layout pick the tutorial switch and, for pro, the first
        // child of the fifth row.
        settings.getChildAt(1).performClick();
        if (pro) {
            ((ViewGroup) settings.getChildAt(4)).getChildAt(0).performClick();
            // Waits until the pro flag is saved on the current user before moving on.
            until(() -> app.getDataRepository().getCurrentUser().isLungsProEnabled());
        }
        click(R.id.action_examination_start);
        click(R.id.ivLungs);
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectStethoscope"));
        // The test stethoscope is the first item of the selection dialog.
        shadowOf((AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get("alertSelectStethoscope")).clickOnItem(0);
        // the lungs filter is set once the examination has taken the connection, after the stethoscope's details are read
        until(() -> scope.filterType == StethoLib.AudioFilter.lungs.ordinal());
    }

    /** Touches the body with the stethoscope and streams its audio until the selected point is recorded and checked. */
    private AudioPoint record() throws InterruptedException {
        scope.guiState(true, false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AudioPoint point = null;
        // Takes the point marked as selected on the examination screen.
        for (AudioPointView view : ((LungsExamScreen) activity.getScreen()).getAudioPoints()) {
            if (view.getAudioPoint().getSelectedPoint()) point = view.getAudioPoint();
        }
        List<AudioPointStates> recording = Arrays.asList(AudioPointStates.recording, AudioPointStates.waitingForData);
        // Streams one round of audio per simulated second while the point is recording or waiting
        // for data, for at most 100 rounds.
        for (int i = 0; i < 100 && recording.contains(point.getState()); i++) {
            scope.sendAudio(50, 240);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        scope.guiState(false, false, false);
        AudioPoint recorded = point;
        // Waits for either outcome, so callers can assert which one came.
        until(() -> recorded.getState() == AudioPointStates.recordedOk || recorded.getState() == AudioPointStates.qualityCheckFailed);
        return point;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idling the main looper first lets pending UI work settle; performClick returns true only
        // when a click listener ran, which the assert checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Runs the main looper until the condition holds, while the app's threads and the servers work. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 20 ms simulated time and 5 ms real sleep, about 10 seconds of
        // real waiting; the sleep lets the app's threads and the servers run.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // A condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
