/*
 * Checks the home screen's Me tab for a user logged in through loginAs. It checks the profile
 * fields and points, that the invite row opens a QR screen whose image is a real bitmap, and that
 * the service row starts a dial intent.
 */
package com.jalretor.akte.love_william.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.student.XSYqingma_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 我 tab shows the logged-in user's profile, invite QR, points and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class SectionUMeTest extends AppTestBase {

    @Test
    public void profileInviteCodePointsAndHotline() {
        loginAs("5301", "13900003301");
        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        home.dianjilanmu(3);
        // Tab 3 is Me. The looper idle and settle() let the tab build and load the profile before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.denglu).getVisibility());
        assertEquals("老会员", ((TextView) home.findViewById(R.id.my_nicknamexsk)).getText().toString());
        // isShown is true only when the view and all its parents are visible, which is stricter
        // than a check of getVisibility.
        assertTrue(home.findViewById(R.id.my_nicknamexsk).isShown());
        assertTrue(home.findViewById(R.id.head_picxsk).isShown());
        assertEquals("10", ((TextView) home.findViewById(R.id.xsjf)).getText().toString());

        home.findViewById(R.id.ll_my_yqm).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(XSYqingma_Activity.class.getName(), invite.getComponent().getClassName());
        XSYqingma_Activity qr = Robolectric.buildActivity(XSYqingma_Activity.class, invite).setup().get();
        // Casting to BitmapDrawable fails if the image holds any other drawable type, so this
        // checks that a QR bitmap was set.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.erweima111)).getDrawable()).getBitmap());

        home.findViewById(R.id.rl_set_d).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-55501234", dial.getData().toString());
    }
}
