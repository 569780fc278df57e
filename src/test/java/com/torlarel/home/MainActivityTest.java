/*
 * Tests MainActivity's screens and navigation under Robolectric, with the server settings pointed
 * at StandInServers. launch builds the activity from the manifest's launch intent; signIn writes a
 * doctor straight into the data repository before launch, while typeAndLogIn goes through the
 * login form of a launched activity. await polls a condition by running the main looper's due
 * tasks and sleeping, because sign-in and requests run on background threads. The layout checks
 * compare views' global visible rectangles: each must be wholly visible and none may overlap
 * another.
 */
package com.torlarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarel.home.data.entities.User;
import com.torlarel.home.viewmodels.LungsExamVm;
import com.torlarel.home.viewmodels.StartExaminationVm.UiCallbacks.ExaminationTypes;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
import unnamed.AppConfig;
import unnamed.LoginScreen;
import unnamed.PatientDetailsScreen;
import unnamed.PatientsScreen;
import unnamed.ProfileScreen;
import unnamed.ResultsScreen;
import unnamed.SettingsScreen;
import unnamed.StartExaminationScreen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's Application, shared by the repository lookups, the settings and the launch
     * intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private StandInServers servers;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application; the lifecycle library keeps the first one in its static factory.
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // The field is static, so null is passed as the target; the next factory lookup then
        // builds one for this test's Application.
        factory.set(null, null);
        servers = new StandInServers(StandInServers.SEED);
        // The server and middleware addresses both point at the same StandInServers URL.
        AppConfig.AppSettings.setServerAddress(context, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(context, servers.url());
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    private MainActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms the manifest's launcher really is MainActivity, so each test exercises the
        // app's actual entry path.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private void signIn() throws Exception {
        // The callback is a Kotlin function, so it returns Unit.INSTANCE; the user is stored
        // asynchronously, which is why the next line waits.
        TorlarelApp.get(context).getDataRepository().onUserSignIn("doctor@example.org", "Anna", "Lindqvist", User.DOCTOR, false, () -> Unit.INSTANCE);
        await(() -> TorlarelApp.get(context).getDataRepository().getCurrentUser() != null);
    }

    /** Runs the main looper until the condition holds (the sign-in and its requests run on background threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 2000 rounds; idle runs the looper's due tasks without moving the clock, and the
        // 10 ms sleep lets background work finish, about 20 s of real time at most.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Evaluated once more so a timeout fails the test.
        assertTrue(condition.call());
    }

    /**
     * Only types and clicks; callers wait for the outcome themselves, because the login request
     * completes off the main thread.
     */
    private static void typeAndLogIn(MainActivity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.etEmail)).setText(email);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        MainActivity activity = launch();
        // With no stored user the launcher opens on the login screen, and its root view is
        // present.
        assertTrue(activity.getScreen() instanceof LoginScreen);
        assertNotNull(activity.findViewById(R.id.loginScreen));
    }

    @Test
    public void signedInUserLandsOnStartExamination() throws Exception {
        // Signing in before launch makes the activity start with a current user.
        signIn();
        MainActivity activity = launch();
        assertTrue(activity.getScreen() instanceof StartExaminationScreen);
        assertNotNull(activity.findViewById(R.id.startExaminationScreen));
    }

    @Test
    public void bottomBarMovesBetweenItsScreens() throws Exception {
        signIn();
        MainActivity activity = launch();
        // Each bottom-bar item switches the screen synchronously, so the assertions follow the
        // clicks with no idling.
        activity.findViewById(R.id.action_profile).performClick();
        assertTrue(activity.getScreen() instanceof ProfileScreen);
        assertNotNull(activity.findViewById(R.id.profileScreen));
        activity.findViewById(R.id.action_results).performClick();
        assertTrue(activity.getScreen() instanceof ResultsScreen);
        activity.findViewById(R.id.action_settings).performClick();
        assertTrue(activity.getScreen() instanceof SettingsScreen);
        activity.findViewById(R.id.action_patients).performClick();
        assertTrue(activity.getScreen() instanceof PatientsScreen);
        activity.findViewById(R.id.action_examination_start).performClick();
        assertTrue(activity.getScreen() instanceof StartExaminationScreen);
        // After moving on, the profile screen's root view is no longer in the hierarchy, so
        // earlier screens' views are not kept alongside the current one.
        assertNull(activity.findViewById(R.id.profileScreen));
    }

    @Test
    public void signInReachesStartExamination() throws Exception {
        MainActivity activity = launch();
        typeAndLogIn(activity, "doctor@example.org", "stethoscope");
        await(() -> activity.getScreen() instanceof StartExaminationScreen);
        // The name comes from the account StandInServers returns for these credentials.
        assertEquals("Anna", TorlarelApp.get(context).getDataRepository().getCurrentUser().getName());
    }

    @Test
    public void wrongPasswordShowsTheWrongCredentialsDialog() throws Exception {
        MainActivity activity = launch();
        typeAndLogIn(activity, "doctor@example.org", "wrong");
        // Robolectric records the most recent dialog shown, so the test waits until one exists.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.alert_wrong_credentials_message), shadowOf(dialog).getMessage().toString());
        assertTrue(activity.getScreen() instanceof LoginScreen);
        // A failed login leaves both the screen and the current user unchanged.
        assertNull(TorlarelApp.get(context).getDataRepository().getCurrentUser());
    }

    @Test
    public void signOutFromProfileReturnsToLogin() throws Exception {
        MainActivity activity = launch();
        typeAndLogIn(activity, "doctor@example.org", "stethoscope");
        await(() -> activity.getScreen() instanceof StartExaminationScreen);
        activity.findViewById(R.id.action_profile).performClick();
        // Gives the profile screen 100 ms of looper time to settle before its sign-out button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.btSignout).performClick();
        assertTrue(activity.getScreen() instanceof LoginScreen);
        assertNull(TorlarelApp.get(context).getDataRepository().getCurrentUser());
        // Sign-out also removes the password kept in the default shared preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_PASSWORD", null));
    }

    @Test
    public void screensShowEachPointApartEveryListRowAndThePatientDetails() throws Exception {
        MainActivity activity = launch();
        typeAndLogIn(activity, "doctor@example.org", "stethoscope");
        await(() -> activity.getScreen() instanceof StartExaminationScreen);

        // children(…, 1, 7) takes indices 1 to 6 of pointsLayout, six heart points; index 0 is not
        // checked.
        activity.showExamination(ExaminationTypes.Heart);
        assertApartOnScreen(children(activity.findViewById(R.id.pointsLayout), 1, 7));

        activity.onExaminationStartClick();
        activity.showExamination(ExaminationTypes.Lungs);
        // Taken from the activity's ViewModel store, so the summary shows the same examination the
        // lungs screen started.
        LungsExamVm lungs = ViewModelProviders.of(activity).get(LungsExamVm.class);
        activity.showLungsExaminationSummary(lungs.getExamination(), lungs);
        // Front children 1 to 4 and back children 1 to 8 form one list of twelve points, and no
        // point may overlap another even across the two groups.
        List<View> points = children(activity.findViewById(R.id.audipoints_front), 1, 5);
        points.addAll(children(activity.findViewById(R.id.audipoints_back), 1, 9));
        assertApartOnScreen(points);
        // The summary's two text fields are told apart by their hints.
        assertEquals(context.getString(R.string.hint_note_not_saved), ((TextView) activity.findViewById(R.id.etAddOther)).getHint());
        assertEquals(context.getString(R.string.hint_other_symptoms), ((TextView) activity.findViewById(R.id.editText2)).getHint());

        activity.findViewById(R.id.action_results).performClick();
        RecyclerView results = activity.findViewById(R.id.resultsRoot);
        await(() -> results.getChildCount() == 1);
        // The one row is shorter than half the list, so a row does not stretch to fill the list.
        assertTrue(results.getChildAt(0).getHeight() < results.getHeight() / 2);

        activity.findViewById(R.id.action_patients).performClick();
        RecyclerView patients = activity.findViewById(R.id.rvPatients);
        // Two patient rows; clicking the first opens its details screen.
        await(() -> patients.getChildCount() == 2);
        patients.getChildAt(0).performClick();
        await(() -> activity.getScreen() instanceof PatientDetailsScreen);
        // 100 ms of looper time so the details screen is laid out before it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the data's scroll view, and the details' own bar under it
        assertFullyOnScreen((View) activity.findViewById(R.id.clPatientData).getParent());
        // The bottom navigation must also be fully visible, not pushed off the bottom by the data
        // above it.
        assertFullyOnScreen(activity.findViewById(R.id.bottom_navigation));
    }

    /**
     * from is inclusive and to exclusive: (group, 1, 5) yields the children at indices 1, 2, 3 and
     * 4.
     */
    private static List<View> children(ViewGroup group, int from, int to) {
        List<View> views = new ArrayList<>();
        for (int i = from; i < to; i++) {
            views.add(group.getChildAt(i));
        }
        return views;
    }

    /** Each view is on screen, and none shares a pixel with another. */
    private static void assertApartOnScreen(List<View> views) {
        // Idles first so pending layout passes have run before any bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<Rect> bounds = new ArrayList<>();
        for (View view : views) {
            Rect rect = new Rect();
            // A visible rectangle the same size as the view means the view is not clipped on any
            // side.
            assertTrue(view.getGlobalVisibleRect(rect) && rect.width() == view.getWidth() && rect.height() == view.getHeight());
            for (Rect other : bounds) {
                // Rect.intersects uses strict comparisons, so (0,0,10,10) and (10,0,20,10), which
                // only share an edge, count as apart; the message names both rectangles.
                assertFalse(rect + " overlaps " + other, Rect.intersects(rect, other));
            }
            bounds.add(rect);
        }
    }

    private static void assertFullyOnScreen(View view) {
        Rect rect = new Rect();
        // Only the height is compared, so this catches vertical clipping; the height > 0 check
        // stops a collapsed view from passing with 0 equal to 0.
        assertTrue(view.getHeight() > 0 && view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight());
    }
}
