/*
 * Tests My_add_Activity for user 5501 with helpers shared from SectionTTakeoutTest. saved() reads
 * the address list straight from the server, so each check can compare the screen with what was
 * stored. pickOnMap drives Add_Map_Activity and hands its result back to the form by hand. The
 * single test adds an address, refusing a bad phone first, then edits the name after leaving the
 * map without choosing, and finally deletes through the confirm dialog. The steps depend on this
 * order, as each works on the row the previous one left at position 0.
 */
package com.jalretor.akte.waimai.activity.address;

import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.addressBook;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.locatedAtCentre;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.next;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.row;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.takeout;
import static com.jalretor.akte.waimai.activity.waimai_list.SectionTTakeoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My addresses: add with the map picker, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class SectionTAddressTest extends AppTestBase {

    static JSONArray saved() throws Exception {
        // Asks the server directly, independent of any screen, for the saved addresses.
        return takeout(waimai_config.getaddr, "webuser_id", "5501").getJSONArray("addr_list");
    }

    /** Opens the map picker from the form and hands its answer back; ok = 确定, else the back icon. */
    static void pickOnMap(Create_new_add_Activity form, boolean ok) {
        form.findViewById(R.id.rl_add_map).performClick();
        // next(form) takes the Intent the map click started; it is kept to pair the result with it
        // below.
        Intent open = next(form);
        Add_Map_Activity map = Robolectric.buildActivity(Add_Map_Activity.class, open).setup().get();
        settle();
        if (ok) {
            // A volume key reaches the map without closing it.
            map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(map.isFinishing());
            ((EditText) map.findViewById(R.id.tv_addr_detail)).setText("8号");
            // The typed 8号 is appended to the picked place, as the form's address text then shows.
            map.findViewById(R.id.btn_ok).performClick();
        } else {
            map.findViewById(R.id.iv_back).performClick();
        }
        // Robolectric does not carry a result between separately built activities, so the map's
        // result code and Intent are delivered to the form here. On the back path they are passed
        // as the map left them, which is what keeps the place when editing.
        shadowOf(form).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    static void fill(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void t5AddWithTheMapRefuseABadPhoneEditAndDelete() throws Exception {
        loginAs("5501", "13900005501");
        locatedAtCentre();
        // After this the book starts with no rows, which is checked next.
        addressBook("5501");
        My_add_Activity book = Robolectric.buildActivity(My_add_Activity.class, new Intent().putExtra("flag", "no")).setup().get();
        settle();
        ListView rows = (ListView) book.findViewById(R.id.lv_my_add);
        assertEquals(0, rows.getAdapter().getCount());

        book.findViewById(R.id.btn_add_create).performClick();
        Create_new_add_Activity form = Robolectric.buildActivity(Create_new_add_Activity.class, next(book)).setup().get();
        fill(form, R.id.tv_sh_ren_ming, "李四");
        // Seven digits, so saving is refused; the name and details are valid.
        fill(form, R.id.tv_sh_ren_phone, "1390000");
        fill(form, R.id.tv_sh_ren_detail_add, "2单元301");
        pickOnMap(form, true);
        assertEquals("黑龙江省哈尔滨市道里区中央大街8号", text(form, R.id.tv_choose_add));
        form.btn_right.performClick();
        assertEquals("电话格式有误", ShadowToast.getTextOfLatestToast());
        // The refusal sends nothing: the server still has no address.
        assertEquals(0, saved().length());
        fill(form, R.id.tv_sh_ren_phone, "13900005501");
        form.btn_right.performClick();
        settle();
        // Saving finishes the form, and the book's existing list shows the new row without being
        // rebuilt.
        assertTrue(form.isFinishing());
        assertEquals("李四", ((TextView) row(rows, 0).findViewById(R.id.tv_add_username)).getText().toString());
        // The longitude is compared as the string the server returns; it comes from the map pick.
        assertEquals("126.6242", saved().getJSONObject(0).getString("lon"));

        // edit: a map left without choosing keeps the place
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        Create_new_add_Activity edit = Robolectric.buildActivity(Create_new_add_Activity.class, next(book)).setup().get();
        fill(edit, R.id.tv_sh_ren_ming, "李四四");
        // Leaves the map by its back icon, with no place chosen.
        pickOnMap(edit, false);
        edit.btn_right.performClick();
        settle();
        assertEquals("李四四", saved().getJSONObject(0).getString("name"));
        // Only the name changed; the longitude and address are still those of the first pick.
        assertEquals("126.6242", saved().getJSONObject(0).getString("lon"));
        assertEquals("黑龙江省哈尔滨市道里区中央大街8号", saved().getJSONObject(0).getString("addr"));

        row(rows, 0).findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog deletes the address; both the server and the list the book already
        // shows are then empty.
        settle();
        assertEquals(0, saved().length());
        assertEquals(0, rows.getAdapter().getCount());
    }
}
