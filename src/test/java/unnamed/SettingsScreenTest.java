package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.viewmodels.StartExaminationVm;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import servers.StandInServers;

/** The settings screen of a signed-in doctor, shown in a container as the app shows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private Application app;
    private DataRepository repository;
    private StandInServers servers;
    private SettingsScreen screen;
    private ScreenTestContainer activity;
    private View lungsProSwitch;
    private View uploadLogs;
    private EditText serverAddress;

    @Before
    public void setUp() throws IOException, ReflectiveOperationException, InterruptedException {
        // The factory keeps the first test's application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        app = RuntimeEnvironment.getApplication();
        servers = new StandInServers(StandInServers.SEED);
        AppConfig.AppSettings.setServerAddress(app, servers.url());
        repository = TorlarelApp.get(app).getDataRepository();
        // The sign-in comes before the screen is built, so its view model finds the current user.
        signIn();

        activity = Robolectric.buildActivity(ScreenTestContainer.class).setup().get();
        screen = new SettingsScreen(activity);
        screen.show(null);
        // Runs the work the screen posted to the main looper before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = activity.findViewById(R.id.llSettings);
        // Child 4's first child and child 7 follow the order of rows in the layout; reordering the
        // rows makes these lines pick the wrong views.
        lungsProSwitch = ((ViewGroup) rows.getChildAt(4)).getChildAt(0);
        uploadLogs = rows.getChildAt(7);
        serverAddress = (EditText) ((ViewGroup) activity.findViewById(R.id.llDebug)).getChildAt(1);
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    private void signIn() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // Polls at most 200 times at 10 ms; if the callback never runs the method returns without
        // failing, unlike ScreenHost.waitFor, and the assertions that follow catch it.
        repository.onUserSignIn("doctor@example.org", "Anna", "Lindqvist", "doctor", true, () -> { done.set(true); return Unit.INSTANCE; });
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lungsProTurnedOnIsOfferedOnTheStartScreenAfterTheNextSignIn() throws InterruptedException {
        assertTrue(screen.getLungsProVisible().get());
        lungsProSwitch.performClick();
        // Saved on a thread of its own: the next sign-in reads the user back from the database.
        Thread.sleep(500);
        signIn();
        // A fresh view model reads lungs pro from the signed-in user, so the value asserted is the
        // one stored, not the screen's copy.
        StartExaminationVm start = new StartExaminationVm(app);
        start.onViewCreated();
        assertTrue(start.getLungsPro().get());
    }

    @Test
    public void anEditedServerAddressIsUsedByTheNextSignInOnceTheScreenHides() throws IOException {
        PlatformApiAccess api = TorlarelApp.get(app).getPlatformApiAccess();
        StandInServers moved = new StandInServers(StandInServers.SEED);
        try {
            serverAddress.setText(moved.url());
            // Hiding the screen is what saves the address; until then the text only sits in the
            // field.
            screen.hide(null);
            assertTrue(api.logIn("doctor@example.org", "stethoscope").blockingFirst());
            // Exactly one request, the login, reaches the new server and none reaches the first
            // one.
            assertEquals(1, moved.requestCount());
            assertEquals(0, servers.requestCount());
        } finally {
            moved.stop();
        }
    }

    @Test
    public void uploadLogsAsksForPermissionsThenOffersTheFlushedLogFile() {
        // A line logged just before the click must show up in the shared text, so the log is
        // flushed before it is offered.
        TLog.user.info("Settings", "before the upload");
        uploadLogs.performClick();
        // Exactly one listener call: ScreenTestContainer runs the callback at once, which puts up
        // the dialog confirmed next.
        assertEquals(List.of("askForPermissions"), activity.calls);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and that
        // inner intent holds the log text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("[Settings] before the upload"));
    }
}
