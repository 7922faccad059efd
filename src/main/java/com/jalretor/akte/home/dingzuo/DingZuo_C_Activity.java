package com.jalretor.akte.home.dingzuo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.h_adapter.DingZuo2_Adapter;
import com.jalretor.akte.home.second.Coupe_Activity;
import com.jalretor.akte.home.second.DingZuo222_Activity;
import com.jalretor.akte.home.second.DingZuo_Third_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐位关联
 */
public class DingZuo_C_Activity extends Coupe_Activity {


    private TextView tv_100;
    private Button btn_ddh;
    private TextView tv_phone;
    private Button btn_judan;
    private Intent inte;

    @Override
    public void nihao() {
        // setContentView must come first so the findViewById calls in init() find views, and inte
        // must be set before data() reads its extras.
        setContentView(R.layout.activity_dingzuo_c);
        inte = getIntent();
        init();
        houtui("订座C");
        lingtian();
        data();
        OnClick();
    }

    @Override
    public void init() {
        super.init();
        tv_100 = (TextView) findViewById(R.id.tv_100);
        btn_ddh = (Button) findViewById(R.id.btn_ddh);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_judan = (Button) findViewById(R.id.btn_judan);
    }

    private String sid = "";
    private String srenshu = "";
    private String sshijan = "";
    private String syaoqiu = "";
    private String sname = "";
    private String sphone = "";
    @Override
    public void data() {
        //获得上个页面传过来的预定时间和预定人数
        Bundle bundle = inte.getExtras();
        // sid is the order id; the decline, room assignment and detail requests all send it.
        sid = bundle.getString("id");
        sname = bundle.getString("name");
        srenshu = bundle.getString("renshu");
        sshijan = bundle.getString("shijian");
        syaoqiu = bundle.getString("yaoqiu");
        // Keeps only the date part for the seat query, e.g. "Y年M月D日 HH:MM" becomes "Y-M-D".
        String s123 = sshijan.replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0];
        tv_100.setText("客户需求：" + sshijan + "\n" + srenshu + "人就餐\n要求:" + syaoqiu);
        // LoadTask_Page01 is the only place sphone gets filled, and LoadTask_Page03 later sends
        // whatever sphone holds at that moment.
        new LoadTask_Page01().execute(sid);
        new LoadTask_Page().execute(s123);

        btn_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends status "5" for this order; the confirm button in the room popup sends "2"
                // through the same task.
                new LoadTask_Page02().execute("5");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public class LoadTask_Page02 extends AsyncTask<String, Void, Boolean> {

        String i12 = "";
        @Override
        protected Boolean doInBackground(String... params) {
            String url = sourceConfig.URLAll+sourceConfig.xiugaidingdanzhuangtai;
            Boolean b200 = null;
            i12=params[0];
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(DingZuo_C_Activity.this));
                map.put("order_id", sid);
                map.put("status", i12);
                String json = zz_.sugar_HttpPost1(url, map);
                b200=gs.pd_Yao(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            DingZuo_C_Activity.this.finish();
            // Runs whatever the server answered, closing this screen and the one held in
            // DingZuo222_Activity.instance.
            DingZuo222_Activity.instance.finish();
            zSugar.log("\u8ba2\u5355\u63a5\u5355\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f");
        }
    }

    public class LoadTask_Page03 extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String url = sourceConfig.URLAll+sourceConfig.xiugaicanwei;
            Boolean b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(DingZuo_C_Activity.this));
                map.put("id", sid);
                map.put("username", sname);
                map.put("phone", sphone);
                map.put("demand", syaoqiu);
                map.put("numpeople", srenshu);
                // Keeps the time part, so "Y年M月D日 HH:MM" is sent as "Y-M-D HH:MM:10".
                String stime=sshijan.replace("年", "-").replace("月", "-").replace("日", "");
                map.put("preset_time", stime+":10");
                map.put("room_id", params[0]);
                String json = zz_.sugar_HttpPost1(url, map);
                b200=gs.pd_Yao(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result){

            }
            zSugar.log("\u8ba2\u5355\u63a5\u5355\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f");
        }
    }

    public class LoadTask_Page01 extends AsyncTask<String, Void, String> {

        Brick b300 = null;
        @Override
        protected String doInBackground(String... params) {
            String url = sourceConfig.URLAll + sourceConfig.dingdanxiangxi;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(DingZuo_C_Activity.this));
                map.put("id",sid);
                String json = zz_.sugar_HttpPost1(url, map);
                b300 = gs.json_dingdanxiangxi(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Written on the background thread; tv_phone gets the same value in onPostExecute and
            // the confirm popup shows it.
            sphone=b300.getB_phone();
            return b300.getB_phone();
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            tv_phone.setText(s);
            // The dial action is attached only after the order details arrive, so it always dials
            // the loaded number.
            btn_ddh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
                    startActivity(intent);       //开启系统拨号器
                }
            });

        }
    }


    //数据加载
    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll + sourceConfig.canweiguanli;
            Brick b100 = null;
            zSugar.log(url);
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(DingZuo_C_Activity.this));
                map.put("preset_time", params[0]);
                map.put("restaurant_id", Get_User_Id_Name.get_User_ID(DingZuo_C_Activity.this));
                String json = zz_.sugar_HttpPost1(url, map);
                b100 = ws.getjson_CanWei(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b100;
        }

        @Override
        protected void onPostExecute(final Brick t95) {
            super.onPostExecute(t95);
            //获得手机分辨率
            int[] wh = zz_.sugar_get_width_height_zz1(DingZuo_C_Activity.this);


            //实例化TbtnW
            LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Replaces the wrap-content params: each toggle is one third of the screen width
            // (wh[0]).
            paramsW = new LinearLayout.LayoutParams(wh[0] / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsW.setMargins(5, 0, 0, 5);
            //实例化Lv
            LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            LayoutInflater layoutInflater = LayoutInflater.from(DingZuo_C_Activity.this);


            /**
             * 创建ToggleButton
             */
            final List<Brick> lb95 = t95.getB_b();
            for (int i = 0; i < lb95.size(); i++) {
                final int finalI = i;
                final ToggleButton tb1 = (ToggleButton) layoutInflater.inflate(R.layout.tb, null);
                // Toggles get ids from 100 and lists from 500, so ids stay distinct only while
                // there are fewer than 400 groups.
                tb1.setId(i + 100);
                tb1.setText(lb95.get(i).getTitle());
                tb1.setTextColor(Color.WHITE);
                tb1.setLayoutParams(paramsW);
                ltb.add(tb1);
                ll_canweiguanli_tree.addView(tb1);
                //创建Lv
                final Sleep_NonScrollListView snsLv = (Sleep_NonScrollListView) layoutInflater.inflate(R.layout.snslv, null);
                snsLv.setLayoutParams(params_lv);
                snsLv.setId(i + 500);
                ll_canweiguanli_tree.addView(snsLv);
                //加入adapter

                DingZuo2_Adapter ca = new DingZuo2_Adapter(DingZuo_C_Activity.this);
                // Flattens each group's two lower levels into one list: a flag-1 row for every
                // entry, followed by flag-2 rows for its children. An entry with 3 children gives
                // 4 rows, so a group of 2 such entries gives 8.
                List<Brick> lb = new ArrayList<>();
                List<Brick> lb130 = t95.getB_b().get(i).getB_b();
                for (int j = 0; j < lb130.size(); j++) {
                    Brick b = new Brick();
                    b.setId(lb130.get(j).getId());
                    b.setTitle(lb130.get(j).getTitle());
                    b.setFlag(1);
                    b.setDg_a_id(j + "一级");
                    lb.add(b);
                    List<Brick> rooms = t95.getB_b().get(i).getB_b().get(j).getB_b();
                    for (int i9 = 0; i9 < rooms.size(); i9++) {
                        Brick b1 = new Brick();
                        b1.setId(rooms.get(i9).getId());
                        b1.setDg_b_id(i9 + "二级");
                        // The people count is appended to the child's visible title; the adapter
                        // gets no separate field for it.
                        b1.setTitle(rooms.get(i9).getTitle() + "　　人数:" + rooms.get(i9).getB_peo());
                        b1.setFlag(2);
                        lb.add(b1);
                    }
                }

                ca.setLb(lb);
                snsLv.setAdapter(ca);


                snsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        final TextView tv_jibie = (TextView) view.findViewById(R.id.tv_jibie);
                        final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        final TextView tv_name = (TextView) view.findViewById(R.id.tv_indent_item);
                        final Intent intent = new Intent();

                        final Bundle mBundle = new Bundle();
                        // Only rows whose tv_jibie reads 1 open the confirm popup; any other value
                        // does nothing on click.
                        switch (Integer.valueOf(tv_jibie.getText().toString())) {
                            case 1:
                                final AlertPop alertPop = new AlertPop(DingZuo_C_Activity.this);
                                alertPop.initPopuWindow1(view, R.layout.pop_alert, new AlertPop.APListener() {
                                    @Override
                                    public void ShiZiListener(View view, final PopupWindow popuWindow) {
                                        Button btnqd = (Button) view.findViewById(R.id.button2);
                                        Button btnqx = (Button) view.findViewById(R.id.button1);
                                        TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
                                        tv_tishi.setText("包房:"+tv_name.getText().toString()+"\n联系人:"+sname+"\n人数:"+srenshu+"\n时间:"+sshijan+"\n要求:"+syaoqiu+"\n电话:"+tv_phone.getText().toString());
                                        btnqd.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Both requests start without waiting for each
                                                // other. LoadTask_Page02 finishes this screen and
                                                // DingZuo222_Activity when it completes, while
                                                // DingZuo_Third_Activity is opened right here.
                                                new LoadTask_Page02().execute("2");

                                                // tv_id of the tapped row is sent as room_id and
                                                // also passed on to the next screen.
                                                new LoadTask_Page03().execute(tv_id.getText().toString());
                                                mBundle.putString("room_id", tv_id.getText().toString());
                                                mBundle.putString("id", sid);
                                                mBundle.putString("name", tv_name.getText().toString());
                                                mBundle.putString("time", startDateTime.getText().toString());
                                                intent.putExtras(mBundle);
                                                intent.setClass(DingZuo_C_Activity.this, DingZuo_Third_Activity.class);
                                                startActivity(intent);
                                                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                                                overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                                                popuWindow.dismiss();
                                            }
                                        });
                                        btnqx.setOnClickListener(new View.OnClickListener(){
                                            @Override
                                            public void onClick(View v) {
                                                popuWindow.dismiss();
                                            }
                                        });
                                    }
                                });
                                break;
                        }

                    }
                });


                tb1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each toggle shows or hides only the list created with it in the same
                        // loop pass.
                        if (tb1.isChecked()) {
                            zSugar.log("" + tb1.getId());
                            snsLv.setVisibility(View.VISIBLE);
                        } else {
                            snsLv.setVisibility(View.GONE);
                        }
                        // A ToggleButton swaps its text to textOn/textOff when its checked state
                        // changes, so the group title is put back after every click.
                        tb1.setText(t95.getB_b().get(finalI).getTitle());
                    }
                });
            }
        }
    }
}
