/*
 * Shows one screen at a time inside a host-supplied container, using a view that the subclass
 * builds. show() attaches that view to fill the container, marks the screen visible, resets the
 * toolbar, status bar and bottom bar from the flag getters, then runs onShown and the optional
 * callback. hide() finds the view by getScreenViewId(), removes it and runs the hide hooks.
 * Subclasses share the parent container and the isVisible flag, and change the screen's look only
 * by overriding getters. The analytics tracker is resolved lazily through the parent's activity on
 * first use.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MvvmScreen {
    /**
     * Nothing is resolved at construction: the initializer runs on the first getFirebaseUtil()
     * call, so the parent's activity must be available by then.
     */
    private final Lazy<AnalyticsTracker> firebaseUtilDelegate;
    private static final int SCREEN_FADE_DURATION_MS = 100;
    private static final String TAG = MvvmScreen.class.getSimpleName();
    public static final Companion Companion = new Companion(null);
    /**
     * Set true in onBeforeShow and false in onBeforeHide, so it follows attach and detach only
     * when they go through show() and hide().
     */
    private boolean isVisible;
    private MvvmScreenContainer parent;
    private final boolean showBackButton;
    /**
     * These three flags have no initializer and start false; a screen turns them on by overriding
     * the matching getter, which configureToolbar reads.
     */
    private boolean showBottomNavBar;
    private boolean showCloseButton;
    private boolean showLogoIfToolbarEmpty;
    private final boolean showToolbar;

    /**
     * The host contract: it supplies the activity and the view group that screens are added to,
     * exposes toolbar and bar controls, and receives navigation callbacks.
     */
    public interface MvvmScreenContainer {
        AppCompatActivity getActivity();

        ViewGroup getScreenContainer();

        void onResultsClick();

        void onUserLogOutClick();

        void onExaminationStartClick();

        void onSettingsClick();

        void onProfileClick();

        void onPatientsClick();

        /**
         * configureToolbar passes a listener here that forwards each selected item to
         * onBottomNavBarItemClick.
         */
        void setBottomNavBarItemsClickListener(Function1<? super MenuItem, Unit> action);

        void setBottomNavBarVisible(boolean visible);

        void setResultsBadgeCount(int count);

        void setStatusBarColor(int color);

        void setToolbarBackButtonVisible(boolean visible);

        void setToolbarBackgroundColor(int color);

        void setToolbarCloseButtonVisible(boolean visible);

        void setToolbarLogoVisible(boolean visible);

        void setToolbarTextColor(int color);

        void setToolbarTitle(String title);

        void setToolbarVisible(boolean visible);
    }

    /**
     * Holds no state; the marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Kotlin's lazy runs the initializer once, so repeated calls return the same tracker instance.
     */
    protected final AnalyticsTracker getFirebaseUtil() {
        return this.firebaseUtilDelegate.getValue();
    }

    protected boolean getShowBackButton() {
        return this.showBackButton;
    }

    protected boolean getShowBottomNavBar() {
        return this.showBottomNavBar;
    }

    protected boolean getShowCloseButton() {
        return this.showCloseButton;
    }

    protected boolean getShowLogoIfToolbarEmpty() {
        return this.showLogoIfToolbarEmpty;
    }

    protected boolean getShowToolbar() {
        return this.showToolbar;
    }

    // Calls show() with a null action when bit 0 of the mask marks the argument as omitted.
    public static void show$default(MvvmScreen screen, Function0<Unit> onShownAction, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        if ((mask & 1) != 0) {
            onShownAction = null;
        }
        screen.show(onShownAction);
    }

    // Calls hide() with a null action when bit 0 of the mask marks the argument as omitted.
    public static void hide$default(MvvmScreen screen, Function0<Unit> onHiddenAction, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hide");
        }
        if ((mask & 1) != 0) {
            onHiddenAction = null;
        }
        screen.hide(onHiddenAction);
    }

    /**
     * If no view with the screen id is in the container, for example because the screen was never
     * shown, nothing runs, not even the callback. Otherwise isVisible is cleared before removal
     * and onHidden runs after it.
     */
    public final void hide(Function0<Unit> onHiddenAction) {
        ViewGroup screenContainer = getParent().getScreenContainer();
        View screenView = screenContainer.findViewById(getScreenViewId());
        if (screenView != null) {
            onBeforeHide();
            screenContainer.removeView(screenView);
            onHidden();
            if (onHiddenAction != null) {
                onHiddenAction.invoke();
            }
        }
    }

    /**
     * The toolbar and back button default to shown; the other flags default to hidden.
     */
    public MvvmScreen(MvvmScreenContainer parent) {
        this.parent = parent;
        this.firebaseUtilDelegate = LazyKt.lazy(new Function0<AnalyticsTracker>() {
            @Override
            public AnalyticsTracker invoke() {
                return TorlarelApp.Companion.get(getParent().getActivity()).getFirebaseUtil();
            }
        });
        this.showToolbar = true;
        this.showBackButton = true;
    }

    protected MvvmScreenContainer getParent() {
        return this.parent;
    }

    /**
     * Order matters: the view is attached, isVisible is set, the chrome is configured, then
     * onShown and the callback run.
     */
    public final void show(Function0<Unit> onShownAction) {
        // The screen fills the container. The view is attached before any
        // hook runs.
        getParent().getScreenContainer().addView(getScreenView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onBeforeShow();
        configureToolbar();
        onShown();
        if (onShownAction != null) {
            onShownAction.invoke();
        }
    }

    /**
     * Every chrome property is set on each show, so settings left by the previous screen do not
     * carry over. For example, with getShowCloseButton() true and getShowToolbar() false, the
     * toolbar still ends up visible.
     */
    public final void configureToolbar() {
        getParent().setToolbarBackgroundColor(R.color.colorPrimary);
        getParent().setToolbarTextColor(android.R.color.white);
        getParent().setStatusBarColor(R.color.statusBar);
        getParent().setToolbarBackButtonVisible(getShowBackButton());
        getParent().setBottomNavBarVisible(getShowBottomNavBar());
        // The listener is installed only when the bar is shown, so a hidden bar keeps whatever
        // listener it had before.
        if (getShowBottomNavBar()) {
            getParent().setBottomNavBarItemsClickListener(new Function1<MenuItem, Unit>() {
                @Override
                public Unit invoke(MenuItem it) {
                    onBottomNavBarItemClick(it);
                    return Unit.INSTANCE;
                }
            });
        }
        getParent().setToolbarLogoVisible(getShowLogoIfToolbarEmpty());
        // Either flag needs the toolbar, whatever getShowToolbar() returns.
        if (getShowCloseButton() || getShowLogoIfToolbarEmpty()) {
            getParent().setToolbarVisible(true);
        } else {
            getParent().setToolbarVisible(getShowToolbar());
        }
        getParent().setToolbarCloseButtonVisible(getShowCloseButton());
        // The title is cleared and the badge zeroed here, so a screen-specific title or count must
        // be set afterwards, for example in onShown, which show() calls next.
        getParent().setToolbarTitle(null);
        getParent().setResultsBadgeCount(0);
    }

    /**
     * Maps each menu id to one container callback; any other id is only logged.
     */
    public final void onBottomNavBarItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_examination_start:
                getParent().onExaminationStartClick();
                return;
            case R.id.action_profile:
                getParent().onProfileClick();
                return;
            case R.id.action_results:
                getParent().onResultsClick();
                return;
            case R.id.action_settings:
                getParent().onSettingsClick();
                return;
            case R.id.action_patients:
                getParent().onPatientsClick();
                return;
            case R.id.action_user_logs:
                getParent().onUserLogOutClick();
                return;
            default:
                TLog.bluetooth.debug(TAG, "bottom nav bar item click: " + menuItem.getItemId());
                return;
        }
    }

    public boolean onBackPressed() {
        TLog.ui.debug(TAG, "onBackPressed");
        return false;
    }

    /**
     * Final so that subclasses cannot skip setting the visibility flag.
     */
    protected final void onBeforeShow() {
        this.isVisible = true;
        TLog.ui.debug(TAG, "onBeforeShow " + this);
    }

    protected void onShown() {
        TLog.ui.debug(TAG, "onShown " + this);
    }

    protected final void onBeforeHide() {
        this.isVisible = false;
        TLog.ui.debug(TAG, "onBeforeHide " + this);
    }

    protected void onHidden() {
        TLog.ui.debug(TAG, "onHidden " + this);
    }

    /**
     * Empty default; subclasses override it to read back what saveState stored.
     */
    public void restoreState(Bundle bundle) {
    }

    public void saveState(Bundle savedInstanceState) {
    }


    /**
     * show() adds this view with MATCH_PARENT in both directions; getScreenViewId must return this
     * view's id, or hide() will not find it.
     */
    protected abstract View getScreenView();

    public abstract int getScreenViewId();
}
