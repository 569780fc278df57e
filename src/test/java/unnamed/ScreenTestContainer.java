/*
 * An activity that hosts the settings screen in its tests: it gives screens a FrameLayout to
 * inflate into and records, in calls, the two settings listener requests. Other container requests
 * are accepted and ignored. Unlike the other hosts it does not reset the view-model factory, which
 * SettingsScreenTest does itself in setUp.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlarel.home.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Hosts one screen the way the app's Activity does, and records what the screens ask of their listeners.
 */
public class ScreenTestContainer extends AppCompatActivity implements MvvmScreen.MvvmScreenContainer,
        SettingsScreen.SettingsScreenListener {
    /**
     * Package-private and filled in call order, so a test can compare it to an exact list.
     */
    final List<String> calls = new ArrayList<>();
    private FrameLayout screens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the screen's AppCompat views find the app's
        // theme attributes.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        screens = new FrameLayout(this);
        setContentView(screens);
    }

    public AppCompatActivity getActivity() { return this; }
    public ViewGroup getScreenContainer() { return screens; }
    public void onResultsClick() { }
    public void onUserLogOutClick() { }
    public void onExaminationStartClick() { }
    public void onSettingsClick() { }
    public void onProfileClick() { }
    public void onPatientsClick() { }
    public void setBottomNavBarItemsClickListener(Function1<? super MenuItem, Unit> action) { }
    public void setBottomNavBarVisible(boolean visible) { }
    public void setResultsBadgeCount(int count) { }
    public void setStatusBarColor(int color) { }
    public void setToolbarBackButtonVisible(boolean visible) { }
    public void setToolbarBackgroundColor(int color) { }
    public void setToolbarCloseButtonVisible(boolean visible) { }
    public void setToolbarLogoVisible(boolean visible) { }
    public void setToolbarTextColor(int color) { }
    public void setToolbarTitle(String title) { }
    public void setToolbarVisible(boolean visible) { }

    public void startUnbrick() { calls.add("startUnbrick"); }
    /**
     * Grants at once by running the callback on the same thread, so whatever the screen does next
     * (the log-upload dialog in SettingsScreenTest) happens within the click.
     */
    public void askForPermissions(Function0<Unit> onPreconditionsMet) { calls.add("askForPermissions"); onPreconditionsMet.invoke(); }
}
