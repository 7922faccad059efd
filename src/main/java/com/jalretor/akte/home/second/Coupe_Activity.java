/*
 * Shows one day's data from the server as a row of ToggleButtons, each followed by a list of its
 * entries, for the date shown on a button. onCreate runs nihao, which binds the views, puts
 * today's date on the button, wires the date picker and starts the first load. Picking a date or
 * returning to the screen clears the container and runs LoadTask_Page again. The task posts the
 * date and restaurant id in the background. onPostExecute then builds one ToggleButton and one
 * list for each top-level Brick, flattening the two lower levels into that list. Tapping a row
 * opens CanWeiGuanLi_Activity in one of two modes.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.DingZuo2_Adapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Coupe_Activity extends Activity_Father {
    // 日程数据显示
    public Button startDateTime;
    // 月日时分
    public String str_date, str_date1;
    public WilliamServer ws = new WilliamServerImpl();
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    /**
     * Each generated ToggleButton is appended here; the list itself is created once, in init.
     */
    public List<ToggleButton> ltb; // 动态生成ToggleButton
    public LinearLayout ll_canweiguanli_tree; // 动态生成ToggleButton对应的ListView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nihao();
    }

    /**
     * The order matters: init binds startDateTime, and lingtian must set its text before data
     * reads it, so the first load uses today's date.
     */
    public void nihao() {
        setContentView(R.layout.activity_second_coupe);
        init();
        houtui("餐位管理1");
        lingtian();
        data();
        OnClick();
    }

    public void init() {
        startDateTime = (Button) findViewById(R.id.btn_data);
        ltb = new ArrayList<>();
        ll_canweiguanli_tree = (LinearLayout) findViewById(R.id.ll_canweiguanli_tree);
    }

    public void data() {
        // Turns the button text from the yyyy年MM月dd日 form into yyyy-MM-dd, which is the form sent
        // as preset_time.
        String str = startDateTime.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
        new LoadTask_Page().execute(str);

    }

    public void lingtian() {
        // 日程设计

        long currentTime = System.currentTimeMillis();
        // formatter adds HH:mm to the date; only formatter1's date-only text goes on the button.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(currentTime);// 获取当前时间
        str_date = formatter.format(curDate);
        str_date1 = formatter1.format(curDate);
        startDateTime.setText(str_date1);
        // 点击事件
        startDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the button's date, with a fixed " 10:10" appended as the
                // time.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(Coupe_Activity.this,
                        startDateTime.getText().toString() + " 10:10",
                        startDateTime.getText().toString(), true);
                dateTimePicKDialog.dateTimePicKDialog2(startDateTime, new DateTimePickDialogUtil.OnDateTimeSet() {
                    @Override
                    public void djshijain(Button inputDate, String str) {
                        // Reads the button's text instead of the callback's str, so it relies on
                        // the picker having written the new date into startDateTime.
                        String str_data = startDateTime.getText().toString().replace("年", "-").replace("月", "-")
                                .replace("日", "");
                        // 加载
                        ll_canweiguanli_tree.removeAllViewsInLayout();
                        // The container was cleared just above, so the new day's toggles and lists
                        // replace the old ones instead of piling up beneath them.
                        new LoadTask_Page().execute(str_data);
                    }
                });

            }
        });
    }

    /**
     * Empty, though nihao still calls it as its last step.
     */
    public void OnClick() {

    }

    /**
     * Loads one day: doInBackground takes the yyyy-MM-dd date as strings[0] and returns a Brick
     * tree or null, and onPostExecute fills ll_canweiguanli_tree from that tree on the UI thread.
     */
    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... strings) {
            String url = sourceConfig.URLAll + sourceConfig.canweiguanli;
            String json;
            Brick br = null;
            zSugar.log(url);

            try {
                GuardServer gs = new GuardServerImpl();
                // The request carries three fields: the jwtstr token, the chosen date as
                // preset_time and the logged-in user's id as restaurant_id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("jwtstr", gs.getJwt(Coupe_Activity.this));
                zSugar.log(gs.getJwt(Coupe_Activity.this));
                params.put("preset_time", strings[0]);
                params.put("restaurant_id", Get_User_Id_Name.get_User_ID(Coupe_Activity.this)); // 餐厅id

                json = zz_.sugar_HttpPost1(url, params);
                br = ws.getjson_CanWei(json);

                zSugar.log(json);

            } catch (Exception e) {
                // A failure while building the request, posting it or parsing the reply is only
                // printed, so br stays null.
                e.printStackTrace();
            }
            return br;
        }

        @Override
        protected void onPostExecute(Brick x) {
            super.onPostExecute(x);
            // A null result leaves the container untouched, which after a reload means it stays
            // empty.
            if (x == null) {
                return;
            }
            zSugar.tiaoShi(Coupe_Activity.this, x.getImage5());

            int[] x_y = zz_.sugar_get_width_height_zz1(Coupe_Activity.this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each ToggleButton is one third of x_y[0] wide, so 1080 gives 360 pixels, with
            // margins of 5 pixels on the left and bottom.
            LinearLayout.LayoutParams paramsw = new LinearLayout.LayoutParams((x_y[0] / 3),
                    ViewGroup.LayoutParams.WRAP_CONTENT); // toggleButton
            paramsw.setMargins(5, 0, 0, 5);

            LinearLayout.LayoutParams paramslv = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = LayoutInflater.from(Coupe_Activity.this);
            final List<Brick> topBricks = x.getB_b();
            for (int i = 0; i < topBricks.size(); i++) {

                ToggleButton toggleButton = (ToggleButton) inflater.inflate(
                        R.layout.tb, null);
                // Ids are offset by the group index, so the toggle at index 2 gets id 102 and its
                // list gets 502.
                toggleButton.setId(i + 100);
                toggleButton.setText(topBricks.get(i).getTitle());
                toggleButton.setTextColor(Color.WHITE);
                toggleButton.setLayoutParams(paramsw);
                ltb.add(toggleButton);
                ll_canweiguanli_tree.addView(toggleButton);
                // 每个ToggleButton下面放一个Listview
                Sleep_NonScrollListView snsLv = (Sleep_NonScrollListView) inflater
                        .inflate(R.layout.snslv, null);
                snsLv.setLayoutParams(paramslv);
                snsLv.setId(i + 500);
                ll_canweiguanli_tree.addView(snsLv);
                // new adpder
                DingZuo2_Adapter dingZuo2_adapter = new DingZuo2_Adapter(Coupe_Activity.this);
                // b flattens the two lower levels in order: each second-level Brick (flag 1) is
                // followed directly by its own children (flag 2). For example, A with children A1
                // and A2, then B, gives A, A1, A2, B.
                List<Brick> b = new ArrayList<>();


                for (int j = 0; j < x.getB_b().get(i).getB_b().size(); j++) {
                    Brick b_ = new Brick();
                    b_.setId(x.getB_b().get(i).getB_b().get(j).getId());
                    b_.setTitle(x.getB_b().get(i).getB_b().get(j).getTitle());
                    b_.setFlag(1); // 1 是第一级
                    // dg_a_id is the index within this group followed by 一级, for example "0一级".
                    b_.setDg_a_id(j + "一级");
                    b.add(b_);
                    // 第二级
                    for (int j2 = 0; j2 < x.getB_b().get(i).getB_b().get(j).getB_b()
                            .size(); j2++) {
                        Brick b_1 = new Brick();
                        b_1.setId(x.getB_b().get(i).getB_b().get(j).getB_b()
                                .get(j2).getId());
                        b_1.setDg_b_id(j2 + "二级");
                        b_1.setTitle(
                                x.getB_b().get(i).getB_b().get(j).getB_b()
                                        .get(j2).getTitle()
                                        + "　　人数:"
                                        + x.getB_b().get(i).getB_b().get(j)
                                        .getB_b().get(j2).getB_peo());
                        b_1.setFlag(2); // 2 是第二级
                        // Each child also keeps its parent's id in b_bfid and its parent's title
                        // in b_bfname.
                        b_1.setB_bfid(x.getB_b().get(i).getB_b().get(j).getId());
                        b_1.setB_bfname(x.getB_b().get(i).getB_b().get(j)
                                .getTitle());
                        b.add(b_1);
                    }

                }
                dingZuo2_adapter.setLb(b);
                snsLv.setAdapter(dingZuo2_adapter);
                snsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tv_jibie = (TextView) view.findViewById(R.id.tv_jibie);
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_indent_item);
                        TextView tv_weizhiname = (TextView) view.findViewById(R.id.tv_weizhiname);
                        Intent i = new Intent();
                        Bundle mBundle = new Bundle();
                        // The row's level is parsed as an integer from the text of tv_jibie. Level
                        // 1 opens CanWeiGuanLi_Activity in LAI_A mode with the row id, the name
                        // and the selected date text. Level 2 opens it in LAI_B mode with the item
                        // id and the tv_weizhiname text.
                        switch (Integer.valueOf(tv_jibie.getText().toString())) {
                            case 1: // 第一级
                                mBundle.putInt("moshi", sourceConfig.LAI_A);
                                mBundle.putString("weizhi", tv_id.getText().toString());
                                mBundle.putString("name", tv_name.getText().toString());
                                mBundle.putString("time", startDateTime.getText().toString());

                                i.putExtras(mBundle);
                                i.setClass(Coupe_Activity.this,
                                        CanWeiGuanLi_Activity.class);

                                break;
                            case 2: // 第二级
                                mBundle.putInt("moshi", sourceConfig.LAI_B);
                                mBundle.putString("itemsid", tv_id.getText().toString()); // 商品id
                                mBundle.putString("weizhi", tv_weizhiname.getText().toString()); // 条目名称
                                i.putExtras(mBundle);
                                i.setClass(Coupe_Activity.this,
                                        CanWeiGuanLi_Activity.class);
                                break;
                            default:
                                break;
                        }
                        // This is reached for every level, and the start is followed by the
                        // transition from SugarConfig.getAnim(0).
                        startActivity(i);
                        SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                        overridePendingTransition(anim.getOne(),anim.getTwo());
                    }
                });
                // Copies the loop index into a final local so that the listener can look up this
                // group's title.
                final int position = i;
                toggleButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When checked, this group's list is shown; when unchecked it is set to
                        // GONE, so it takes no space in the layout.
                        if (toggleButton.isChecked()) {
                            zSugar.log(toggleButton.getId() + "");
                            snsLv.setVisibility(View.VISIBLE);
                        } else {

                            snsLv.setVisibility(View.GONE);
                        }

                        // Restores the title after each click, because a ToggleButton replaces its
                        // text with its on or off label whenever its checked state changes.
                        toggleButton.setText(topBricks.get(position).getTitle());
                    }
                });

            }




        }
    }


    // 启动Activity后，每次恢复到此页面时，都会进入
    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen clears the container and reloads for the date on the button,
        // so the lists show the server's current data.
        ll_canweiguanli_tree.removeAllViewsInLayout();
        String preset_time = startDateTime.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
        new LoadTask_Page().execute(preset_time);
    }
}
