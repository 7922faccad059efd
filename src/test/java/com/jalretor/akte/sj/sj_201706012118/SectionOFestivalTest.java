/*
 * Checks sa_btn_Activity_new, the festival page. Logged in, the page hides ll_tianyi and shows
 * ll_shoujuan, and both vote buttons start FDGS_Html_Activity with a url holding the user id.
 * button16 opens ChouJiang_Activity, and the share icon shows a popup sheet. Logged out, voting
 * leads to Quick_Login_Activity_new, and with no active network button17 starts nothing and only
 * shows the network error toast.
 */
package com.jalretor.akte.sj.sj_201706012118;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.love_william.activity.html.FDGS_Html_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The food-festival page: the server's switch shows the coupon bar, the vote pages open with the user id, share. */
@RunWith(RobolectricTestRunner.class)
public class SectionOFestivalTest extends AppTestBase {

    /**
     * Settles after setup so whatever the page loads on start is applied before a test reads its
     * views.
     */
    private static sa_btn_Activity_new open() {
        sa_btn_Activity_new page = Robolectric.buildActivity(sa_btn_Activity_new.class).setup().get();
        settle();
        return page;
    }

    @Test
    public void votePagesOpenWithTheUserIdAndShareSaysWeChatIsMissing() {
        loginAs("5601", "13900006601");
        sa_btn_Activity_new page = open();
        // The bar visibilities are read after open() has settled, so they reflect the server's
        // answer for this user.
        assertEquals(View.GONE, page.findViewById(R.id.ll_tianyi).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_shoujuan).getVisibility());

        page.findViewById(R.id.button18).performClick();
        Intent vote = shadowOf(page).getNextStartedActivity();
        assertEquals(FDGS_Html_Activity.class.getName(), vote.getComponent().getClassName());
        // The id is followed by a slash and more path, so only the prefix up to it is fixed.
        assertTrue(vote.getStringExtra("url").startsWith("https://www.foodfest.example/action/t_p/5601/"));
        FDGS_Html_Activity web = Robolectric.buildActivity(FDGS_Html_Activity.class, vote).setup().get();
        // The web screen loads the url extra exactly as given, with nothing added.
        assertEquals(vote.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_html)).getLastLoadedUrl());
        page.findViewById(R.id.button19).performClick();
        // The second vote button uses a different path segment but the same user id.
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url")
                .startsWith("https://www.foodfest.example/action/t_p1/5601/"));
        page.findViewById(R.id.button16).performClick();
        Intent draw = shadowOf(page).getNextStartedActivity();
        assertEquals(ChouJiang_Activity.class.getName(), draw.getComponent().getClassName());
        ChouJiang_Activity prizes = Robolectric.buildActivity(ChouJiang_Activity.class, draw).setup().get();
        settle();
        prizes.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the prize screen.
        assertTrue(prizes.isFinishing());

        page.findViewById(R.id.iv_fx).performClick();
        // Robolectric records popups on the application shadow; the latest one is the share sheet
        // just opened.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.fx_ll_01).performClick();
        // Choosing the first share target closes the sheet, and because that client is absent on
        // the test device the page toasts instead of sharing.
        assertFalse(sheet.isShowing());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voteAsksForALoginAndNoNetworkOnlyToasts() {
        sa_btn_Activity_new page = open();
        page.findViewById(R.id.button18).performClick();
        // There is no loginAs here, so the vote button sends the user to the login screen instead.
        assertEquals(Quick_Login_Activity_new.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A null active network makes the connectivity manager report no connection.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(R.id.button17).performClick();
        // Null means the button started nothing; its only effect is the toast checked next.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.z_internet_error), ShadowToast.getTextOfLatestToast());
    }
}
