package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.torlarel.home.MainActivity;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.User;
import com.torlarel.stubs.StandInStethoscope;

import java.lang.reflect.Field;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** The tutorial's connect button, from the launcher Activity, with zero, one or two stand-in stethoscopes in range. */
@RunWith(RobolectricTestRunner.class)
public class TutorialScreenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the connect path never stops at a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The connect path also needs the adapter on and location mode set; otherwise the scan
        // would not start.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // The sign-in reads the database off the main thread; the stethoscope's exchanges run in place after it.
        TorlarelApp.get(app).getDataRepository().onUserSignIn("doctor@example.org", "Anna", "Lindqvist", User.DOCTOR, false, () -> Unit.INSTANCE);
        // Up to 2000 rounds of 10 ms; nothing asserts here, so a sign-in that never finishes shows
        // up only as a later failure.
        for (int i = 0; i < 2000 && TorlarelApp.get(app).getDataRepository().getCurrentUser() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppConfig.StethoscopeSettings.setDeviceSerial(null);
        AppConfig.StethoscopeSettings.setVersion(null);
        AppConfig.StethoscopeSettings.setInitStat(null);
        try {
            // The factory keeps the first test's application.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            // AssertionError fails the test at once if the field cannot be reached.
            throw new AssertionError(e);
        }
    }

    @After
    public void resetRx() {
        // Removes the trampoline handler so later tests get RxJava's normal io scheduler.
        RxJavaPlugins.reset();
    }

    /** Chooses the heart examination and presses the tutorial's button, then lets the scan and connection run. */
    private MainActivity pressConnect() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent starts MainActivity as the home screen would, and setup takes it
        // through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        activity.findViewById(R.id.ivHeart).performClick();
        // The heart choice must first land on the tutorial, or the connect button looked up next
        // would not exist.
        assertTrue(activity.getScreen() instanceof TutorialScreen);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button).performClick();
        // At most 100 rounds of 100 ms, ten seconds of looper time. With one good device the loop
        // leaves once the heart screen opens; with none, two or a refused device the screen stays
        // put and the loop runs all 100 rounds before the dialog is checked.
        for (int i = 0; i < 100 && activity.getScreen() instanceof TutorialScreen; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void oneStethoscopeInRangeIsConnectedWithItsDetailsReadAndTheHeartExaminationOpens() {
        StandInStethoscope scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        scope.serialNumber = "TS-424242";
        MainActivity activity = pressConnect();
        assertTrue(activity.getScreen() instanceof HeartExamScreen);
        assertTrue(TorlarelApp.get(app).getStethoscopeProxy().isConnected());
        assertEquals("TS-424242", AppConfig.StethoscopeSettings.getDeviceSerial());
        assertEquals("2.3.0", AppConfig.StethoscopeSettings.getVersion().getHardware());
        assertEquals("5.1.0", AppConfig.StethoscopeSettings.getVersion().getFirmware());
        assertEquals(scope.initStat, AppConfig.StethoscopeSettings.getInitStat().trim());
    }

    @Test
    public void withNoStethoscopeInRangeTheNotFoundDialogShows() {
        MainActivity activity = pressConnect();
        assertTrue(activity.getScreen() instanceof TutorialScreen);
        assertEquals(app.getString(R.string.alert_stethoscope_not_found_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withTwoStethoscopesInRangeTheSelectDialogListsBoth() {
        new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope A");
        new StandInStethoscope(app, "00:11:22:33:44:66", "Stethoscope B");
        MainActivity activity = pressConnect();
        assertTrue(activity.getScreen() instanceof TutorialScreen);
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, items.getAdapter().getCount());
        // Both items are joined into the message, so a failure shows what was listed, and the
        // check does not depend on their order.
        String listed = items.getAdapter().getItem(0) + ", " + items.getAdapter().getItem(1);
        assertTrue(listed, listed.contains("Stethoscope A (00:11:22:33:44:55)") && listed.contains("Stethoscope B (00:11:22:33:44:66)"));
    }

    @Test
    public void aStethoscopeBelowTheSupportedHardwareIsLeftAndTheUnauthorizedDialogShows() {
        StandInStethoscope scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        scope.hardwareVersion = "2.1.0";
        MainActivity activity = pressConnect();
        assertTrue(activity.getScreen() instanceof TutorialScreen);
        assertEquals(app.getString(R.string.alert_stethoscope_unauthorized_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(TorlarelApp.get(app).getStethoscopeProxy().isConnected());
    }
}
