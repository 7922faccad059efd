/*
 * Robolectric tests of the app's update check against the server's version. The home test lowers
 * the installed version so a dialog appears. Its confirm button must start DownloadService with
 * the apk URL and version, and running that service must write a file to the download path. The
 * settings test keeps the installed version and expects only the latest-version toast, with no
 * dialog.
 */
package com.jalretor.akte.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.gx.DownloadService;
import com.jalretor.akte.nescafes.GX;
import com.jalretor.akte.love_william.activity.SettingActivity;
import com.jalretor.akte.R;
import com.jalretor.akte.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The update check on home and in settings, against the server's version. */
@RunWith(RobolectricTestRunner.class)
public class SectionSUpdateTest extends AppTestBase {

    /**
     * Depth-first search for the first Button whose text equals the given text exactly, or null if
     * none is found.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void olderAppOnHomeAsksAndStartsTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed version to 0.9, which is below the 1.0 the service intent is expected
        // to carry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(HomeFragmentActivity_new.class).setup();
        Dialog dialog = null;
        // Settles up to 50 times until a dialog appears; if none does, dialog stays null and the
        // next line throws.
        for (int i = 0; i < 50 && dialog == null; i++) {
            settle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog.isShowing());
        // The confirm button is found by its text in the dialog's view tree, so a change to that
        // label breaks this lookup.
        Button ok = button(dialog.getWindow().getDecorView(), "确定");
        ok.performClick();
        // The confirm click must have started DownloadService with an intent that carries the URL
        // and the new version.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The URL is built from the base URL that the stub server puts in a system property, plus
        // /apk/app.apk.
        assertEquals(System.getProperty(StubServer.BASE_PROPERTY) + "/apk/app.apk", service.getStringExtra("url"));
        assertEquals("1.0", service.getStringExtra("lv"));
        // the app fixes its paths once per JVM; each Robolectric test has its own storage root
        GX.PATH1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.catemap/client/map.apk";
        DownloadService download = Robolectric.buildService(DownloadService.class, service).create().get();
        // create() alone does not deliver the intent, so onStartCommand is called by hand with
        // start id 1.
        download.onStartCommand(service, 0, 1);
        // Settles up to 50 times until the finished toast shows, then reads the file whatever the
        // outcome.
        for (int i = 0; i < 50 && !"下载完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        // An APK is a ZIP archive, so the downloaded file must start with the ZIP signature "PK".
        assertTrue(new String(Files.readAllBytes(new File(GX.PATH1).toPath()), "UTF-8").startsWith("PK"));
    }

    @Test
    public void sameVersionInSettingsSaysLatest() {
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The check on the settings screen starts from rl_set_a, with the installed version left
        // as it is.
        set.findViewById(R.id.rl_set_a).performClick();
        settle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // When the versions are equal no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
