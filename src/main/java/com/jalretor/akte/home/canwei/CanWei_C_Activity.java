/*
 * Shows one customer booking's requirements and lists the restaurant's rooms for the booking date,
 * so the booking can be resubmitted with a chosen room. nihao sets the layout and keeps the
 * launching intent, then data() copies the booking fields from its extras, fills tv_100 and starts
 * LoadTask_Page with the date part of the booking time. On a reply, LoadTask_Page builds one
 * toggle button and one non-scrolling list per top-level category, and the toggle shows or hides
 * that list. Tapping an entry whose tv_jibie text is 1 opens a confirmation popup. Confirming
 * finishes this screen and CanWeiGuanLi_Activity.instance, then runs LoadTask_Page02, which posts
 * the booking fields plus the room id and toasts the outcome.
 */
package com.jalretor.akte.home.canwei;

import android.content.Intent;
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
import com.jalretor.akte.home.second.CanWeiGuanLi_Activity;
import com.jalretor.akte.home.second.Coupe_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The booking fields below are set once in data() and then read by both tasks and the confirmation
 * popup, so they must be filled before any of those run.
 */
public class CanWei_C_Activity extends Coupe_Activity {
    private Intent inte;
    /**
     * These start empty, but data() overwrites them with Bundle.getString results, which are null
     * when the launching intent lacks that key.
     */
    private String sid="";
    private String srenshu="";
    private String sshijan="";
    private String syaoqiu="";
    private String sname="";
    private String phone="";
    private TextView tv_100;
    @Override
    public void nihao() {
        setContentView(R.layout.activity_canwei_c);
        // inte has to be assigned before data() runs, because data() reads the booking extras from
        // it; setContentView must also come before init() so findViewById can resolve tv_100.
        inte=getIntent();
        init();
        houtui("修改位置C");
        lingtian();
        data();
        OnClick();
    }

    @Override
    public void init() {
        super.init();
        tv_100= (TextView) findViewById(R.id.tv_100 );
    }

    @Override
    public void data() {
        // The launching intent must carry extras with the keys id, lxr, renshu, shijian, yaoqiu
        // and phone, and shijian must not be null because replace is called on it next.
        Bundle bundle =inte.getExtras();
        sid = bundle.getString("id");
        sname = bundle.getString("lxr");
        srenshu = bundle.getString("renshu");
        sshijan = bundle.getString("shijian");
        syaoqiu = bundle.getString("yaoqiu");
        phone = bundle.getString("phone");
        // The Chinese year, month and day markers become dashes and the day marker is dropped, so
        // "Y年M月D日 h:m" becomes "Y-M-D h:m"; splitting on the first space then keeps only "Y-M-D"
        // for the room query.
        String s123= sshijan .replace("年","-").replace("月","-").replace("日","");
        s123=s123.split(" ")[0];
        tv_100.setText("客户需求："+ sshijan+"\n" + srenshu+"人就餐" + "\n" + "要求:" + syaoqiu);
        new LoadTask_Page().execute(s123);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            // The request carries the JWT, the booking date and the current user's restaurant id;
            // any exception leaves result null, which onPostExecute reports as a load failure.
            String url = sourceConfig.URLAll + sourceConfig.canweiguanli;
            Brick result=null;
            zSugar.log(url);
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("jwtstr", gs.getJwt(CanWei_C_Activity.this));
                requestParams.put("preset_time", params[0]);
                requestParams.put("restaurant_id", Get_User_Id_Name.get_User_ID(CanWei_C_Activity.this));

                String json = zz_.sugar_HttpPost1(url, requestParams);
                result=ws.getjson_CanWei(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(Brick brickResult) {
            super.onPostExecute(brickResult);
            // A null result means the request or the parsing in getjson_CanWei threw, so nothing
            // is built and only the failure toast is shown.
            if (brickResult == null) {
                zSugar.toast(CanWei_C_Activity.this,"加载失败！");
                return;
            }
            int[] wh = zz_.sugar_get_width_height_zz1(CanWei_C_Activity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each category button is one third as wide as wh[0], with 5 pixels of margin on its
            // left and bottom edges.
            LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(wh[0] / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsW.setMargins(5, 0, 0, 5);
            LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater layoutInflater = LayoutInflater.from(CanWei_C_Activity.this);
            final List<Brick> categories=brickResult.getB_b();
            // For each category the inherited container ll_canweiguanli_tree gets its button, then
            // directly after it that category's list, so buttons and lists alternate. Each button
            // is also collected in the inherited ltb list.
            for (int i=0;i<categories.size();i++){
                final ToggleButton tb1 = (ToggleButton) layoutInflater.inflate(
                        R.layout.tb, null);
                // Ids are offset by index, so the category at index 2 gets button id 102 and list
                // id 502.
                tb1.setId(100+i);
                tb1.setText(categories.get(i).getTitle());
                tb1.setTextColor(0xffffffff);
                tb1.setLayoutParams(paramsW);
                ltb.add(tb1);
                ll_canweiguanli_tree.addView(tb1);
                final Sleep_NonScrollListView snsLv = (Sleep_NonScrollListView) layoutInflater.inflate(R.layout.snslv, null);
                snsLv.setLayoutParams(params_lv);
                snsLv.setId(500+i);
                ll_canweiguanli_tree.addView(snsLv);
                DingZuo2_Adapter ca=new DingZuo2_Adapter(CanWei_C_Activity.this);
                // Flattened list: level-1 entries followed by their level-2 rooms
                List<Brick> lb = new ArrayList<Brick>();
                // Builds a flat list for the adapter from two nested levels. Each level-1 child is
                // added with flag 1, immediately followed by its own level-2 entries with flag 2.
                // For example, a child with two sub-entries yields the entries 1, 2, 2 in that
                // order.
                final List<Brick> childItems = brickResult.getB_b().get(i).getB_b();
                for (int j = 0; j < childItems.size(); j++) {
                    Brick b = new Brick();
                    b.setId(childItems.get(j).getId());
                    b.setTitle(childItems.get(j).getTitle());
                    b.setFlag(1);
                    // The tag is the position within its parent followed by a level marker, so the
                    // first level-1 child gets "0一级" and the second sub-entry of any child gets
                    // "1二级".
                    b.setDg_a_id(j+"一级");
                    lb.add(b);
                    final List<Brick> subItems = brickResult.getB_b().get(i).getB_b().get(j).getB_b();
                    for (int k = 0; k < subItems.size(); k++) {
                        Brick b1 = new Brick();
                        b1.setId(subItems.get(k).getId());
                        b1.setDg_b_id(k+"二级");
                        // Each level-2 title has full-width spaces and a head-count label
                        // appended, using that entry's b_peo value.
                        b1.setTitle(subItems.get(k).getTitle()+"　　人数:"+subItems.get(k).getB_peo());
                        b1.setFlag(2);
                        lb.add(b1);
                    }
                }
                ca.setLb(lb);
                snsLv.setAdapter(ca);
                snsLv.setOnItemClickListener(new  AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        final TextView tv_jibie = (TextView) view.findViewById(R.id.tv_jibie);
                        final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        final TextView tv_name = (TextView) view.findViewById(R.id.tv_indent_item);
                        Intent intent01 = new Intent();
                        Bundle bundle01 = new Bundle();
                        // The row's level is read back from the text of tv_jibie. Only 1 opens the
                        // popup, 0 does nothing, and text that is not an integer makes
                        // Integer.valueOf throw.
                        switch (Integer.valueOf(tv_jibie.getText().toString())) {
                            case 1:
                                final AlertPop alertPop = new AlertPop(CanWei_C_Activity.this);
                                alertPop.initPopuWindow1(view, R.layout.pop_alert, new AlertPop.APListener() {
                                    @Override
                                    public void ShiZiListener(View s, final PopupWindow popuWindow) {
                                        final Button btnqd = (Button) s.findViewById(R.id.button2);
                                        Button btnqx = (Button) s.findViewById((R.id.button1));
                                        TextView tv_tishi = (TextView) s.findViewById(R.id.tv_tishi);
                                        // The popup repeats the tapped row's name together with
                                        // the booking's contact, head count, time, requirements
                                        // and phone so the choice can be checked before it is
                                        // confirmed.
                                        tv_tishi.setText("包房:"+tv_name.getText().toString()+"\n"+"联系人:"+ sname+"\n"+"人数:"+ srenshu+"\n"+ "时间:"+ sshijan+"\n"+ "要求:"+ syaoqiu+"\n"+"电话:"+ phone);
                                        btnqd.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Confirming closes this screen and the
                                                // CanWeiGuanLi_Activity instance before the update
                                                // request is sent. The room id is taken from the
                                                // tapped row's tv_id text.
                                                CanWei_C_Activity.this.finish();
                                                CanWeiGuanLi_Activity.instance.finish();
                                                new LoadTask_Page02().execute(tv_id.getText().toString());
                                                popuWindow.dismiss();
                                            }
                                        });
                                        btnqx.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popuWindow.dismiss();
                                            }
                                        });
                                    }
                                });
                                break;
                            case 0:
                                break;
                        }
                    }
                });
                // The loop index is copied into an effectively final local so the click listener
                // can look up this category's title later.
                final int finalI = i;
                tb1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tb1.isChecked()){
                            zSugar.log(""+tb1.getId());
                            snsLv.setVisibility(View.VISIBLE);
                        }
                        else {
                            snsLv.setVisibility(View.GONE);
                        }
                        // A ToggleButton replaces its text with its on or off label when toggled,
                        // so the category title is written back after every click.
                        tb1.setText(categories.get(finalI).getTitle());
                    }
                });
            }
        }
    }
    public class LoadTask_Page02 extends AsyncTask<String, Void, Boolean> {
        String roomId="";
        @Override
        protected Boolean doInBackground(String... params) {
            String url = sourceConfig.URLAll + sourceConfig.xiugaicanwei;
            // Stays null if anything throws, which onPostExecute treats the same as a rejected
            // update.
            Boolean result=null;
            roomId = params[0];
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("jwtstr", gs.getJwt(CanWei_C_Activity.this));
                requestParams.put("id",sid);
                requestParams.put("username",sname);
                requestParams.put("phone",phone);
                requestParams.put("demand", syaoqiu);
                requestParams.put("numpeople", srenshu);
                // Converts the full booking time the same way as data(), but keeps the time part
                // and appends ":10" before it is sent as preset_time.
                String stime = sshijan.replace("年", "-").replace("月", "-").replace("日", "");
                requestParams.put("preset_time", stime + ":10");
                requestParams.put("room_id",params[0]);
                String json = zz_.sugar_HttpPost1(url, requestParams);
                // pd_Yao turns the server reply into the success flag that onPostExecute shows.
                result=gs.pd_Yao(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The null check is needed because result is a boxed Boolean left null when the
            // request fails, and unboxing null would throw.
            if (result != null && result){
                zSugar.toast(CanWei_C_Activity.this,"修改成功！");
            }else{
                zSugar.toast(CanWei_C_Activity.this,"修改失败！");
            }
            zSugar.log("\u8ba2\u5355\u63a5\u5355\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f");

        }
    }

}
