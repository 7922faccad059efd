/*
 * Tests the bargain list and a bargain's detail by seeding the backend with HTTP calls, then
 * opening the screens and reading their rows. The first test joins a bargain as 5201, takes the
 * kj_list_id from the list's row click, adds a cut by 5202 under that id, and only then builds the
 * detail from the same intent. The second test opens the detail with an id of "0" and expects the
 * loading-failed toast.
 */
package com.jalretor.akte.gaiban_shouye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.SectionBOrderDishesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My bargains and one bargain's detail with the friends who cut. */
@RunWith(RobolectricTestRunner.class)
public class SectionBBargainTest extends AppTestBase {

    @Test
    public void joinedBargainIsListedAndItsDetailShowsFriends() throws Exception {
        // 5201 joins the seeded bargain (as the home card does), friend 5202 cuts once on the shared page.
        SectionBOrderDishesTest.http("/fm/user/v1/bargain/get_bargain/", "webuser_id=5201", "bargain_id=6501");
        loginAs("5201", "13900002201");
        My_KLLB_Activity mine = Robolectric.buildActivity(My_KLLB_Activity.class).setup().get();
        settle();
        ListView list = (ListView) mine.findViewById(R.id.list);
        // Exactly one row, the bargain joined above.
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row; the same view is passed to the
        // click so the listener sees row 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("川味小馆", ((TextView) row.findViewById(R.id.tv_kj_name)).getText().toString());
        assertEquals("砍价中", ((TextView) row.findViewById(R.id.tv_kj_status)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(mine).getNextStartedActivity();
        String id = open.getStringExtra("kj_list_id");
        // The list's id is sent as user_bargain_id, and this cut must land before the detail is
        // built, or the friends list would load without it.
        SectionBOrderDishesTest.http("/fm/user/v1/bargain/help/", "webuser_id=5202", "user_bargain_id=" + id);

        My_KLLB_Detail_Activity detail = Robolectric.buildActivity(My_KLLB_Detail_Activity.class, open).setup().get();
        settle();
        assertEquals("川味小馆", ((TextView) detail.findViewById(R.id.tv_kj_name)).getText().toString());
        assertEquals("砍价中", ((TextView) detail.findViewById(R.id.tv_kj_zt)).getText().toString());
        ListView friends = (ListView) detail.findViewById(R.id.lv_friens);
        assertEquals(View.VISIBLE, friends.getVisibility());
        View f = friends.getAdapter().getView(0, null, friends);
        assertEquals("请客好友", ((TextView) f.findViewById(R.id.tv_bd_user)).getText().toString());
        // The friend row shows the cut amount with two decimals and a 元 suffix.
        assertEquals("33.67元", ((TextView) f.findViewById(R.id.tv_bd_price)).getText().toString());
    }

    @Test
    public void unknownBargainDetailSaysLoadingFailed() {
        loginAs("5201", "13900002201");
        // The built controller is discarded because only the toast matters; kj_list_id "0" must
        // make the load fail.
        Robolectric.buildActivity(My_KLLB_Detail_Activity.class, new Intent().putExtra("kj_list_id", "0")).setup();
        settle();
        assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
