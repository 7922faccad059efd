/*
 * Hosts two message lists as tab activities, switched by a two-button radio group. A shared
 * toolbar puts the shown list into edit mode and offers select-all, clear, delete and cancel. The
 * toolbar handlers check isOrderTab, which onCheckedChanged keeps current, to find the child
 * class, then call its bianji_quxiao, quanxuan_qingchu or shanchu method. A static field exposes
 * the live instance so quxiao111 can be called from outside.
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

public class My_XiaoXi_Activity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
    ImageView back_iv;
    private RadioGroup radioderGroup;
    /**
     * True while tab "1" is shown. Only onCheckedChanged sets it, and every toolbar handler reads
     * it to pick which child type to cast getCurrentActivity() to.
     */
    boolean isOrderTab = true;
    /**
     * Serves only as the flag passed to a child method, and each handler sets it just before that
     * call.
     */
    boolean isEditMode = true;
    private RadioButton orderBtn,yhBtn;
    private TabHost tabHost;
    private View order_view,yh_view;
    private TextView houlianpi,tv_quanxuan,tv_qingchu,tv_bianji,tv_quxiao1,tv_shanchu1,tv_mingcheng;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so an
     * older instance's destroy can't clear a newer one.
     */
    public static My_XiaoXi_Activity my_xiaoXi_activity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiaoxi);

        my_xiaoXi_activity = this;
        init();
        OnClick();

    }

    @Override
    protected void onDestroy() {
        if (my_xiaoXi_activity == this) {
            my_xiaoXi_activity = null;
        }
        super.onDestroy();
    }

    private void init(){
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);//编辑
        tv_quxiao1 = (TextView) findViewById(R.id.tv_quxiao1);//编辑后的取消
        houlianpi= (TextView) findViewById(R.id.tv_houlianpi);
        tv_quanxuan = (TextView) findViewById(R.id.tv_quanxuan);
        tv_qingchu = (TextView) findViewById(R.id.tv_qingchu);
        back_iv = (ImageView) findViewById(R.id.iv_back);
        tv_shanchu1 = (TextView) findViewById(R.id.tv_shanchu1);
        tv_mingcheng = (TextView) findViewById(R.id.tv_mingcheng);

        houlianpi.setText("我的消息");
        orderBtn = (RadioButton) findViewById(R.id.orderBtn);
        yhBtn = (RadioButton) findViewById(R.id.yhBtn);

        order_view = findViewById(R.id.order_view);
        yh_view = findViewById(R.id.yh_view);

        // Each tab's content is a child activity started by an Intent with a "type" extra. The
        // tags "1" and "2" must match those used in onCheckedChanged.
        tabHost = getTabHost();
        Intent inte1 = new Intent();
        inte1.setClass(My_XiaoXi_Activity.this, My_XiaoXi_List2.class);
        inte1.putExtra("type", "1");

        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
                .setContent(inte1));
        Intent inte2 = new Intent();
        inte2.setClass(My_XiaoXi_Activity.this, My_XiaoXi_List_dianfen.class);

        inte2.putExtra("type", "2");


        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
                .setContent(inte2));


        radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioderGroup.setOnCheckedChangeListener(this);
        // Checking orderBtn after the listener is attached runs onCheckedChanged, so tab "1", its
        // colours and isOrderTab are set up even when no Tag extra arrives.
        radioderGroup.check(R.id.orderBtn);

        Intent i = getIntent();

        if (i!=null)
        {
            // A missing Tag or 0 keeps the order tab, and only 1 switches to tab "2".
            int tag = i.getIntExtra("Tag", 0);

            switch (tag) {
                case 1:
                    // Checking yhBtn runs onCheckedChanged, so tab "2" is shown and the group's
                    // checked button stays in step with it.
                    radioderGroup.check(R.id.yhBtn);
                    break;
            }

        }
    }
    /**
     * Tells the current child to leave edit mode by passing false. It then restores the normal
     * toolbar: title, edit button and tab bar visible, the edit controls hidden, and the edit
     * caption cleared.
     */
    public void quxiao111(){
        if(isOrderTab){
            My_XiaoXi_List2 currentActivity = (My_XiaoXi_List2) getCurrentActivity();

            if (currentActivity instanceof My_XiaoXi_List2) {
                isEditMode = false;
                currentActivity.bianji_quxiao(isEditMode);
            }
        }else{
            My_XiaoXi_List_dianfen currentActivity = (My_XiaoXi_List_dianfen) getCurrentActivity();

            if (currentActivity instanceof My_XiaoXi_List_dianfen) {
                isEditMode = false;
                currentActivity.bianji_quxiao(isEditMode);
            }
        }
        tv_quanxuan.setVisibility(View.GONE);
        tv_bianji.setVisibility(View.VISIBLE);
        tv_quxiao1.setVisibility(View.GONE);
        tv_shanchu1.setVisibility(View.GONE);
        tv_qingchu.setVisibility(View.GONE);
        houlianpi.setVisibility(View.VISIBLE);
        tv_mingcheng.setText("");
        radioderGroup.setVisibility(View.VISIBLE);
    }

    private void OnClick(){

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
            }
        });
        // Entering edit mode hides the title and the tab bar, so the tab can't change while
        // editing. tv_mingcheng names the list being edited, and the child receives
        // bianji_quxiao(true).
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_quxiao1.setVisibility(View.VISIBLE);
                tv_bianji.setVisibility(View.GONE);
                houlianpi.setVisibility(View.GONE);
                radioderGroup.setVisibility(View.GONE);
                tv_shanchu1.setVisibility(View.VISIBLE);
                tv_quanxuan.setVisibility(View.VISIBLE);

                if(isOrderTab){
                    tv_mingcheng.setText("订单消息");
                    My_XiaoXi_List2 currentActivity = (My_XiaoXi_List2) getCurrentActivity();
                    if (currentActivity instanceof My_XiaoXi_List2) {
                        isEditMode = true;
                        currentActivity.bianji_quxiao(isEditMode);
                    }
                }

                else{
                    tv_mingcheng.setText("店粉消息");
                    My_XiaoXi_List_dianfen currentActivity = (My_XiaoXi_List_dianfen) getCurrentActivity();

                    if (currentActivity instanceof My_XiaoXi_List_dianfen) {
                        isEditMode = true;
                        currentActivity.bianji_quxiao(isEditMode);
                    }
                }
            }
        });

        tv_quxiao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quxiao111();
            }
        });
        // Select-all and clear swap visibility with each other. quanxuan_qingchu gets true from
        // select-all and false from clear.
        tv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               tv_quanxuan.setVisibility(View.GONE);
               tv_qingchu.setVisibility(View.VISIBLE);
                if(isOrderTab){
                    My_XiaoXi_List2 currentActivity = (My_XiaoXi_List2) getCurrentActivity();
                    if (currentActivity instanceof My_XiaoXi_List2) {
                        isEditMode = true;
                        currentActivity.quanxuan_qingchu(isEditMode);
                    }
                }

                else{
                    My_XiaoXi_List_dianfen currentActivity = (My_XiaoXi_List_dianfen) getCurrentActivity();

                    if (currentActivity instanceof My_XiaoXi_List_dianfen) {
                        isEditMode = true;
                        currentActivity.quanxuan_qingchu(isEditMode);
                    }
                }
            }

        });
        tv_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_quanxuan.setVisibility(View.VISIBLE);
                tv_qingchu.setVisibility(View.GONE);
                if(isOrderTab){
                    My_XiaoXi_List2 currentActivity = (My_XiaoXi_List2) getCurrentActivity();
                    if (currentActivity instanceof My_XiaoXi_List2) {
                        isEditMode = false;
                        currentActivity.quanxuan_qingchu(isEditMode);
                    }
                }

                else{
                    My_XiaoXi_List_dianfen currentActivity = (My_XiaoXi_List_dianfen) getCurrentActivity();

                    if (currentActivity instanceof My_XiaoXi_List_dianfen) {
                        isEditMode = false;
                        currentActivity.quanxuan_qingchu(isEditMode);
                    }
                }
            }
        });

        // Delete calls shanchu() on the current child but leaves the toolbar in edit mode. Leaving
        // edit mode is the job of quxiao111.
        tv_shanchu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOrderTab){
                    My_XiaoXi_List2 currentActivity = (My_XiaoXi_List2) getCurrentActivity();

                    if (currentActivity instanceof My_XiaoXi_List2) {
                        isEditMode = false;
                        currentActivity.shanchu();
                    }
                }

                else{
                    My_XiaoXi_List_dianfen currentActivity = (My_XiaoXi_List_dianfen) getCurrentActivity();

                    if (currentActivity instanceof My_XiaoXi_List_dianfen) {
                        isEditMode = false;
                        currentActivity.shanchu();
                    }
                }
            }
        });

    }

    /**
     * The first button gets R.color.orange and the second R.color.gray, so the caller passes the
     * selected button first.
     */
    private void changeColor(RadioButton rb1, RadioButton rb2) {
        int clickColor = this.getResources().getColor(R.color.orange);
        int defaultColor = this.getResources().getColor(R.color.gray);

        rb1.setTextColor(clickColor);
        rb2.setTextColor(defaultColor);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.orderBtn) {
            tabHost.setCurrentTabByTag("1");
            changeColor(orderBtn, yhBtn);
            isOrderTab = true;
            order_view.setBackgroundColor(getResources().getColor(R.color.orange));
            yh_view.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (i == R.id.yhBtn) {
            tabHost.setCurrentTabByTag("2");
            isOrderTab = false;
            changeColor(yhBtn, orderBtn);
            order_view.setBackgroundColor(getResources().getColor(R.color.grey));
            yh_view.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }


}
