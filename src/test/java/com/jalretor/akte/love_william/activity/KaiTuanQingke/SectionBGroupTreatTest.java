/*
 * Robolectric tests of group treats, with two users of the stub server. startGroup() logs in as
 * the starter and opens a group from a deal, returning the intent of the invite screen. join()
 * submits a code on the group list as whoever is logged in at the time. The first test starts a
 * group, joins it as a second user, follows the status as the starter to the pay screen and finds
 * the treat in the starter's list. The second test checks that the starter's own code and an
 * unknown code do not add a member.
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.My_QK_Activity;
import com.jalretor.akte.love_william.activity.ZhiFuStart_Activity_kaituan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start a group treat, invite by code, a friend joins with it, follow the status, pay; my treats. */
@RunWith(RobolectricTestRunner.class)
public class SectionBGroupTreatTest extends AppTestBase {

    /** 5201 opens a deal and starts a group; returns the invite screen's intent. */
    private static Intent startGroup(String groupId, String shown) {
        // Always logs in as 5201, replacing any earlier login, so the caller must log in again
        // before acting as another user.
        loginAs("5201", "13900002201");
        KaiTQK_detailActivity deal = Robolectric.buildActivity(KaiTQK_detailActivity.class,
                new Intent().putExtra("group_id", groupId)).setup().get();
        settle();
        // The deal must show its name and its current price joined by one space.
        assertEquals(shown, ((TextView) deal.findViewById(R.id.kt_name)).getText() + " " + ((TextView) deal.findViewById(R.id.now)).getText());
        deal.findViewById(R.id.btn_i_qk).performClick();
        settle();
        assertEquals("恭喜你，成功开团", ShadowToast.getTextOfLatestToast());
        // Returns the intent started by the successful group start, or null if none was started.
        return shadowOf(deal).getNextStartedActivity();
    }

    /** The logged-in user types a code on the group list and submits it; returns the list screen. */
    private static KaiTuanQingKeActivity2 join(String code) {
        // A new group list screen each time, so the code field starts empty.
        KaiTuanQingKeActivity2 all = Robolectric.buildActivity(KaiTuanQingKeActivity2.class).setup().get();
        settle();
        ((EditText) all.findViewById(R.id.put_code)).setText(code);
        all.findViewById(R.id.submit_code).performClick();
        settle();
        return all;
    }

    @Test
    public void startInviteJoinFollowAndPay() {
        // Deal 6002 at ¥88, started by 5201.
        Intent inv = startGroup("6002", "粤港茶餐厅 ¥88");
        YaoQingHaoYou_Activity invite = Robolectric.buildActivity(YaoQingHaoYou_Activity.class, inv).setup().get();
        String code = ((TextView) invite.findViewById(R.id.view_code)).getText().toString();
        // The invite code must be exactly six digits.
        assertTrue(code, code.matches("\\d{6}"));

        // Switches to the second user before joining, so the join adds a new member.
        loginAs("5202", "13900002202");
        KaiTuanQingKeActivity2 all = join(code);
        assertEquals("恭喜你 参团成功！", ShadowToast.getTextOfLatestToast());
        // A successful join opens the status screen with the code as an extra.
        Intent status = shadowOf(all).getNextStartedActivity();
        assertEquals(code, status.getStringExtra("code"));

        // The starter follows the status: the group is full and waits for payment; 付款 goes to the pay screen.
        loginAs("5201", "13900002201");
        // The status screen is built from the joiner's intent but with the starter logged in, so
        // the starter's view of the full group is shown.
        QingKZT_Activity follow = Robolectric.buildActivity(QingKZT_Activity.class, status).setup().get();
        settle();
        assertEquals("待付款", ((TextView) follow.findViewById(R.id.qkzt_info)).getText().toString());
        assertEquals("付款", ((Button) follow.findViewById(R.id.bottom_btn)).getText().toString());
        follow.findViewById(R.id.bottom_btn).performClick();
        settle();
        Intent pay = shadowOf(follow).getNextStartedActivity();
        assertEquals(ZhiFuStart_Activity_kaituan.class.getName(), pay.getComponent().getClassName());
        // The ¥88 deal reaches the pay screen as total_fee "8800", a factor of 100.
        assertEquals("8800", pay.getStringExtra("total_fee"));

        // 我的请客 lists it with both members.
        My_QK_Activity mine = Robolectric.buildActivity(My_QK_Activity.class).setup().get();
        settle();
        ListView list = (ListView) mine.findViewById(R.id.list);
        String rows = "";
        // Each adapter row is built again and its name, member count and role are joined with |;
        // the collected text also serves as the assert message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows += ((TextView) row.findViewById(R.id.tv_qk_name)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_qk_people)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.tv_qk_master)).getText() + "\n";
        }
        // The row must show two members and the starter's role.
        assertTrue(rows, rows.contains("粤港茶餐厅|2人|我发起的"));
    }

    @Test
    public void wrongCodeAndOwnCodeAreRefused() {
        // The starter stays logged in after startGroup(), so the join below uses the starter's own
        // code.
        String code = startGroup("6001", "老厨家锅包肉 ¥198").getStringExtra("code");
        KaiTuanQingKeActivity2 all = join(code);
        // The starter's own code leads to the status page, not to a second membership.
        assertEquals(code, shadowOf(all).getNextStartedActivity().getStringExtra("code"));
        // An all-zero code stands for a code the server does not have.
        all = join("000000");
        // An unknown code gives the error toast that covers wrong and full groups.
        assertEquals("邀请码错误或已满", ShadowToast.getTextOfLatestToast());
        // No screen is started for the refused code.
        assertNull(shadowOf(all).getNextStartedActivity());
        // After the refusal the code field must be empty.
        assertEquals("", ((EditText) all.findViewById(R.id.put_code)).getText().toString());
    }
}
