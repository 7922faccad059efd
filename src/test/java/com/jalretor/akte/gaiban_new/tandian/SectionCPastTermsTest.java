/*
 * Checks the visit shop list's three filters under Robolectric, each narrowing the shop names
 * shown, then checks that a row starts the visit detail. names reads each row's shop name through
 * its adapter. pick taps the matching entry of a filter list and settles. The counts run as
 * follows: three shops at the start, two in the chosen area, one with the chosen cuisine, none
 * with the second discount option, and back to one with the first.
 */
package com.jalretor.akte.gaiban_new.tandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_2018_one.new_TanDian_Detail_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The visit shops list narrows by area, cuisine and discount; a row opens the visit detail. */
@RunWith(RobolectricTestRunner.class)
public class SectionCPastTermsTest extends AppTestBase {

    /**
     * Builds every row afresh with a null convert view and reads its shop name, in adapter order.
     */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name_dian)).getText().toString());
        }
        return out;
    }

    static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Brick b = (Brick) list.getAdapter().getItem(i);
            // Either field may match; the first matching entry is tapped and nothing after it is
            // looked at.
            if (name.equals(b.getName()) || name.equals(b.getTitle())) {
                list.performItemClick(list, i, i);
                settle();
                return;
            }
        }
        // A missing entry fails the test with the name in the message.
        throw new AssertionError("no " + name);
    }

    @Test
    public void filtersNarrowTheListAndARowOpensTheDetail() {
        TanDian_Activity a = Robolectric.buildActivity(TanDian_Activity.class).setup().get();
        settle();
        ListView list = (ListView) a.findViewById(R.id.lv_faxian);
        assertEquals(3, names(list).size());
        assertTrue(names(list).contains("川味小馆"));

        a.findViewById(R.id.tb_sq).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sq).getVisibility());
        // Area picks go left list then right: the district first, then the entry under it.
        pick((ListView) a.findViewById(R.id.pop_listview_left_1129), "南岗区");
        pick((ListView) a.findViewById(R.id.pop_listview_right_1129), "秋林");
        assertEquals(2, names(list).size());
        assertTrue(names(list).contains("粤港茶餐厅") && names(list).contains("大院铁锅炖"));

        a.findViewById(R.id.tb_cx).performClick();
        pick((ListView) a.findViewById(R.id.lv_ppa_1110), "铁锅炖");
        assertEquals("[大院铁锅炖]", names(list).toString());

        // no dish offer at that shop: the list empties and the empty panel shows
        a.findViewById(R.id.tb_yh).performClick();
        a.findViewById(R.id.tv_nameb_1112).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_mess).getVisibility());
        // Reopening the discount panel and choosing the first option brings the one shop back.
        a.findViewById(R.id.tb_yh).performClick();
        a.findViewById(R.id.tv_namea_1112).performClick();
        settle();
        assertEquals("[大院铁锅炖]", names(list).toString());

        list.performItemClick(list, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(new_TanDian_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        // The single remaining row opens the detail for shop 104.
        assertEquals("104", detail.getStringExtra("next_td_id"));
    }
}
