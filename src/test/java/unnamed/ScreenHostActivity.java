/*
 * An activity that stands in for the app's container in the lungs-examination screen tests. show
 * hides the current screen and shows the next at once on the calling thread.
 * showLungsExaminationSummary keeps the examination screen before switching to the summary, so
 * goBackToLungsExamination can show it again. The listener calls tests check are appended by name
 * to calls in the order they come; connection preconditions are met at once and the examination
 * always counts as visible, while toolbar and navigation requests are ignored.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlarel.home.R;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.viewmodels.ExamBaseVm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Test container for the lungs screens: it shows one screen at a
 * time, goes from the examination to its summary, and records the listener calls it gets.
 */
public class ScreenHostActivity extends AppCompatActivity implements MvvmScreen.MvvmScreenContainer,
        LungsExamScreen.LungsExamScreenListener, LungsExamSummaryScreen.LungsExamSummaryScreenListener {
    /**
     * Names recorded here: "summary", "confirmCancel", "cancel", "backToExamination" and
     * "results".
     */
    public final List<String> calls = new ArrayList<>();
    public MvvmScreen screen;
    /**
     * Null until the first summary is shown, so going back before then only records the call.
     */
    private MvvmScreen examinationScreen;
    private FrameLayout container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view models' factory keeps the first Application it was given; each test has its own.
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            // Same reset as in ScreenHost: the next factory lookup is built from this test's
            // Application.
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    public void show(MvvmScreen next) {
        // Runs on the caller's thread with no posting, unlike ScreenHost.show, so tests call it
        // from the main thread and can read screen right after.
        if (screen != null) screen.hide(null);
        screen = next;
        next.show(null);
    }

    public AppCompatActivity getActivity() { return this; }
    public ViewGroup getScreenContainer() { return container; }

    public void showLungsExaminationSummary(Examination examination, ExamBaseVm examVm) {
        calls.add("summary");
        // Saved before show replaces screen, since afterwards screen is the summary.
        examinationScreen = screen;
        show(new LungsExamSummaryScreen(this, null, examination, examVm));
    }
    /**
     * Runs the callback at once, so the examination goes on without any permission or Bluetooth
     * step.
     */
    public void forceConnectionPreconditions(Function0<Unit> onPreconditionsMet) { onPreconditionsMet.invoke(); }
    public boolean isExaminationVisible() { return true; }
    /**
     * Records the request but never runs onCancelConfirmed, so nothing is cancelled unless the
     * test does it.
     */
    public void confirmCancelExamination(Function0<Unit> onCancelConfirmed) { calls.add("confirmCancel"); }
    public void cancelExamination(Function0<Unit> onConfirmAction) { calls.add("cancel"); }
    public void goBackToLungsExamination() {
        calls.add("backToExamination");
        if (examinationScreen != null) show(examinationScreen);
    }
    public void showResultsScreenOnLungsExamFinished() { calls.add("results"); }

    public void onResultsClick() {}
    public void onUserLogOutClick() {}
    public void onExaminationStartClick() {}
    public void onSettingsClick() {}
    public void onProfileClick() {}
    public void onPatientsClick() {}
    public void setBottomNavBarItemsClickListener(Function1<? super MenuItem, Unit> action) {}
    public void setBottomNavBarVisible(boolean visible) {}
    public void setResultsBadgeCount(int count) {}
    public void setStatusBarColor(int color) {}
    public void setToolbarBackButtonVisible(boolean visible) {}
    public void setToolbarBackgroundColor(int color) {}
    public void setToolbarCloseButtonVisible(boolean visible) {}
    public void setToolbarLogoVisible(boolean visible) {}
    public void setToolbarTextColor(int color) {}
    public void setToolbarTitle(String title) {}
    public void setToolbarVisible(boolean visible) {}
}
