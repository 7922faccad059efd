/*
 * Builds a collapsible tree of seat groups for editing a booking. After the fixed text, date adds
 * to ll_canweiguanli_tree a ToggleButton for each sourceConfig.yiji entry, followed by a
 * non-scrolling list whose DingZuo2_Adapter gets generated Brick rows from the matching
 * comma-joined sourceConfig.erji entry. Tapping a toggle shows or hides its list. Tapping a row
 * reads its tv_jibie text, and value 1 opens an AlertPop.
 */
package com.jalretor.akte.home.second;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.home.h_adapter.DingZuo2_Adapter;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.List;

public class DingZuo_xiugai_Secont3_Activity extends Activity_Father {

    private Context context;
    //2,3 点菜部分
    private TextView tv_sj, tv_cp, tv_khxq;
    private LinearLayout ll_canweiguanli_tree;

    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    /**
     * Collects the group toggles in creation order; nothing in the shown code reads it.
     */
    private List<ToggleButton> ltb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second3_canwei_second);
        context = this;

        //查找
        init();
        houtui("修改预定3");
        //点击事件
        OnClick();
        //数据
        date();
    }

    private void init() {

        //2,3 点菜
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_cp = (TextView) findViewById(R.id.tv_cp);
        tv_khxq = (TextView) findViewById(R.id.tv_khxq);

        ltb = new ArrayList<ToggleButton>();
        ll_canweiguanli_tree = (LinearLayout) findViewById(R.id.ll_canweiguanli_tree);

    }

    private void OnClick() {

    }

    /**
     * 添加数据
     */
    private void date() {
        tv_khxq.setText("客户需求：2016年04月09日  18：00 10人就餐，KTV10人包房");
        tv_cp.setText("菜品：总计1000元，美食地图优惠10元，赠送餐盘一盘。");
        tv_sj.setText("座位选择\n2016年04月09日");

        int[] wh = zhangZhen.sugar_get_width_height_zz1(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(wh[0] / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsW.setMargins(5, 0, 0, 5);
        LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        for (int i = 0; i < sourceConfig.yiji.length; i++) {
            final ToggleButton tb1 = (ToggleButton) layoutInflater.inflate(R.layout.tb, null);
            // Toggles get ids 100+i and lists 500+i, so group 2 uses 102 and 502; the ranges stay
            // apart while there are fewer than 400 groups.
            tb1.setId(i + 100);
            tb1.setText(sourceConfig.yiji[i]);
            tb1.setTextColor(0xFFFFFFFF);
            tb1.setLayoutParams(paramsW);
            ltb.add(tb1);
            ll_canweiguanli_tree.addView(tb1);

            final Sleep_NonScrollListView snsLv = (Sleep_NonScrollListView) layoutInflater.inflate(R.layout.snslv, null);
            snsLv.setLayoutParams(params_lv);
            snsLv.setId(i + 500);

            ll_canweiguanli_tree.addView(snsLv);
            DingZuo2_Adapter adapter = new DingZuo2_Adapter(this);
            List<Brick> bricks = new ArrayList<Brick>();
            // Each comma-separated name adds one flag-1 row and then three flag-2 rows, so an
            // entry of two names yields 8 rows.
            for (int j = 0; j < sourceConfig.erji[i].split(",").length; j++) {
                String[] str = sourceConfig.erji[i].split(",");
                Brick brick = new Brick();
                // The group index is appended, so name "X" in group 1 gets the title "X1".
                brick.setTitle(str[j] + i);
                brick.setFlag(1);
                // The row index becomes the id with a suffix, for example "0一级".
                brick.setDg_a_id(j + "一级");
                bricks.add(brick);
                for (int k = 0; k < 3; k++) {
                    Brick brick1 = new Brick();
                    brick1.setDg_b_id(k + "二级");
                    brick1.setTitle("08 ：00 李明");
                    brick1.setFlag(2);
                    bricks.add(brick1);
                }
            }
            adapter.setLb(bricks);
            snsLv.setAdapter(adapter);
            snsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Inside this listener i is the tapped row position, not the loop index. The
                    // row's tv_jibie text must parse as an integer or Integer.valueOf throws
                    // NumberFormatException. Only 1 does anything.
                    TextView tv_jibie = (TextView) view.findViewById(R.id.tv_jibie);
                    int id = Integer.valueOf(tv_jibie.getText().toString());
                    switch (id) {
                        case 1:
                            final AlertPop alertPop = new AlertPop(DingZuo_xiugai_Secont3_Activity.this);
                            alertPop.initPopuWindow1(view, R.layout.pop_alert, new AlertPop.APListener() {
                                @Override
                                public void ShiZiListener(View popupView, final PopupWindow popuWindow) {
                                    // Both popup buttons only dismiss the window.
                                    Button btnqd = (Button) popupView.findViewById(R.id.button2);
                                    Button btnqx = (Button) popupView.findViewById(R.id.button1);
                                    btnqd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            popuWindow.dismiss();
                                        }
                                    });
                                    btnqx.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            popuWindow.dismiss();
                                        }
                                    });
                                }
                            });
                            break;
                        case 2:
                            break;
                    }


                }
            });
            // The loop variable changes each pass, so the anonymous listener needs this final
            // copy.
            final int finalI = i;
            tb1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ToggleButton flips its checked state before OnClickListener runs, so
                    // isChecked() gives the new state.
                    if (tb1.isChecked()) {
                        zSugar.log("" + tb1.getId());
                        snsLv.setVisibility(View.VISIBLE);
                    } else {
                        snsLv.setVisibility(View.GONE);
                    }
                    // ToggleButton replaces its text with textOn or textOff when its state
                    // changes, so the group name is set again after each click.
                    tb1.setText(sourceConfig.yiji[finalI]);
                }
            });
        }

    }


}
