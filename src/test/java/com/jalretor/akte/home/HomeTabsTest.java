/*
 * Tests the home activity's tab switching, a recreate, and the back-to-exit rule. shown() returns
 * the class of a visible fragment, which the tab tests compare with the class each dianjilanmu
 * index should show. The exit test swaps in a SecurityManager that turns System.exit into a
 * SecurityException, so the second back press can be observed without stopping the JVM, and puts
 * back the old manager afterwards.
 */
package com.jalretor.akte.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.gaiban_partOne.zhaofandian_Fragment_new;
import com.jalretor.akte.gaiban_partTwo.TanDianFragment;
import com.jalretor.akte.gaiban_shouye.shouye_Fragment_new;
import com.jalretor.akte.love_william.fragment.WoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Each bottom tab shows its fragment; back twice within two seconds leaves. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestBase {

    /**
     * Returns the last visible fragment in the manager's list, or null when none is visible; a
     * second visible fragment would be hidden by this, so the recreate test also counts them.
     */
    private static Class<?> shown(HomeFragmentActivity_new home) {
        Class<?> visible = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible = f.getClass();
            }
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsFragment() {
        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        // idle() runs the tasks already queued on the main looper, which lets fragment
        // transactions finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shouye_Fragment_new.class, shown(home));
        Class<?>[] tabs = {shouye_Fragment_new.class, zhaofandian_Fragment_new.class, TanDianFragment.class, WoFragment.class};
        // Runs from index 3 down to 0, so the initial tab is shown again only after every other
        // tab has been shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.dianjilanmu(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shown(home));
        }
    }

    @Test
    public void afterARecreateOnlyTheChosenTabShows() {
        ActivityController<HomeFragmentActivity_new> controller = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup();
        // the home tab's load finishes first: a rotation with a load still running is another case
        settle();
        // recreate destroys the activity and builds a new one; controller.get() then returns the
        // new instance.
        controller.recreate();
        HomeFragmentActivity_new home = controller.get();
        home.dianjilanmu(1);
        shadowOf(Looper.getMainLooper()).idle();
        int visible = 0;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            visible += f.isVisible() ? 1 : 0;
        }
        // Exactly one visible fragment proves that no fragment restored by the recreate stays
        // visible next to the chosen one.
        assertEquals(1, visible);
        assertEquals(zhaofandian_Fragment_new.class, shown(home));
    }

    @Test
    public void backOnceToastsAndTwiceLeaves() {
        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        // The same event is sent twice, back to back, so the second press comes well inside the
        // two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so a System.exit(0) arrives here as "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally so later tests run with the original manager even if the
            // assertion path throws.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        // The second press also finishes the activity.
        assertTrue(home.isFinishing());
    }
}
