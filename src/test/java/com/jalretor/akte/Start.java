/*
 * Runs a launcher activity under Robolectric and follows the app from screen to screen until it
 * stops moving, then reports the last screen. Each loop step runs the main looper one second
 * ahead, answers a new permission request, and switches to any activity the current one started.
 * At the end it prints that activity, its visible fragments and its shown texts, and draws its
 * window into a PNG.
 */
package com.jalretor.akte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretor.akte.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the app the way a phone would, with Robolectric as the phone. It starts
 * the stand-in server and the launcher activity (-Dstart.activity, default Welcome), grants what the app asks for, lets the clock run,
 * follows each started activity, then prints the screen it lands on and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void server() {
        // StubServer.startForApp runs once, before the test.
        StubServer.startForApp();
    }

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("start.activity", Welcome.class.getName());
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        ShadowActivity.PermissionsRequest answered = null;
        // The run ends after 20 one-second steps with no new activity; each new screen resets the
        // count and gets 20 more seconds.
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Comparing with the last answered request keeps the same request from being answered
            // on every step.
            if (request != null && request != answered) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every permission is reported as granted.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                answered = request;
            }
            // The next screen is built from the same Intent, so its extras reach the new activity.
            Intent next = shadow.getNextStartedActivity();
            // Started intents with no component are not followed.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                step = 0;
            }
        }
        // Runs whatever is still queued before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen: " + activity.getClass().getName());
        // Framework and support fragments each have their own manager, so both are listed; the
        // support one only for a FragmentActivity.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                System.out.println("== fragment: " + f.getClass().getName());
            }
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    System.out.println("== fragment: " + f.getClass().getName());
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // At least 1 by 1, since createBitmap rejects a zero width or height, as a window with no
        // layout would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates the target folder if needed so the file can be opened.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Prints only TextViews with non-empty text; subclasses such as Button also count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
