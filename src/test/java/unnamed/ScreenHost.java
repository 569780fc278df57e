package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.data.entities.User;

import java.lang.reflect.Field;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.robolectric.RuntimeEnvironment;

import servers.StandInServers;

/**
 * Test helper: the smallest MvvmScreenContainer, an activity that shows one screen at a time and
 * opens the screens the shown one asks for; and the stand-in servers seeded for the screen tests.
 */
public class ScreenHost extends AppCompatActivity implements MvvmScreen.MvvmScreenContainer,
        ResultsScreen.ResultsScreenListener, ResultDetailsScreen.ResultDetailsScreenListener,
        PatientsScreen.PatientsScreenListener, PatientDetailsScreen.PatientDetailsScreenListener {
    private FrameLayout container;
    /**
     * Only one step back is kept. From results, opening details gives previous=results and
     * shown=details; closing gives previous=details and shown=results, so a second close would
     * bring the details back.
     */
    private MvvmScreen previous;
    /**
     * Package-private so tests can check which screen is up and which title the screen set last.
     */
    MvvmScreen shown;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // the view models' factory keeps the first test's Application; each test has its own
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            // setAccessible lets the non-public static be written. Clearing it before
            // super.onCreate makes the next getInstance build a factory from the current
            // Application; a renamed field ends the test with IllegalStateException.
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The theme goes in before super.onCreate so the AppCompat views the screens inflate find
        // the app's theme attributes.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    void show(MvvmScreen screen) {
        // runOnUiThread runs the swap at once on the main thread but only posts it from any other
        // thread, so callers off the main thread must idle the looper (waitFor) before reading
        // shown.
        runOnUiThread(() -> {
            if (shown != null) {
                shown.hide(null);
            }
            // The outgoing screen is saved before shown is overwritten; swapping these two lines
            // would make previous the new screen itself.
            previous = shown;
            shown = screen;
            screen.show(null);
        });
    }

    @Override
    public void showResultDetails(ExamResult result) {
        show(new ResultDetailsScreen(this, result));
    }

    @Override
    public void closeResultDetailsScreen() {
        show(previous);
    }

    @Override
    public void showPatientDetails(Patient patient) {
        show(new PatientDetailsScreen(this, patient));
    }

    @Override public AppCompatActivity getActivity() { return this; }
    @Override public ViewGroup getScreenContainer() { return container; }
    @Override public void setToolbarTitle(String title) { this.title = title; }
    @Override public void onResultsClick() { }
    @Override public void onUserLogOutClick() { }
    @Override public void onExaminationStartClick() { }
    @Override public void onSettingsClick() { }
    @Override public void onProfileClick() { }
    @Override public void onPatientsClick() { }
    @Override public void setBottomNavBarItemsClickListener(Function1<? super MenuItem, Unit> action) { }
    @Override public void setBottomNavBarVisible(boolean visible) { }
    int badge;

    /**
     * Keeps only the last count the screen set, for tests to assert on.
     */
    @Override public void setResultsBadgeCount(int count) { badge = count; }
    @Override public void setStatusBarColor(int color) { }
    @Override public void setToolbarBackButtonVisible(boolean visible) { }
    @Override public void setToolbarBackgroundColor(int color) { }
    @Override public void setToolbarCloseButtonVisible(boolean visible) { }
    @Override public void setToolbarLogoVisible(boolean visible) { }
    @Override public void setToolbarTextColor(int color) { }
    @Override public void setToolbarVisible(boolean visible) { }

    /**
     * The stand-in servers on the seed file, with a second exam (patient 12, not analysed yet) and
     * the data tab's details of patient 11.
     */
    static StandInServers servers(Path dir) throws Exception {
        // The shared seed file is only read; the edited copy is written under dir, so other tests
        // still see the plain seed.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(StandInServers.SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        // Takes the first user as the doctor and their first patient as the one given data-tab
        // details; a seed with no users or patients throws IndexOutOfBoundsException here.
        JsonObject doctor = seed.getAsJsonArray("users").get(0).getAsJsonObject();
        JsonObject berg = doctor.getAsJsonArray("patients").get(0).getAsJsonObject();
        berg.addProperty("heightCm", 180);
        berg.addProperty("weightKg", 81);
        berg.addProperty("diseases", "asthma");
        berg.addProperty("medications", "salbutamol");
        // Unquoted keys and single quotes parse because Gson's JsonParser reads strings leniently.
        // The added exam is for patient 12 with confident false.
        JsonObject second = new JsonParser().parse("{id: '2', type: 'L', createdAt: 1710000000000, confident: false,"
                + " request: {patientId: 12, patientName: 'Maria', patientSurname: 'Holm'}}").getAsJsonObject();
        doctor.getAsJsonArray("exams").add(second);
        Path file = dir.resolve("seed.json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        StandInServers servers = new StandInServers(file);
        // From here on the app's API calls go to this instance; the caller owns it and must stop
        // it.
        AppConfig.AppSettings.setServerAddress(RuntimeEnvironment.getApplication(), servers.url());
        return servers;
    }

    /** Signs the user in on the server and in the database, as the login does. */
    static DataRepository signIn(String email, String password) throws Exception {
        // The cast holds only while the Robolectric application is the app's own TorlarelApp.
        TorlarelApp app = (TorlarelApp) RuntimeEnvironment.getApplication();
        // blockingFirst waits for the login's first emission, and the test fails unless that value
        // is true.
        assertTrue(app.getPlatformApiAccess().logIn(email, password).blockingFirst());
        DataRepository repository = app.getDataRepository();
        // The database side of the sign-in finishes off the main thread and reaches the repository
        // through the main looper, so the callback is ignored and waitFor polls for a user with an
        // id.
        repository.onUserSignIn(email, "", "", User.DOCTOR, false, () -> Unit.INSTANCE);
        waitFor(() -> repository.getCurrentUser() != null && repository.getCurrentUser().getId() != null);
        return repository;
    }

    /**
     * Runs the call on RxJava's io scheduler and blocks the caller until its value arrives; a null
     * return makes fromCallable fail with NullPointerException, and an exception thrown by the
     * call is rethrown by blockingGet.
     */
    static <T> T onIo(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, about ten seconds, leaving early once
        // the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle and check after the loop, so a condition met in the last round still
        // passes and a timeout fails the test with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** A row of a list, as its adapter makes and binds it. */
    static View row(RecyclerView list, int position) {
        // View type 0 is used for every position, which suits adapters with a single row type; the
        // holder is built apart from the list's children, so the row need not be laid out or
        // scrolled into view.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
