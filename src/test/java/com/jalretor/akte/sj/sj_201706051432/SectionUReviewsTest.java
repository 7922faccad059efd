/*
 * Checks that three list screens opened from the home screen's personal tab show the server's
 * rows. The expected title is fetched first with a direct request for the user's message list
 * (type 1, page 1). Each screen's first row must show that same title in its own name view. The
 * first screen's row is then clicked through to PingLun_detail_Activity and on to Fb_pl_Activity.
 */
package com.jalretor.akte.sj.sj_201706051432;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** My reviews, orders awaiting review and liked dishes list what the server answers to their request. */
@RunWith(RobolectricTestRunner.class)
public class SectionUReviewsTest extends AppTestBase {

    @Test
    public void reviewListsShowTheServersRowsAndAReviewOpens() throws Exception {
        loginAs("5301", "13900003301");
        Map<String, String> form = new HashMap<String, String>();
        form.put("webuser_id", "5301");
        form.put("type", "1");
        form.put("pageindex", "1");
        // The title is read from the server's answer rather than written as a literal; an empty
        // list makes getJSONObject(0) throw.
        String first = new JSONObject(new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage, form))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("title");

        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        // dianjilanmu(3) switches the home screen to the tab that holds the three rows clicked
        // below.
        home.dianjilanmu(3);
        // Running the main looper first lets the tab switch posted to it finish before settle()
        // and the row lookups.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        // Three parallel arrays: index i gives the row to click, the name view in that screen's
        // list row, and the screen the click must start.
        int[] rows = {R.id.ll_my_btn1, R.id.ll_my_btn2, R.id.ll_my_btn3};
        int[] names = {R.id.tv_fd_ming, R.id.tv_fd_name, R.id.tv_dz_fd_ming};
        Class<?>[] screens = {my_dianping.class, my_daipingjia.class, my_caipindianzan.class};
        Activity reviews = null;
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // asSubclass turns the Class<?> entry into an Activity class so buildActivity accepts
            // it.
            Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            settle();
            ListView list = (ListView) a.findViewById(R.id.list);
            // getView with no recycled view inflates row 0 directly from the adapter, so no layout
            // pass is needed.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(first, ((TextView) row.findViewById(names[i])).getText().toString());
            // Only the first screen's row is clicked; that screen is kept so its started Intent
            // can be read after the loop.
            if (i == 0) {
                reviews = a;
                list.performItemClick(row, 0, 0);
            }
        }
        Intent detail = shadowOf(reviews).getNextStartedActivity();
        PingLun_detail_Activity pl = Robolectric.buildActivity(PingLun_detail_Activity.class, detail).setup().get();
        pl.findViewById(R.id.et_fb_pl).performClick();
        Fb_pl_Activity write = Robolectric.buildActivity(Fb_pl_Activity.class, shadowOf(pl).getNextStartedActivity()).setup().get();
        // The write screen starts with its picture view hidden.
        assertEquals(View.GONE, write.findViewById(R.id.iv_pic).getVisibility());
    }
}
