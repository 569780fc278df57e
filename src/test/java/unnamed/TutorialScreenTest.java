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
import android.os.Looper;
import android.widget.ListView;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.viewmodels.StartExaminationVm;
import com.torlarel.stubs.StandInStethoscope;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tutorial's connect button with zero, one or two stand-in stethoscopes in range. */
@RunWith(RobolectricTestRunner.class)
public class TutorialScreenTest {
    private Application app;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        try {
            // The factory keeps the first test's application.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** Chooses the heart examination and presses the tutorial's button, then lets the scan and connection run. */
    private ScreenTestContainer pressConnect() {
        ScreenTestContainer activity = Robolectric.buildActivity(ScreenTestContainer.class).setup().get();
        TutorialScreen screen = new TutorialScreen(activity, StartExaminationVm.UiCallbacks.ExaminationTypes.Heart);
        screen.show(null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button).performClick();
        for (int i = 0; i < 100 && activity.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void oneStethoscopeInRangeIsConnectedAndTheHeartExaminationOpens() {
        new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        ScreenTestContainer activity = pressConnect();
        assertEquals(List.of("showExamination:Heart"), activity.calls);
        assertTrue(TorlarelApp.get(app).getStethoscopeProxy().isConnected());
    }

    @Test
    public void withNoStethoscopeInRangeTheNotFoundDialogShows() {
        ScreenTestContainer activity = pressConnect();
        assertTrue(activity.calls.isEmpty());
        assertEquals(app.getString(R.string.alert_stethoscope_not_found_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withTwoStethoscopesInRangeTheSelectDialogListsBoth() {
        new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope A");
        new StandInStethoscope(app, "00:11:22:33:44:66", "Stethoscope B");
        ScreenTestContainer activity = pressConnect();
        assertTrue(activity.calls.isEmpty());
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, items.getAdapter().getCount());
        String listed = items.getAdapter().getItem(0) + ", " + items.getAdapter().getItem(1);
        assertTrue(listed, listed.contains("Stethoscope A (00:11:22:33:44:55)") && listed.contains("Stethoscope B (00:11:22:33:44:66)"));
    }

    @Test
    public void aStethoscopeBelowTheSupportedHardwareIsLeftAndTheUnauthorizedDialogShows() {
        StandInStethoscope scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        scope.hardwareVersion = "2.1.0";
        ScreenTestContainer activity = pressConnect();
        assertTrue(activity.calls.isEmpty());
        assertEquals(app.getString(R.string.alert_stethoscope_unauthorized_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(TorlarelApp.get(app).getStethoscopeProxy().isConnected());
    }
}
