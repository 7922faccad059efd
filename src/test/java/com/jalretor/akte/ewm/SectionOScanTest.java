/*
 * Builds the scan activity with a scanned string under the capture activity's text extra and
 * checks that it starts the result screen. It then builds that screen from the very intent it was
 * handed, so the string must reach the text view unchanged.
 */
package com.jalretor.akte.ewm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.plus.qr_code.activity.QR_CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan screen hands the camera's text to the result screen, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class SectionOScanTest extends AppTestBase {

    @Test
    public void scannedTextIsShown() {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), jirguo.class)
                .putExtra(QR_CaptureActivity.EXTRA_SCAN_TEXT, "https://www.foodmap.example/r/101");
        jirguo camera = Robolectric.buildActivity(jirguo.class, scan).setup().get();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(jieguo.class.getName(), next.getComponent().getClassName());
        // Reusing the recorded intent keeps whatever extras the scan screen put on it.
        jieguo result = Robolectric.buildActivity(jieguo.class, next).setup().get();
        assertEquals("https://www.foodmap.example/r/101", ((TextView) result.findViewById(R.id.tv_ewm_jg)).getText().toString());
    }
}
