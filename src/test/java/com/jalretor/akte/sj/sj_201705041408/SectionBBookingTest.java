/*
 * Drives table booking through real activities under Robolectric, each screen built from the
 * Intent the previous one started. openForm logs in, opens restaurant 101's detail page and
 * follows its 订座 click into SJ_DingZuoActivity. fillAndSubmit then picks the first slot, fills
 * every field and submits, so each call rewrites all fields. The first test follows a valid
 * booking to the confirmation and on to the orders list, where the row is matched by the order id
 * the confirmation got. The second keeps one form open and trips each refusal in turn.
 */
package com.jalretor.akte.sj.sj_201705041408;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.DingzuoOkActivity;
import com.jalretor.akte.youhualiucheng_20171127.My_XiaoFei_Activity_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Book a table from a restaurant's 订座 button. */
@RunWith(RobolectricTestRunner.class)
public class SectionBBookingTest extends AppTestBase {

    /** Logs in, opens restaurant 101 and taps 订座 the way a user does; returns the booking form. */
    public static SJ_DingZuoActivity openForm() {
        // Login comes before any screen is built; the form later shows this phone in
        // contact_phone, which the first test checks.
        loginAs("5201", "13900002201");
        DianDetailActivity detail = Robolectric.buildActivity(DianDetailActivity.class,
                new Intent().putExtra("fd_id", "101")).setup().get();
        settle();
        detail.findViewById(R.id.dingzuo_ll).performClick();
        // getNextStartedActivity takes the Intent the click queued, so the form receives whatever
        // extras the detail page put on it rather than a hand-made Intent.
        return Robolectric.buildActivity(SJ_DingZuoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Picks the first slot the picker offers, then fills the form and submits it. */
    public static void fillAndSubmit(SJ_DingZuoActivity form, String name, String people) {
        // Clicking the time field shows the gv_new_times grid; performItemClick with a null view
        // then selects position 0, the earliest slot offered.
        form.startDateTime.performClick();
        ((GridView) form.findViewById(R.id.gv_new_times)).performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.contact_name)).setText(name);
        ((EditText) form.findViewById(R.id.numpeople)).setText(people);
        ((EditText) form.findViewById(R.id.demand)).setText("靠窗");
        form.findViewById(R.id.radioBaoFang).performClick();
        // Submit runs only after every field is set; settle() then runs before the caller reads
        // the toast or the started activity.
        form.findViewById(R.id.btn_submit_order).performClick();
        settle();
    }

    @Test
    public void validFormIsStoredAndConfirmed() throws Exception {
        SJ_DingZuoActivity form = openForm();
        assertEquals("13900002201", ((TextView) form.findViewById(R.id.contact_phone)).getText().toString());
        // The first time offered is at least ten minutes ahead, on a half hour, and not before opening (10:00).
        String first = form.startDateTime.getText().toString();
        // The pattern has no seconds, so the parsed time is the slot's minute exactly.
        Date at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(first);
        // Nine minutes rather than ten leaves room for the clock moving while the test runs. The
        // regex accepts hours 10 to 23 with minutes 00 or 30, so 10:30 or 22:00 passes while 09:30
        // or 14:15 fails. The slot string itself is the failure message.
        assertTrue(first, at.getTime() > System.currentTimeMillis() + 9 * 60 * 1000 && first.matches(".* (1\\d|2[0-3]):[03]0"));
        fillAndSubmit(form, "订座达人", "4");
        assertEquals("订座成功", ShadowToast.getTextOfLatestToast());
        // Kept because its order_id extra is what identifies the new booking in the orders list.
        Intent okIntent = shadowOf(form).getNextStartedActivity();
        DingzuoOkActivity ok = Robolectric.buildActivity(DingzuoOkActivity.class, okIntent).setup().get();
        assertEquals("订座成功，正在为您安排座位。", ((TextView) ok.findViewById(R.id.tv_info)).getText().toString());
        // The confirmation's button opens my orders, where the server lists the new booking.
        ok.findViewById(R.id.btn_contact_dian).performClick();
        My_XiaoFei_Activity_new orders = Robolectric.buildActivity(My_XiaoFei_Activity_new.class,
                shadowOf(ok).getNextStartedActivity()).setup().get();
        settle();
        ListView list = (ListView) orders.findViewById(R.id.list);
        Brick row = null;
        // Every row is checked, since the list may hold other bookings; the last match wins, and
        // if none matches, row stays null and the name assertion throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Brick b = (Brick) list.getAdapter().getItem(i);
            // In this list a Brick carries the order id in its image5 value.
            if (b.getImage5().equals(okIntent.getStringExtra("order_id"))) {
                row = b;
            }
        }
        assertEquals("老厨家锅包肉", row.getName());
        assertEquals("1", row.getImage2());
        assertEquals("0", row.getImage3());
    }

    @Test
    public void pastSlotBadPhoneAndEmptyFieldsAreRefused() {
        SJ_DingZuoActivity form = openForm();
        ((EditText) form.findViewById(R.id.contact_phone)).setText("1390000220");
        fillAndSubmit(form, "订座达人", "4");
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contact_phone)).setText("13900002201");
        // Each following call refills every field, so exactly one field is wrong per submit: an
        // empty name, then zero people, then an empty people count.
        fillAndSubmit(form, "", "4");
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(form, "订座达人", "0");
        assertEquals("用餐人数不能为0", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(form, "订座达人", "");
        assertEquals("用餐人数格式不正确，请检查！", ShadowToast.getTextOfLatestToast());
        // The form stayed open while the picked slot went by.
        ((EditText) form.findViewById(R.id.numpeople)).setText("4");
        // Written straight into the field, skipping the picker, at one minute in the past.
        form.startDateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 60000)));
        form.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("时间过了，请选择其它时间", ShadowToast.getTextOfLatestToast());
        // Null means no submit in this test started an activity, since any started Intent would
        // still be queued.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
