/*
 * Checks user 5201's order list and order detail screens against server data: filtering by status,
 * giving up and starting payment, and hurrying an order. myOrders logs in and builds the list, ids
 * lists the order ids it shows, open taps an order's row and builds the detail activity from the
 * started intent, and popup reads the popup the app showed last. Each open builds a new detail
 * activity, so what it shows after a tap comes back from the server.
 */
package com.jalretor.akte.youhualiucheng_20171127;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.love_william.activity.SectionBOrderDishesTest;
import com.jalretor.akte.sj.sj_201705180836.DingDanXiangXi_Activity2_news;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders by status; an order's detail: pay, give up paying, hurry. */
@RunWith(RobolectricTestRunner.class)
public class SectionBMyOrdersTest extends AppTestBase {

    /**
     * Logs in before building the list, so the list shown is that of user 5201.
     */
    private static My_XiaoFei_Activity_new myOrders() {
        loginAs("5201", "13900002201");
        My_XiaoFei_Activity_new orders = Robolectric.buildActivity(My_XiaoFei_Activity_new.class).setup().get();
        settle();
        return orders;
    }

    /** Order ids the list shows, in order. */
    private static String ids(My_XiaoFei_Activity_new orders) {
        // Ids are the getImage5 values of the Brick items, each followed by a space, as in "8003
        // 8004 ". The tests use contains, so an id that is part of a longer one would also match.
        ListView list = (ListView) orders.findViewById(R.id.list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((Brick) list.getAdapter().getItem(i)).getImage5()).append(' ');
        }
        return sb.toString();
    }

    /** Taps the row of an order and opens the detail the app starts. */
    private static DingDanXiangXi_Activity2_news open(My_XiaoFei_Activity_new orders, String id) {
        ListView list = (ListView) orders.findViewById(R.id.list);
        // Every row with a matching id is clicked, using a row view the adapter builds fresh
        // rather than a laid-out child. With no match nothing is started, and the detail is then
        // built from the null that getNextStartedActivity returns.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Brick) list.getAdapter().getItem(i)).getImage5().equals(id)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        DingDanXiangXi_Activity2_news d = Robolectric.buildActivity(DingDanXiangXi_Activity2_news.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        settle();
        return d;
    }

    private static View popup() {
        // The popup comes from the application shadow's latest window, so it is the last popup
        // shown anywhere in the test.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    @Test
    public void listFiltersByStatusAndDetailPaysGivesUpAndHurries() {
        My_XiaoFei_Activity_new orders = myOrders();
        // Unfiltered, 8003 and 8004 are listed and 8001 is not.
        assertTrue(ids(orders), ids(orders).contains("8003") && ids(orders).contains("8004") && !ids(orders).contains("8001"));
        // Filter 待付款 (status 2): only the dish order stays.
        orders.findViewById(R.id.iv_right).performClick();
        orders.findViewById(R.id.ll_three).performClick();
        settle();
        assertTrue(ids(orders), ids(orders).contains("8004") && !ids(orders).contains("8003"));
        DingDanXiangXi_Activity2_news pay = open(orders, "8004");
        assertEquals("待付款", ((TextView) pay.findViewById(R.id.ddzt_info)).getText().toString());
        // 放弃支付 asks, then closes; the order still waits for payment.
        pay.findViewById(R.id.btn_pay_cancel).performClick();
        // button2 in the popup confirms giving up; the detail finishes, and reopening 8004 still
        // offers payment.
        popup().findViewById(R.id.button2).performClick();
        assertTrue(pay.isFinishing());
        pay = open(orders, "8004");
        pay.findViewById(R.id.btn_pay).performClick();
        settle();
        Intent choose = shadowOf(pay).getNextStartedActivity();
        // The pay choice receives total_fee "5600" for order 8004.
        assertEquals("5600", choose.getStringExtra("total_fee"));
        // Hurry an order placed long ago: recorded once, then the limit is reached.
        orders.findViewById(R.id.iv_right).performClick();
        // Filter ll_two lists 8003, the order that gets hurried.
        orders.findViewById(R.id.ll_two).performClick();
        settle();
        DingDanXiangXi_Activity2_news wait = open(orders, "8003");
        wait.findViewById(R.id.tv_djs).performClick();
        assertEquals("催单成功，工作人员正在为您马不停蹄的联系商家~", ((TextView) popup().findViewById(R.id.tv_tishi)).getText().toString());
        // After one hurry, the reopened detail shows the limit message in tv_wait_time.
        wait = open(orders, "8003");
        assertEquals("抱歉，催单已达上限", ((TextView) wait.findViewById(R.id.tv_wait_time)).getText().toString());
    }

    @Test
    public void hurryingWithinThreeMinutesIsRefused() throws Exception {
        // Books a table through the restaurant endpoint to get a fresh order id; just placed, it
        // is under three minutes old when hurried.
        String json = SectionBOrderDishesTest.http("/fm/user/v1/restaurant/new_getroom1/", "webuser_id=5201", "restaurant_id=102",
                "username=订座达人", "phone=13900002201", "numpeople=2", "is_room=大厅", "preset_time=2027-01-07 18:00:00");
        String id = new JSONObject(json).getJSONObject("data").getString("order_id");
        DingDanXiangXi_Activity2_news detail = open(myOrders(), id);
        detail.findViewById(R.id.tv_djs).performClick();
        assertEquals("下单3分钟后可催单哦~", ((TextView) popup().findViewById(R.id.tv_tishi)).getText().toString());
        // The refusal leaves the hurry button enabled.
        assertTrue(detail.findViewById(R.id.tv_djs).isEnabled());
    }

    @Test
    public void anOrderTheServerDoesNotKnowClosesWithAMessage() {
        loginAs("5201", "13900002201");
        // Order 9999 is not known to the server; the detail toasts 服务器错误~ and finishes itself.
        DingDanXiangXi_Activity2_news detail = Robolectric.buildActivity(DingDanXiangXi_Activity2_news.class,
                new Intent().putExtra("DD_id", "9999").putExtra("flag", 2).putExtra("ts", "no")).setup().get();
        settle();
        assertEquals("服务器错误~", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
