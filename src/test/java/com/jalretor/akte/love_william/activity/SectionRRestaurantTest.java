package com.jalretor.akte.love_william.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R1-R9: a restaurant's detail and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class SectionRRestaurantTest extends AppTestBase {

    static DianDetailActivity detail(String fdId) {
        DianDetailActivity a = Robolectric.buildActivity(DianDetailActivity.class,
                new Intent().putExtra("fd_id", fdId)).setup().get();
        settle();
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheSeededRestaurant() {
        loginAs("5101", "13900001101");
        DianDetailActivity a = detail("101");
        View root = a.getWindow().getDecorView();
        System.out.println("NAME " + text(root, R.id.dian_name) + " ADDR " + text(root, R.id.address) + " OPEN " + text(root, R.id.open)
                + " COUPON " + text(root, R.id.coupons));
        ListView lv = (ListView) a.findViewById(R.id.lv_pl);
        System.out.println("PL count " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
    }
}
