/*
 * Drives the splash screen under Robolectric by building it and moving the main looper's clock
 * forward, then checks which activity it starts. Three things set before the activity is built
 * decide the outcome: the first-run flag in the "share" preferences, the permissions granted to
 * the application and the active network. A first run opens the guide, a later run with every
 * permission in SEVEN opens home, and a later run with one permission missing opens the guide
 * again. With no network nothing is started and a toast is shown. Each test sets its state first,
 * since the splash reads it while it counts down.
 */
package com.jalretor.akte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.common.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The splash counts down, then opens the guide on a first run and home on a later one. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestBase {
    /**
     * The seven permissions granted in the later-run test; granting only the first of them is what
     * sends the later run back to the guide.
     */
    private static final String[] SEVEN = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    /**
     * setup() takes the activity through create, start and resume; idleFor then moves the main
     * looper's clock forward so timed posts that fall due in that span run, as the countdown's do.
     */
    private Welcome runSplash(int seconds) {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return welcome;
    }

    @Test
    public void firstRunCountsDownAndOpensTheGuide() {
        Welcome welcome = runSplash(1);
        // One second in, the label reads 2s; two more seconds bring the total to three, and by
        // then the next screen has been started.
        assertEquals("2s", ((TextView) welcome.findViewById(R.id.tv_time)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // getBoolean defaults to true here, so a missing key would count as another first run;
        // reading false proves the splash wrote the flag.
        assertFalse(welcome.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
    }

    @Test
    public void laterRunWithPermissionsMakesTheCacheAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is in place before the activity is built.
        app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        shadowOf(app).grantPermissions(SEVEN);
        Welcome welcome = runSplash(3);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeFragmentActivity_new.class.getName(), next.getComponent().getClassName());
        // A later run with all permissions leaves this file under the cache directory built from
        // the sourceConfig constants.
        assertTrue(new File(sourceConfig.PATH1 + sourceConfig.cache + "/rebarfile_pushlist").isFile());
    }

    @Test
    public void laterRunWithAPermissionMissingGoesBackToTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Welcome welcome = runSplash(3);
        assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkToastsAndStays() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is how the shadow reports no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Welcome welcome = runSplash(3);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        assertEquals(app.getString(R.string.z_internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDuringTheCountdownOpensNothing() {
        ActivityController<Welcome> splash = Robolectric.buildActivity(Welcome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The activity is torn down one second into the countdown; idling three more seconds
        // covers the rest of it, so any start would have been recorded by then.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
