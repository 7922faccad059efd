/*
 * Hosts three tabs and switches between them through a RadioGroup of three buttons. Each tab is a
 * My_YouHui_List2 started with flag "1", "2" or "3". The group's listener, this activity, selects
 * the tab whose tag matches the checked button. It also colors that button's text orange and the
 * others gray, and sets the underline view under it orange and the other two grey. init() adds all
 * tabs before any button is checked, since the listener switches to tabs by tag and needs them to
 * exist.
 */
package com.jalretor.akte.love_william.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

public class My_YouHui_Activity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioderGroup;
    private RadioButton useBtn,ygqBtn,yxfBtn;
    private View use_view,ygq_view,yxf_view;
    private TabHost tabHost;
    ImageView back_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_youhui);
        init();
        OnClick();
    }

    private void init() {
        TextView houlianpi= (TextView) findViewById(R.id.tv_houlianpi);
        back_iv = (ImageView) findViewById(R.id.iv_back);
        houlianpi.setText("我的优惠");
        useBtn = (RadioButton) findViewById(R.id.useBtn);
        yxfBtn = (RadioButton) findViewById(R.id.yxfBtn);
        ygqBtn= (RadioButton) findViewById(R.id.ygqBtn);
        use_view=findViewById(R.id.use_view);
        yxf_view=findViewById(R.id.yxf_view);
        ygq_view=findViewById(R.id.ygq_view);

        tabHost = getTabHost();

        Intent inte1 = new Intent();
        inte1.setClass(My_YouHui_Activity.this, My_YouHui_List2.class);
        inte1.putExtra("flag","1");
        // Tab tags "1" to "3" are the strings onCheckedChanged passes to setCurrentTabByTag; each
        // tab's list sends its flag as the status of its requests.
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
                .setContent(inte1));
        Intent inte2 = new Intent();
        inte2.setClass(My_YouHui_Activity.this, My_YouHui_List2.class);
        inte2.putExtra("flag","2");
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
                .setContent(inte2));
        Intent inte3 = new Intent();
        inte3.setClass(My_YouHui_Activity.this, My_YouHui_List2.class);
        inte3.putExtra("flag","3");
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3")
                .setContent(inte3));

        radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioderGroup.setOnCheckedChangeListener(this);
        // Checking after the listener is attached lets onCheckedChanged apply the tab and the
        // colors.
        radioderGroup.check(R.id.useBtn);

        // 根据传入的 Tag 切换到对应的标签页
        Intent i = getIntent();
        if(i != null) {
            // An absent Tag reads as 0; 0 or any value other than 1 and 2 keeps the first tab.
            int tag = i.getIntExtra("Tag", 0);
            switch (tag) {
                case 1:
                    // check() moves the group's checked button and runs the listener, which
                    // switches the tab, text colors and underlines.
                    radioderGroup.check(R.id.yxfBtn);
                    break;
                case 2:
                    radioderGroup.check(R.id.ygqBtn);
                    break;
            }
        }
    }

    private void OnClick() {
        //返回键
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition has to follow finish() directly for the exit animation
                // pair from SugarConfig.getAnim(1) to take effect.
                finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });
    }
    //变色
    private void changeColor(RadioButton rb1, RadioButton rb2, RadioButton rb3) {
        int clickColor = getResources().getColor(R.color.orange);
        int defaultColor = getResources().getColor(R.color.gray);

        rb1.setTextColor(clickColor);
        rb2.setTextColor(defaultColor);
        rb3.setTextColor(defaultColor);
    }
    /**
     * Each branch sets all three text colors and all three underlines, so nothing from the
     * previous selection stays highlighted.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.useBtn) {
            tabHost.setCurrentTabByTag("1");
            changeColor(useBtn, yxfBtn, ygqBtn);
            use_view.setBackgroundColor(getResources().getColor(R.color.orange));
            yxf_view.setBackgroundColor(getResources().getColor(R.color.grey));
            ygq_view.setBackgroundColor(getResources().getColor(R.color.grey));

        } else if (checkedId == R.id.yxfBtn) {
            tabHost.setCurrentTabByTag("2");
            changeColor(yxfBtn, ygqBtn, useBtn);
            use_view.setBackgroundColor(getResources().getColor(R.color.grey));
            yxf_view.setBackgroundColor(getResources().getColor(R.color.orange));
            ygq_view.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (checkedId == R.id.ygqBtn) {
            tabHost.setCurrentTabByTag("3");
            changeColor(ygqBtn, useBtn, yxfBtn);
            use_view.setBackgroundColor(getResources().getColor(R.color.grey));
            yxf_view.setBackgroundColor(getResources().getColor(R.color.grey));
            ygq_view.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }
}
