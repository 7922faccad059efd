/*
 * Lists the push messages sent between two dates, which are chosen on a pair of buttons that both
 * start at today's date. Each accepted date change starts a new LoadTask_Page. That task turns the
 * button texts into hyphenated dates, posts them with the token and restaurant id, and parses the
 * reply into a Brick whose rows feed TuiSong_Adapter. The button texts are the only state shared
 * by the date pickers and the task, and a rejected choice is reverted on its button without a
 * reload. Tapping a row opens TongJiXiangXi_Activity.
 */
package com.jalretor.akte.home.tuisong;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.TuiSong_Adapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//【历史推送列表】
public class TuiSongLieBiao_Activity extends Activity_Father {

    /**
     * Each button shows its day as yyyy年MM月dd日, and that text is both where its picker starts and
     * the range bound LoadTask_Page sends.
     */
    private Button btn_start, btn_end;// 按钮开始 2 结束
    /**
     * lingtian fills both: str_date with the current time to the minute, str_date1 with the day
     * only.
     */
    private String str_date, str_date1; // 当前日期
    private TuiSong_Adapter adapter;
    private ListView lv_pt;// 推送列表
    /**
     * Performs the HTTP POST in LoadTask_Page.
     */
    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    /**
     * Supplies bj_Data_StringAStringB, whose result decides whether a picked range is loaded or
     * rejected.
     */
    private WilliamServer williamServer = new WilliamServerImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tuisongliebiao);

        // init has to run before lingtian and OnClick, since both use the buttons and the list it
        // looks up.
        init();

        houtui("历史推送");

        lingtian();

        // OnClick runs after lingtian so that the first load reads today's date from both buttons.
        OnClick();
    }

    /**
     * 给开始结束时间赋值 今天
     */
    private void lingtian() {
        long time = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // The day-only pattern gives the text that LoadTask_Page later rewrites into yyyy-MM-dd.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        str_date = df.format(date);
        str_date1 = df1.format(date);
        // Both buttons get the same day, so the first query runs from today to today.
        btn_start.setText(str_date1);
        btn_end.setText(str_date1);
    }

    /**
     * 控件初始化
     */
    private void init() {
        // The adapter starts without data and is only attached to the list in onPostExecute, so
        // the list stays empty until the first load completes.
        adapter = new TuiSong_Adapter(this);

        btn_start = (Button) findViewById(R.id.btn_start);
        btn_end = (Button) findViewById(R.id.btn_end);

        lv_pt = (ListView) findViewById(R.id.lv_pt);
    }

    /**
     * 点击事件
     */
    private void OnClick() {

        LoadTask_Page loadTask = new LoadTask_Page();
        // The first load starts before the listeners are set.
        loadTask.execute();

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button holds only a day, so a fixed 10:10 time is appended to give the
                // dialog a full date-time to open at.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        TuiSongLieBiao_Activity.this,
                        btn_start.getText().toString() + " 10:10",btn_start.getText().toString(),
                        true);
                dateTimePicKDialog.dateTimePicKDialog2(btn_start,
                        new DateTimePickDialogUtil.OnDateTimeSet() {
                            @Override
                            public void djshijain(Button inputDate, String initDateTime2) {
                                zSugar.log("00000000000000000000000000000000011111111111111112222222222223333333333333366666666666555555555554444444444444");
                                try {
                                    // Both texts get the same 10:10 suffix, so only the days are
                                    // compared. A true result reloads the new range at once; false
                                    // shows the toast rejecting a start after the end.
                                    if (williamServer.bj_Data_StringAStringB(btn_start.getText().toString() + " 10:10", btn_end.getText().toString() + " 10:10")) {
                                        LoadTask_Page loadTask = new LoadTask_Page();
                                        loadTask.execute();
                                        return;
                                    } else {
                                        zSugar.toast(TuiSongLieBiao_Activity.this, "开始时间不能大于结束时间");
                                        // Puts initDateTime2 back on the picked button, so a
                                        // rejected date is not left showing and no reload happens.
                                        inputDate.setText(initDateTime2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same setup as the start picker, seeded from the end button's day.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        TuiSongLieBiao_Activity.this,
                        btn_end.getText().toString() + " 10:10",btn_end.getText().toString(),
                        true);
                dateTimePicKDialog.dateTimePicKDialog2(btn_end,
                        new DateTimePickDialogUtil.OnDateTimeSet() {
                            @Override
                            public void djshijain(Button inputDate, String initDateTime2) {
                                try {
                                    // A true result reloads the new range; false shows the
                                    // end-before-start toast and reverts the end button.
                                    if (williamServer.bj_Data_StringAStringB(btn_start.getText().toString() + " 10:10", btn_end.getText().toString())){
                                        LoadTask_Page loadTask = new LoadTask_Page();
                                        loadTask.execute();
                                    }else{
                                        zSugar.toast(TuiSongLieBiao_Activity.this, "结束时间不能小于开始时间");
                                        inputDate.setText(initDateTime2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        // 推送列表点击事件
        lv_pt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                Intent intent = new Intent();
                intent.setClass(TuiSongLieBiao_Activity.this, TongJiXiangXi_Activity.class);
                startActivity(intent);

                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                // overridePendingTransition has to follow startActivity to apply the enter and
                // exit animations from SugarConfig.getAnim(0) to this transition.
                overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                return;
            }
        });
    }

    /**
     * 异步任务----加载推送列表
     */
    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {
        /**
         * Runs off the main thread and reads the two button texts, so the range sent is whatever
         * the buttons show when the task starts working.
         */
        @Override
        protected Brick doInBackground(String... params) {

            String url = sourceConfig.URLAll
                    + sourceConfig.tuisongliebiao;

            Brick b200 = null;

            try {
                GuardServer guardServer = new GuardServerImpl();

                // Turns the button text into a hyphenated date: yyyy年MM月dd日 becomes yyyy-MM-dd,
                // since 年 and 月 each become a hyphen and 日 is dropped.
                String skaishi = btn_start.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                String sjieshu = btn_end.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                Map<String, String> map = new HashMap<String, String>();
                // The body carries the token, the date range and the restaurant id; getJwt and
                // get_User_ID are both given this activity to look them up.
                map.put("jwtstr", guardServer.getJwt(TuiSongLieBiao_Activity.this));
                map.put("start_time", skaishi);
                map.put("end_time", sjieshu);
                map.put("restaurant_id", Get_User_Id_Name.get_User_ID(TuiSongLieBiao_Activity.this));

                // 执行 POST 方法,监听json
                String json = zhangZhen.sugar_HttpPost1(url, map);
                // Any failure in this block is only printed and leaves b200 null. The adapter then
                // keeps its earlier rows, and onPostExecute still rebinds and refreshes it.
                b200 = guardServer.json_tuisong124(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick b200) {
            super.onPostExecute(b200);
            if (b200 != null) {
                // getB_b supplies the rows parsed from the reply for the chosen range, and they go
                // to the adapter before the list is rebound.
                adapter.setdata(b200.getB_b());
            }
            lv_pt.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            return;
        }
    }
}
