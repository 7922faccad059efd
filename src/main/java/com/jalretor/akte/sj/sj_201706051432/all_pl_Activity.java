/*
 * Hosts the all-comments screen as a TabActivity with three tabs. Each tab is an all_pl_list
 * started with flag "1", "2" or "3", and a three-button RadioGroup switches between them in place
 * of the tab indicators. init builds the tabs and then checks a button. That check calls
 * onCheckedChanged, which selects the tab and recolors the button text and underline strips, and
 * the launch extra "Tag" can choose another starting tab. onClick then wires the back image and
 * the post button, which opens Fb_pl_Activity with its picture shown.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

public class all_pl_Activity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_back;
    private TextView tv_title;
    private RadioButton useBtn, yxfBtn, ygqBtn;
    private TabHost tabHost;
    private Button btn_fb;
    /**
     * Underline strips under the three buttons. onCheckedChanged paints the selected one orange
     * and the other two grey.
     */
    private View use_view;
    private View yxf_view;
    private View ygq_view;

    private RadioGroup radioderGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pl);
        init();
        onClick();
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("全部评论");
        btn_fb = (Button) findViewById(R.id.btn_fb);
        useBtn = (RadioButton) findViewById(R.id.useBtn);
        yxfBtn = (RadioButton) findViewById(R.id.yxfBtn);
        ygqBtn = (RadioButton) findViewById(R.id.ygqBtn);
        use_view = findViewById(R.id.use_view);
        yxf_view = findViewById(R.id.yxf_view);
        ygq_view = findViewById(R.id.ygq_view);
        // The tabs must be added before the first check() below, because the handler selects them
        // by tag.
        tabHost = getTabHost();
        //1
        Intent inte1 = new Intent();
        inte1.setClass(this, all_pl_list.class);//第一个参数是一个Context对象，第二个参数是Activity或者Provider、Service等的子类对象，此子类对象成为即将加载的组件
        // all_pl_list sends this flag as the status field of its requests, so each tab loads its
        // own set.
        inte1.putExtra("flag", "1");//意图传递过去的附加数据
        // The tag "1" is the value onCheckedChanged passes to setCurrentTabByTag, so a tag here
        // and its string there must change together.
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(inte1));
        //2
        Intent inte2 = new Intent();
        inte2.setClass(this, all_pl_list.class);
        inte2.putExtra("flag", "2");
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(inte2));
        //3
        Intent inte3 = new Intent();
        inte3.setClass(this, all_pl_list.class);
        inte3.putExtra("flag", "3");
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3").setContent(inte3));

        radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioderGroup.setOnCheckedChangeListener(this);
        // The first tab and colors are set up here even when no Tag extra is given. For example,
        // with Tag 2 the handler runs for useBtn and then again for ygqBtn, ending on tab "3".
        radioderGroup.check(R.id.useBtn);

        Intent i = getIntent();
        if (i != null) {
            // 1 opens the second tab and 2 the third. 0, a missing extra or any other value leaves
            // the first tab. The matching button is checked through check(), which runs the handler.
            int tag = i.getIntExtra("Tag", 0);
            switch (tag) {
                case 0:
                    break;
                case 1:
                    radioderGroup.check(R.id.yxfBtn);
                    break;
                case 2:
                    radioderGroup.check(R.id.ygqBtn);
                    break;
            }
        }
    }  //button初始化

    /**
     * The first argument is the selected button and gets orange text, while the other two get
     * gray. Callers therefore pass the checked button first, and the order of the other two does
     * not matter.
     */
    private void changeColor(RadioButton rb1, RadioButton rb2, RadioButton rb3) {
        int clickColor = this.getResources().getColor(R.color.orange);
        int defaultColor = this.getResources().getColor(R.color.gray);
        rb1.setTextColor(clickColor);
        rb2.setTextColor(defaultColor);
        rb3.setTextColor(defaultColor);
    } //点击按钮改变颜色

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch moves to the tab with the matching tag, colors the button text through
        // changeColor and sets the three strips. An id other than the three buttons changes
        // nothing.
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

    private void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called before overridePendingTransition so that the getAnim(1)
                // transition applies to this screen closing.
                all_pl_Activity.this.finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                all_pl_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        }); //返回
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(all_pl_Activity.this,Fb_pl_Activity.class);
                // "xianshi" makes Fb_pl_Activity show its picture view, unlike the "buxianshi"
                // launch from PingLun_detail_Activity.
                intent.putExtra("flag","xianshi");
                all_pl_Activity.this.startActivity(intent);
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                all_pl_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });//跳转页面
    }
}
