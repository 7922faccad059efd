/*
 * Drives the takeout flow end to end against the server the app talks to: shops near a fixed
 * location, a shop's menu and its server-kept cart, then checkout with address, slot, people and
 * remark, the pay choice and the resulting unpaid order. The static helpers set up state before an
 * activity is built: locatedAtCentre writes the location preference, addressBook and takeout seed
 * server data through post, and at fixes the local hour while activities are created. row lays a
 * ListView out so tests can tap real row views, and next reads what an action started. settle()
 * follows each action before its checks.
 */
package com.jalretor.akte.waimai.activity.waimai_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity2;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.pay.Alipay_Activity;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** Takeout shops, a shop's menu, checkout and pay. */
@RunWith(RobolectricTestRunner.class)
public class SectionTTakeoutTest extends AppTestBase {

    /** The device position as the app's location listener stores it: lon, lat, province, city. */
    public static void locatedAtCentre() {
        // Writes the list under key "location" in the order lon, lat, province, city; this lon is
        // the one the checkout intent is expected to carry in t2, and the menu intents in t3
        // repeat both lon and lat.
        new ZhangZhen_Impl().sugar_setSharedPreferencesEditor(RuntimeEnvironment.getApplication(), "location",
                Arrays.asList("126.6242", "45.7732", "黑龙江省", "哈尔滨市"));
    }

    /**
     * Works only for views that are TextViews or subclasses; any other view type throws
     * ClassCastException, and an id not in the layout gives a NullPointerException.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so a second call with no new
     * start returns null; the tests rely on this to show that a tap started nothing.
     */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays a list out so its rows exist as views. */
    public static View row(ListView lv, int position) {
        // Measures at a fixed 1080 by 4000 pixels so that rows are created for the positions the
        // tests use; a position outside the laid-out range gives null from getChildAt.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 4000);
        // Child indexes count from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition; at the top of the list both are the same.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** A form POST through the app's own HTTP helper; the reply as JSON. */
    public static JSONObject post(String url, String... kv) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        // Arguments come in key, value pairs: post(u, "a", "1", "b", "2") sends a=1 and b=2. An
        // odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key
        // keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        // The reply must be a JSON object; anything else makes the JSONObject constructor throw
        // JSONException, which fails the calling test.
        return new JSONObject(new ZhangZhen_Impl().sugar_HttpPost1(url, form));
    }

    public static JSONObject takeout(String path, String... kv) throws Exception {
        // The path is appended to the takeout base URL, so callers pass one of the waimai_config
        // path constants.
        return post(waimai_config.URLAll_waimai + path, kv);
    }

    /** Given: the user's address book holds exactly these addresses (name, phone, addr, lon, lat each). */
    public static void addressBook(String user, String... rows) throws Exception {
        // Every existing address is deleted first, so afterwards the book holds only the given
        // rows.
        JSONArray old = takeout(waimai_config.getaddr, "webuser_id", user).getJSONArray("addr_list");
        for (int i = 0; i < old.length(); i++) {
            takeout(waimai_config.del_addr, "webuser_id", user, "addr_id", old.getJSONObject(i).getString("id"));
        }
        // Rows are read five values at a time; addr_detail is always "1单元", which is why the
        // chosen address later reads as its addr followed by "1单元".
        for (int i = 0; i < rows.length; i += 5) {
            takeout(waimai_config.setaddr, "webuser_id", user, "name", rows[i], "phone", rows[i + 1], "addr", rows[i + 2],
                    "addr_detail", "1单元", "lon", rows[i + 3], "lat", rows[i + 4]);
        }
    }

    /** Runs body with the device clock's zone set so that local time is within the given hour. */
    static void at(int hour, Runnable body) {
        TimeZone before = TimeZone.getDefault();
        // h is the distance from the current UTC hour to the wanted hour, wrapped into -12..12.
        // Example: hour 20 with UTC at 05 gives h = 15, wrapped to -9, zone "GMT-09:00", and a
        // local time in the 20 o'clock hour of the day before. Minutes stay those of UTC, and the
        // local hour holds only until the UTC hour changes.
        int h = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The format "%+03d" always writes a sign and two digits, as in "GMT+03:00" or
        // "GMT-11:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", h < -12 ? h + 24 : h > 12 ? h - 24 : h)));
        try {
            body.run();
        } finally {
            // The earlier default zone is put back even when body throws, so later code sees the
            // real clock.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void t1ShopsListedNearestFirstAndOpenTheMenu() {
        locatedAtCentre();
        HomeFragmentActivity2 home = Robolectric.buildActivity(HomeFragmentActivity2.class).setup().get();
        settle();
        // dianjilanmu(2) brings up the takeout list; the loop then picks the WaiMaiFragment among
        // the attached fragments, the last one if there were several.
        home.dianjilanmu(2);
        settle();
        Fragment wm = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof WaiMaiFragment) {
                wm = f;
            }
        }
        assertNotNull(wm);
        ListView lv = (ListView) wm.getView().findViewById(R.id.list);
        // Exactly two shops are listed around the stored location, with shop 101 (老厨家锅包肉) at
        // position 0.
        assertEquals(2, lv.getAdapter().getCount());
        View first = row(lv, 0);
        assertEquals("老厨家锅包肉", ((TextView) first.findViewById(R.id.tv_wm_name)).getText().toString());
        assertEquals("起送¥20  配送¥5", ((TextView) first.findViewById(R.id.tv_wm_qisong)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_wm_youhui)).getText().toString().contains("满50减8"));
        // offline: a tap only says so
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the shadow can be put back online after the offline
        // tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The connectivity check comes before the login check: offline, even a guest only gets the
        // network toast and nothing starts.
        lv.performItemClick(first, 0, 0);
        assertEquals(home.getString(R.string.z_internet_error), ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        shadowOf(cm).setActiveNetworkInfo(online);
        lv.performItemClick(first, 0, 0); // a guest logs in first
        assertEquals(Quick_Login_Activity_new.class.getName(), next(home).getComponent().getClassName());
        // Once logged in, the same row tap opens the menu of shop 101, passed as fd_id.
        loginAs("5501", "13900005501");
        lv.performItemClick(first, 0, 0);
        Intent menu = next(home);
        assertEquals(WaiMai_detail_Activtiy.class.getName(), menu.getComponent().getClassName());
        assertEquals("101", menu.getStringExtra("fd_id"));
    }

    @Test
    public void t2PlusMinusChangeCountAndTotalAndCheckoutOpensOnceAllowed() {
        loginAs("5501", "13900005501");
        locatedAtCentre();
        // Only fd_id is passed, as the shop list does; the user and the stored location are set
        // before building.
        Intent fromRestaurant = new Intent().putExtra("fd_id", "101");
        WaiMai_detail_Activtiy menu = Robolectric.buildActivity(WaiMai_detail_Activtiy.class, fromRestaurant).setup().get();
        settle();
        assertEquals("老厨家锅包肉", text(menu, R.id.tv_xx_fd_name));
        assertEquals("¥20起送", text(menu, R.id.tv_shipping_fee));
        ListView dishes = (ListView) menu.findViewById(R.id.pinnedListView);
        // Position 1 holds the dish 锅包肉; tv_jia and tv_jian on that row add and remove one of it.
        View guoBaoRou = row(dishes, 1);
        assertEquals("锅包肉", ((TextView) guoBaoRou.findViewById(R.id.textItem)).getText().toString());
        guoBaoRou.findViewById(R.id.tv_jia).performClick();
        // the tapped row shows its new count (not the last row built)
        assertEquals("1", ((TextView) guoBaoRou.findViewById(R.id.tv_num)).getText().toString());
        // The row's own count is checked right after the tap, while the cart count, total and
        // button label are checked only after settle().
        settle();
        assertEquals("1", text(menu, R.id.tv_dishs_num));
        assertEquals("\uFFE543", text(menu, R.id.tv_total)); // 50 + 1 box - 8 (满50减8)
        // With a dish in the cart the minimum-order label gives way to the checkout label; it
        // returns to "¥20起送" once the cart is empty again.
        assertEquals("结   算", text(menu, R.id.tv_shipping_fee));
        // the server keeps the cart: the menu opened again shows the dish counted
        WaiMai_detail_Activtiy again = Robolectric.buildActivity(WaiMai_detail_Activtiy.class, fromRestaurant).setup().get();
        settle();
        assertEquals("1", ((TextView) row((ListView) again.findViewById(R.id.pinnedListView), 1).findViewById(R.id.tv_num)).getText().toString());
        // The checkout intent carries the shop id and the lon written by locatedAtCentre.
        menu.findViewById(R.id.ll_jiesuan).performClick();
        Intent checkout = next(menu);
        assertEquals(JieSuan_Activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("101", checkout.getStringExtra("fd_id"));
        assertEquals("126.6242", checkout.getStringExtra("lon"));

        // Removing the only dish empties the cart: the total is hidden, the label goes back to the
        // minimum order, and checkout is refused with a toast and no started activity.
        row(dishes, 1).findViewById(R.id.tv_jian).performClick();
        settle();
        assertEquals("0", text(menu, R.id.tv_dishs_num));
        assertEquals(View.GONE, menu.findViewById(R.id.tv_total).getVisibility());
        assertEquals("¥20起送", text(menu, R.id.tv_shipping_fee));
        menu.findViewById(R.id.ll_jiesuan).performClick();
        assertEquals("您还没选择商品哦~", ShadowToast.getTextOfLatestToast());
        assertNull(next(menu));

        // shop info and offers
        menu.findViewById(R.id.ll_check_detail).performClick();
        // The shop info screen is built from the intent the menu started, so its shop id comes
        // from the menu.
        Check_detail_Activity info = Robolectric.buildActivity(Check_detail_Activity.class, next(menu)).setup().get();
        settle();
        assertEquals("老厨家锅包肉", text(info, R.id.tv_fd_name_));
        assertEquals("20元", text(info, R.id.tv_fd_qisong_));
        assertEquals("满50减8", text(info, R.id.tv_jian));
        assertEquals(View.VISIBLE, info.findViewById(R.id.call_fd).getVisibility());
    }

    @Test
    public void t3CheckoutWithChosenAddressAndSlotCreatesAnUnpaidOrder() throws Exception {
        loginAs("5501", "13900005501");
        locatedAtCentre();
        // given: one address far outside the delivery range, one near the shop; two skewers in the cart of shop 105
        addressBook("5501", "王外卖", "13900005501", "松北区远方路1号", "126.5000", "45.9000",
                "王外卖", "13900005501", "南岗区学府路2号", "126.6400", "45.7170");
        // Two calls with num 1 each leave two of w5001 in shop 105's cart, the count the 64 total
        // below rests on.
        takeout(waimai_config.menu_count, "webuser_id", "5501", "restaurant_id", "105", "id", "w5001", "num", "1");
        takeout(waimai_config.menu_count, "webuser_id", "5501", "restaurant_id", "105", "id", "w5001", "num", "1");
        final Intent fromMenu = new Intent().putExtra("fd_id", "105").putExtra("lon", "126.6242").putExtra("lat", "45.7732");
        // A one-element array lets the anonymous Runnable hand the built activity out, since it
        // cannot assign a local variable of the test.
        final JieSuan_Activity[] out = new JieSuan_Activity[1];
        Runnable open = new Runnable() {
            @Override
            public void run() {
                // Built and settled inside at(), so the activity is created while the local hour
                // is the chosen one.
                out[0] = Robolectric.buildActivity(JieSuan_Activity.class, fromMenu).setup().get();
                settle();
            }
        };
        // at noon the shop (takeout 16:00-23:59) is resting: paying is refused
        at(12, open);
        out[0].findViewById(R.id.ll_quzhifu).performClick();
        assertEquals("店家正在休息，换一家试试吧~", ShadowToast.getTextOfLatestToast());
        // The same intent is opened again at 20 o'clock; only this second activity is used from
        // here on.
        at(20, open);
        JieSuan_Activity pay = out[0];
        assertEquals("64元", text(pay, R.id.tv_total_)); // 2 x 28 + 2 boxes + 6 delivery
        // the saved default is out of range: no address yet, paying is refused
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wu_add).getVisibility());
        assertTrue(reachable(pay.findViewById(R.id.ll_wu_add)));
        pay.findViewById(R.id.ll_quzhifu).performClick();
        assertEquals("请选择收获地址", ShadowToast.getTextOfLatestToast());

        // Tapping the empty-address row starts the address book with flag "yes".
        pay.findViewById(R.id.ll_wu_add).performClick();
        Intent pick = next(pay);
        assertEquals("yes", pick.getStringExtra("flag"));
        com.jalretor.akte.waimai.activity.address.My_add_Activity book =
                Robolectric.buildActivity(com.jalretor.akte.waimai.activity.address.My_add_Activity.class, pick).setup().get();
        settle();
        ListView rows = (ListView) book.findViewById(R.id.lv_my_add);
        // Rows follow the order given to addressBook: 0 is the far address in 松北区, refused with a
        // toast, and 1 is the near one.
        rows.performItemClick(row(rows, 0), 0, 0);
        assertEquals("不在范围内", ShadowToast.getTextOfLatestToast());
        rows.performItemClick(row(rows, 1), 1, 1);
        // Picking the near address sets result code 1000; the test hands that result back to the
        // checkout by hand, with the same pick intent as the request.
        assertEquals(1000, shadowOf(book).getResultCode());
        shadowOf(pay).receiveResult(pick, 1000, shadowOf(book).getResultIntent());
        assertEquals("南岗区学府路2号1单元", text(pay, R.id.tv_sh_add));

        // a reserved delivery slot, two people, a remark
        pay.findViewById(R.id.ll_yuding).performClick();
        ListView slots = (ListView) pay.findViewById(R.id.sj_list);
        View slot = row(slots, 1);
        // The slot's label is kept to compare with the shown delivery time and later with the
        // order's shipping_time on the server.
        String hhmm = ((TextView) slot.findViewById(R.id.tv_add_username)).getText().toString();
        slots.performItemClick(slot, 1, 1);
        assertEquals("预计送达" + hhmm, text(pay, R.id.tv_sdsj));
        Spinner people = (Spinner) pay.findViewById(R.id.sp_renshu);
        // The listener is called directly with position 1, which the order later records as
        // people_num "2".
        people.getOnItemSelectedListener().onItemSelected(people, null, 1, 1);
        ((EditText) pay.findViewById(R.id.edittext)).setText("少放辣");
        pay.findViewById(R.id.ll_quzhifu).performClick();
        settle();

        // With an address chosen and the shop open, paying starts the pay choice screen, which
        // shows the same 64 total.
        Intent choice = next(pay);
        assertEquals(ZhiFuStart_Activity_waiami.class.getName(), choice.getComponent().getClassName());
        ZhiFuStart_Activity_waiami zhifu = Robolectric.buildActivity(ZhiFuStart_Activity_waiami.class, choice).setup().get();
        assertEquals("¥64.0", text(zhifu, R.id.tv_version11));
        // Choosing rb_zhifubao and then btn_ddh leads to Alipay_Activity, where the order still
        // shows as unpaid.
        zhifu.findViewById(R.id.rb_zhifubao).performClick();
        zhifu.findViewById(R.id.btn_ddh).performClick();
        settle();
        Alipay_Activity alipay = Robolectric.buildActivity(Alipay_Activity.class, next(zhifu)).setup().get();
        settle();
        assertEquals("未支付", text(alipay, R.id.tv_pay_result));

        // The order is read back as the first entry of page 1 of the wait_buy list, and its detail
        // is fetched by _id to check reserve, people and remark.
        JSONObject order = takeout(waimai_config.my_order_list, "webuser_id", "5501", "status", "wait_buy", "pageindex", "1")
                .getJSONArray("order_list").getJSONObject(0);
        assertEquals("南岗区学府路2号1单元", order.getString("shipping_address"));
        assertEquals(hhmm, order.getString("shipping_time"));
        JSONObject info = takeout(waimai_config.my_order_info, "order_id", order.getString("_id")).getJSONObject("order_info");
        assertEquals(1, info.getInt("reserve"));
        assertEquals("2", info.getString("people_num"));
        assertEquals("少放辣", info.getString("remarks"));
    }

    @Test
    public void nearClosingTheTimeListStillOffersImmediateDelivery() throws Exception {
        loginAs("5501", "13900005501");
        locatedAtCentre();
        // One w1001 in shop 101's cart lets the checkout open.
        takeout(waimai_config.menu_count, "webuser_id", "5501", "restaurant_id", "101", "id", "w1001", "num", "1");
        final JieSuan_Activity[] out = new JieSuan_Activity[1];
        // shop 101 delivers until 21:30 and takes 40 minutes, so at 21:xx no half-hour slot is left
        at(21, new Runnable() {
            @Override
            public void run() {
                out[0] = Robolectric.buildActivity(JieSuan_Activity.class, new Intent().putExtra("fd_id", "101")
                        .putExtra("lon", "126.6242").putExtra("lat", "45.7732")).setup().get();
                settle();
            }
        });
        // Even with no half-hour slot left, the list holds exactly one entry, the immediate
        // delivery.
        out[0].findViewById(R.id.ll_yuding).performClick();
        ListView slots = (ListView) out[0].findViewById(R.id.sj_list);
        assertEquals(1, slots.getAdapter().getCount());
        assertTrue(slots.getAdapter().getItem(0).toString().startsWith("立即送达"));
    }
}
