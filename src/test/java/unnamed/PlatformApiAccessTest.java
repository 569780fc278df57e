/*
 * Calls PlatformApiAccess directly against a StandInServers instance seeded with SEED. Its url is
 * saved as the server address before the access object is built. The tests cover a login whose
 * token serves later calls until logOut, a rejected password, renewal of an expired token, and
 * patient and pulmonary exam queries. They also cover an exam for an unknown visit and a login
 * with no network. assertHttpError requires a call to fail with a given HTTP status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.torlarel.home.network.requests.CreatePulmonaryExamRequestBody;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;
import com.torlarel.home.network.requests.GetUserResponse;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class PlatformApiAccessTest {
    private StandInServers servers;
    private Context context;
    private PlatformApiAccess access;

    @Before
    public void setUp() throws IOException {
        servers = new StandInServers(StandInServers.SEED);
        context = RuntimeEnvironment.getApplication();
        AppConfig.AppSettings.setServerAddress(context, servers.url());
        access = new PlatformApiAccess(context, null);
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    @Test
    public void logInKeepsTheTokenForLaterCallsUntilLogOut() {
        assertTrue(access.logIn("doctor@example.org", "stethoscope").blockingFirst());
        GetUserResponse user = access.getCurrentUser().blockingFirst();
        assertEquals(Long.valueOf(1), user.getId());
        assertEquals("Lindqvist", user.getLastName());

        access.logOut();
        assertNull(access.getSessionToken());
        // Without the token, the user call is refused with 401.
        assertHttpError(401, () -> access.getCurrentUser().blockingFirst());
    }

    @Test
    public void wrongPasswordFailsWithTheUnauthorizedErrorTheLoginFlowChecks() {
        assertHttpError(401, () -> access.logIn("doctor@example.org", "wrong").blockingFirst());
        // A failed login leaves no session token behind.
        assertNull(access.getSessionToken());
    }

    @Test
    public void expiredTokenIsRenewedOnceAndTheCallRetried() {
        access.logIn("doctor@example.org", "stethoscope").blockingFirst();
        String firstToken = access.getSessionToken();
        // Moves the servers' clock on by two hours (2 × 3,600,000 ms = 7,200,000 ms). That is
        // enough for the first token to be rejected, as the request count below shows.
        servers.advanceClock(2 * 3600_000L);

        assertEquals(2, access.getAllPatients().blockingFirst().size());
        // login, the rejected call, the renewing login, the retried call
        assertEquals(4, servers.requestCount());
        // The retried call used a newly issued token.
        assertFalse(firstToken.equals(access.getSessionToken()));
    }

    @Test
    public void patientsAreListedAndFetchedOneByOne() {
        access.logIn("doctor@example.org", "stethoscope").blockingFirst();
        assertEquals(2, access.getAllPatients().blockingFirst().size());
        assertEquals("Holm", access.getPatient("12").blockingFirst().getLastName());
        // An id the servers do not know gives 404.
        assertHttpError(404, () -> access.getPatient("99").blockingFirst());
    }

    @Test
    public void pulmonaryExamsAreListedAndFetchedWithTheirAnalysis() {
        access.logIn("doctor@example.org", "stethoscope").blockingFirst();
        List<GetAllPulmonaryExamsResponse> exams = access.getAllPulmonaryExams().blockingFirst();
        assertEquals(1, exams.size());
        assertEquals(11, exams.get(0).getRequest().getPatientId());

        GetPulmonaryExamResponse exam = access.getPulmonaryExam(exams.get(0).getId()).blockingFirst();
        // Twelve recordings come back. The one at index 2 has ccState 2, and the last one, index
        // 11, was not recorded.
        assertEquals(12, exam.getRecordings().size());
        assertEquals(2, exam.getRecordings().get(2).getCcState());
        assertFalse(exam.getRecordings().get(11).isRecorded());
        assertEquals("Night sweats", exam.getSymptoms().get(1).getCustomLabel());
    }

    @Test
    public void creatingAnExamForAVisitNeverUploadedReportsFalse() {
        access.logIn("doctor@example.org", "stethoscope").blockingFirst();
        // createPulmonaryExam answers directly with a boolean rather than an observable. Visit
        // 9999 was never uploaded, so it reports false.
        assertFalse(access.createPulmonaryExam(new CreatePulmonaryExamRequestBody("9999", 11L, null)));
    }

    @Test
    public void withoutNetworkTheLoginFailsWithoutAnHttpStatus() throws IOException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Clearing the shadow's active network makes NetworkConnectivity report no connection.
        assertFalse(NetworkConnectivity.INSTANCE.isConnected(context));

        // The servers are also stopped, so the login cannot reach them either way.
        servers.stop();
        try {
            access.logIn("doctor@example.org", "stethoscope").blockingFirst();
            fail();
        } catch (RuntimeException e) {
            // blockingFirst wraps a checked exception such as IOException in a RuntimeException.
            // With no HTTP response, there is no HttpException.
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    /**
     * fail throws an AssertionError, which the HttpException catch does not take, so a call that
     * succeeds fails the test. Any other exception also propagates.
     */
    private static void assertHttpError(int code, Runnable call) {
        try {
            call.run();
            fail();
        } catch (HttpException e) {
            assertEquals(code, e.code());
        }
    }
}
