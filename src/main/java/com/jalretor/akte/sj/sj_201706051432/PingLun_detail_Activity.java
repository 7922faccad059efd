/*
 * Runs the comment detail screen. Tapping its text field does not start editing there. It hides
 * the soft keyboard and opens Fb_pl_Activity with flag "buxianshi", so the picture view on that
 * screen stays gone.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.SugarConfig;

public class PingLun_detail_Activity extends Activity_Father implements View.OnClickListener {
    private EditText et_fb_pl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_xx);
        houtui("评论详细");
        init();

    }

    private void init() {
        et_fb_pl = (EditText) findViewById(R.id.et_fb_pl);
        et_fb_pl.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.et_fb_pl) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
// 隐藏软键盘
            imm.hideSoftInputFromWindow(et_fb_pl.getWindowToken(), 0);

            Intent intent = new Intent();
            intent.setClass(this, Fb_pl_Activity.class);
            intent.putExtra("flag", "buxianshi");
            startActivity(intent);
            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
            // overridePendingTransition has to follow startActivity to apply to that launch. Index
            // 0 is the same opening animation that all_pl_Activity and all_pl_list use.
            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());

        }
    }
}
