/*
 * Two-tab version of the menu screen: tab "1" embeds CaiDanListActivity with type "5" and tab "2"
 * with type "6", both given this activity's fd_id. A RadioGroup selects the tab in
 * onCheckedChanged, which also recolors the button text and the two underline views. The
 * tuijiancai button is checked on start unless an int extra Tag equals 1. Tab tags here are "1"
 * and "2", not the "2" and "3" used for the same lists in CaiDan_Activity.
 */
package com.jalretor.akte.love_william.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

public class CaiDan_Activity2 extends TabActivity
        implements RadioGroup.OnCheckedChangeListener {
    private TabHost tabHost;
    private RadioGroup radioderGroup;
    private RadioButton tuijiancaiBtn, jiushuiBtn;
    private View tuijiancai_view, jiushui_view;
    String fd_id;
    ImageView back_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_caidan);

        init();
        OnClick();
    }

    private void init() {
        TextView houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        back_iv = (ImageView) findViewById(R.id.iv_back);
        houlianpi.setText("菜单");
        tuijiancaiBtn = (RadioButton) findViewById(R.id.tuijiancaiBtn);
        jiushuiBtn = (RadioButton) findViewById(R.id.jiushuiBtn);
        tuijiancai_view = (View) findViewById(R.id.tuijiancai_view);
        jiushui_view = (View) findViewById(R.id.jiushui_view);
        tabHost = this.getTabHost();
        fd_id = getIntent().getStringExtra("fd_id");


        // fd_id is forwarded to both child list activities; a missing extra reaches them as null.
        Intent inte1 = new Intent();
        inte1.setClass(this, CaiDanListActivity.class);
        inte1.putExtra("type", "5");
        inte1.putExtra("fd_id", fd_id);
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(inte1));

        Intent inte2 = new Intent();
        inte2.setClass(this, CaiDanListActivity.class);
        inte2.putExtra("type", "6");
        inte2.putExtra("fd_id", fd_id);
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(inte2));
        radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
        // Registering the listener before check lets the initial check select tab "1" and set its
        // colors.
        radioderGroup.setOnCheckedChangeListener(this);
        radioderGroup.check(R.id.tuijiancaiBtn);
        Intent i = getIntent();
        if (i != null) {
            // Only Tag 1 switches to the type-6 tab; 0, the default for a missing extra, and other
            // values stay on type 5.
            int tag = i.getIntExtra("Tag", 0);
            switch (tag) {
                case 1:
                    radioderGroup.check(R.id.jiushuiBtn);
                    break;

                default:
                    break;
            }
        }
    }
    private void OnClick(){
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition right after finish applies the animation pair from
                // SugarConfig.getAnim(1) to this close.
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
    }

    /**
     * The first argument gets the orange selected color, the second the gray unselected one.
     */
    private void changeColor(RadioButton rb1, RadioButton rb2) {
        int clickColor = getResources().getColor(R.color.orange);
        int defaultClor = getResources().getColor(R.color.gray);
        rb1.setTextColor(clickColor);
        rb2.setTextColor(defaultClor);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the two buttons leaves the tab and colors unchanged.
        if (checkedId == R.id.tuijiancaiBtn) {
            tabHost.setCurrentTabByTag("1");
            changeColor(tuijiancaiBtn, jiushuiBtn);
            tuijiancai_view.setBackgroundColor(getResources().getColor(R.color.orange));
            jiushui_view.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (checkedId == R.id.jiushuiBtn) {
            tabHost.setCurrentTabByTag("2");
            changeColor(jiushuiBtn, tuijiancaiBtn);
            tuijiancai_view.setBackgroundColor(getResources().getColor(R.color.grey));
            jiushui_view.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }

}
