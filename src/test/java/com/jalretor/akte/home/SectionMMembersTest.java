/*
 * Robolectric tests of the shop's member screens, all run as shop 101 after login. fansTab() opens
 * a fresh home screen on the member tab, and rowOf() finds a member among a list's laid-out rows.
 * The first test adds a member, edits it, searches for it, deletes it and opens a listed member's
 * detail screen. The second test deletes while offline and checks the member is still there. The
 * third test sends a message to members and finds its title in the push list opened from the me
 * tab.
 */
package com.jalretor.akte.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.second.DianFenShang_Mess_Activity;
import com.jalretor.akte.home.second.DianFenXia_xx_Activity;
import com.jalretor.akte.home.second.XianSahngHuiYuan_Activity;
import com.jalretor.akte.home.tuisong.TuiSongLieBiao_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Members: add, search, delete, detail; message to members; push history of the day. */
@RunWith(RobolectricTestRunner.class)
public class SectionMMembersTest extends AppTestBase {

    @Before
    public void shop() {
        // Every test starts as shop 101, which is the fdID extra that the add screen is expected
        // to carry.
        loginAs("101", "松花江饭店");
    }

    /**
     * Builds a new home activity each time, so its lists are loaded again from the server.
     * Reopening it after a save or delete shows whether the change was stored and not only held in
     * the old screen's adapter.
     */
    private static HomeFragmentActivity fansTab() {
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        ((RadioButton) home.findViewById(R.id.dianFenFragment)).performClick();
        settle();
        return home;
    }

    /**
     * Returns the child index of the first laid-out row whose tv_ding_name equals the text
     * exactly, or -1 if there is none. Rows the adapter holds but that are not laid out as
     * children are never found.
     */
    private static int rowOf(ListView lv, String text) {
        // Lays out the list's children first; without this, getChildCount() can be 0 and every
        // lookup would return -1.
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (((TextView) lv.getChildAt(i).findViewById(R.id.tv_ding_name)).getText().toString().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addSearchDeleteAndViewMembers() {
        HomeFragmentActivity home = fansTab();
        home.findViewById(R.id.btn_insert).performClick();
        // Takes the queued start intent and removes it from the queue, so the next
        // getNextStartedActivity() sees only later starts.
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals("101", add.getStringExtra("fdID"));
        DianFenXia_xx_Activity form = Robolectric.buildActivity(DianFenXia_xx_Activity.class, add).setup().get();
        // Saving with every field empty must be refused with the fill-in toast, before any field
        // is set.
        form.findViewById(R.id.btn_right).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_nicheng)).setText("M8刘会员");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900007788");
        ((EditText) form.findViewById(R.id.et_birthday)).setText("1991-02-03");
        // The toast is read only after settle(), because the save's success toast has to be the
        // latest one shown.
        form.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // The old home is replaced, so row, offline and later clicks belong to this new instance.
        home = fansTab();
        ListView offline = (ListView) home.findViewById(R.id.listB);
        int row = rowOf(offline, "M8刘会员");
        assertTrue(row >= 0);
        // Clicking a member row opens the same form class as the add button, this time for
        // editing.
        offline.performItemClick(offline.getChildAt(row), row, 0);
        DianFenXia_xx_Activity edit = Robolectric.buildActivity(DianFenXia_xx_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        ((EditText) edit.findViewById(R.id.et_birthday)).setText("1991-02-04");
        edit.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.editText7)).setText("M8刘");
        // The search for part of the name must leave exactly one row in the online list, at index
        // 0.
        home.findViewById(R.id.button15).performClick();
        settle();
        ListView online = (ListView) home.findViewById(R.id.list);
        assertEquals(1, online.getAdapter().getCount());
        assertEquals(0, rowOf(online, "M8刘会员"));
        // load-more under a search asks for the search's next page, which is empty here
        loadMore(online);
        // The count stays 1 because the search's next page adds nothing.
        assertEquals(1, online.getAdapter().getCount());

        // Switches the list into delete mode, so each row shows its own btn_del.
        home.findViewById(R.id.btn_delate).performClick();
        // Lays out the rows again so the delete buttons that delete mode shows are in the child
        // views read next.
        shadowOf(offline).populateItems();
        // Uses the row index found before the edit, which assumes the member's position has not
        // changed since then.
        offline.getChildAt(row).findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The member is gone from the current list and also from a newly built home, so the delete
        // reached the server.
        assertEquals(-1, rowOf(offline, "M8刘会员"));
        assertEquals(-1, rowOf((ListView) fansTab().findViewById(R.id.listB), "M8刘会员"));

        // After btn_hzc the online list must hold the seeded member whose detail is opened next.
        home.findViewById(R.id.btn_hzc).performClick();
        settle();
        // rowOf() runs twice, once for the clicked view and once for the position argument; both
        // must find the same row.
        online.performItemClick(online.getChildAt(rowOf(online, "钱会员")), rowOf(online, "钱会员"), 0);
        XianSahngHuiYuan_Activity detail = Robolectric.buildActivity(XianSahngHuiYuan_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        // The detail screen must show the phone number that the server holds for that member.
        assertEquals("13700000002", ((TextView) detail.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void deleteWithoutNetworkKeepsTheMember() {
        HomeFragmentActivity home = fansTab();
        ListView offline = (ListView) home.findViewById(R.id.listB);
        int row = rowOf(offline, "赵会员");
        assertTrue(row >= 0);
        home.findViewById(R.id.btn_delate).performClick();
        shadowOf(offline).populateItems();
        // Network is cleared after delete mode is on and before the confirm click, so only the
        // delete request itself runs offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.getChildAt(row).findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The member keeps the same row index, so the failed delete changed neither the list nor
        // its order.
        assertEquals(row, rowOf(offline, "赵会员"));
    }

    @Test
    public void messageToMembersIsListedInTodaysPushes() {
        HomeFragmentActivity home = fansTab();
        // The message button must start an activity; its intent is passed unchanged to the message
        // screen.
        home.findViewById(R.id.btn_xiaoxi).performClick();
        Intent to = shadowOf(home).getNextStartedActivity();
        DianFenShang_Mess_Activity mess = Robolectric.buildActivity(DianFenShang_Mess_Activity.class, to).setup().get();
        ((EditText) mess.findViewById(R.id.mess_title)).setText("M9周末酬宾");
        // A title without content must be refused with the same fill-in toast as the member form.
        mess.findViewById(R.id.btn_right).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) mess.findViewById(R.id.mess_content)).setText("周六全场八折");
        mess.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // A successful save also finishes the message screen.
        assertTrue(mess.isFinishing());

        ((RadioButton) home.findViewById(R.id.woFragment)).performClick();
        settle();
        // rl_set_a on the me tab must start the push list; assertNotNull fails at once if nothing
        // was started.
        home.findViewById(R.id.rl_set_a).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        assertNotNull(history);
        TuiSongLieBiao_Activity pushes = Robolectric.buildActivity(TuiSongLieBiao_Activity.class, history).setup().get();
        settle();
        ListView lv = (ListView) pushes.findViewById(R.id.lv_pt);
        shadowOf(lv).populateItems();
        boolean found = false;
        // Each laid-out row is checked and the results are ORed, so the title may appear at any
        // position.
        for (int i = 0; i < lv.getChildCount(); i++) {
            found |= ((TextView) lv.getChildAt(i).findViewById(R.id.tv_biaoti)).getText().toString().equals("M9周末酬宾");
        }
        assertTrue(found);
    }
}
