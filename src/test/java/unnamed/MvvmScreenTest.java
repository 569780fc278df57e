/*
 * Tests MvvmScreen against a container made with a dynamic Proxy. getScreenContainer returns the
 * FrameLayout, and any other call is recorded in calls under its method name with its first
 * argument. An anonymous MvvmScreen asks for the close button and the bottom bar and supplies a
 * view with the settingsScreen id. One test shows and hides it and reads the recorded toolbar
 * calls. The other takes the bottom-bar listener the screen gave the container and invokes it with
 * menu items.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import com.torlarel.home.R;

@RunWith(RobolectricTestRunner.class)
public class MvvmScreenTest {
    private final FrameLayout screens = new FrameLayout(RuntimeEnvironment.getApplication());
    private final Map<String, Object> calls = new HashMap<>();
    private final MvvmScreen.MvvmScreenContainer container = (MvvmScreen.MvvmScreenContainer) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {MvvmScreen.MvvmScreenContainer.class}, (proxy, method, args) -> {
                if (method.getName().equals("getScreenContainer")) {
                    return screens;
                }
                // A call with no parameters has null args, so it is stored with a null value and
                // tests check it with containsKey. A repeated call keeps only its last argument.
                calls.put(method.getName(), args == null ? null : args[0]);
                return null;
            });

    private final View view = new View(RuntimeEnvironment.getApplication());
    private final MvvmScreen settingsLike = new MvvmScreen(container) {
        @Override
        protected boolean getShowCloseButton() {
            return true;
        }

        @Override
        protected boolean getShowBottomNavBar() {
            return true;
        }

        @Override
        protected View getScreenView() {
            view.setId(R.id.settingsScreen);
            return view;
        }

        @Override
        public int getScreenViewId() {
            return R.id.settingsScreen;
        }
    };

    @Test
    public void showSetsTheToolbarFromTheScreensFlagsAndHideRemovesTheScreen() {
        settingsLike.show(null);
        assertSame(screens, view.getParent());
        assertEquals(true, calls.get("setToolbarCloseButtonVisible"));
        assertEquals(false, calls.get("setToolbarLogoVisible"));
        assertEquals(true, calls.get("setToolbarVisible"));
        assertEquals(true, calls.get("setBottomNavBarVisible"));
        // Only checks that the two colours differ; no particular colour is expected.
        assertNotEquals(calls.get("setToolbarBackgroundColor"), calls.get("setToolbarTextColor"));

        settingsLike.hide(null);
        assertNull(view.getParent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bottomBarItemsGoToTheirScreens() {
        settingsLike.show(null);
        // This is the argument that show passed to setBottomNavBarItemsClickListener, a Kotlin
        // Function1 returning Unit.
        Function1<MenuItem, Unit> bottomBar = (Function1<MenuItem, Unit>) calls.get("setBottomNavBarItemsClickListener");
        bottomBar.invoke(new RoboMenuItem(R.id.action_results));
        bottomBar.invoke(new RoboMenuItem(R.id.action_user_logs));
        assertTrue(calls.containsKey("onResultsClick"));
        assertTrue(calls.containsKey("onUserLogOutClick"));
        // Neither clicked item leads to settings, so no settings call is recorded.
        assertFalse(calls.containsKey("onSettingsClick"));
    }
}
