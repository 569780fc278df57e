/*
 * Runs lungs examinations end to end on a Robolectric ScreenHostActivity. StandInStethoscope
 * supplies the Bluetooth device and its audio, StandInServers the platform and middleware, and the
 * app's repository holds a doctor and two patients. setUp makes RxJava's io scheduler run in
 * place, enables Bluetooth, points both addresses at the local servers, logs in and stores the
 * patients before the host is built. Helpers repeat the user's steps while pumping the main
 * looper: until polls a condition, and inBackground runs database work on another thread. Separate
 * tests check the summary's back behaviour, failed uploads that keep an examination queued, and
 * the pro screen that records every point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.AudioPoint;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.data.entities.User;
import com.torlarel.home.ui.AudioPointView.AudioPointStates;
import com.torlarel.home.viewmodels.LungsExamVm;
import com.torlarel.lib.StethoLib;
import com.torlarel.stubs.StandInStethoscope;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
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

/**
 * The lungs examination as a user does it: recorded from the stand-in stethoscope, reviewed on the
 * summary with a patient and symptoms, stored and uploaded to the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class LungsExaminationTest {
    private StandInServers servers;
    private StandInStethoscope scope;
    private TorlarelApp app;
    private ScreenHostActivity host;

    @Before
    public void setUp() throws Exception {
        // The stethoscope's exchanges play out on the main looper; the database and the upload run on the app's own threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ActivityNavigator.INSTANCE.getDialogs().clear();
        app = (TorlarelApp) RuntimeEnvironment.getApplication();
        // Grants both Bluetooth permissions and enables the shadow adapter before the stethoscope
        // is created.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        servers = new StandInServers(StandInServers.SEED);
        AppConfig.AppSettings.setServerAddress(app, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(app, servers.url());
        // The login blocks, so it runs on another thread while the main looper keeps being pumped.
        inBackground(() -> app.getPlatformApiAccess().logIn("doctor@example.org", "stethoscope").blockingFirst());
        // Signs the doctor in and stores patients 11 and 12 under that user's id; the id is
        // returned only as the Callable's value.
        inBackground(() -> {
            app.getDataRepository().onUserSignIn("doctor@example.org", "Anna", "Lindqvist", User.DOCTOR, false, () -> Unit.INSTANCE);
            Long userId = app.getDataRepository().getCurrentUser().getId();
            app.getDataRepository().storePatients(Arrays.asList(
                    new Patient(11L, userId, "Jonas", "Berg", new Date(-315619200000L), 66.0, "M", 180.0, 80.0, "", ""),
                    new Patient(12L, userId, "Maria", "Holm", new Date(315532800000L), 46.0, "F", 165.0, 60.0, "", "")));
            return userId;
        });
        host = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void recordedExaminationWithAPatientAndTwoSymptomsIsStoredAndUploaded() throws Exception {
        List<Integer> points = LungsExamVm.Companion.getAudioPointsBasic();
        host.show(new LungsExamScreen(host));
        connectStethoscope();
        assertFalse(host.findViewById(R.id.btFinish).isEnabled());
        // Records every basic point but the last, checking before each one that the screen
        // selected it.
        for (int point : points.subList(0, points.size() - 1)) {
            assertEquals(point, selected());
            // the side of the selected point, on the screen and on the stethoscope's display
            assertEquals(point < 4 ? View.VISIBLE : View.INVISIBLE, host.findViewById(R.id.clFront).getVisibility());
            assertEquals(point < 4 ? View.INVISIBLE : View.VISIBLE, host.findViewById(R.id.clBack).getVisibility());
            assertEquals(point < 4 ? "[3, 1]" : "[3, 2]", lastBodyPartShown());
            record();
        }
        // finished with a point left: back on the summary returns to the examination to record it
        finishExamination();
        // Back is handled, and with one point unrecorded the host's last call is
        // backToExamination.
        assertTrue(host.screen.onBackPressed());
        assertEquals("backToExamination", host.calls.get(host.calls.size() - 1));
        // Returning to the examination asks for the stethoscope again, so it reconnects before the
        // last point is recorded.
        connectStethoscope();
        assertEquals((int) points.get(points.size() - 1), selected());
        record();
        finishExamination();

        // The same object is checked after upload for its external id.
        Examination examination = ((LungsExamSummaryScreen) host.screen).getExamination();
        assignPatient("Jonas Berg");
        ViewGroup symptoms = host.findViewById(R.id.llSymptomsContainer);
        // Children 0 and 3 appear in the uploaded symptoms as dyspnea then chestPain.
        symptoms.getChildAt(0).performClick();
        symptoms.getChildAt(3).performClick();
        click(R.id.btFinish);
        // Waits for the host's results call before checking the upload.
        until(() -> host.calls.contains("results"));

        assertEquals("1001", examination.getExternalId());
        assertEquals(0, inBackground(() -> app.getDataRepository().getNotUploadedExaminations()).length);
        JsonObject sent = servers.uploadedVisits().get(0).getAsJsonObject("examination");
        assertEquals(11, sent.get("patientId").getAsInt());
        assertEquals("[{\"key\":\"dyspnea\"},{\"key\":\"chestPain\"}]", sent.get("symptoms").getAsString());
        JsonArray recordings = sent.getAsJsonArray("audioPoints");
        // All 12 points are sent: each basic index is recordedOk with a WAV file past the 44-byte
        // header, and every other point is disabled without a usable wavPath.
        assertEquals(12, recordings.size());
        for (int i = 0; i < 12; i++) {
            JsonObject point = recordings.get(i).getAsJsonObject();
            boolean basic = points.contains(i);
            assertEquals(basic ? "recordedOk" : "disabled", point.get("state").getAsString());
            assertEquals(basic, point.has("wavPath") && new File(point.get("wavPath").getAsString()).length() > 44);
        }
    }

    @Test
    public void withoutNetworkOrWithTheServerDownTheExaminationStaysToUploadLater() throws Exception {
        // The examination is built without the stethoscope and the summary is shown directly.
        Examination examination = basicPointsRecorded();
        host.showLungsExaminationSummary(examination, new LungsExamVm(app));
        assignPatient("Jonas Berg");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the previous info is kept to
        // restore later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.btFinish);
        until(() -> host.calls.contains("results"));
        // Even offline the results follow, the no-internet alert shows and the examination stays
        // queued.
        assertTrue(ActivityNavigator.INSTANCE.getDialogs().get("alertErrorNoInternet").isShowing());
        assertEquals(1, inBackground(() -> app.getDataRepository().getNotUploadedExaminations()).length);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back and the servers stopped, the upload is tried and fails.
        servers.stop();
        click(R.id.btFinish);
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertErrorUploadFailed"));
        AlertDialog failed = (AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get("alertErrorUploadFailed");
        assertTrue(failed.isShowing());
        assertEquals("", examination.getExternalId());
        // Finishing the same examination again still leaves exactly one queued entry.
        assertEquals(1, inBackground(() -> app.getDataRepository().getNotUploadedExaminations()).length);
        // the results follow once the failure is acknowledged
        assertEquals(1, Collections.frequency(host.calls, "results"));
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Collections.frequency(host.calls, "results"));
    }

    @Test
    public void backFromTheSummaryConfirmsCancellingOnlyOnceEveryPointIsRecorded() {
        Examination examination = basicPointsRecorded();
        host.showLungsExaminationSummary(examination, new LungsExamVm(app));
        // With every basic point recordedOk, back asks to confirm cancelling.
        assertTrue(host.screen.onBackPressed());
        assertEquals(Arrays.asList("summary", "cancel"), host.calls);

        // Marks the third basic point recordedWrong, so back must return to the examination
        // instead.
        examination.getAudioPoints().get(LungsExamVm.Companion.getAudioPointsBasic().get(2)).setState(AudioPointStates.recordedWrong);
        host.showLungsExaminationSummary(examination, new LungsExamVm(app));
        assertTrue(host.screen.onBackPressed());
        assertEquals(Arrays.asList("summary", "cancel", "summary", "backToExamination"), host.calls);
    }

    @Test
    public void lungsProRecordsEveryPointAndShowsWhenItRecords() throws Exception {
        LungsProExamScreen screen = new LungsProExamScreen(host);
        host.show(screen);
        // The pro screen asks for a stethoscope as soon as it is shown; once one is picked the
        // first point view gets its point.
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectStethoscope"));
        clickItem("alertSelectStethoscope", "Stethoscope (00:11:22:33:44:55)");
        until(() -> screen.getAudioPoints().get(0).getAudioPoint() != null);

        for (AudioPoint point : screen.getVm().getExamination().getAudioPoints()) {
            // Every point starts empty, unlike the basic setup where non-basic points are
            // disabled.
            assertEquals(AudioPointStates.empty, point.getState());
        }
        assertEquals(View.INVISIBLE, host.findViewById(R.id.tvHeaderRecording).getVisibility());
        scope.guiState(true, false, false);
        // Half a second of main-looper time after the touch state turns point 0 to recording and
        // reveals the recording header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AudioPointStates.recording, screen.getAudioPoints().get(0).getState());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tvHeaderRecording).getVisibility());
    }

    /**
     * Builds 12 points with ids 1 to 12; pointId 1 sits at index 0 and is recordedOk only when
     * getAudioPointsBasic contains 0, otherwise disabled.
     */
    private static Examination basicPointsRecorded() {
        Examination examination = new Examination();
        for (int i = 1; i <= 12; i++) {
            AudioPoint point = new AudioPoint();
            point.setPointId(i);
            point.setState(LungsExamVm.Companion.getAudioPointsBasic().contains(i - 1) ? AudioPointStates.recordedOk : AudioPointStates.disabled);
            examination.getAudioPoints().add(point);
        }
        return examination;
    }

    private void connectStethoscope() throws InterruptedException {
        // Removing the old entry makes the wait below see a newly shown selection dialog, not one
        // from an earlier connection.
        ActivityNavigator.INSTANCE.getDialogs().remove("alertSelectStethoscope");
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectStethoscope"));
        // Clearing the filter lets the wait below see it set again by this connection.
        scope.filterType = -1;
        clickItem("alertSelectStethoscope", "Stethoscope (00:11:22:33:44:55)");
        // the lungs filter is set once the examination has taken the connection, after the stethoscope's details are read
        until(() -> selected() >= 0 && scope.filterType == StethoLib.AudioFilter.lungs.ordinal());
    }

    private void finishExamination() throws InterruptedException {
        // Counts summary calls before the click so the wait detects a new one even after an
        // earlier summary.
        int summaries = Collections.frequency(host.calls, "summary");
        assertTrue(host.findViewById(R.id.btFinish).isEnabled());
        click(R.id.btFinish);
        until(() -> Collections.frequency(host.calls, "summary") > summaries);
    }

    private String lastBodyPartShown() {
        // The last display command whose first byte is 3 wins; null when none was sent.
        String shown = null;
        for (byte[] command : scope.displayCommands) {
            if (command[0] == 3) shown = Arrays.toString(command);
        }
        return shown;
    }

    private int selected() {
        LungsExamScreen screen = (LungsExamScreen) host.screen;
        // Returns the selected point view's index, or -1 when none is selected; connectStethoscope
        // waits for it to be at least 0.
        for (int i = 0; i < screen.getAudioPoints().size(); i++) {
            if (screen.getAudioPoints().get(i).getSelectedPoint()) return i;
        }
        return -1;
    }

    /** Touches the body with the stethoscope and streams its audio until the selected point is recorded. */
    private void record() throws InterruptedException {
        AudioPoint point = ((LungsExamScreen) host.screen).getAudioPoints().get(selected()).getAudioPoint();
        scope.guiState(true, false, false);
        // Streams chunks for up to 1000 rounds, each followed by a second of main-looper time;
        // then releases and idles 600 ms before the next point is checked.
        for (int i = 0; i < 1000 && point.getState() != AudioPointStates.recordedOk; i++) {
            scope.sendAudio(50, 240);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Thread.sleep(1);
        }
        assertEquals(AudioPointStates.recordedOk, point.getState());
        scope.guiState(false, false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void assignPatient(String name) throws InterruptedException {
        click(R.id.btAssignPatient);
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectPatient"));
        clickItem("alertSelectPatient", name);
    }

    private void clickItem(String dialogName, String item) {
        AlertDialog dialog = (AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get(dialogName);
        // The chosen entry must be the dialog's first item, guarding the click below.
        assertEquals(item, dialog.getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // 20 ms of looper time lets pending UI updates land; performClick returns true only when a
        // click listener ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(host.findViewById(id).performClick());
    }

    /** Runs the main looper until the condition holds, while the app's threads and the servers work. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 20 ms looper time and 5 ms real sleep, then the assertion fails
        // the test rather than letting it hang.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Database calls may not run on the main thread. */
    private static <T> T inBackground(Callable<T> call) throws Exception {
        // The call's value or exception is handed back through the reference, and an exception is
        // rethrown on the test thread.
        AtomicReference<Object> result = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                result.set(e);
            }
        });
        thread.start();
        // Keeps idling the main looper while waiting, so work the thread posts there can run;
        // join(5) rechecks every 5 ms.
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(5);
        }
        if (result.get() instanceof Exception) throw (Exception) result.get();
        return (T) result.get();
    }
}
