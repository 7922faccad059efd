/*
 * Tests the list on the home activity's tab at index 1 under Robolectric, driving real views and
 * reading adapters rather than calling the fragment's logic. nearby() builds
 * HomeFragmentActivity_new, switches tabs with dianjilanmu(1) and stores the activity, the
 * zhaofandian_Fragment_new and its root view in fields that every helper reads, so each test must
 * call it first. rows() and ids() turn the tab's ListView into Brick ids for assertions. The
 * picker and branch tests start a second activity from the intent the tab fired, then feed its
 * result or clicks back to check the list.
 */
package com.jalretor.akte.gaiban_partOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.FanDianListActivity2;
import com.jalretor.akte.love_william.activity.YH_WeiZhi_XuanZe_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The nearby tab's list with filters, the area picker, a chain's branches. */
@RunWith(RobolectricTestRunner.class)
public class SectionNNearbyTest extends AppTestBase {

    /**
     * Set only by nearby(); JUnit makes a fresh instance per test, so these are null until that
     * call, and rows() throws on a null tab.
     */
    private HomeFragmentActivity_new home;
    private zhaofandian_Fragment_new fragment;
    private View tab;

    /**
     * settle() runs after the tab switch and before the fragment search, so the tab's fragment and
     * view exist by the time they are read.
     */
    private void nearby() {
        home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        home.dianjilanmu(1);
        settle();
        // If several fragments matched, the last one in the manager's list would win; with no
        // match, fragment and tab stay null.
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof zhaofandian_Fragment_new) {
                fragment = (zhaofandian_Fragment_new) f;
                tab = f.getView();
            }
        }
    }

    /**
     * Every item is cast to Brick, so an adapter holding anything else fails with
     * ClassCastException; an empty adapter gives an empty list.
     */
    private static List<String> ids(ListAdapter a) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((Brick) a.getItem(i)).getId());
        }
        return out;
    }

    /**
     * The adapter is looked up again on each call, so counts taken after a filter or page load see
     * whatever adapter the list holds now.
     */
    private ListAdapter rows() {
        return ((ListView) tab.findViewById(R.id.list)).getAdapter();
    }

    /**
     * idleFor moves the main looper's clock ahead by one second and runs tasks posted with delays
     * inside that window, then settle() runs.
     */
    private static void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test
    public void nextPageCuisineFilterAndARow() {
        nearby();
        // The first page holds 10 rows; after loadMore the count is 11, so the seeded second page
        // adds exactly one row.
        assertEquals(10, rows().getCount());
        loadMore((ListView) tab.findViewById(R.id.list));
        assertEquals(11, rows().getCount());
        tab.findViewById(R.id.tb_ddlx).performClick();
        // Position 1 in the lv_ppa_1042 list picks the filter; afterwards a single row remains,
        // and its getMap_dishes_type must be the picked value.
        shadowOf((ListView) tab.findViewById(R.id.lv_ppa_1042)).performItemClick(1);
        settle();
        assertEquals(1, rows().getCount());
        assertEquals("川菜", ((Brick) rows().getItem(0)).getMap_dishes_type());
        // getView with a null convertView inflates a fresh row, and clicking ll_all_lay inside it
        // must start DianDetailActivity with fd_id "102".
        rows().getView(0, null, (ListView) tab.findViewById(R.id.list)).findViewById(R.id.ll_all_lay).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DianDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("fd_id"));
    }

    @Test
    public void anUnconfirmedServiceTickIsDropped() {
        nearby();
        tab.findViewById(R.id.tb_ddzt4).performClick();
        CheckBox takeout = (CheckBox) tab.findViewById(R.id.cb_waimai);
        takeout.performClick();
        tab.findViewById(R.id.ll_ppd).performClick();
        // Closing through ll_ppd without confirming must clear the tick.
        assertFalse(takeout.isChecked());
        // onRefresh is called directly, so no swipe gesture is needed.
        fragment.onRefresh(); // pulled down
        waitASecond();
        // Row 103 appearing after the reload is what the test takes as proof that the dropped tick
        // did not narrow the list.
        assertTrue(ids(rows()).contains("103"));
    }

    @Test
    public void pickedAreaFiltersTheList() {
        nearby();
        tab.findViewById(R.id.rl_choose_add).performClick();
        // The same intent is later passed to receiveResult, which lets home match this result to
        // the request it made.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        YH_WeiZhi_XuanZe_Activity picker = Robolectric.buildActivity(YH_WeiZhi_XuanZe_Activity.class, pick).setup().get();
        settle();
        // without the location permission the locate icon stays, so it can be tapped again
        picker.findViewById(R.id.adressIamgeid).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.adressIamgeid).getVisibility());
        picker.findViewById(R.id.rl_district).performClick();
        settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The district list lives in a PopupWindow, so it is read from the application's latest
        // popup, not from the picker's own views.
        shadowOf((ListView) pop.findViewById(R.id.all_district)).performItemClick(1);
        settle();
        GridView areas = (GridView) picker.findViewById(R.id.gv_business);
        assertEquals("秋林", ((Brick) areas.getAdapter().getItem(1)).getName());
        shadowOf(areas).performItemClick(1);
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed to home by hand, as the picker is never really
        // finished and returned from.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        assertEquals("秋林", ((TextView) tab.findViewById(R.id.tv_add)).getText().toString());
        List<String> ids = ids(rows());
        assertEquals(4, ids.size());
        // Size 4 plus containsAll means the list holds exactly these four ids; their order is not
        // checked.
        assertTrue(ids.containsAll(java.util.Arrays.asList("103", "104", "108", "110")));
    }

    @Test
    public void chainBranchesByDistrict() {
        nearby();
        ListView list = (ListView) tab.findViewById(R.id.list);
        // indexOf gives -1 when 101 is not among the loaded rows, and getView(-1) would then fail,
        // so 101 must be on the first page.
        int at = ids(rows()).indexOf("101");
        rows().getView(at, null, list).findViewById(R.id.tv_liansuo).performClick();
        Intent chain = shadowOf(home).getNextStartedActivity();
        assertEquals("-1", chain.getStringExtra("district_id"));
        FanDianListActivity2 branches = Robolectric.buildActivity(FanDianListActivity2.class, chain).setup().get();
        settle();
        ListView shown = (ListView) branches.findViewById(R.id.fandian_list);
        // Seven branches show for district "-1"; after picking district item 1 the count drops to
        // 4 and tv_weizhi shows that district's name.
        assertEquals(7, shown.getAdapter().getCount());
        branches.findViewById(R.id.rl_district).performClick();
        settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf((ListView) pop.findViewById(R.id.all_district)).performItemClick(1);
        settle();
        assertEquals("南岗区", ((TextView) branches.findViewById(R.id.tv_weizhi)).getText().toString());
        assertEquals(4, shown.getAdapter().getCount());
        shadowOf(shown).performItemClick(0);
        // The detail start is read from branches, not home, because the branch list's activity
        // fired it.
        assertEquals(DianDetailActivity.class.getName(), shadowOf(branches).getNextStartedActivity().getComponent().getClassName());
    }
}
