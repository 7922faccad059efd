/*
 * Shows a tabbed grid of group-invite offers and lets the user join one by typing a code. On
 * creation the views are bound, the grid gets an empty list, and a background POST to the
 * groupinvite endpoint returns a nested Brick. The outer Brick's list holds one entry per tab, and
 * each tab's own list holds that tab's grid items. title builds the tab row with the first tab
 * highlighted, and liebiao swaps in a new adapter for the chosen tab; onResume repeats the request
 * and reloads only the grid for selectedTab. The submit button, once connectivity and login pass,
 * posts the code to add_friend and, depending on the reply, opens QingKZT_Activity or shows a
 * message and clears the input.
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaiTuanQingKeActivity2 extends Activity_Father {
    /**
     * Set to the activity each time onCreate runs, so it refers to the most recently created
     * screen.
     */
    public static KaiTuanQingKeActivity2 instance = null;
    private ZhangZhen_ netHelper = new ZhangZhen_Impl();
    private GridView view_ktqk;
    private LinearLayout ll_jiazai;
    private LinearLayout ll_tab;
    private View_KTQK_Adapter mView_KTQK_Adapter;
    private List<Brick> lb;
    private Button submit_code;
    /**
     * Written by LoadTask_add_friend's background step from the input box and read again in its
     * onPostExecute, so the code passed to the next screen is the one that was actually sent.
     */
    private String code;
    private RelativeLayout no_mess;
    private EditText put_code;
    private GoogleApiClient client;
    /**
     * Index of the tab the user last tapped. It starts at 0 to match the tab that title()
     * highlights first, and the onResume refresh reads it to reload the same tab.
     */
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaituanqingke);

        instance = this;
        houtui("开团请客");

        // Tapping any empty part of the root layout hides the soft keyboard.
        LinearLayout rootview = (LinearLayout) findViewById(R.id.kt_rootview);
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // init must run before liebiao below, since liebiao uses view_ktqk and no_mess, which init
        // looks up.
        init();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一个界面
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(put_code.getWindowToken(), 0);
                // Animation set 1 is used when leaving this screen; forward navigation elsewhere
                // in this class uses set 0.
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(1);
                KaiTuanQingKeActivity2.this.overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        // The grid starts with an empty list, which makes liebiao show the no_mess view until the
        // first request fills it.
        final List<Brick> bricks = new ArrayList<Brick>();
        liebiao(bricks);
        date();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void init() {
        ll_jiazai = (LinearLayout) findViewById(R.id.ll_jiazai);
        // The empty listener makes the loading overlay clickable, so while it is visible it takes
        // the taps and they do not reach the input or grid beneath.
        ll_jiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        view_ktqk = (GridView) findViewById(R.id.gv_view_ktqk);
        put_code = (EditText) findViewById(R.id.put_code);
        submit_code = (Button) findViewById(R.id.submit_code);
        submit_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A -1 network type is treated as no connection, and only the internet error toast
                // is shown.
                if (netHelper.sugar_getAPNType(KaiTuanQingKeActivity2.this) != -1) {
                    // The request starts only inside the login callback, so the code is sent only
                    // after that step passes. The overlay appears just before the task starts, and
                    // each outcome in the task's onPostExecute hides it again.
                    Get_User_Id_Name.pblogin(KaiTuanQingKeActivity2.this, new Get_User_Id_Name.Login_hd() {
                        @Override
                        public void runjx(String id) {
                            ll_jiazai.setVisibility(View.VISIBLE);
                            LoadTask_add_friend mLoadTask_add_friend = null;
                            mLoadTask_add_friend = new LoadTask_add_friend();
                            // The request runs in the background. onPostExecute updates the
                            // screen.
                            mLoadTask_add_friend.execute();
                        }
                    });
                } else {
                    zSugar.toast(KaiTuanQingKeActivity2.this, getResources().getString(R.string.z_internet_error));
                }
                // The keyboard is hidden on every tap, whether or not the request was sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(put_code.getWindowToken(), 0);
            }
        });
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
    }

    private void date() {
        lb = new ArrayList<Brick>();
        //访问网络放在异步任务中
        LoadTask_settData mLoadTask_settData = null;
        mLoadTask_settData = new LoadTask_settData();
        // The tabs and first list are built in onPostExecute.
        mLoadTask_settData.execute();
    }

    //动态更改按钮和分割线
    private void title(final List<Brick> bricks, int jnum) {
        // Each tab is an inflated ktqk_button labelled with getB_timeA and followed by a divider
        // view. The tab at index jnum starts red and the rest start black with a grey underline.
        // llter collects every tab so the click handler can recolor all of them.
        final List<LinearLayout> llter = new ArrayList<LinearLayout>();
        for (int i = 0; i < bricks.size(); i++) {
            // Tabs get ids counting up from 1000 and dividers from 10, so with two tabs the ids
            // are 1000 and 1001 for tabs and 10 and 11 for dividers.
            final int tjnum = i + 1000;
            final int tgnum = i + 10;
            final int index = i;
            LinearLayout ll_btn = (LinearLayout) View.inflate(this, R.layout.ktqk_button, null);
            TextView tv = (TextView) ll_btn.findViewById(R.id.tv_haoqi);
            TextView tv_haoqi_xian = (TextView) ll_btn.findViewById(R.id.tv_haoqi_xian);
            if (i == jnum) {
                tv.setTextColor(Color.RED);
                tv_haoqi_xian.setBackgroundColor(Color.RED);
            } else {
                tv.setTextColor(Color.BLACK);
                tv_haoqi_xian.setBackgroundColor(Color.parseColor("#808080"));
            }
            tv.setText(bricks.get(i).getB_timeA());

            ll_btn.setId(tjnum);
            View fgx_shu = View.inflate(this, R.layout.fgx_shu, null);

            // With fewer than three tabs, each one gets an explicit width: the first value from
            // sugar_get_width_height_zz1, minus 2, split evenly. If that value is 1080 and there
            // are two tabs, each is (1080-2)/2 = 539 px wide. The height is 45 dp rounded; at
            // density 3.0 that is 45*3.0+0.5 = 135.5, cast to 135 px. With three or more tabs,
            // they get LinearLayout's default params when added.
            if (bricks.size() < 3) { //如果按钮个数小于3则平分
                int[] n0 = netHelper.sugar_get_width_height_zz1(KaiTuanQingKeActivity2.this);
                float scale = this.getResources().getDisplayMetrics().density;
                int left = (n0[0]-2)/bricks.size();
                int top = (int) (45 * scale + 0.5f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(left,top);
                ll_btn.setLayoutParams(params);
                ll_btn.setGravity(Gravity.CENTER);
            }
            // The divider is 2 by 45 raw pixels, not converted from dp like the tab height.
            fgx_shu.setLayoutParams(new LinearLayout.LayoutParams(2, 45));
            fgx_shu.setId(tgnum);

            llter.add(ll_btn);
            ll_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click repaints every tab in llter and highlights only the one whose
                    // captured index matches. It then stores that index in selectedTab and reloads
                    // the grid with that tab's item list.
                    for (int i = 0; i < llter.size(); i++) {
                        TextView tv = (TextView) llter.get(i).findViewById(R.id.tv_haoqi);
                        TextView tv_haoqi_xian = (TextView) llter.get(i).findViewById(R.id.tv_haoqi_xian);
                        if (i == index) {
                            tv.setTextColor(Color.RED);
                            tv_haoqi_xian.setBackgroundColor(Color.RED);
                        } else {
                            tv.setTextColor(Color.BLACK);
                            tv_haoqi_xian.setBackgroundColor(Color.parseColor("#808080"));
                        }
                    }
                    selectedTab = index;
                    liebiao(bricks.get(index).getB_a());
                }
            });
            ll_tab.addView(ll_btn);
            ll_tab.addView(fgx_shu);
        }
    }

    private void liebiao(final List<Brick> list) {
        // A new adapter is built on every call rather than updating the old one. The item click
        // listener is also replaced so it captures this same list, which keeps grid positions
        // indexing the list being shown.
        mView_KTQK_Adapter = new View_KTQK_Adapter();
        mView_KTQK_Adapter.setLbbb(list);
        view_ktqk.setAdapter(mView_KTQK_Adapter);
        view_ktqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When online, the tapped item's id is sent to KaiTQK_detailActivity as the
                // group_id extra.
                if (netHelper.sugar_getAPNType(KaiTuanQingKeActivity2.this) != -1) {
                    String group_id = list.get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(KaiTuanQingKeActivity2.this, KaiTQK_detailActivity.class);
                    intent.putExtra("group_id", group_id);
                    startActivity(intent);
                    SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                    KaiTuanQingKeActivity2.this.overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                } else {
                    zSugar.toast(KaiTuanQingKeActivity2.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        // An empty list shows the no_mess view, and any non-empty list hides it.
        if (list.size() == 0) {
            no_mess.setVisibility(View.VISIBLE);
        } else {
            no_mess.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first showing fetches the data twice.
        // This refresh only replaces the grid with the selected tab's items and never rebuilds
        // the tabs.
        if (netHelper.sugar_getAPNType(KaiTuanQingKeActivity2.this) != -1) {
            LoadTask_settData1 mLoadTask_settData1 = null;
            mLoadTask_settData1 = new LoadTask_settData1();
            mLoadTask_settData1.execute();
        } else {
            zSugar.toast(KaiTuanQingKeActivity2.this, getResources().getString(R.string.z_internet_error));
        }
    }

    /**
     * Adapter over lbbb. setLbbb must be called before the adapter is attached, because getCount
     * and getView read the list directly.
     */
    public class View_KTQK_Adapter extends BaseAdapter {
        List<Brick> lbbb;

        public void setLbbb(List<Brick> lb) {
            this.lbbb = lb;
        }

        @Override
        public int getCount() {
            return lbbb.size();
        }

        @Override
        public Object getItem(int position) {
            return lbbb.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates listitem_ktqk and caches its views in a ViewHolder tag. A
            // recycled row reuses that holder and skips the lookups. Every field is rewritten
            // below, so nothing from the previously shown item remains.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_ktqk, parent, false);
                holder.img_dian = (ImageView) convertView.findViewById(R.id.img_dian);
                holder.ktqk_dain_name = (TextView) convertView.findViewById(R.id.ktqk_dain_name);
                holder.ktqk_dain_add = (TextView) convertView.findViewById(R.id.ktqk_dain_add);
                holder.ktqk_dain_sale_price = (TextView) convertView.findViewById(R.id.ktqk_dain_sale_price);
                holder.ktqk_dain_origin_price = (TextView) convertView.findViewById(R.id.ktqk_dain_origin_price);
                holder.total_human_num = (TextView) convertView.findViewById(R.id.total_human_num);
                holder.left_human_num = (TextView) convertView.findViewById(R.id.left_human_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = lbbb.get(position);
            holder.ktqk_dain_name.setText(model.getTitle());
            holder.ktqk_dain_add.setText(model.getAddress());
            holder.ktqk_dain_sale_price.setText(model.getB_xianjia() + "元");
            holder.ktqk_dain_origin_price.setText("原价：" + model.getB_jiage() + "元");
            //加中滑线
            holder.ktqk_dain_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.total_human_num.setText(model.getB_phone() + "人开团");
            // A remaining count of exactly the text "0" shows the sold-out message; any other
            // value is shown as the number left.
            if (model.getDan_count().equals("0")) {
                holder.left_human_num.setText("抢光了，下次早点来");
            } else {
                holder.left_human_num.setText("仅剩" + model.getDan_count() + "份");
            }
            // The image URL joins URLPicRoot, a slash, the item's image1 and the tpfbl suffix.
            // n_logo is passed for both drawable arguments of loadImage.
            String picurl = sourceConfig.URLPicRoot + "/" + model.getImage1() + sourceConfig.tpfbl;
            zSugar.loadImage(picurl, holder.img_dian, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }

        private class ViewHolder {
            ImageView img_dian;
            TextView ktqk_dain_name;
            TextView ktqk_dain_add;
            TextView ktqk_dain_sale_price;
            TextView ktqk_dain_origin_price;
            TextView total_human_num;
            TextView left_human_num;
        }
    }

    /**
     * Initial load: posts the jwt to the groupinvite endpoint and parses the reply with
     * wql_json_groupinvite. An exception from either call leaves the result null.
     */
    public class LoadTask_settData extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String path = sourceConfig.URLAll_User + sourceConfig.groupinvite ;
            Brick result = null;
            String json = "";
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(KaiTuanQingKeActivity2.this));
                json = netHelper.sugar_HttpPost1(path, map);
                result = gs.wql_json_groupinvite(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick b) {
            super.onPostExecute(b);
            // On a null result or an empty tab list nothing changes, so the grid keeps its empty
            // list and no_mess stays visible. Otherwise the tab row is built with tab 0
            // highlighted and the grid shows tab 0's items.
            if (b != null) {
                if (b.getB_a().size() != 0) {
                    title(b.getB_a(), 0);
                    liebiao(b.getB_a().get(0).getB_a());
                }
            }
        }
    }
    /**
     * Same request as LoadTask_settData, used by onResume. Its reply only reloads the grid and
     * leaves the tab row as it was built.
     */
    public class LoadTask_settData1 extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String path = sourceConfig.URLAll_User + sourceConfig.groupinvite ;
            Brick result = null;
            String json = "";
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(KaiTuanQingKeActivity2.this));
                json = netHelper.sugar_HttpPost1(path, map);
                result = gs.wql_json_groupinvite(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick b) {
            super.onPostExecute(b);
            if (b != null && b.getB_a().size() != 0) {
                try {
                    // If selectedTab is past the end of the new tab list, for example 3 when only
                    // 2 tabs come back, tab 0's items are shown instead.
                    liebiao(b.getB_a().get(selectedTab < b.getB_a().size() ? selectedTab : 0).getB_a());
                } catch (Exception e) {

                }
            }
        }
    }

    //使用asynctask的目的是在doInbackground里面访问网络
    public class LoadTask_add_friend extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // Posts the typed code to the add_friend endpoint together with the jwt and a user id.
            String path = sourceConfig.URLAll_User + sourceConfig.add_friend;
            Brick result = null;
            String json = "";
            // The code is read from the input box here and kept in the code field for
            // onPostExecute.
            code = put_code.getText().toString();
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(KaiTuanQingKeActivity2.this));
                map.put("code", code);
                // When sourceConfig.Fz_yhID is true, a fixed user_id string is sent; otherwise the
                // id from Get_User_Id_Name.get_User_ID is used.
                if (sourceConfig.Fz_yhID) {
                    map.put("user_id", "USER_ID_PLACEHOLDER");
                } else {
                    map.put("user_id", Get_User_Id_Name.get_User_ID(KaiTuanQingKeActivity2.this));
                }
                json = netHelper.sugar_HttpPost1(path, map);
                // A non-empty reply is parsed and marked with type 1. An empty reply yields a
                // fresh Brick with type -1, which onPostExecute reports as a wrong code. If the
                // post or the parse throws, result stays null and is handled the same way.
                if (json.length() != 0){
                    result = gs.wql_json_add_friend(json);
                    result.setB_type(1);
                }else {
                    result = new Brick();
                    result.setB_type(-1);
                }
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick b) {
            super.onPostExecute(b);
            // Null and type -1 both mean no usable reply: a wrong-code toast, the overlay hidden
            // and the input cleared.
            if (b == null || b.getB_type() == -1){
                zSugar.toast(KaiTuanQingKeActivity2.this,"您输入的口令有误，请重新输入");
                ll_jiazai.setVisibility(View.GONE);
                put_code.setText("");
            }else{
                // On a successful join the overlay is hidden and the input is kept. Only the
                // failure branches below clear the input.
                if (b.getB_bbbb()) {
                    ll_jiazai.setVisibility(View.GONE);
                    //加入成功，进入拼团页面
                    Intent intent = new Intent();
                    intent.setClass(KaiTuanQingKeActivity2.this, QingKZT_Activity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("ts", "no");
                    startActivity(intent);
                    SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                    KaiTuanQingKeActivity2.this.overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                    zSugar.toast(KaiTuanQingKeActivity2.this,"恭喜你 参团成功！");
                } else {
                    // Otherwise the server message from getB_sex picks the outcome. The first two
                    // fixed texts still open QingKZT_Activity with the same extras, the third is
                    // shown as a toast, and any other text shows nothing. In every case the
                    // overlay is then hidden and the input cleared.
                    if (b.getB_sex().equals("您是此活动的发起人，快去邀请好友吧")) {
                        Intent intent = new Intent();
                        intent.setClass(KaiTuanQingKeActivity2.this, QingKZT_Activity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("ts", "no");
                        startActivity(intent);
                        SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                        KaiTuanQingKeActivity2.this.overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                    } else if (b.getB_sex().equals("已加入该活动，勿重复操作")){
                        Intent intent = new Intent();
                        intent.setClass(KaiTuanQingKeActivity2.this, QingKZT_Activity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("ts", "no");
                        startActivity(intent);
                        SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                        KaiTuanQingKeActivity2.this.overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                    }else if (b.getB_sex().equals("邀请码错误或已满")){
                        zSugar.toast(KaiTuanQingKeActivity2.this,"邀请码错误或已满");
                    }
                    ll_jiazai.setVisibility(View.GONE);
                    put_code.setText("");
                }
            }
        }
    }
}
