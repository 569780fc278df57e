/*
 * Launches MainActivity through the app's launcher intent against servers from ScreenHost.servers
 * and checks the results screen. The tests cover rows from server results and a locally stored
 * examination, with their status icons and badge, and the upload that a tap on a local row starts.
 * They also cover result details fetched online and reopened offline without new requests, and a
 * waiting dialog that closes when the details request fails. A last test checks that a second user
 * sees no results after a sign-out. Each test signs in or stores data before launch, and setUp
 * clears the view model factory first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.home.MainActivity;
import com.torlarel.home.R;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.ui.ResultAudioPointView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServers servers;
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        // the view models' factory keeps the first test's Application; each test has its own
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Clearing the static field makes the next lookup create a factory with the current
        // Application.
        factory.set(null, null);
        servers = ScreenHost.servers(folder.getRoot().toPath());
    }

    /**
     * setup drives the activity through create, start and resume, so its views can be looked up
     * right after.
     */
    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        host = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    @Test
    public void serverResultsAndALocalExaminationShowAsRowsNewestFirstWithTheirStates() throws Exception {
        DataRepository repository = ScreenHost.signIn("doctor@example.org", "stethoscope");
        Examination local = new Examination();
        local.setPatientId(11L);
        local.setUserId(repository.getCurrentUser().getId());
        // Stored before launch, so the list reads it along with the server's two results.
        ScreenHost.onIo(() -> repository.storeLungsExamination(local));

        RecyclerView list = showResults();
        // the rows are set off the UI thread; the list's views follow on it
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 3 && host.findViewById(R.id.tvNoItems).getVisibility() == View.GONE);
        assertEquals(View.GONE, host.findViewById(R.id.tvNoItems).getVisibility());

        // the local examination: not uploaded; then exam 2, waiting for the analysis; then exam 1, analysed
        assertRow(list, 0, R.drawable.ic_signal_wifi_off_accent_24dp, View.INVISIBLE);
        assertRow(list, 1, R.drawable.ic_hourglass_empty_accent_24dp, View.VISIBLE);
        assertRow(list, 2, R.drawable.lungs_syringe_dark, View.VISIBLE);
        assertEquals("Maria Holm", text(ScreenHost.row(list, 1), R.id.tvTitle));
        // Two rows carry the new indicator, and the badge reads "2".
        assertEquals("2", text(host, R.id.resultsBadge));

        // tapping the local examination uploads it
        AppConfig.AppSettings.setMiddlewareAddress(host, servers.url());
        ScreenHost.row(list, 0).performClick();
        // Passes once exactly one visit has reached the servers and that visit carries an
        // examination entry.
        ScreenHost.waitFor(() -> servers.uploadedVisits().size() == 1 && servers.uploadedVisits().get(0).has("examination"));
    }

    @Test
    public void aResultOpensWithItsDetailsFromTheServerAndOfflineFromTheCache() throws Exception {
        ScreenHost.signIn("doctor@example.org", "stethoscope");
        RecyclerView list = showResults();
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        ScreenHost.row(list, 1).performClick();
        // Details load after the screen appears, so the wait also requires the RR value to be
        // filled.
        ScreenHost.waitFor(() -> host.getScreen() instanceof ResultDetailsScreen && !text(host, R.id.tvRrValue).isEmpty());
        assertDetails();
        // The count taken here is compared after the offline reopening, to show that it sent no
        // requests.
        int requests = servers.requestCount();

        // offline, back in the list: the stored results and a toast
        ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        host.onBackPressed();
        // The back press returns to the results screen without waiting.
        assertTrue(host.getScreen() instanceof ResultsScreen);
        ScreenHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.resultsToastNotConnected), ShadowToast.getTextOfLatestToast());
        RecyclerView stored = host.findViewById(R.id.resultsRoot);
        // The stored rows are there at once, without polling.
        assertEquals(2, stored.getAdapter().getItemCount());
        ScreenHost.row(stored, 1).performClick();
        ScreenHost.waitFor(() -> host.getScreen() instanceof ResultDetailsScreen && !text(host, R.id.tvRrValue).isEmpty());
        assertDetails();
        assertEquals(requests, servers.requestCount());
    }

    @Test
    public void detailsTheServerFailsToSendEndTheWaitForIt() throws Exception {
        ScreenHost.signIn("doctor@example.org", "stethoscope");
        RecyclerView list = showResults();
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Stopping the servers after the list has loaded makes only the details request fail.
        servers.stop();

        ScreenHost.row(list, 1).performClick();
        ScreenHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.alert_waiting_for_server), shadowOf(waiting).getMessage().toString());
        // The waiting dialog goes away while the details screen stays shown.
        ScreenHost.waitFor(() -> !waiting.isShowing());
        assertTrue(host.getScreen() instanceof ResultDetailsScreen);
    }

    @Test
    public void afterASignOutTheNextUserSeesOnlyTheirOwnResults() throws Exception {
        ScreenHost.signIn("doctor@example.org", "stethoscope");
        RecyclerView list = showResults();
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        host.findViewById(R.id.action_profile).performClick();
        ScreenHost.waitFor(() -> host.getScreen() instanceof ProfileScreen);
        host.findViewById(R.id.btSignout).performClick();
        // Advances the main looper by 100 ms so delayed main-thread work from the sign-out runs
        // before the login form is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ((TextView) host.findViewById(R.id.etEmail)).setText("nurse@example.org");
        ((TextView) host.findViewById(R.id.etPassword)).setText("auscultate");
        host.findViewById(R.id.btLogin).performClick();
        // A successful login lands on the examination start screen, from which the results action
        // is tapped.
        ScreenHost.waitFor(() -> host.getScreen() instanceof StartExaminationScreen);
        host.findViewById(R.id.action_results).performClick();
        RecyclerView empty = host.findViewById(R.id.resultsRoot);
        ScreenHost.waitFor(() -> host.findViewById(R.id.tvNoItems).getVisibility() == View.VISIBLE);
        // An adapter that was never set counts as zero rows.
        assertEquals(0, empty.getAdapter() == null ? 0 : empty.getAdapter().getItemCount());
        // With no results, the badge stays hidden.
        assertEquals(View.GONE, host.findViewById(R.id.resultsBadge).getVisibility());
    }

    /**
     * The list is looked up after the results action is tapped, so it belongs to the results
     * screen just shown.
     */
    private RecyclerView showResults() {
        launch();
        host.findViewById(R.id.action_results).performClick();
        return host.findViewById(R.id.resultsRoot);
    }

    /**
     * Shared by the online and offline passes, so both must show the same title, subheader, RR
     * value, symptoms, comment and dot states.
     */
    private void assertDetails() {
        assertEquals(host.getString(R.string.result_details_title), text(host, R.id.toolbarTitle));
        assertEquals(host.getString(R.string.result_no_changes), text(host, R.id.tvSubheader));
        assertEquals("16", text(host, R.id.tvRrValue));
        assertEquals("cough, Night sweats", text(host, R.id.tvSymptoms));
        assertEquals("Crackles at the right base.", text(host, R.id.tvComment));
        // Each dot's state is compared as a whole EnumSet, so an extra flag would also fail the
        // check.
        assertEquals(EnumSet.of(ResultAudioPointView.ResultStates.CcBig), point(R.id.dot2).getState());
        assertEquals(EnumSet.of(ResultAudioPointView.ResultStates.FcSmall), point(R.id.dot6).getState());
        assertEquals(EnumSet.of(ResultAudioPointView.ResultStates.NoChanges), point(R.id.dot0).getState());
        assertEquals(EnumSet.of(ResultAudioPointView.ResultStates.NoRespiration), point(R.id.dot11).getState());
    }

    private ResultAudioPointView point(int id) {
        return host.findViewById(id);
    }

    /**
     * The status icon is identified by the resource it was created from, read through its
     * Robolectric shadow. The new-indicator visibility is passed in because it differs by row.
     */
    private static void assertRow(RecyclerView list, int position, int icon, int newIndicator) {
        View row = ScreenHost.row(list, position);
        ImageView status = row.findViewById(R.id.iv_action);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(icon, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(newIndicator, row.findViewById(R.id.newIndicator).getVisibility());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
