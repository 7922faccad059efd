/*
 * Covers the visit shop screens: the detail of an expired term, signing up for a term and seeing
 * it among the user's sign-ups, and writing a visit review that then shows on the detail and on
 * the home visit tab. Lists are read by building each row through its adapter and finding a row by
 * the text of one view; the community test imports these helpers too. detail opens a shop by its
 * visit id and settles.
 */
package com.jalretor.akte.gaiban_2018_one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.gaiban_partTwo.My_BaoMing_Activity;
import com.jalretor.akte.gaiban_partTwo.TanDianFragment;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A visit shop's detail, sign up and my sign-ups, a visit review. */
@RunWith(RobolectricTestRunner.class)
public class SectionCVisitTest extends AppTestBase {

    /**
     * Casts the found view to TextView; a missing id or another view type fails the test with an
     * exception.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A list row as its adapter draws it. */
    public static View row(ListView list, int i) {
        // A null convert view makes the adapter build a fresh row, so the result does not depend
        // on what the list has on screen or has scrolled past.
        return list.getAdapter().getView(i, null, list);
    }

    public static String rowText(ListView list, int i, int id) {
        return text(row(list, i), id);
    }

    /** The first row whose view id shows this text, or -1. */
    public static int rowWith(ListView list, int id, String value) {
        // Checks rows in order and returns the first match; an empty adapter gives -1. Each check
        // builds the row anew.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i, id).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    static new_TanDian_Detail_Activity detail(String shopId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), new_TanDian_Detail_Activity.class);
        // The shop id goes under next_td_id, the same key the sign-up list puts on the intent it
        // starts.
        i.putExtra("next_td_id", shopId);
        new_TanDian_Detail_Activity a = Robolectric.buildActivity(new_TanDian_Detail_Activity.class, i).setup().get();
        settle();
        return a;
    }

    @Test
    public void pastTermDetailShowsShopCallsAndOpensIt() {
        new_TanDian_Detail_Activity a = detail("104");
        assertEquals("大院铁锅炖", text(a.getWindow().getDecorView(), R.id.tv_td_name));
        assertEquals("4.5分", text(a.getWindow().getDecorView(), R.id.tv_pf));
        // no position known: no distance
        assertEquals("", text(a.getWindow().getDecorView(), R.id.tv_gl));
        // Shop 104's term is expired, so the button reads 已过期 and, below, starts nothing.
        assertEquals("已过期", text(a.getWindow().getDecorView(), R.id.btn_baoming));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_td_center)).getLastLoadedUrl().endsWith("/m/tandian/104"));
        ListView comments = (ListView) a.findViewById(R.id.lv_bottom_pl);
        assertTrue(rowWith(comments, R.id.tv_my_td_name, "探店第二期") >= 0);

        a.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // The phone icon starts a dial intent rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0451-84600004", call.getDataString());
        a.findViewById(R.id.iv_td_head_pic).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(DianDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("104", shop.getStringExtra("fd_id"));
        // an expired term's button does nothing
        a.findViewById(R.id.btn_baoming).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signUpForNextTermOnceAndSeeItUnderMySignUps() {
        // not logged in: the sign-up button leads to the login screen
        new_TanDian_Detail_Activity guest = detail("105");
        guest.findViewById(R.id.btn_baoming).performClick();
        // A guest's tap opens quick login instead of signing up.
        assertEquals(Quick_Login_Activity_new.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        loginAs("5401", "13900004401");
        new_TanDian_Detail_Activity a = detail("105");
        TextView button = (TextView) a.findViewById(R.id.btn_baoming);
        assertEquals("我要报名", button.getText().toString());
        button.performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // After success the sign-up panel shows and the button turns to 已报名.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bm).getVisibility());
        assertEquals("已报名", button.getText().toString());
        // a second tap on 已报名 sends nothing
        ShadowToast.reset();
        button.performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // the community page's 报名免费吃 for the same term is refused by the server
        SheQu_Activity shequ = Robolectric.buildActivity(SheQu_Activity.class).setup().get();
        settle();
        shequ.findViewById(R.id.ll_bmmfc).performClick();
        settle();
        assertEquals("您已经报过名了", ShadowToast.getTextOfLatestToast());

        My_BaoMing_Activity mine = Robolectric.buildActivity(My_BaoMing_Activity.class).setup().get();
        settle();
        ListView list = (ListView) mine.findViewById(R.id.list);
        int row = rowWith(list, R.id.tv_td_name, "学府烧烤");
        assertTrue(row >= 0);
        // The sign-up row shows term and status; tapping it starts the visit detail with
        // next_td_id 105.
        assertEquals("探店3期", rowText(list, row, R.id.tv_td_qishu));
        assertEquals("选拔中", rowText(list, row, R.id.tv_zhunagtai));
        list.performItemClick(list, row, row);
        assertEquals("105", shadowOf(mine).getNextStartedActivity().getStringExtra("next_td_id"));
    }

    @Test
    public void reviewThisTermAfterSigningUpAndSeeItOnTheTab() {
        loginAs("5401", "13900004401");
        // An ordinary review of shop 103 is seeded first, so the check at the end has a non-visit
        // review to leave out.
        SectionCCommunityTest.post(sourceConfig.set_comment, "webuser_id", "5401", "restaurant_id", "103", "recommendation", "",
                "score", "4", "expend", "40", "content", "C1 普通点评", "images", "");
        new_TanDian_Detail_Activity a = detail("103");
        TextView button = (TextView) a.findViewById(R.id.btn_baoming);
        // The sign-up step runs only when the button still offers it, so the test reaches 我要评论
        // whether or not this account is already signed up for 103.
        if (button.getText().toString().equals("我要报名")) {
            button.performClick();
            settle();
        }
        assertEquals("我要评论", button.getText().toString());
        button.performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(TD_fbpl_Activity.class.getName(), write.getComponent().getClassName());

        TD_fbpl_Activity w = Robolectric.buildActivity(TD_fbpl_Activity.class, write).setup().get();
        ((EditText) w.findViewById(R.id.et_plbt)).setText("C4 探店记");
        ((EditText) w.findViewById(R.id.et_renjun)).setText("60");
        ((RatingBar) w.findViewById(R.id.rb_pf)).setRating(4);
        w.findViewById(R.id.btn_fb).performClick();
        settle();
        // With title, spend and rating but an empty body, the review is refused.
        assertEquals("请填写标题、人均和评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.et_plnr)).setText("奶茶很香，菠萝包刚出炉。");
        w.findViewById(R.id.btn_fb).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
        // The detail updates without being reopened: its button reads 已评论 and the new review is
        // the first row of its list.
        assertEquals("已评论", button.getText().toString());
        assertEquals("C4 探店记", rowText((ListView) a.findViewById(R.id.lv_bottom_pl), 0, R.id.tv_my_td_name));
        // an ordinary review of the shop is not a visit review
        assertEquals(-1, rowWith((ListView) a.findViewById(R.id.lv_bottom_pl), R.id.tv_my_td_jj, "C1 普通点评"));

        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        // dianjilanmu(2) switches the home screen to the visit tab, whose list is then read
        // through TanDianFragment.instance.
        home.dianjilanmu(2);
        settle();
        ListView tab = (ListView) TanDianFragment.instance.getView().findViewById(R.id.lv_td_pl);
        assertEquals("C4 探店记", rowText(tab, 0, R.id.tv_my_td_name));
        assertEquals("社区达人", rowText(tab, 0, R.id.tv_my_td_username));
    }
}
