/*
 * Tests the student points screen and the student coupon list, both opened from rows on the home
 * screen's Me tab. openFromMe builds the home screen, moves to tab 3, clicks a row, checks which
 * screen the row starts and builds that screen from the same intent. The points test also changes
 * server data through SectionBOrderDishesTest.http before reopening the screen. The coupon test
 * chains school and type filters on one screen and checks the RecyclerView count after each pick.
 */
package com.jalretor.akte.love_william.activity.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.SectionBOrderDishesTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Student points with rules, and student coupons filtered by school and type. */
@RunWith(RobolectricTestRunner.class)
public class SectionUStudentTest extends AppTestBase {

    /**
     * The row click must start exactly the given activity class, or the assertEquals fails before
     * the screen is built. settle() runs after both the home setup and the screen setup, so loaded
     * data is in place when the screen is returned.
     */
    private static <T extends Activity> T openFromMe(int row, Class<T> type) {
        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        home.dianjilanmu(3);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        home.findViewById(row).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return a;
    }

    private static void pick(ListView list, int position) {
        // performItemClick needs a child view, so a new one is made with getView for that
        // position. The position doubles as the item id, and settle() follows so any filter work
        // finishes.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static String shop(RecyclerView rv, int position) {
        // Creates a holder of view type 0 and binds the given position, so a row's title can be
        // read without laying out the RecyclerView.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void pointsWithNoFriendsShowTheEmptyViewAndRulesOpen() throws Exception {
        loginAs("5301", "13900003301");
        JiFenActivity points = openFromMe(R.id.xsjf, JiFenActivity.class);
        // The points count shown for user 5301 is "10".
        assertEquals("10", ((TextView) points.findViewById(R.id.tv_jifen11)).getText().toString());
        assertEquals(View.VISIBLE, points.findViewById(R.id.no_mess).getVisibility());
        // btn_right is read as a field of JiFenActivity, not looked up by id.
        points.btn_right.performClick();
        assertEquals(GuiZeActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());

        // given: 5002 started a group treat that 5001 joined; 5002's points list 5001 by masked phone
        loginAs("5002", "13900000002");
        // neworder for user 5002 and group 6002 returns data.code. add_friend then uses that code
        // to join user 5001, so the list reopened below has an entry.
        String code = new JSONObject(SectionBOrderDishesTest.http("/groupinvite/neworder", "webuser_id=5002", "group_id=6002"))
                .getJSONObject("data").getString("code");
        SectionBOrderDishesTest.http("/groupinvite/add_friend", "webuser_id=5001", "code=" + code);
        RecyclerView friends = (RecyclerView) openFromMe(R.id.xsjf, JiFenActivity.class).findViewById(R.id.address_recycler);
        RecyclerView.ViewHolder h = friends.getAdapter().createViewHolder(friends, 0);
        friends.getAdapter().bindViewHolder(h, 0);
        // Eleven digits are shown with the middle four replaced by "xxxx", keeping the first three
        // and last four.
        assertEquals("139xxxx0001", ((TextView) h.itemView.findViewById(R.id.tv_jifenliebiao)).getText().toString());
    }

    @Test
    public void studentCouponsFilterBySchoolAndType() {
        StudentLieBiao_Activity a = openFromMe(R.id.xsyhlb, StudentLieBiao_Activity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.address_recycler);
        // With no filter set, the list holds three coupons.
        assertEquals(3, rv.getAdapter().getItemCount());

        a.findViewById(R.id.tb_xiaoyuan).performClick();
        ListView schools = (ListView) a.findViewById(R.id.lv_xuexiao);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ppa).getVisibility());
        // Picking school 2 sets the school tab's text to that school and leaves two coupons.
        pick(schools, 2);
        assertEquals("黑龙江大学", ((TextView) a.findViewById(R.id.tb_xiaoyuan)).getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());

        a.findViewById(R.id.tb_youhui).performClick();
        pick((ListView) a.findViewById(R.id.lv_youhui), 2);
        // The type filter is applied on top of the school filter, cutting two coupons to one, the
        // shop checked below.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("粤港茶餐厅", shop(rv, 0));

        a.findViewById(R.id.tb_xiaoyuan).performClick();
        pick(schools, 1);
        // With the type filter still set, changing to school 1 leaves no coupon, so the empty view
        // shows.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_mess).getVisibility());
    }
}
