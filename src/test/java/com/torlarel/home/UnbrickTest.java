/*
 * Tests the firmware unbrick flow from the settings screen: sign in a doctor through the data
 * repository, launch MainActivity, open settings, connect the StethoscopeProxy to the
 * StethoscopeTestBase stethoscope, then click the unbrick row. The test expects an offer naming
 * both firmware versions, accepts it, waits until a progress dialog shows partial progress, waits
 * until another dialog replaces it, and checks the success message and the stethoscope's new
 * version. The order matters: the io scheduler becomes trampoline only after sign-in and launch,
 * just before the connection.
 */
package com.torlarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.view.ViewGroup;

import com.torlarel.home.data.entities.User;
import com.torlarel.lib.StethoLib;
import com.torlarel.lib.StethoscopeTestBase;

import java.io.IOException;
import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servers.StandInServers;
import unnamed.AppConfig;

/** Settings' unbrick on a signed-in doctor's app, with the stand-in stethoscope connected on an older firmware: the offer, the progress, the success. */
@RunWith(RobolectricTestRunner.class)
public class UnbrickTest extends StethoscopeTestBase {
    /**
     * Created per test and stopped in tearDown.
     */
    private StandInServers servers;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application; the lifecycle library keeps the first one in its static factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        servers = new StandInServers(StandInServers.SEED);
        AppConfig.AppSettings.setServerAddress(context, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(context, servers.url());
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    /**
     * Reads a dialog's message through its Robolectric shadow.
     */
    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void unbrickOffersTheUpdateAndEndsWithTheSuccessDialogAndTheImagesVersion() throws Exception {
        // The sign-in reads the database off the main thread; the stethoscope's exchanges run in place after it.
        RxJavaPlugins.reset();
        TorlarelApp.get(context).getDataRepository().onUserSignIn("doctor@example.org", "Anna", "Lindqvist", User.DOCTOR, false, () -> Unit.INSTANCE);
        // At most 2000 rounds of 10 ms idling plus 10 ms sleep while the sign-in stores the user.
        for (int i = 0; i < 2000 && TorlarelApp.get(context).getDataRepository().getCurrentUser() == null; i++) {
            idle(10);
            Thread.sleep(10);
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        activity.findViewById(R.id.action_settings).performClick();
        // 100 ms of looper time so the settings screen is shown before the stethoscope connects.
        idle(100);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // find(appDefault) yields the stethoscope in its normal application boot mode; the app's
        // own proxy connects to it.
        TorlarelApp.get(context).getStethoscopeProxy().connect(find(StethoLib.BootMode.appDefault), connectionObserver());
        // 500 ms of looper time for the connection to complete before the settings row is used.
        idle(500);

        ((ViewGroup) activity.findViewById(R.id.llSettings)).getChildAt(2).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The message doubles as the failure text, so a wrong offer shows what it said.
        assertTrue(message(offer), message(offer).contains("5.1.0") && message(offer).contains("5.2.23"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // At most 4000 rounds of 10 ms, 40 s of looper time, until the latest dialog is a
        // ProgressDialog that has moved past 0.
        for (int i = 0; i < 4_000 && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                && ((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getProgress() > 0); i++) {
            idle(10);
        }
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Progress strictly between 0 and 100 shows the dialog was caught mid-update.
        assertTrue(progress.isShowing() && progress.getProgress() > 0 && progress.getProgress() < 100);
        // Waits until some other dialog has become the latest, again for at most 40 s of looper
        // time.
        for (int i = 0; i < 4_000 && ShadowAlertDialog.getLatestAlertDialog() == progress; i++) {
            idle(10);
        }
        assertFalse(progress.isShowing());
        assertEquals(context.getString(R.string.firmware_update_successful), message(ShadowAlertDialog.getLatestAlertDialog()));
        // A further 5 s of looper time before firmwareVersion is read from the stethoscope.
        idle(5_000);
        assertEquals("5.2.23", scope.firmwareVersion);
    }
}
