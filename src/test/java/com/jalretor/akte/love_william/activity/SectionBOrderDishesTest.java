/*
 * Drives dish ordering through Robolectric screens. A restaurant's detail page opens the menu, and
 * taps on dish rows change the total and the count. The kept menu then shows in the shopping car,
 * and booking from it reaches the deposit payment screen. Each next screen is built from the
 * intent the previous one started, so extras the app sets travel as they would in the app. tap
 * finds a dish row by name and clicks its plus or minus; http posts form fields straight to the
 * server to seed menu lines or inspect orders outside the UI.
 */
package com.jalretor.akte.love_william.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.sj.sj_201705041408.SJ_DingZuoActivity;
import com.jalretor.akte.sj.sj_201705041408.SectionBBookingTest;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;

import com.jalretor.akte.config.sourceConfig;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Order dishes, keep the menu, book with it and go to paying the deposit. */
@RunWith(RobolectricTestRunner.class)
public class SectionBOrderDishesTest extends AppTestBase {

    /** Taps + (or -) on the menu row of a dish, as the list shows it. */
    private static void tap(wql_dingcai menu, String dishName, int plusOrMinus) {
        // Rows are built fresh from the adapter with a null convertView instead of read from the
        // list's children, so every position can be checked whether or not it is laid out.
        ListView right = (ListView) menu.findViewById(R.id.right_listview);
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            View row = right.getAdapter().getView(i, null, right);
            TextView name = (TextView) row.findViewById(R.id.textItem);
            // Rows without a tv_jia view are skipped before the name is compared, so only rows
            // carrying the count controls can match; the first such match wins.
            if (row.findViewById(R.id.tv_jia) != null && name.getText().toString().equals(dishName)) {
                // Any positive plusOrMinus clicks tv_jia; zero or negative clicks tv_jian.
                row.findViewById(plusOrMinus > 0 ? R.id.tv_jia : R.id.tv_jian).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + dishName);
    }

    /** Asks the server stand-in directly: a form POST of key=value pairs to a path under the app's root. */
    public static String http(String path, String... pairs) {
        Map<String, String> m = new HashMap<String, String>();
        for (String kv : pairs) {
            // Each pair splits at its first '=': "order_id=a=b" gives key order_id and value
            // "a=b". A pair with no '=' makes substring(0, -1) throw, and a repeated key keeps its
            // last value.
            m.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        // The response comes back as raw text, so callers check it with contains rather than
        // parsing it.
        return new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLRoot + path, m);
    }

    @Test
    public void countsChangeTheTotalAndBookingCreatesAnOrderToPay() {
        loginAs("5201", "13900002201");
        DianDetailActivity detail = Robolectric.buildActivity(DianDetailActivity.class,
                new Intent().putExtra("fd_id", "103")).setup().get();
        settle();
        detail.findViewById(R.id.diancai_ll).performClick();
        wql_dingcai menu = Robolectric.buildActivity(wql_dingcai.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        settle();
        TextView total = (TextView) menu.findViewById(R.id.tv_total);
        TextView count = (TextView) menu.findViewById(R.id.tv_dish_num);
        tap(menu, "虾饺皇", 1);
        tap(menu, "虾饺皇", 1);
        // Two taps on the same dish give 2 × ¥38 = ¥76 and 2 portions; one minus brings it back to
        // ¥38 and 1.
        assertEquals("合计：¥76 已点2份", total.getText() + " " + count.getText());
        tap(menu, "虾饺皇", -1);
        assertEquals("合计：¥38 已点1份", total.getText() + " " + count.getText());
        // the count is the whole menu's, whichever dish was tapped
        tap(menu, "叉烧饭", 1);
        assertEquals("已点2份", count.getText().toString());
        // Taking the second dish off again leaves one 虾饺皇 at ¥38, the sum the payment checks below
        // expect.
        tap(menu, "叉烧饭", -1);
        // 选好了 keeps the menu; 我的菜单 shows it for this shop, and booking with it goes to paying.
        menu.findViewById(R.id.btn_xuanhao).performClick();
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        settle();
        ListView lv = (ListView) car.findViewById(R.id.lv_shoppingcar);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("粤港茶餐厅", ((TextView) row.findViewById(R.id.rb_order_dian_name)).getText().toString());
        // The shop's row is checked before booking; the second test shows booking follows the
        // checked row.
        row.findViewById(R.id.check_box).performClick();
        car.findViewById(R.id.btn_go_dingzuo).performClick();
        SJ_DingZuoActivity form = Robolectric.buildActivity(SJ_DingZuoActivity.class, shadowOf(car).getNextStartedActivity()).setup().get();
        SectionBBookingTest.fillAndSubmit(form, "订座达人", "2");
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(ZhiFuStart_Activity_waiami.class.getName(), pay.getComponent().getClassName());
        // total_fee is a string in hundredths of a yuan: ¥38 travels as "3800", and the payment
        // screen shows it as ¥38.0.
        assertEquals("3800", pay.getStringExtra("total_fee"));
        ZhiFuStart_Activity_waiami choose = Robolectric.buildActivity(ZhiFuStart_Activity_waiami.class, pay).setup().get();
        assertEquals("¥38.0", ((TextView) choose.findViewById(R.id.tv_version11)).getText().toString());
        assertEquals("粤港茶餐厅", ((TextView) choose.findViewById(R.id.tv_version1)).getText().toString());
        // The server holds the order with its dish, waiting for payment, and the menu is used up.
        String info = http("/fm/user/v1/order/new_order_info/", "order_id=" + pay.getStringExtra("dd_id"));
        assertTrue(info, info.contains("\"status\":\"待付款\"") && info.contains("虾饺皇"));
        assertTrue(http("/fm/user/v1/restaurant/dish_menu_list/", "webuser_id=5201").contains("\"menu\":[]"));
    }

    @Test
    public void bookingGoesToTheMenuStillChecked() {
        loginAs("5202", "13900002202");
        // Seeds two menu lines for user 5202 directly on the server, one at restaurant 101 and one
        // at 103, so the car lists two shops.
        http("/fm/user/v1/restaurant/dish_menu_count/", "webuser_id=5202", "restaurant_id=101", "id=1001", "num=1");
        http("/fm/user/v1/restaurant/dish_menu_count/", "webuser_id=5202", "restaurant_id=103", "id=3001", "num=1");
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent().putExtra("flag", "0")).setup().get();
        settle();
        ListView lv = (ListView) car.findViewById(R.id.lv_shoppingcar);
        View first = lv.getAdapter().getView(0, null, lv);
        View second = lv.getAdapter().getView(1, null, lv);
        first.findViewById(R.id.check_box).performClick();
        second.findViewById(R.id.check_box).performClick();
        // Check first, check second, uncheck first: only the second row, restaurant 103, stays
        // checked. The booking form must start for it, not for the first row clicked.
        first.findViewById(R.id.check_box).performClick();
        car.findViewById(R.id.btn_go_dingzuo).performClick();
        Intent form = shadowOf(car).getNextStartedActivity();
        assertEquals("103 粤港茶餐厅", form.getStringExtra("fd_id") + " " + form.getStringExtra("fd_name"));
    }
}
