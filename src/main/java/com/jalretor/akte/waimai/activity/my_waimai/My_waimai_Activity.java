/*
 * Shows an order list screen with five tabs, each hosting a My_waimai_List activity that gets a
 * different "flag" extra (all, wait_buy, wait_get, arrived, canceled). A RadioGroup serves as the
 * visible tab bar. onCreate calls init, which builds the tabs, attaches the listener and then
 * checks a button. onCheckedChanged turns each checked button into a tab switch, an orange text
 * color and an orange underline view. An int "Tag" extra on the launching intent picks the
 * starting tab, a static field exposes the live instance to other code, and the back arrow
 * finishes with a configured transition.
 */
package com.jalretor.akte.waimai.activity.my_waimai;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

public class My_waimai_Activity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned in onCreate and reset nowhere in this class, so it refers to the most recently
     * created instance.
     */
    public static My_waimai_Activity instance = null;
    ImageView back_iv;
    private RadioGroup radioderGroup;
    private RadioButton my_waimai_all, my_waimai_dfk, my_waimai_psz,my_waimai_ywc,my_waimai_yqx;
    /**
     * Underline strips, one per radio button in the same order; the one under the checked button
     * turns orange and the other four grey.
     */
    private View view_1, view_2, view_3, view_4, view_5;
    private TabHost tabHost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_waimai);
        instance = this;
        init();
        // Must run after init, because it reads back_iv, which init assigns.
        OnClick();
    }

    private void init() {
        TextView houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        back_iv = (ImageView) findViewById(R.id.iv_back);
        houlianpi.setText("我的外卖");

        my_waimai_all = (RadioButton) findViewById(R.id.my_waimai_all);
        my_waimai_dfk = (RadioButton) findViewById(R.id.my_waimai_dfk);
        my_waimai_psz = (RadioButton) findViewById(R.id.my_waimai_psz);
        my_waimai_ywc = (RadioButton) findViewById(R.id.my_waimai_ywc);
        my_waimai_yqx = (RadioButton) findViewById(R.id.my_waimai_yqx);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);
        view_5 = findViewById(R.id.view_5);

        // TabActivity supplies the host from the layout. Each tag "1" to "5" given here is the
        // string onCheckedChanged passes to setCurrentTabByTag, so tags and button ids must stay
        // paired.
        tabHost = getTabHost();

        /* TabSpec used to setup a new Tab. */
        TabHost.TabSpec tspec1;
        TabHost.TabSpec tspec2;
        TabHost.TabSpec tspec3;
        TabHost.TabSpec tspec4;
        TabHost.TabSpec tspec5;

        Intent inte1 = new Intent();
        inte1.setClass(this, My_waimai_List.class);
        inte1.putExtra("flag", "all");
        // The "flag" extra is the only thing that tells each embedded My_waimai_List which orders
        // to show; all five tabs start the same class.
        tspec1 = tabHost.newTabSpec("1").setIndicator("1").setContent(inte1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(tspec1);

        Intent inte2 = new Intent();
        inte2.setClass(this, My_waimai_List.class);
        inte2.putExtra("flag", "wait_buy");
        tspec2 = tabHost.newTabSpec("2").setIndicator("2").setContent(inte2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(tspec2);

        Intent inte3 = new Intent();
        inte3.setClass(this, My_waimai_List.class);
        inte3.putExtra("flag", "wait_get");
        tspec3 = tabHost.newTabSpec("3").setIndicator("3").setContent(inte3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(tspec3);

        Intent inte4 = new Intent();
        inte4.setClass(this, My_waimai_List.class);
        inte4.putExtra("flag", "arrived");
        tspec4 = tabHost.newTabSpec("4").setIndicator("4").setContent(inte4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(tspec4);

        Intent inte5 = new Intent();
        inte5.setClass(this, My_waimai_List.class);
        inte5.putExtra("flag", "canceled");
        tspec5 = tabHost.newTabSpec("5").setIndicator("5").setContent(inte5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(tspec5);

        radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
        // The listener is attached before check() is called. When check() moves the selection,
        // onCheckedChanged already shows tab "1" with its colors; swapping these two lines would
        // leave the buttons uncolored until the first tap.
        radioderGroup.setOnCheckedChangeListener(this);
        radioderGroup.check(R.id.my_waimai_all);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which, like any value outside 1 to 4, keeps the all-orders
            // tab. For example, Tag 3 checks my_waimai_ywc, which selects tab "4", whose list got
            // flag "arrived".
            int tag = intent.getIntExtra("Tag", 0);
            switch (tag) {
                case 1:
                    // check() moves the group's checked id, so the listener fires and the tab
                    // and colors change with it.
                    radioderGroup.check(R.id.my_waimai_dfk);
                    break;
                case 2:
                    radioderGroup.check(R.id.my_waimai_psz);
                    break;
                case 3:
                    radioderGroup.check(R.id.my_waimai_ywc);
                    break;
                case 4:
                    radioderGroup.check(R.id.my_waimai_yqx);
                    break;
                default:
                    break;
            }
        }

    }

    private void OnClick() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition only takes effect when it is called right after
                // finish() or startActivity, so these two calls must stay together.
                My_waimai_Activity.this.finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                My_waimai_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

    }

    /**
     * Only the first argument is special: it gets orange text and the other four get gray, so
     * callers rotate the list to put the checked button first. Text uses R.color.gray while the
     * underlines use R.color.grey, which are two separate resources.
     */
    private void changeColor(RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4, RadioButton rb5) {
        int clickColor = getResources().getColor(R.color.orange);
        int defaultColor = getResources().getColor(R.color.gray);
        rb1.setTextColor(clickColor);
        rb2.setTextColor(defaultColor);
        rb3.setTextColor(defaultColor);
        rb4.setTextColor(defaultColor);
        rb5.setTextColor(defaultColor);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch does the same three steps for one button: show its tab by tag, recolor the
        // texts, and make only its underline orange. An id matching none of the five changes
        // nothing.
        if (checkedId == R.id.my_waimai_all) {
            tabHost.setCurrentTabByTag("1");
            changeColor(my_waimai_all, my_waimai_dfk, my_waimai_psz,my_waimai_ywc,my_waimai_yqx);
            view_1.setBackgroundColor(getResources().getColor(R.color.orange));
            view_2.setBackgroundColor(getResources().getColor(R.color.grey));
            view_3.setBackgroundColor(getResources().getColor(R.color.grey));
            view_4.setBackgroundColor(getResources().getColor(R.color.grey));
            view_5.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (checkedId == R.id.my_waimai_dfk) {
            tabHost.setCurrentTabByTag("2");
            changeColor(my_waimai_dfk, my_waimai_psz,my_waimai_ywc,my_waimai_yqx,my_waimai_all);
            view_1.setBackgroundColor(getResources().getColor(R.color.grey));
            view_2.setBackgroundColor(getResources().getColor(R.color.orange));
            view_3.setBackgroundColor(getResources().getColor(R.color.grey));
            view_4.setBackgroundColor(getResources().getColor(R.color.grey));
            view_5.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (checkedId == R.id.my_waimai_psz) {
            tabHost.setCurrentTabByTag("3");
            changeColor(my_waimai_psz, my_waimai_ywc,my_waimai_yqx,my_waimai_all,my_waimai_dfk);
            view_1.setBackgroundColor(getResources().getColor(R.color.grey));
            view_2.setBackgroundColor(getResources().getColor(R.color.grey));
            view_3.setBackgroundColor(getResources().getColor(R.color.orange));
            view_4.setBackgroundColor(getResources().getColor(R.color.grey));
            view_5.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (checkedId == R.id.my_waimai_ywc) {
            tabHost.setCurrentTabByTag("4");
            changeColor(my_waimai_ywc, my_waimai_yqx,my_waimai_all,my_waimai_dfk,my_waimai_psz);
            view_1.setBackgroundColor(getResources().getColor(R.color.grey));
            view_2.setBackgroundColor(getResources().getColor(R.color.grey));
            view_3.setBackgroundColor(getResources().getColor(R.color.grey));
            view_4.setBackgroundColor(getResources().getColor(R.color.orange));
            view_5.setBackgroundColor(getResources().getColor(R.color.grey));
        }else if (checkedId == R.id.my_waimai_yqx) {
            tabHost.setCurrentTabByTag("5");
            changeColor(my_waimai_yqx, my_waimai_all,my_waimai_dfk,my_waimai_psz,my_waimai_ywc);
            view_1.setBackgroundColor(getResources().getColor(R.color.grey));
            view_2.setBackgroundColor(getResources().getColor(R.color.grey));
            view_3.setBackgroundColor(getResources().getColor(R.color.grey));
            view_4.setBackgroundColor(getResources().getColor(R.color.grey));
            view_5.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }
}
