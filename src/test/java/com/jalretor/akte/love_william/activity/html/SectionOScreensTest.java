/*
 * Checks that the banner web page and several screens with fixed content build and show what their
 * own code fills in. It reads the WebView's last URL, adapter counts and bound item views, the
 * next started activity, and a popup menu. The popup part also measures and lays out the panel by
 * hand so that a touch can land on a known point.
 */
package com.jalretor.akte.love_william.activity.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTQK_detailActivity;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.View_KTQK_Activity;
import com.jalretor.akte.love_william.activity.common.Wanshan_info_Activity;
import com.jalretor.akte.love_william.fragment.menu_cai.Yh_All_menu_Fragment;
import com.jalretor.akte.love_william.menu.Menu_ViewMiddle;
import com.jalretor.akte.love_william.menu.View_WeiZhi_Menu;
import com.jalretor.akte.view.entity.KeDaYa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner link page and the demo screens open and show what their code sets. */
@RunWith(RobolectricTestRunner.class)
public class SectionOScreensTest extends AppTestBase {

    /**
     * Casts the view found under root to TextView, so the id must name a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerPageLoadsTheBannerLink() {
        // The link is built on sourceConfig.URLRoot, and the page is expected to load the "url"
        // extra unchanged.
        String link = sourceConfig.URLRoot + "/m/fdgs/101";
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), LunHuanTu_Activity.class).putExtra("url", link);
        LunHuanTu_Activity page = Robolectric.buildActivity(LunHuanTu_Activity.class, banner).setup().get();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_html)).getLastLoadedUrl());
    }

    @Test
    public void demoScreensShowTheirFixedContent() {
        View_KTQK_Activity deals = Robolectric.buildActivity(View_KTQK_Activity.class).setup().get();
        GridView grid = (GridView) deals.findViewById(R.id.gv_view_ktqk);
        // The deals grid holds 12 fixed items. Item 0 is bound with getView to read its shop name
        // and group size.
        assertEquals(12, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("萌萌炭火自助烤肉", text(cell, R.id.ktqk_dain_name));
        assertEquals("4人开团", text(cell, R.id.total_human_num));
        // Clicking item 3 is expected to open the deal detail screen, checked only by class name.
        grid.performItemClick(cell, 3, 3);
        assertEquals(KaiTQK_detailActivity.class.getName(), shadowOf(deals).getNextStartedActivity().getComponent().getClassName());

        Wanshan_info_Activity info = Robolectric.buildActivity(Wanshan_info_Activity.class).setup().get();
        // Searching from the decor view covers the whole window, not only the content view.
        assertEquals("完善信息", text(info.getWindow().getDecorView(), R.id.tv_houlianpi));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity hosts the menu fragment. commitNow adds it at once, so its list
        // views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Yh_All_menu_Fragment()).commitNow();
        ListView left = (ListView) host.findViewById(R.id.listView_zuo);
        ListView right = (ListView) host.findViewById(R.id.listView_you);
        assertEquals(21, left.getAdapter().getCount());
        // Item 20 is read from the right list. Its count is not checked, only that this position
        // exists and holds "fifth".
        assertEquals("fifth", right.getAdapter().getItem(20));

        KeDaYa item = new KeDaYa();
        Menu_ViewMiddle panel = new Menu_ViewMiddle(host);
        item.setView(panel);
        // The popup is anchored to the left list. Robolectric's getLatestPopupWindow then returns
        // it so it can be checked as showing with the panel as its content.
        new View_WeiZhi_Menu(item, host).showPopupWindow(left);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(panel, popup.getContentView());
        GridView choices = (GridView) panel.findViewById(R.id.gv_dxan);
        assertEquals("李明0", text(choices.getAdapter().getView(0, null, choices), R.id.tv_name));
        settle();
        // An exact 1080 by 1920 measure and layout gives the panel a real height. Without it
        // getHeight is 0 and the touch below cannot land on a known point.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920); // a tap in the blank below the choices closes the menu
        // A down and an up at x=10, y=height-5 (1915 here) make one tap at the bottom of the
        // panel. After it, the popup is expected to be dismissed.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, panel.getHeight() - 5, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, panel.getHeight() - 5, 0));
        assertFalse(popup.isShowing());
    }
}
