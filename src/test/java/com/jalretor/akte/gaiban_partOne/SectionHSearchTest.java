/*
 * Tests restaurant search from the home tab: it opens the search screen, types a keyword and
 * checks the results, paging, the detail it opens and the history list. open goes through the home
 * activity, so the search screen is built from the intent the bar actually starts. type gives the
 * box focus, on the view and on the shadow activity, before setting its text. The empty keyword
 * and no-match cases are covered too.
 */
package com.jalretor.akte.gaiban_partOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_shouye.shouye_Fragment_new;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.DianDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search restaurants by name from the home tab's search bar; history kept and cleared. */
@RunWith(RobolectricTestRunner.class)
public class SectionHSearchTest extends AppTestBase {

    private Perfect_Search open() {
        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        settle();
        // The search bar is found through shouye_Fragment_new.instance, which must be non-null
        // once the home activity has settled.
        shouye_Fragment_new.instance.getView().findViewById(R.id.rl_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        Perfect_Search ps = Robolectric.buildActivity(Perfect_Search.class, search).setup().get();
        settle();
        return ps;
    }

    private static void type(Perfect_Search ps, String text) {
        EditText box = (EditText) ps.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(ps).setCurrentFocus(box);
        box.setText(text);
    }

    @Test
    public void keywordFindsTheShopAndKeepsHistory() {
        Perfect_Search ps = open();
        // The flag area has at least one child before any search.
        assertTrue(((ViewGroup) ps.findViewById(R.id.hf_flag)).getChildCount() > 0);
        type(ps, "烧烤");
        ps.findViewById(R.id.btn_seacher).performClick();
        settle();
        ListView list = (ListView) ps.findViewById(R.id.list);
        // The keyword "烧烤" matches exactly one shop.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("学府烧烤", ((Brick) list.getAdapter().getItem(0)).getTitle());
        // scrolled to the end: the next page is asked for and adds nothing twice
        loadMore(list);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the result starts the shop detail with that shop's id, 105.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(ps).getNextStartedActivity();
        assertEquals(DianDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("fd_id"));
        ListView history = (ListView) ps.findViewById(R.id.hf_seachhistory);
        // The keyword just searched is the one history entry.
        assertEquals(1, history.getAdapter().getCount());
        ps.findViewById(R.id.clear_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, ((ListView) ps.findViewById(R.id.hf_seachhistory)).getAdapter().getCount());
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchShowsNothing() {
        Perfect_Search ps = open();
        ps.findViewById(R.id.btn_seacher).performClick();
        assertEquals("搜索条件不能为空", ShadowToast.getTextOfLatestToast());
        type(ps, "比萨");
        ps.findViewById(R.id.btn_seacher).performClick();
        settle();
        // A keyword with no match empties the list and shows the no-result panel.
        assertEquals(0, ((ListView) ps.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, ps.findViewById(R.id.no_mess).getVisibility());
    }
}
