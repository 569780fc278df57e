/*
 * Tests DataRepository's storage of users, patients, examinations and platform results, its
 * isolation between users, Room's identity check on reopen and the migration from database version
 * 1. db() runs a call on the single worker and rethrows the call's own exception; run() does the
 * same for code with no result. await() and signIn() poll the main looper in 10 ms rounds, at most
 * 500, so a missing LiveData value or sign-in callback fails after about five seconds instead of
 * hanging. signIn itself is called from the test thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.gson.Gson;
import com.torlarel.home.data.HeartAudioPoint;
import com.torlarel.home.data.HeartExamAudioPointSurvey;
import com.torlarel.home.data.HeartExamStartSurvey;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.ExamResultDetail;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.data.entities.HeartExamination;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.data.entities.User;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local data jobs through DataRepository on a real SQLite file. Room refuses the main thread,
 * so the calls run on a worker; LiveData and the sign-in callback arrive through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Interrupts anything still queued on the worker so it does not outlive the test.
        worker.shutdownNow();
    }

    private <T> T db(Callable<T> call) throws Exception {
        try {
            return worker.submit(call).get();
        } catch (ExecutionException e) {
            // Unwraps the cause so an exception thrown inside the call reaches the test with its
            // own type, as the IllegalStateException check below needs.
            throw (Exception) e.getCause();
        }
    }

    private void run(Runnable r) throws Exception {
        db(() -> { r.run(); return null; });
    }

    private static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        List<T> seen = new ArrayList<>();
        // The observer is never removed; it keeps every value emitted, and each round checks only
        // the latest after idling the looper.
        data.observeForever(seen::add);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!seen.isEmpty() && until.test(seen.get(seen.size() - 1))) {
                return seen.get(seen.size() - 1);
            }
            Thread.sleep(10);
        }
        fail("no matching value, last: " + seen);
        return null;
    }

    private static User signIn(DataRepository repository, String email, String type, boolean cardiacSurvey) throws InterruptedException {
        boolean[] done = {false};
        // The completion lambda only sets the flag; the user is read from getCurrentUser once it
        // is set.
        repository.onUserSignIn(email, "Anna", "Nowak", type, cardiacSurvey, () -> { done[0] = true; return Unit.INSTANCE; });
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("sign-in completed", done[0]);
        return repository.getCurrentUser();
    }

    private static Examination examination(User user, long patientId) {
        Examination e = new Examination();
        e.setUserId(user.getId());
        e.setPatientId(patientId);
        return e;
    }

    private static Patient patient(long id, User user, String surname) {
        // Only id, owning user and surname vary between the patients built here.
        return new Patient(id, user.getId(), "Jan", surname, new Date(0), 40.0, "m", 180.0, 80.0, "asthma", "");
    }

    private static GetAllPulmonaryExamsResponse platformExam(String id, Integer status, Integer alarm) {
        // Status and alarm may be null; the tests use null for a result still with the server and
        // numbers for an analysed one.
        return new GetAllPulmonaryExamsResponse(id, "L", 1000L, status, alarm, true,
                new GetAllPulmonaryExamsResponse.Request(7L, "Jan", "Kowalski"));
    }

    @Test
    public void signInCreatesThenUpdatesTheUserAndKeepsItsFlags() throws Exception {
        DataRepository repository = new DataRepository(context);
        // A new account signed in with the cardiac survey flag set starts with gather data mode
        // on.
        User created = signIn(repository, "a@example.org", User.DOCTOR, true);
        assertNotNull(created.getId());
        assertTrue(created.getGatherDataModeEnabled());

        run(() -> repository.setUserLungsProEnabled(true));
        run(() -> repository.setUserGatherDataEnabled(false));
        // Sign-out clears the current user; a fresh repository signing in with the same account
        // gets the same id and the flags set before.
        repository.onUserSignOut();
        assertNull(repository.getCurrentUser());

        DataRepository second = new DataRepository(context);
        User again = signIn(second, "a@example.org", User.DOCTOR, true);
        assertEquals(created.getId(), again.getId());
        assertTrue(again.getLungsProEnabled());
        assertFalse(again.getGatherDataModeEnabled());

        // Gather data mode stays on only while the account may still gather data.
        run(() -> second.setUserGatherDataEnabled(true));
        assertFalse(signIn(new DataRepository(context), "a@example.org", User.DOCTOR, false).getGatherDataModeEnabled());
    }

    @Test
    public void storedPatientsAreUpdatedDeletedAndObserved() throws Exception {
        DataRepository repository = new DataRepository(context);
        User user = signIn(repository, "a@example.org", User.DOCTOR, false);
        // The second call stores only patient 1 with a new surname; patient 2 is then gone, so
        // storing a list replaces the user's patients rather than adding to them.
        run(() -> repository.storePatients(Arrays.asList(patient(1, user, "Kowalski"), patient(2, user, "Lis"))));
        run(() -> repository.storePatients(Collections.singletonList(patient(1, user, "Nowak"))));

        List<Patient> observed = await(repository.getAllPatientsObservable(), list -> list.size() == 1);
        assertEquals("Nowak", observed.get(0).getLastName());
        assertEquals("Nowak", db(() -> repository.getPatient(1L)).getLastName());
        assertNull(db(() -> repository.getPatient(2L)));
    }

    @Test
    public void examinationsAreStoredUpdatedAndFoundUntilUploaded() throws Exception {
        DataRepository repository = new DataRepository(context);
        User user = signIn(repository, "a@example.org", User.DOCTOR, false);
        // The returned examination carries its new id, and with no external id it counts as not
        // uploaded.
        Examination stored = db(() -> repository.storeLungsExamination(examination(user, 7)));
        assertNotNull(stored.getId());
        assertEquals(1, db(repository::getNotUploadedExaminations).length);

        // The block sets the external id and the update saves it, which takes the examination out
        // of the not-uploaded list.
        run(() -> repository.updateExamination(stored, () -> { stored.setExternalId("visit-1"); return Unit.INSTANCE; }));
        assertEquals(0, db(repository::getNotUploadedExaminations).length);
        assertEquals("visit-1", db(() -> repository.getExaminationById(stored.getId())).getExternalId());

        HeartExamination heart = HeartExamination.create();
        heart.setUserId(user.getId());
        heart.setStartSurvey(new HeartExamStartSurvey(54, "7"));
        HeartAudioPoint point = new HeartAudioPoint();
        point.setPointId(1);
        point.setDiagnosis(new HeartExamAudioPointSurvey());
        point.getDiagnosis().setSzmerWinny(true);
        heart.getAudioPoints().add(point);
        run(() -> repository.storeHeartExamination(heart));

        HeartExamination[] hearts = db(repository::getHeartExaminations);
        assertEquals(1, hearts.length);
        assertEquals("7", hearts[0].getStartSurvey().getPatientId());
        // The start survey and the point's diagnosis both survive the round trip.
        assertTrue(((HeartAudioPoint) hearts[0].getAudioPoints().get(0)).getDiagnosis().getSzmerWinny());
    }

    @Test
    public void platformResultsAreStoredMarkedReadAndKeepTheirDetails() throws Exception {
        DataRepository repository = new DataRepository(context);
        signIn(repository, "a@example.org", User.DOCTOR, false);
        // fromResponse runs on the worker because it reads from the repository; null status and
        // alarm give a result waiting for the server, status 1 with alarm 2 an analysed one.
        ExamResult waiting = db(() -> ExamResult.Companion.fromResponse(platformExam("exam-41", null, null), repository));
        ExamResult analysed = db(() -> ExamResult.Companion.fromResponse(platformExam("exam-42", 1, 2), repository));
        assertTrue(waiting.isWaitingForServer());
        assertTrue(analysed.isAnalyzed());
        run(() -> repository.storeExamResults(Arrays.asList(waiting, analysed)));
        run(() -> repository.markExamResultAsRead(analysed));

        List<ExamResult> results = await(repository.getAllResultsObservable(), list -> list.size() == 2);
        // The read check takes the id narrowed to int.
        assertTrue(db(() -> repository.isExamResultReadByUser((int) analysed.getId())));
        assertFalse(db(() -> repository.isExamResultReadByUser((int) waiting.getId())));
        // A refresh from the platform keeps the read flag.
        assertTrue(db(() -> ExamResult.Companion.fromResponse(platformExam("exam-42", 1, 2), repository)).isRead());
        // Patient names come from the request part of the platform response.
        assertEquals("Kowalski", results.get(0).getLastName());

        GetPulmonaryExamResponse response = new GetPulmonaryExamResponse("exam-42", 1, 2, true, 18, "ok",
                Collections.singletonList(new GetPulmonaryExamResponse.Symptom("custom", "cough")),
                Collections.singletonList(new GetPulmonaryExamResponse.AudioPoint(3, true, 0, 1, 2, 0)));
        // Details are stored by external id; an id with none stored reads back as null.
        run(() -> repository.storeExamResultDetails(ExamResultDetail.Companion.fromResponse(response)));
        ExamResultDetail details = db(() -> repository.getExamResultDetails("exam-42"));
        assertEquals(18, details.getRespiratoryRate());
        // Audio points are kept as JSON text, so they are decoded with Gson through
        // PointListTypeToken to get a typed list.
        List<GetPulmonaryExamResponse.AudioPoint> points = new Gson().fromJson(details.getAudioPointsJson(), new PointListTypeToken().getType());
        assertEquals(2, points.get(0).getWState());
        assertNull(db(() -> repository.getExamResultDetails("exam-41")));
    }

    @Test
    public void eachUserSeesOnlyTheirOwnExaminationsAndResults() throws Exception {
        DataRepository repository = new DataRepository(context);
        User anna = signIn(repository, "a@example.org", User.DOCTOR, false);
        Examination annas = db(() -> repository.storeLungsExamination(examination(anna, 7)));
        run(() -> repository.storeExamResults(Collections.singletonList(ExamResult.Companion.fromResponse(platformExam("42", 1, 0), repository))));
        await(repository.getAllResultsObservable(), list -> list.size() == 1);

        // After switching users on the same repository, none of the first user's examinations or
        // results are visible.
        repository.onUserSignOut();
        signIn(repository, "b@example.org", User.DOCTOR, false);
        assertEquals(0, db(repository::getNotUploadedExaminations).length);
        assertNull(db(() -> repository.getExaminationById(annas.getId())));
        // Waits until the results LiveData has emitted an empty list.
        await(repository.getAllResultsObservable(), List::isEmpty);
    }

    @Test
    public void theDatabaseIsReopenedOnlyWithItsOwnIdentity() throws Exception {
        DataRepository first = new DataRepository(context);
        signIn(first, "a@example.org", User.DOCTOR, false);
        User reopened = signIn(new DataRepository(context), "a@example.org", User.DOCTOR, false);
        assertEquals(first.getCurrentUser().getId(), reopened.getId());

        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("torlarel_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Changes the identity hash Room stored, so the schema no longer matches; the next
        // repository's first database access fails with Room's integrity message.
        raw.execSQL("UPDATE room_master_table SET identity_hash = 'other'");
        raw.close();
        DataRepository foreign = new DataRepository(context);
        try {
            db(() -> foreign.storeLungsExamination(new Examination()));
            fail("a database with another identity was opened");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("verify the data integrity"));
        }
    }

    @Test
    public void aVersionOneDatabaseIsMigratedWithItsRows() throws Exception {
        // Builds the version 1 schema by hand, with one user of id 5 and one examination in a
        // table that has no device serial column.
        context.getDatabasePath("torlarel_db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("torlarel_db"), null);
        old.execSQL("CREATE TABLE `users` (`id` INTEGER, `email` TEXT NOT NULL, `lastSignIn` INTEGER, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `patients` (`id` INTEGER NOT NULL, `userId` INTEGER, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `birthDate` INTEGER NOT NULL, `ageYears` REAL NOT NULL, `gender` TEXT NOT NULL, `heightCm` REAL NOT NULL, `weightKg` REAL NOT NULL, `diseases` TEXT NOT NULL, `medications` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE  INDEX `index_patients_userId` ON `patients` (`userId`)");
        old.execSQL("CREATE TABLE `examinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `patientId` INTEGER, `userId` INTEGER, `type` TEXT NOT NULL, `uploadId` TEXT NOT NULL, `audioPoints` TEXT NOT NULL, `symptoms` TEXT, `comment` TEXT, `date` INTEGER NOT NULL, `deviceMac` TEXT, `deviceFirmware` TEXT, `patientAge` REAL, `patientSex` TEXT, `patientWeight` REAL)");
        old.execSQL("CREATE TABLE `examResults` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `externalId` TEXT NOT NULL, `patientId` INTEGER NOT NULL, `patientName` TEXT NOT NULL, `patientSurname` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `alarm` INTEGER, `confident` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE  INDEX `index_examResults_userId` ON `examResults` (`userId`)");
        old.execSQL("CREATE UNIQUE INDEX `index_examResults_externalId` ON `examResults` (`externalId`)");
        old.execSQL("CREATE TABLE `examResultDetails` (`externalId` TEXT NOT NULL, `alarm` INTEGER NOT NULL, `confident` INTEGER NOT NULL, `respiratoryRateAverage` INTEGER NOT NULL, `description` TEXT NOT NULL, `symptomsJson` TEXT NOT NULL, `recordingsJson` TEXT NOT NULL, PRIMARY KEY(`externalId`))");
        old.execSQL("INSERT INTO users (id, email, lastSignIn, type) VALUES (5, 'a@example.org', 0, 'doctor')");
        old.execSQL("INSERT INTO examinations (patientId, userId, type, uploadId, audioPoints, date) VALUES (7, 5, 'L', '', '[]', 0)");
        // Setting the SQLite user version to 1 makes Room open the file as version 1 and migrate
        // it.
        old.setVersion(1);
        old.close();

        DataRepository repository = new DataRepository(context);
        User user = signIn(repository, "a@example.org", User.DOCTOR, true);
        assertEquals(Long.valueOf(5), user.getId());
        Examination[] kept = db(repository::getNotUploadedExaminations);
        assertEquals(1, kept.length);
        // The user keeps id 5, and the examination keeps its row with an empty device serial added
        // by the migration.
        assertEquals("", kept[0].getDeviceSerial());
    }
}
