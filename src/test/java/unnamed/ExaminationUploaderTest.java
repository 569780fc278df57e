/*
 * Checks that ExaminationUploader sends a stored lungs examination to servers started fresh for
 * each test. On success the returned visit id is kept on the examination; on failure the
 * examination stays queued for a later upload. setUp points both the server and middleware
 * addresses at the same StandInServers and signs a doctor into the DataRepository. It waits for
 * that user's id before building PlatformApiAccess and the uploader, because storedExamination
 * needs the id. Tests log in through access only when they need a session; upload turns the
 * uploader's callback into a return value, and onIo runs repository calls on RxJava's io
 * scheduler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.data.entities.User;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class ExaminationUploaderTest {
    private StandInServers servers;
    private DataRepository repository;
    private PlatformApiAccess access;
    private ExaminationUploader uploader;

    @Before
    public void setUp() throws Exception {
        // Started from the SEED data; tearDown stops it after each test.
        servers = new StandInServers(StandInServers.SEED);
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.AppSettings.setServerAddress(context, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(context, servers.url());
        repository = new DataRepository(context);
        repository.onUserSignIn("doctor@example.org", "Anna", "Lindqvist", User.DOCTOR, false, () -> Unit.INSTANCE);
        // Polls every 10 ms until the signed-in user and its id are readable; without it
        // storedExamination could set a null user id.
        while (repository.getCurrentUser() == null || repository.getCurrentUser().getId() == null) {
            Thread.sleep(10);
        }
        access = new PlatformApiAccess(context, repository);
        uploader = new ExaminationUploader(context, access, repository);
    }

    @After
    public void tearDown() throws IOException {
        servers.stop();
    }

    @Test
    public void uploadKeepsTheVisitIdAndThePlatformListsTheExam() throws Exception {
        access.logIn("doctor@example.org", "stethoscope").blockingFirst();
        Examination examination = storedExamination(11L);

        // upload returns the value the uploader passed to its callback, so true here means the
        // upload finished successfully.
        assertEquals(true, upload(examination));
        // The visit id is expected on the very object that was passed to the uploader, not only in
        // the database.
        assertEquals("1001", examination.getExternalId());
        // After a successful upload no examination is left in the not-uploaded list.
        assertEquals(0, onIo(repository::getNotUploadedExaminations).length);
        // uploadedVisits holds the visits the servers received; the first one's examination
        // payload must carry the stored comment.
        JsonObject sent = servers.uploadedVisits().get(0).getAsJsonObject("examination");
        assertEquals("wheezing at night", sent.get("comment").getAsString());

        List<GetAllPulmonaryExamsResponse> exams = access.getAllPulmonaryExams().blockingFirst();
        // The newest exam is expected last in the platform's list, with the same id as the visit
        // and the surname of seeded patient 11.
        GetAllPulmonaryExamsResponse uploaded = exams.get(exams.size() - 1);
        assertEquals("1001", uploaded.getId());
        assertEquals("Berg", uploaded.getRequest().getPatientSurname());
    }

    @Test
    public void failedUploadLeavesTheExaminationToUploadAgain() throws Exception {
        // no session: the middleware refuses a new visit id
        Examination examination = storedExamination(11L);
        // Without a login the upload fails and the external id stays an empty string.
        assertEquals(false, upload(examination));
        assertEquals("", examination.getExternalId());

        // uploaded, but the platform knows no such patient: the visit id is taken back
        access.logIn("doctor@example.org", "stethoscope").blockingFirst();
        Examination unknownPatient = storedExamination(99L);
        assertEquals(false, upload(unknownPatient));
        assertEquals("", unknownPatient.getExternalId());
        // Neither failed upload removed its examination, so both stored examinations are still
        // listed as not uploaded.
        assertEquals(2, onIo(repository::getNotUploadedExaminations).length);
    }

    /**
     * Builds an examination for the given patient, owned by the signed-in user, and returns what
     * storeLungsExamination gives back.
     */
    private Examination storedExamination(long patientId) {
        Examination examination = new Examination();
        examination.setPatientId(patientId);
        examination.setUserId(repository.getCurrentUser().getId());
        examination.setComment("wheezing at night");
        return onIo(() -> repository.storeLungsExamination(examination));
    }

    /**
     * uploadExamination must return true for the upload to have started; the result then waits up
     * to 20 seconds in a one-slot queue. On timeout poll returns null, so the caller's
     * assertEquals fails instead of hanging.
     */
    private Boolean upload(Examination examination) throws InterruptedException {
        BlockingQueue<Boolean> finished = new ArrayBlockingQueue<>(1);
        assertTrue(uploader.uploadExamination(examination, uploaded -> {
            finished.add(uploaded);
            return Unit.INSTANCE;
        }));
        return finished.poll(20, TimeUnit.SECONDS);
    }

    /**
     * Subscribes on the io scheduler and blocks for the single value, so repository calls leave
     * the test thread.
     */
    private static <T> T onIo(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }
}
