/*
 * Reuses the parent booking detail screen's setup, then hides the ll_zq123 section so this variant
 * shows the screen without it.
 */
package com.jalretor.akte.home.dingzuo;

import android.view.View;
import android.widget.LinearLayout;

import com.jalretor.akte.R;

/**
 * 预定
 */
public class DingZuo_F_XiangXi2_Activity extends DingZuo_F_XiangXi_Activity {

    private LinearLayout ll_zq123;

    @Override
    public void init() {
        super.init();
        ll_zq123= (LinearLayout) findViewById(R.id.ll_zq123);
        // GONE also frees the section's layout space, unlike INVISIBLE, so the views below it move
        // up.
        ll_zq123.setVisibility(View.GONE);
    }
}
