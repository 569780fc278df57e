/*
 * Drives the patient list and patient details screens in a ScreenHost activity. The servers come
 * from ScreenHost.servers under a temporary folder, and the DataRepository comes from signing in.
 * Each test shows a PatientsScreen and waits until its list holds two rows. It then checks the row
 * text, what the first row opens, or what a second activity shows with no network. The servers are
 * stopped after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class PatientsScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServers servers;
    private ScreenHost host;
    private DataRepository repository;

    @Before
    public void setUp() throws Exception {
        servers = ScreenHost.servers(folder.getRoot().toPath());
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        repository = ScreenHost.signIn("doctor@example.org", "stethoscope");
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    @Test
    public void theServersPatientsShowAsRowsWithTheirSubtitles() throws Exception {
        RecyclerView list = showPatients(host);
        // Rows arrive after the screen is shown, so the test polls the adapter count rather than
        // asserting at once.
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        View berg = ScreenHost.row(list, 0);
        assertEquals("Jonas Berg", text(berg, R.id.tvTitle));
        // The expected subtitle is built from the stored patient's age, cut to whole years,
        // through the patient_age_diseases string, so the test holds no fixed age.
        Patient stored = ScreenHost.onIo(() -> repository.getPatient(11));
        assertEquals(host.getString(R.string.patient_age_diseases, (int) stored.getAgeYears(), "asthma"), text(berg, R.id.tvSubtitle));
        View holm = ScreenHost.row(list, 1);
        assertEquals("Maria Holm", text(holm, R.id.tvTitle));
        // Formatting patient_age with 0 and turning each 0 into \d+ gives a pattern for any whole
        // age; a text of "0 years" would become "\d+ years". This row uses the format without
        // diseases.
        assertTrue(text(holm, R.id.tvSubtitle).matches(host.getString(R.string.patient_age, 0).replace("0", "\\d+")));
    }

    @Test
    public void aPatientOpensWithTheirDataAndOnlyTheirResults() throws Exception {
        // both patients' results are stored; the details list only this patient's
        List<ExamResult> results = new ArrayList<>();
        // The exams are read from the server through the app's PlatformApiAccess, and each one is
        // turned into an ExamResult on the IO helper.
        for (GetAllPulmonaryExamsResponse exam : TorlarelApp.get(host).getPlatformApiAccess().getAllPulmonaryExams().blockingFirst()) {
            results.add(ScreenHost.onIo(() -> ExamResult.Companion.fromResponse(exam, repository)));
        }
        // The lambda passed to onIo must return a value, so the store call is followed by true.
        ScreenHost.onIo(() -> {
            repository.storeExamResults(results);
            return true;
        });
        RecyclerView list = showPatients(host);
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The first row opens a PatientDetailsScreen, whose header and fields are read next.
        ScreenHost.row(list, 0).performClick();
        ScreenHost.waitFor(() -> host.shown instanceof PatientDetailsScreen);
        assertEquals("Jonas Berg", text(host.findViewById(R.id.patient), R.id.tvTitle));
        assertEquals("asthma", text(host.findViewById(R.id.patientDetailsScreen), R.id.textView13));
        assertEquals("salbutamol", text(host.findViewById(R.id.patientDetailsScreen), R.id.textView11));
        assertEquals("81", text(host.findViewById(R.id.patientDetailsScreen), R.id.textView15));
        assertEquals("180", text(host.findViewById(R.id.patientDetailsScreen), R.id.textView8));
        assertEquals("25.0", text(host.findViewById(R.id.patientDetailsScreen), R.id.textView5));
        assertEquals(View.VISIBLE, host.findViewById(R.id.imageView4).getVisibility());

        RecyclerView patientResults = host.findViewById(R.id.results);
        // Only one of the stored results belongs to this patient, so the details list settles at
        // one row.
        ScreenHost.waitFor(() -> patientResults.getAdapter().getItemCount() == 1);
        View row = ScreenHost.row(patientResults, 0);
        assertEquals("Jonas Berg", text(row, R.id.tvTitle));
        row.performClick();
        ScreenHost.waitFor(() -> host.shown instanceof ResultDetailsScreen);
        // the hidden details no longer follow the results
        assertFalse(repository.getAllResultsObservable().hasObservers());
    }

    @Test
    public void offlineTheStoredPatientsStillShow() throws Exception {
        RecyclerView list = showPatients(host);
        ScreenHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check reports offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // a new activity has a new view model: its rows come from the database
        ScreenHost other = Robolectric.buildActivity(ScreenHost.class).setup().get();
        RecyclerView stored = showPatients(other);
        // The new screen shows the no-connection toast before its rows are checked.
        ScreenHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // Two rows appear although the network is off, and the empty-list label stays hidden.
        ScreenHost.waitFor(() -> stored.getAdapter().getItemCount() == 2);
        assertEquals("Maria Holm", text(ScreenHost.row(stored, 1), R.id.tvTitle));
        assertEquals(View.GONE, other.findViewById(R.id.tvNoItems).getVisibility());
    }

    /**
     * Shows a new PatientsScreen in the given activity and only then looks up rvPatients, so the
     * list found is the one that screen attached.
     */
    private static RecyclerView showPatients(ScreenHost activity) {
        activity.show(new PatientsScreen(activity));
        return activity.findViewById(R.id.rvPatients);
    }

    /**
     * Reads the text of a child view. The id must name a TextView inside view, or the lookup or
     * the cast fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
