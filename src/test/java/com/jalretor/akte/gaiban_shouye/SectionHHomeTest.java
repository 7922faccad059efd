/*
 * Tests the first home tab: the day's bargain deal, joining it as guest and as a logged-in user,
 * paying it, and sharing without WeChat. home() builds a fresh HomeFragmentActivity_new, keeps it
 * in the home field so started intents can be read, and returns the view of the static
 * shouye_Fragment_new.instance. The pay test walks from the tab to ZhiFuStart_Activity_shouye,
 * then to Alipay_Activity, and finally builds the home screen again to check the button. The join
 * test also queries my_bargain directly over HTTP to check the record the join left on the
 * backend.
 */
package com.jalretor.akte.gaiban_shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.pay.Alipay_Activity;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The home tab's bargain deal, joining it, paying it, sharing. */
@RunWith(RobolectricTestRunner.class)
public class SectionHHomeTest extends AppTestBase {

    /**
     * Replaced on each home() call, so after a second call it refers to the newest activity.
     */
    private HomeFragmentActivity_new home;

    private View home() {
        home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        settle();
        // The static instance is read after settle(), so the tab's load has run before the view is
        // inspected.
        return shouye_Fragment_new.instance.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysDealShowsShopDishesAndBoard() {
        View v = home();
        assertEquals("川味小馆", text(v, R.id.tv_sy_new_fd_name));
        assertEquals("99元", text(v, R.id.tv_yh_xj));
        ListView dishes = (ListView) v.findViewById(R.id.lv_yh);
        assertEquals(2, dishes.getAdapter().getCount());
        // The first dish's name is read through getSq_tz_webuser_name on the Brick.
        assertEquals("水煮鱼", ((com.jalretor.akte.entity.Brick) dishes.getAdapter().getItem(0)).getSq_tz_webuser_name());
        // the 砍价榜 tab is selected once the page is loaded
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.top_yellow),
                ((ColorDrawable) v.findViewById(R.id.view0).getBackground()).getColor());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_zwsj).getVisibility());
    }

    @Test
    public void joinNeedsALogin() {
        View v = home();
        v.findViewById(R.id.tv_hdb).performClick(); // a guest's 活动榜 is empty
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter; the
        // wrapped adapter counts data rows only, and must be 0 for a guest.
        assertEquals(0, ((HeaderViewListAdapter) ((ListView) v.findViewById(R.id.lv_hd)).getAdapter()).getWrappedAdapter().getCount());
        v.findViewById(R.id.ll_wycj).performClick();
        // A guest's join opens Quick_Login_Activity_new instead of joining.
        assertEquals(Quick_Login_Activity_new.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joiningShowsMyProgressAndTheBoard() throws Exception {
        loginAs("5101", "13900001101");
        View v = home();
        v.findViewById(R.id.ll_wycj).performClick();
        settle();
        assertEquals("参加成功，快邀请好友帮忙砍价吧", ShadowToast.getTextOfLatestToast());
        // After a join, ll_two_btn shows and tv_sy_username carries the user's name.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_two_btn).getVisibility());
        assertEquals("松花江边", text(v, R.id.tv_sy_username));
        v.findViewById(R.id.btn_fxpy).performClick(); // mini-program share: no WeChat, nothing happens
        settle();
        v.findViewById(R.id.tv_hdb).performClick();
        ListView board = (ListView) v.findViewById(R.id.lv_hd);
        // This count is taken on the wrapping adapter, so header and footer views count too.
        assertTrue(board.getAdapter().getCount() > 1);
        Map<String, String> ask = new HashMap<String, String>();
        ask.put("webuser_id", "5101");
        // A direct post to URLAll_User_test plus my_bargain with the user's id; the first item of
        // its list must be the joined restaurant.
        String mine = new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll_User_test + sourceConfig.my_bargain, ask);
        assertEquals("川味小馆", new JSONObject(mine).getJSONArray("list").getJSONObject(0).getString("restaurant_name"));
    }

    @Test
    public void payingTheDealStaysUnpaid() {
        loginAs("5102", "13900001102");
        View v = home();
        v.findViewById(R.id.ll_wycj).performClick();
        settle();
        v.findViewById(R.id.btn_ljzf).performClick();
        settle();
        Intent pay = shadowOf(home).getNextStartedActivity();
        ZhiFuStart_Activity_shouye choose = Robolectric.buildActivity(ZhiFuStart_Activity_shouye.class, pay).setup().get();
        // The chooser shows the amount as ¥ followed by the price with one decimal.
        assertEquals("¥200.0", ((TextView) choose.findViewById(R.id.tv_version11)).getText().toString());
        choose.findViewById(R.id.rb_zhifubao).performClick();
        // Choosing zhifubao and clicking btn_ddh must start Alipay_Activity.
        choose.findViewById(R.id.btn_ddh).performClick();
        settle();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(Alipay_Activity.class.getName(), next.getComponent().getClassName());
        Alipay_Activity alipay = Robolectric.buildActivity(Alipay_Activity.class, next).setup().get();
        settle();
        // With no real payment made, the payment screen shows the unpaid text.
        assertEquals("未支付", ((TextView) alipay.findViewById(R.id.tv_pay_result)).getText().toString());
        // A freshly built home tab still offers payment, so the deal stays unpaid.
        assertEquals("立即支付", text(home(), R.id.btn_ljzf));
    }

    @Test
    public void sharingWithoutWeChatSaysSo() {
        View v = home();
        v.findViewById(R.id.iv_sy_fx).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.fx_ll_01).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // After switching to tab 1, the share icon is found from the activity root and the second
        // share option is clicked, giving the same toast.
        home.dianjilanmu(1);
        settle();
        home.findViewById(R.id.iv_sy_fx).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fx_ll_02).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
