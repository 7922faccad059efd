/*
 * Tests the takeout order screens for user 5501. Orders are created with direct server requests in
 * unpaidOrder and read back with status(). status() returns the order's status, or the server's
 * message once the request fails, so a deleted order reads as 订单不存在. tab() starts each status
 * tab's list from the tab's own Intent. The tests cover tab filtering, confirming receipt,
 * deleting with a cancel first, a detail opened from a push with no list alive, and retrying after
 * failed requests.
 */
package com.jalretor.akte.waimai.activity.my_waimai;

import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.next;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.post;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.row;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.takeout;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.waimai.activity.push_waimai.Push_1001_My_waimai_detail_Activity;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.Model;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** My takeout orders by status; an order's detail: confirm, delete. */
@RunWith(RobolectricTestRunner.class)
public class SectionTOrdersTest extends AppTestBase {

    /** Given: an order of one 锅包肉 from shop 101 checked out to the pay step; returns {order id, payment id}. */
    static String[] unpaidOrder() throws Exception {
        // Puts one w1001 in shop 101's cart; settlement then turns the cart into an order.
        takeout(waimai_config.menu_count, "webuser_id", "5501", "restaurant_id", "101", "id", "w1001", "num", "1");
        // _id in order_info is the order id that the later calls and the list use.
        String id = takeout(waimai_config.settlement_info, "webuser_id", "5501", "restaurant_id", "101")
                .getJSONObject("order_info").getString("_id");
        // The pay step is posted directly with delivery details; its data.id is the payment id.
        JSONObject deal = post(sourceConfig.URLAll_User + "/pay/deal/", "type", "take_out", "deal_id", id, "webuser_id", "5501",
                "phone", "13900005501", "consignee", "王外卖", "shipping_address", "道里区中央大街1号", "people_num", "1", "reserve", "0");
        return new String[]{id, deal.getJSONObject("data").getString("id")};
    }

    static String status(String orderId) throws Exception {
        JSONObject info = takeout(waimai_config.my_order_info, "order_id", orderId);
        // One call covers both states: a live order gives its status, such as wait_buy or arrived,
        // and a removed one gives the server's message.
        return info.getBoolean("success") ? info.getJSONObject("order_info").getString("status") : info.getString("message");
    }

    static void confirmDialog() {
        // The latest dialog must be a support AlertDialog, or the cast throws; settle() then lets
        // the confirmed action's request finish.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks a status tab and opens the list it hosts (Robolectric's tab host starts no content: started here with the tab's intent). */
    static My_waimai_List tab(My_waimai_Activity host, int radio) {
        host.findViewById(radio).performClick();
        // The current tab spec's content Intent is the one the host set for this tab.
        Intent content = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        My_waimai_List list = Robolectric.buildActivity(My_waimai_List.class, content).setup().get();
        settle();
        return list;
    }

    static String rowText(ListView lv, int position, int id) {
        return ((TextView) row(lv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void t4TabsFilterByStatusConfirmAndDelete() throws Exception {
        loginAs("5501", "13900005501");
        // Two orders are created, and only the first is then marked paid, so one shows as 配送中 and
        // the other stays 待付款.
        String[] delivered = unpaidOrder();
        String[] unpaid = unpaidOrder();
        markPaidByTest(delivered[1]);

        My_waimai_Activity host = Robolectric.buildActivity(My_waimai_Activity.class).setup().get();
        settle();
        ListView all = (ListView) tab(host, R.id.my_waimai_all).findViewById(R.id.list);
        // Row 0 is the order created last, the unpaid one, and row 1 is the paid one.
        assertEquals("待付款", rowText(all, 0, R.id.tv_dd_status));
        assertEquals("48元", rowText(all, 0, R.id.tv_dd_out_of_pocket)); // 50 + 1 box + 5 delivery - 8 (满50减8)
        assertEquals("配送中", rowText(all, 1, R.id.tv_dd_status));
        ListView toPay = (ListView) tab(host, R.id.my_waimai_dfk).findViewById(R.id.list);
        // On the 待付款 tab the second button offers payment; on the 配送中 tab it confirms receipt.
        assertEquals("付款", rowText(toPay, 0, R.id.btn_an_two));
        My_waimai_List coming = tab(host, R.id.my_waimai_psz);
        ListView onTheWay = (ListView) coming.findViewById(R.id.list);
        assertEquals("确认收货", rowText(onTheWay, 0, R.id.btn_an_two));
        // Every row in the 配送中 tab has that status, not just the first.
        for (int i = 0; i < onTheWay.getAdapter().getCount(); i++) {
            assertEquals("配送中", rowText(onTheWay, i, R.id.tv_dd_status));
        }

        // the delivered order's page: confirm receipt
        onTheWay.performItemClick(row(onTheWay, 0), 0, 0);
        // The click starts from the list screen, so the Intent is read from it.
        Intent detail = next(coming);
        assertEquals(delivered[0], detail.getStringExtra("order_id"));
        My_waimai_detail_Activity page = Robolectric.buildActivity(My_waimai_detail_Activity.class, detail).setup().get();
        settle();
        assertEquals("配送中", text(page, R.id.tv_order_status));
        // The same 8 as the 满50减8 discount, shown as a deduction.
        assertEquals("-￥8", text(page, R.id.item_tv_qian_jian));
        page.findViewById(R.id.btn_anniu_two).performClick();
        confirmDialog();
        // The page updates its own status after the confirm, and the server now holds arrived.
        assertEquals("已完成", text(page, R.id.tv_order_status));
        assertEquals("arrived", status(delivered[0]));

        // the unpaid one: delete from the list, cancel first
        View unpaidRow = row(toPay, 0);
        // toPay still shows its row from before, and btn_an_one on it asks to delete the unpaid
        // order.
        unpaidRow.findViewById(R.id.btn_an_one).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the dialog leaves the order untouched.
        assertEquals("wait_buy", status(unpaid[0]));
        unpaidRow.findViewById(R.id.btn_an_one).performClick();
        confirmDialog();
        // Once deleted, the order request fails and status() returns the server's message.
        assertEquals("订单不存在", status(unpaid[0]));
    }

    @Test
    public void t4OrderOpenedFromAPushConfirmsWithNoListOpen() throws Exception {
        loginAs("5501", "13900005501");
        String[] order = unpaidOrder();
        markPaidByTest(order[1]);
        // instance is static; clearing it leaves the detail page with no list screen to update.
        My_waimai_List.instance = null; // the process was started by the notification
        Intent push = new Intent().putExtra("order_id", order[0]).putExtra("message_id", "7001");
        // Push_1001_My_waimai_detail_Activity is built with only the order_id and message_id
        // extras and held as a My_waimai_detail_Activity.
        My_waimai_detail_Activity page = Robolectric.buildActivity(Push_1001_My_waimai_detail_Activity.class, push).setup().get();
        settle();
        // The delivery label for an order the shop delivers itself.
        assertEquals("商家自配送", ((TextView) page.findViewById(R.id.tv_dada_peisong)).getText().toString());
        page.findViewById(R.id.btn_anniu_two).performClick();
        confirmDialog();
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("已完成", text(page, R.id.tv_order_status));
        // The page stays open after confirming.
        assertFalse(page.isFinishing());
    }

    @Test
    public void failedRequestsCanBeTriedAgain() throws Exception {
        loginAs("5501", "13900005501");
        String[] unpaid = unpaidOrder();
        My_waimai_Activity host = Robolectric.buildActivity(My_waimai_Activity.class).setup().get();
        settle();
        // Only the 待付款 tab is needed here, since the new order is in it.
        My_waimai_List toPay = tab(host, R.id.my_waimai_dfk);
        ListView list = (ListView) toPay.findViewById(R.id.list);

        // load more with no network, twice: each try is made and fails
        loadMoreTwiceOffline(list);

        // the delete gets no reply: the order stays, and a second try deletes it
        int mine = 0;
        // Finds this order's row by id; the loop expects the order to be in the list.
        while (!((Model) list.getAdapter().getItem(mine)).get_id().equals(unpaid[0])) {
            mine++;
        }
        String root = waimai_config.URLAll_waimai;
        // Pointing the static base url at a path that does not exist makes the delete request
        // fail.
        waimai_config.URLAll_waimai = root + "/gone";
        // finally restores the base url even if the click throws, since it is static and the later
        // calls in this and other tests read it.
        try {
            row(list, mine).findViewById(R.id.btn_an_one).performClick();
            confirmDialog();
        } finally {
            waimai_config.URLAll_waimai = root;
        }
        // The failed delete left the order on the server.
        assertEquals("wait_buy", status(unpaid[0]));
        // The same row is tried again with the real url, and this time the order is deleted.
        row(list, mine).findViewById(R.id.btn_an_one).performClick();
        confirmDialog();
        assertEquals("订单不存在", status(unpaid[0]));
    }
}
