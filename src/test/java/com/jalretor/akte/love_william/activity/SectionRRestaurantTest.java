/*
 * Tests a restaurant's detail page and each screen it opens: photos, menu, coupon claim, follow,
 * guess-you-like rows, and the story and wheel web pages. Screens are chained the way the app
 * chains them. follow taps a view, checks which activity the tap started, and builds that activity
 * from the app's own intent; open sets up and settles any activity. post and get reach the server
 * directly, so expected values can come from its data instead of being fixed in the test.
 * tabContent starts a tab host's current tab by hand.
 */
package com.jalretor.akte.love_william.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.webkit.WebView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.love_william.activity.html.FDGS_Html_Activity;
import com.jalretor.akte.sj.sj_201705191408.ZHONGDAJIANG;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** A restaurant's detail page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SectionRRestaurantTest extends AppTestBase {

    /**
     * Every screen the tests open goes through setup() and then settle() before it is handed back.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    public static DianDetailActivity detail(String fdId) {
        return open(DianDetailActivity.class, new Intent().putExtra("fd_id", fdId));
    }

    /** Taps a view and opens the screen the tap started, with the intent the app built. */
    public static <T extends Activity> T follow(Activity from, int viewId, Class<T> expected) {
        // If the tap started nothing, next is null and the test fails with a NullPointerException
        // rather than an assertion message.
        from.findViewById(viewId).performClick();
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks the server through the app's own HTTP client. */
    public static JSONObject post(String path, String... kv) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        // Arguments are read as key, value pairs: post(path, "restaurant_id", "101", "pageindex",
        // "1") sends {restaurant_id=101, pageindex=1}. An odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        // Paths are appended to sourceConfig.URLAll_User, and a response that is not a JSON object
        // throws JSONException here.
        return new JSONObject(new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll_User + path, form));
    }

    /** Starts the current tab's activity with the intent the host gave that tab (Robolectric's TabHost only records it). */
    public static Activity tabContent(TabActivity host) throws Exception {
        TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
        // Shadow.extract returns the spec's shadow, which kept the intent passed to setContent.
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        // The activity class is loaded by name from the intent, and asSubclass throws at once if
        // it is not an Activity.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void r1DetailShowsTheSeededRestaurant() throws Exception {
        loginAs("5101", "13900001101");
        DianDetailActivity a = detail("101");
        assertEquals("老厨家锅包肉", text(a, R.id.tv_title));
        assertTrue(onScreen(a.dian_name)); // the restaurant's own name, not a 猜你喜欢 row's
        assertEquals("道里区中央大街123号", text(a, R.id.address));
        assertEquals("10:00-22:00可用餐", text(a, R.id.open));
        assertEquals("满200减30", text(a, R.id.coupons));
        a.findViewById(R.id.phone).performClick();
        assertEquals("tel:0451-84600001", shadowOf(a).getNextStartedActivity().getDataString());
        // The page shows at most three comments: with five on the server the list has 3 rows, and
        // with two it has 2.
        JSONArray all = post(sourceConfig.comment_list, "restaurant_id", "101", "pageindex", "1").getJSONArray("data");
        ListView comments = (ListView) a.findViewById(R.id.lv_pl);
        assertEquals(Math.min(3, all.length()), comments.getAdapter().getCount());
        // getChildAt reads a laid-out row, so this also checks that page 1's first comment is the
        // first row drawn.
        assertEquals(all.getJSONObject(0).getString("content"),
                ((TextView) comments.getChildAt(0).findViewById(R.id.tv_pj_content)).getText().toString());
    }

    @Test
    public void r1LoggedOutCommentAndFollowAskForLogin() {
        loginAs("", "");
        DianDetailActivity a = detail("101");
        // getNextStartedActivity removes what it returns, so each pass checks the screen its own
        // click started.
        for (int id : new int[]{R.id.pinglun_ll, R.id.concern}) {
            a.findViewById(id).performClick();
            settle();
            assertEquals(Quick_Login_Activity_new.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // No follow took place, so the button keeps its initial text.
        assertEquals("关注", text(a, R.id.concern));
    }

    @Test
    public void r2PhotosByCategoryThenFullScreen() throws Exception {
        loginAs("5101", "13900001101");
        FanDianPicActivity pics = follow(detail("101"), R.id.iv_fandian_pic, FanDianPicActivity.class);
        // The grid lives in the current tab's activity, so tabContent is needed to reach it.
        AdapterView<?> grid = (AdapterView<?>) tabContent(pics).findViewById(R.id.fandianpic_all_gv);
        assertEquals(3, grid.getAdapter().getCount());
        pics.findViewById(R.id.huanjingBtn).performClick();
        settle();
        // After the tab switch, tabContent is called again to start the newly current tab's
        // activity.
        Activity env = tabContent(pics);
        AdapterView<?> envGrid = (AdapterView<?>) env.findViewById(R.id.fandianpic_all_gv);
        assertEquals(2, envGrid.getAdapter().getCount()); // 门脸, 大厅
        envGrid.performItemClick(null, 0, 0);
        Intent big = shadowOf(env).getNextStartedActivity();
        ShowBigPictrue viewer = open(ShowBigPictrue.class, big);
        // Two pages match the environment grid rather than the three photos of the first tab, so
        // the viewer gets only the chosen category.
        assertEquals(2, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewPager_show_bigPic)).getAdapter().getCount());
    }

    @Test
    public void r3MenuListsTheRestaurantsDishesAndDrinks() throws Exception {
        loginAs("5101", "13900001101");
        CaiDan_Activity2 menu = follow(detail("104"), R.id.rl_tuijiancai, CaiDan_Activity2.class);
        ListView dishes = (ListView) tabContent(menu).findViewById(R.id.lv_caidanlist);
        assertEquals(1, dishes.getAdapter().getCount());
        // Each tabContent call builds a new instance of the tab's activity, and text reads the
        // first textItem view it finds.
        assertEquals("铁锅炖大鹅", text(tabContent(menu), R.id.textItem));
        menu.findViewById(R.id.jiushuiBtn).performClick();
        settle();
        assertEquals("老村长", text(tabContent(menu), R.id.textItem));
    }

    @Test
    public void r4ClaimACouponOnceThenTheServerRefuses() throws Exception {
        loginAs("5102", "13900001102");
        DianDetailActivity d = detail("105");
        FaXian_All_Detail_Activity coupon = follow(d, R.id.rl_qiangyouhui, FaXian_All_Detail_Activity.class);
        // A second page is opened before the claim, so its later tap is refused by the server
        // rather than by a button already showing the claim.
        FaXian_All_Detail_Activity second = open(FaXian_All_Detail_Activity.class, new Intent().putExtra("fd_id", "105"));
        assertEquals("学府烧烤", text(coupon, R.id.dp_name));
        assertEquals("满80减10", text(coupon, R.id.yh_name));
        assertEquals("抢优惠", text(coupon, R.id.btn_i_qiang));
        coupon.findViewById(R.id.btn_i_qiang).performClick();
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(My_YouHui_Activity.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
        String mine = post(sourceConfig.mycoupons, "webuser_id", "5102", "status", "1", "pageindex", "1").toString();
        assertTrue(mine, mine.contains("满80减10"));
        second.findViewById(R.id.btn_i_qiang).performClick();
        settle();
        assertEquals("您真的已经抢过啦~", ShadowToast.getTextOfLatestToast());
        // A refused claim starts no screen.
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        // A page opened after the claim reads the claimed state and labels the button 抢过啦.
        assertEquals("抢过啦", text(open(FaXian_All_Detail_Activity.class, new Intent().putExtra("fd_id", "105")), R.id.btn_i_qiang));
    }

    @Test
    public void r5FollowFlipsAndPersists() {
        loginAs("5102", "13900001102");
        DianDetailActivity a = detail("103");
        assertEquals("关注", text(a, R.id.concern));
        a.findViewById(R.id.concern).performClick();
        settle();
        assertEquals("已关注", text(a, R.id.concern));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A new page for 103 shows 已关注, so the state comes from what the click recorded, not from
        // the first page's view.
        DianDetailActivity again = detail("103");
        assertEquals("已关注", text(again, R.id.concern));
        again.findViewById(R.id.concern).performClick();
        settle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text(detail("103"), R.id.concern));
    }

    @Test
    public void r6GuessYouLikeRowOpensAnotherRestaurant() {
        loginAs("5101", "13900001101");
        DianDetailActivity a = detail("101");
        ListView rows = (ListView) a.findViewById(R.id.yuyanshu);
        assertTrue(rows.getAdapter().getCount() > 1);
        int last = rows.getAdapter().getCount() - 1;
        // The last row is clicked; the count check above makes sure it is not also the first.
        rows.performItemClick(rows.getChildAt(last), last, last);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DianDetailActivity.class.getName(), next.getComponent().getClassName());
        DianDetailActivity other = open(DianDetailActivity.class, next);
        // The new page's title equals the name drawn in the clicked row.
        assertEquals(text(rows.getChildAt(last), R.id.dian_name), text(other, R.id.tv_title));
        // Opening another restaurant finishes the current detail page.
        assertTrue(a.isFinishing());
    }

    /**
     * Overload for row views, which are not Activities.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void r7StoryAndWheelPagesLoadTheServersPage() throws Exception {
        loginAs("5101", "13900001101");
        DianDetailActivity a = detail("101");
        FDGS_Html_Activity story = follow(a, R.id.ll_fdgs_all, FDGS_Html_Activity.class);
        String url = shadowOf((WebView) story.findViewById(R.id.web_html)).getLastLoadedUrl();
        // The story page is URLRoot + "/m/fdgs/" + the restaurant id.
        assertEquals(sourceConfig.URLRoot + "/m/fdgs/101", url);
        assertTrue(get(url).contains("老厨家锅包肉"));
        // cj_flag is static, so it is reset in finally; otherwise it would stay true for tests
        // that run later in the same JVM.
        ZHONGDAJIANG.cj_flag = true;
        try {
            FDGS_Html_Activity wheel = follow(detail("101"), R.id.iv_zhongdajiang, FDGS_Html_Activity.class);
            String wheelUrl = shadowOf((WebView) wheel.findViewById(R.id.web_html)).getLastLoadedUrl();
            // Only the prefix is fixed: user 5101 and restaurant 101 follow /wheel2/, and whatever
            // comes after is not checked.
            assertTrue(wheelUrl, wheelUrl.startsWith(sourceConfig.URLRoot + "/wheel2/5101/101/"));
            assertTrue(get(wheelUrl).contains("老厨家锅包肉的抽奖转盘"));
        } finally {
            ZHONGDAJIANG.cj_flag = false;
        }
    }

    public static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }
}
