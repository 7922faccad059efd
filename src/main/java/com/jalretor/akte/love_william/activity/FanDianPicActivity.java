/*
 * Shows a restaurant's pictures in four tabs, each hosting FandianPicAllActivity with the same
 * fd_id and a different flag extra. A RadioGroup acts as the tab bar: onCheckedChanged maps each
 * button to tab tag "1" to "4" and colours the checked button's text and indicator orange, the
 * rest grey. init builds every tab before checking a button, because that check calls
 * onCheckedChanged, which needs tabHost and the views. The back image finishes the activity with a
 * SugarConfig exit transition.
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

public class FanDianPicActivity extends TabActivity implements
        RadioGroup.OnCheckedChangeListener {
    ImageView back_iv;
    private TabHost tabHost;
    private RadioGroup radioderGroup;
    private RadioButton allBtn;
    private RadioButton caipinBtn;
    private RadioButton huanjingBtn;
    private RadioButton baofangBtn;
    private View all_view;
    private View caipin_view;
    private View huanjing_view;
    private View baofang_view;
    /**
     * Overwritten in onCreate by the Intent extra, which may be null, before init copies it into
     * each tab's Intent.
     */
    private String fd_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fandianpic);
        Intent intent = getIntent();
        // Read before init, because init passes fd_id to all four tabs.
        fd_id = intent.getStringExtra("fd_id");
        init();
        OnClick();
    }

    private void init() {
        TextView houlianpi=(TextView)findViewById(R.id.tv_houlianpi);
        back_iv = (ImageView) findViewById(R.id.iv_back);
        houlianpi.setText("饭店图片");
        allBtn = (RadioButton) findViewById(R.id.allBtn);
        caipinBtn = (RadioButton) findViewById(R.id.caipinBtn);
        huanjingBtn = (RadioButton) findViewById(R.id.huanjingBtn);
        baofangBtn = (RadioButton) findViewById(R.id.baofangBtn);
        all_view = (View) findViewById(R.id.all_view);
        caipin_view = (View) findViewById(R.id.caipin_view);
        huanjing_view = (View) findViewById(R.id.huanjing_view);
        baofang_view = (View) findViewById(R.id.baofang_view);
        tabHost = getTabHost();
        //first Tab
        Intent inte1 = new Intent();
        inte1.setClass(this, FandianPicAllActivity.class);
        // The tabs differ only in this flag: -1 for the allBtn tab, then 1, 2 and 3 for the tabs
        // of caipinBtn, huanjingBtn and baofangBtn.
        inte1.putExtra("flag", "-1");
        inte1.putExtra("fd_id", fd_id);
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(inte1));

        //second Tab
        Intent inte2 = new Intent();
        inte2.setClass(this, FandianPicAllActivity.class);
        inte2.putExtra("flag", "1");
        inte2.putExtra("fd_id", fd_id);
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(inte2));

        //third Tab
        Intent inte3 = new Intent();
        inte3.setClass(this, FandianPicAllActivity.class);
        inte3.putExtra("flag", "2");
        inte3.putExtra("fd_id", fd_id);
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3").setContent(inte3));

        //fourth Tab
        Intent inte4 = new Intent();
        inte4.setClass(this, FandianPicAllActivity.class);
        inte4.putExtra("flag", "3");
        inte4.putExtra("fd_id", fd_id);
        tabHost.addTab(tabHost.newTabSpec("4").setIndicator("4").setContent(inte4));

        radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioderGroup.setOnCheckedChangeListener(this);
        // Checking allBtn calls onCheckedChanged at once, selecting tab "1" and setting the
        // initial colours, so the tabs and views above must already exist.
        radioderGroup.check(R.id.allBtn);

        Intent i = getIntent();
        if (i != null) {
            // A "Tag" of 1 to 3 preselects that tab by checking its button with
            // check(). Zero, a missing extra or any other value keeps the first tab.
            int tag = i.getIntExtra("Tag", 0);
            switch (tag) {
                case 1:
                    radioderGroup.check(R.id.caipinBtn);
                    break;
                case 2:
                    radioderGroup.check(R.id.huanjingBtn);
                    break;
                case 3:
                    radioderGroup.check(R.id.baofangBtn);
                    break;
                default:
                    break;
            }
        }
    }

    private void OnClick() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() comes before overridePendingTransition so that transition 1 animates
                // this activity's exit.
                finish();
                SugarConfig.animEntity animEntity;
                animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(),
                        animEntity.getTwo());
            }
        });
    }

    /**
     * Colours rb1 orange and the other three gray; callers pass the checked button first, so the
     * order of the remaining three does not matter.
     */
    private void changeColor(RadioButton rb1, RadioButton rb2,
                             RadioButton rb3, RadioButton rb4) {
        int clickColor = getResources().getColor(R.color.orange);
        int defaultColor = getResources().getColor(R.color.gray);
        rb1.setTextColor(clickColor);
        rb2.setTextColor(defaultColor);
        rb3.setTextColor(defaultColor);
        rb4.setTextColor(defaultColor);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id maps to exactly one tab tag from "1" to "4"; an id matching none of them
        // changes neither the tab nor the colours.
        if (checkedId == R.id.allBtn) {
            tabHost.setCurrentTabByTag("1");
            changeColor(allBtn, caipinBtn, huanjingBtn, baofangBtn);
            // Every branch recolours all four indicator views, so after any change only the
            // checked tab's indicator is orange.
            all_view.setBackgroundColor(getResources().getColor(R.color.orange));
            caipin_view.setBackgroundColor(getResources().getColor(R.color.grey));
            huanjing_view.setBackgroundColor(getResources().getColor(R.color.grey));
            baofang_view.setBackgroundColor(getResources().getColor(R.color.grey));


        } else if (checkedId == R.id.caipinBtn) {
            tabHost.setCurrentTabByTag("2");
            changeColor(caipinBtn, huanjingBtn, baofangBtn, allBtn);
            all_view.setBackgroundColor(getResources().getColor(R.color.grey));
            caipin_view.setBackgroundColor(getResources().getColor(R.color.orange));
            huanjing_view.setBackgroundColor(getResources().getColor(R.color.grey));
            baofang_view.setBackgroundColor(getResources().getColor(R.color.grey));

        } else if (checkedId == R.id.huanjingBtn) {
            tabHost.setCurrentTabByTag("3");
            changeColor(huanjingBtn, baofangBtn, allBtn, caipinBtn);
            all_view.setBackgroundColor(getResources().getColor(R.color.grey));
            caipin_view.setBackgroundColor(getResources().getColor(R.color.grey));
            huanjing_view.setBackgroundColor(getResources().getColor(R.color.orange));
            baofang_view.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (checkedId == R.id.baofangBtn) {
            tabHost.setCurrentTabByTag("4");
            changeColor(baofangBtn, allBtn, caipinBtn, huanjingBtn);
            all_view.setBackgroundColor(getResources().getColor(R.color.grey));
            caipin_view.setBackgroundColor(getResources().getColor(R.color.grey));
            huanjing_view.setBackgroundColor(getResources().getColor(R.color.grey));
            baofang_view.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }
}
