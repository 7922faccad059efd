/*
 * Checks the home activity's tab at index 2 in one pass: it reads seeded values from the
 * TanDianFragment view, then clicks each entry point and checks the activity each one starts. The
 * view comes from the static TanDianFragment.instance, and text, rowText and rowWith are shared
 * with SectionCVisitTest to read labels and list rows. getNextStartedActivity takes each started
 * intent off the queue, so every click is checked right after it happens, in order.
 */
package com.jalretor.akte.gaiban_partTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalretor.akte.gaiban_2018_one.SectionCVisitTest.rowText;
import static com.jalretor.akte.gaiban_2018_one.SectionCVisitTest.rowWith;
import static com.jalretor.akte.gaiban_2018_one.SectionCVisitTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.gaiban_2018_one.CBHRB_Detail_Activity;
import com.jalretor.akte.gaiban_2018_one.SheQu_Activity;
import com.jalretor.akte.gaiban_2018_one.new_TanDian_Detail_Activity;
import com.jalretor.akte.gaiban_new.tandian.TanDian_Activity;
import com.jalretor.akte.home.HomeFragmentActivity_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 探店 tab shows this term, its comments, the next shop, past terms and 吃遍 rows. */
@RunWith(RobolectricTestRunner.class)
public class SectionCTanDianTest extends AppTestBase {

    @Test
    public void tabShowsSeededTermAndOpensItsPages() {
        HomeFragmentActivity_new home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup().get();
        home.dianjilanmu(2);
        settle();
        // The static instance is read after settle(), so the tab's fragment must have set it by
        // the time the tab has been switched to.
        View v = TanDianFragment.instance.getView();
        assertEquals("2期", text(v, R.id.tv_qs));
        assertEquals("第二期：粤港茶餐厅，报名即可免费试吃", text(v, R.id.tv_tuijian_liyou));
        assertEquals("学府烧烤", text(v, R.id.tv_td_next_fd_name));
        ListView past = (ListView) v.findViewById(R.id.lv_td_wq);
        assertEquals("大院铁锅炖", rowText(past, 0, R.id.td_wq_fd_name));
        ListView cb = (ListView) v.findViewById(R.id.lv_td_cbhrb);
        // Exactly two rows are seeded for this list; position 1 is the one clicked below.
        assertEquals(2, cb.getAdapter().getCount());
        assertEquals("吃遍哈尔滨：中央大街篇", rowText(cb, 0, R.id.tv_cbhrb_title));
        ListView comments = (ListView) v.findViewById(R.id.lv_td_pl);
        // rowWith gives a row index, so any position passes; only a negative result means no row
        // carries that name.
        assertTrue(rowWith(comments, R.id.tv_my_td_name, "探店第二期") >= 0);

        v.findViewById(R.id.fl_now_term).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(new_TanDian_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        // The current term and the next shop both open through next_td_id: 103 for the term, 105
        // for the next shop and 104 for past row 0.
        assertEquals("103", detail.getStringExtra("next_td_id"));
        v.findViewById(R.id.ll_next_td).performClick();
        assertEquals("105", shadowOf(home).getNextStartedActivity().getStringExtra("next_td_id"));
        // performItemClick is called on the ListView itself, passing the list as the clicked view,
        // with position and id 0.
        past.performItemClick(past, 0, 0);
        assertEquals("104", shadowOf(home).getNextStartedActivity().getStringExtra("next_td_id"));
        cb.performItemClick(cb, 1, 1);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(CBHRB_Detail_Activity.class.getName(), article.getComponent().getClassName());
        // Position 1 of the list maps to cbhrb_list_id "6902" and opens CBHRB_Detail_Activity.
        assertEquals("6902", article.getStringExtra("cbhrb_list_id"));
        v.findViewById(R.id.tv_shequ).performClick();
        assertEquals(SheQu_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.rl_wq).performClick();
        assertEquals(TanDian_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
