/*
 * Robolectric tests of a day's room bookings and of shop orders, built on helpers that other tests
 * also call. book() posts a guest booking straight to the server, and order() finds an order among
 * the shop's orders under a given status, so the state the server stores can be checked apart from
 * what the screens show. clickRow(), clickTreeRow(), next() and confirmPopup() drive the UI: find
 * a row, open the activity it started, confirm the popup. The tests move a booking to another room
 * and cancel it, try load-more offline twice, and accept one order with a room while declining
 * another.
 */
package com.jalretor.akte.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.home.canwei.CanWei_C_Activity;
import com.jalretor.akte.home.dingzuo.DingZuo_C_Activity;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi_Activity;
import com.jalretor.akte.home.second.CanWeiGuanLi_Activity;
import com.jalretor.akte.home.second.Coupe_Activity;
import com.jalretor.akte.home.second.DingZuo222_Activity;
import com.jalretor.akte.home.second.DingZuo_Third_Activity;
import com.jalretor.akte.home.second.Indent_Activity;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Rooms and bookings of a day; orders (订单A and the host's 订单 tab): accept with a room, confirm, decline. */
@RunWith(RobolectricTestRunner.class)
public class SectionMOrdersTest extends AppTestBase {
    /**
     * Formatted once when the class loads, so book() and the preset_time checks use the same date
     * string even if a test runs past midnight.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void shop() {
        loginAs("101", "松花江饭店");
    }

    /** A guest (section M's user 5701) books a room of shop 101 today; returns the order id. */
    static String book(String name, String room) throws Exception {
        // A fixed guest 5701 with 6 people books shop 101 for 18:30 today; only the name and room
        // change between calls.
        Map<String, String> m = new HashMap<String, String>();
        m.put("webuser_id", "5701");
        m.put("restaurant_id", "101");
        m.put("username", name);
        m.put("phone", "13900007701");
        m.put("numpeople", "6");
        m.put("demand", "安静");
        m.put("preset_time", TODAY + " 18:30:00");
        m.put("is_room", room);
        // The reply must be JSON with data.order_id, or getJSONObject/getString throw and the
        // calling test fails.
        String json = new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.uesr_dingzuo, m);
        return new JSONObject(json).getJSONObject("data").getString("order_id");
    }

    /** The shop's order with this id as the server lists it under a status, or null. */
    static JSONObject order(String status, String id) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        m.put("restaurant_id", "101");
        m.put("status", status);
        // Asks only for the first page, so an order that sits on a later page under this status
        // would come back as null.
        m.put("type", "-1");
        m.put("pageindex", "1");
        JSONArray list = new JSONObject(new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.dingdan, m))
                .getJSONObject("data").getJSONArray("list");
        // Ids are compared as strings; the first match wins.
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Clicks the row of a list whose view holds text containing `text` in the given id. */
    static void clickRow(ListView lv, int textId, String text) {
        ListAdapter a = lv.getAdapter();
        shadowOf(lv).populateItems();
        for (int i = 0; i < a.getCount(); i++) {
            // Rows past the laid-out children are built from the adapter with no view to reuse, so
            // matches beyond the visible rows are found too. The click still passes the position
            // and the adapter's item id.
            View row = i < lv.getChildCount() ? lv.getChildAt(i) : a.getView(i, null, lv);
            if (((TextView) row.findViewById(textId)).getText().toString().contains(text)) {
                lv.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        // clickTreeRow() catches this error to move on to the next list, so it must stay an
        // AssertionError.
        throw new AssertionError("no row " + text);
    }

    /** Clicks a row of the room tree (one list per room size) holding the text. */
    static void clickTreeRow(Activity a, int textId, String text) {
        ViewGroup tree = (ViewGroup) a.findViewById(R.id.ll_canweiguanli_tree);
        for (int i = 0; i < tree.getChildCount(); i++) {
            // Only the ListView children of the tree are searched; toggle buttons and other
            // children are skipped.
            if (tree.getChildAt(i) instanceof ListView) {
                try {
                    clickRow((ListView) tree.getChildAt(i), textId, text);
                    return;
                } catch (AssertionError notHere) {
                    // next room size
                }
            }
        }
        // Reached only when no list in the tree holds the text.
        throw new AssertionError("no room row " + text);
    }

    /**
     * Consumes the next started intent, checks that it targets the expected class, then builds and
     * sets up that activity.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        settle();
        return a;
    }

    static void confirmPopup() {
        // Clicks button2 in the most recent popup window of the application, so it must run right
        // after the click that opened that popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
        settle();
    }

    @Test
    public void roomsOfTheDayViewMoveAndCancelABooking() throws Exception {
        // The order id is searched with contains() on tv_id, so a longer id that contains this one
        // would match as well.
        String id = book("M3孙女士", "玫瑰厅");
        Coupe_Activity coupe = Robolectric.buildActivity(Coupe_Activity.class).setup().get();
        settle();
        // every room group opened: the last booking of the last group can be scrolled to
        ViewGroup tree = (ViewGroup) coupe.findViewById(R.id.ll_canweiguanli_tree);
        for (int i = 0; i < tree.getChildCount(); i++) {
            // Opens only the groups that are still closed; clicking an open toggle would close it
            // again.
            if (tree.getChildAt(i) instanceof ToggleButton && !((ToggleButton) tree.getChildAt(i)).isChecked()) {
                tree.getChildAt(i).performClick();
            }
        }
        settle();
        // Assumes the tree's last child is a ListView, the list of the last room group.
        ListView lastGroup = (ListView) tree.getChildAt(tree.getChildCount() - 1);
        View lastRow = lastGroup.getChildAt(lastGroup.getChildCount() - 1);
        // With every group open, the last row of the last group must still be reachable.
        assertTrue(reachable(lastRow));
        clickTreeRow(coupe, R.id.tv_id, id);
        // Peeks so the intent stays queued for next(); the same intent opens the view screen again
        // later.
        Intent toView = shadowOf(coupe).peekNextStartedActivity();
        CanWeiGuanLi_Activity view = next(coupe, CanWeiGuanLi_Activity.class);
        assertEquals("M3孙女士", ((TextView) view.findViewById(R.id.et_lxr)).getText().toString());
        assertEquals("玫瑰厅", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());

        view.findViewById(R.id.btn_judan).performClick();
        CanWei_C_Activity move = next(view, CanWei_C_Activity.class);
        // Moving picks a room in the tree and then confirms it in the popup, which must finish the
        // move screen.
        clickTreeRow(move, R.id.tv_indent_item, "牡丹厅");
        confirmPopup();
        assertTrue(move.isFinishing());
        // The order is looked up under status "0" after the move.
        JSONObject moved = order("0", id);
        assertEquals("牡丹厅", moved.getString("is_room"));
        // The room changes, and the preset time goes from 18:30:00 to 18:30:10 on the same day.
        assertEquals(TODAY + " 18:30:10", moved.getString("preset_time"));

        // A new view screen from the saved intent, so the cancel works on the order's state after
        // the move.
        view = Robolectric.buildActivity(CanWeiGuanLi_Activity.class, toView).setup().get();
        settle();
        view.findViewById(R.id.btn_right).performClick();
        settle();
        // After btn_right the order must be listed under status "6".
        assertNotNull(order("6", id));
    }

    @Test
    public void loadMoreWithoutNetworkCanBeTriedAgain() throws Exception {
        // One booking makes sure the order lists are not empty before load-more is tried.
        book("M4郑先生", "大厅");
        Indent_Activity indent = Robolectric.buildActivity(Indent_Activity.class).setup().get();
        settle();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        ((RadioButton) home.findViewById(R.id.huiYuanFragment)).performClick();
        settle();
        loadMoreTwiceOffline((ListView) indent.findViewById(R.id.list));
        // the host's 订单 tab
        loadMoreTwiceOffline((ListView) home.getSupportFragmentManager().findFragmentByTag("tab_2").getView().findViewById(R.id.list));
    }

    @Test
    public void acceptWithARoomConfirmAndDecline() throws Exception {
        // Two orders in the same room: the first is accepted, the second declined.
        String id = book("M4周先生", "大厅");
        String other = book("M4吴女士", "大厅");
        Indent_Activity indent = Robolectric.buildActivity(Indent_Activity.class).setup().get();
        settle();
        ListView list = (ListView) indent.findViewById(R.id.list);
        // The order is found on the order screen by its id in tv_id.
        clickRow(list, R.id.tv_id, id);
        DingZuo222_Activity detail = next(indent, DingZuo222_Activity.class);
        assertEquals("M4周先生", ((TextView) detail.findViewById(R.id.tv_dingzuo_name)).getText().toString());

        detail.findViewById(R.id.btn_dingzuo_next).performClick();
        DingZuo_C_Activity accept = next(detail, DingZuo_C_Activity.class);
        assertEquals("13900007701", ((TextView) accept.findViewById(R.id.tv_phone)).getText().toString());
        // The room is chosen in the tree and confirmed; the server must then list the order under
        // status "2" with that room.
        clickTreeRow(accept, R.id.tv_indent_item, "玫瑰厅");
        confirmPopup();
        assertEquals("玫瑰厅", order("2", id).getString("is_room"));
        DingZuo_Third_Activity third = next(accept, DingZuo_Third_Activity.class);
        String text = ((TextView) third.findViewById(R.id.tv_123)).getText().toString();
        assertTrue(text, text.contains("M4周先生") && text.contains("玫瑰厅"));
        // btn_ok on the third screen must move the order to status "3".
        third.findViewById(R.id.btn_ok).performClick();
        settle();
        assertNotNull(order("3", id));

        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        ((RadioButton) home.findViewById(R.id.huiYuanFragment)).performClick();
        settle();
        // The second order is opened from the home screen's own list after the tab switch, not
        // from the order screen.
        clickRow((ListView) home.findViewById(R.id.list), R.id.tv_id, other);
        detail = next(home, DingZuo222_Activity.class);
        detail.findViewById(R.id.btn_dingzuo_next).performClick();
        accept = next(detail, DingZuo_C_Activity.class);
        // btn_judan on the accept screen declines the order.
        accept.findViewById(R.id.btn_judan).performClick();
        settle();
        // The decline puts the order under status "5" and finishes the detail screen it was opened
        // from.
        assertNotNull(order("5", other));
        assertTrue(detail.isFinishing());
    }
}
