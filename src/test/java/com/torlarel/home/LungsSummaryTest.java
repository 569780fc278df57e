/*
 * Drives a lungs examination through MainActivity's own widgets under Robolectric, then checks
 * what the summary screen leads to. Setup signs in through the login form, picks the first
 * stethoscope in the selection dialog, feeds audio from StandInStethoscope until the selected
 * point is recorded, and presses finish, so each test starts on LungsExamSummaryScreen. Every wait
 * goes through until, which advances the main looper and gives background threads real time. The
 * static ActivityNavigator dialog map and RxJavaPlugins' io scheduler are shared across tests, so
 * setup clears or sets them and tearDown resets the scheduler.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlarel.home.data.AudioPoint;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.ui.AudioPointView.AudioPointStates;
import com.torlarel.lib.StethoLib;
import com.torlarel.stubs.StandInStethoscope;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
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
import unnamed.StartExaminationScreen;

/** A lungs examination's summary on a fresh sign-in, from the launcher Activity with the stand-in servers and stethoscope. */
@RunWith(RobolectricTestRunner.class)
public class LungsSummaryTest {
    /**
     * Robolectric's Application for this test, used for system services, secure settings, app
     * settings and the launch intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServers servers;
    private StandInStethoscope scope;
    private MainActivity activity;

    @Before
    public void signInAndRecordAPoint() throws Exception {
        // Each test has a new Application; the lifecycle library keeps the first one in its static factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // The field is static, so the target object is null; clearing it lets the next lookup
        // build a factory for this test's Application.
        factory.set(null, null);
        // Granted up front so the app's Bluetooth, location and storage permission checks pass
        // without any runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow adapter reports Bluetooth as on, so the app does not stop to ask for it to be
        // enabled.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // High-accuracy mode means location checks made before scanning see location services
        // turned on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // The fields filterType and the recording calls on this object are how the test steers and
        // observes the stethoscope side.
        scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        servers = new StandInServers(StandInServers.SEED);
        // The server and middleware addresses both point at the one StandInServers instance, so
        // every request the app makes reaches it.
        AppConfig.AppSettings.setServerAddress(app, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(app, servers.url());
        // The tutorial is turned off, and the wait after login expects StartExaminationScreen
        // next.
        AppConfig.AppSettings.setShowTutorial(app, false);
        // The dialog map lives on a singleton and outlives the previous test, so it is emptied to
        // make the containsKey waits see only this test's dialogs.
        ActivityNavigator.INSTANCE.getDialogs().clear();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((TextView) activity.findViewById(R.id.etEmail)).setText("doctor@example.org");
        ((TextView) activity.findViewById(R.id.etPassword)).setText("stethoscope");
        activity.findViewById(R.id.btLogin).performClick();
        // The login request runs off the main thread, so the screen switch is awaited rather than
        // asserted at once.
        until(() -> activity.getScreen() instanceof StartExaminationScreen);
        // the stethoscope's exchanges play out on the main looper
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());

        activity.findViewById(R.id.ivLungs).performClick();
        // The lungs tile opens the stethoscope choice as a named dialog in ActivityNavigator, and
        // the test waits until that key appears.
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectStethoscope"));
        // Item 0 is the first stethoscope the dialog lists.
        shadowOf((AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get("alertSelectStethoscope")).clickOnItem(0);
        // The cast relies on the item click having already switched to the lungs examination
        // screen.
        LungsExamScreen screen = (LungsExamScreen) activity.getScreen();
        // the lungs filter is set once the examination has taken the connection, after the stethoscope's details are read
        until(() -> scope.filterType == StethoLib.AudioFilter.lungs.ordinal());
        // This is the point the screen marks as selected, the one whose state the recording loop
        // watches.
        AudioPoint point = selected(screen);
        // The first flag is raised for the recording loop and lowered again after it.
        scope.guiState(true, false, false);
        // At most 100 rounds, each sending one audio burst and advancing the looper by 1000 ms, so
        // up to 100 s of looper time; the loop stops early once the point reads recordedOk.
        for (int i = 0; i < 100 && point.getState() != AudioPointStates.recordedOk; i++) {
            scope.sendAudio(50, 240);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        scope.guiState(false, false, false);
        // Rechecked through until, so a point that never reached recordedOk fails the setup here
        // rather than in a test.
        until(() -> point.getState() == AudioPointStates.recordedOk);
        activity.findViewById(R.id.btFinish).performClick();
        // Finishing moves to the summary screen, the state both tests begin from.
        until(() -> activity.getScreen() instanceof LungsExamSummaryScreen);
    }

    @After
    public void tearDown() throws IOException {
        // Stopped after every test, because each setup starts a new server.
        servers.stop();
        // Puts the default schedulers back, undoing the trampoline io scheduler set in setup.
        RxJavaPlugins.reset();
    }

    @Test
    public void assignListsTheServersPatientsWithoutPatientsOpenedFirst() throws Exception {
        // On the summary screen the assign button asks for a patient through the dialog keyed
        // alertSelectPatient.
        activity.findViewById(R.id.btAssignPatient).performClick();
        until(() -> ActivityNavigator.INSTANCE.getDialogs().containsKey("alertSelectPatient"));
        ListAdapter patients = ((AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get("alertSelectPatient")).getListView().getAdapter();
        // Exactly two entries, in the order the adapter holds them, each compared through its
        // toString.
        assertEquals(2, patients.getCount());
        assertEquals("Jonas Berg", patients.getItem(0).toString());
        assertEquals("Maria Holm", patients.getItem(1).toString());
    }

    @Test
    public void aCancelledExaminationLeavesTheResultsAsTheServerHasThem() throws Exception {
        // The first back press only leaves the summary for LungsExamScreen, as asserted next; the
        // second asks to cancel the whole examination.
        activity.onBackPressed();
        assertTrue(activity.getScreen() instanceof LungsExamScreen);
        activity.onBackPressed();
        ((AlertDialog) ActivityNavigator.INSTANCE.getDialogs().get("alertConfirmExaminationCancel")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> activity.getScreen() instanceof StartExaminationScreen);

        // the results are read from the database off the main thread
        RxJavaPlugins.reset();
        activity.findViewById(R.id.action_results).performClick();
        RecyclerView list = activity.findViewById(R.id.resultsRoot);
        // The results list fills asynchronously, so its count is polled; until fails the test if
        // it never reaches exactly one item.
        until(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Returns the AudioPoint of the first view whose getSelectedPoint is true, or null when no
     * view is selected.
     */
    private static AudioPoint selected(LungsExamScreen screen) {
        for (AudioPointView view : screen.getAudioPoints()) {
            if (view.getSelectedPoint()) return view.getAudioPoint();
        }
        return null;
    }

    /** Runs the main looper until the condition holds, while the app's threads and the servers work. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms looper time plus 5 ms real sleep, so up to 20 s of looper
        // time and at least 5 s of real time; the sleep gives background threads and the servers a
        // chance to answer.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Evaluated once more so a timed-out wait fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
