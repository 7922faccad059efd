/*
 * Shows the branches of one restaurant chain in a list and lets the user narrow them by district.
 * onCreate reads the restaurant and district ids from the launching Intent. LoadTask_liansuo then
 * posts those ids with a JWT and either fills the list or shows the empty-state layout. Tapping
 * the district bar opens a popup whose list LoadTask_All_District fills; picking a district or the
 * all-districts label stores district_id and reruns LoadTask_liansuo. Tapping a branch opens
 * DianDetailActivity with its id, and every tap first checks the network type and only shows an
 * error toast when it is -1.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.All_district;
import com.jalretor.akte.love_william.Adapter.FanDianListAdapter;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FanDianListActivity2 extends Activity_Father {
    private ListView lv_fandian_list;
    private FanDianListAdapter mFanDianListAdapter;
    private RelativeLayout no_mess;
    private RelativeLayout progressBar_1514;
    /**
     * Empty list handed to the adapter in init so the ListView has an adapter before any data
     * arrives; onPostExecute swaps in the loaded list rather than filling this one.
     */
    List<Brick> mList;
    private Context w_Context;
    private String fd_id;
    private TextView tv_weizhi;
    private ImageView iv_sanjiao;
    /**
     * These two fields are replaced each time the popup opens, and LoadTask_All_District writes
     * into whichever adapter and list they hold when it finishes.
     */
    private All_district districtAdapter;
    private List<Brick> all_district_List;
    private RelativeLayout rl_district;
    /**
     * Sent with every branch request: null if the Intent has no such extra, "-1" after the
     * all-districts label is chosen, otherwise the id of the tapped district.
     */
    private String district_id;
    ZhangZhen_ networkHelper = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fandianlist2);

        houtui("连锁店");
        w_Context = this;
        init();
        // The extras must be read before the task starts, because doInBackground takes fd_id and
        // district_id from the fields.
        Intent intent = getIntent();
        fd_id = intent.getStringExtra("fd_id");
        district_id = intent.getStringExtra("district_id");

        new LoadTask_liansuo().execute();

    }

    private void init() {
        lv_fandian_list = (ListView)findViewById(R.id.fandian_list);
        mFanDianListAdapter = new FanDianListAdapter();
        mList = new ArrayList<Brick>();
        mFanDianListAdapter.setmList(mList);
        lv_fandian_list.setAdapter(mFanDianListAdapter);
        no_mess = (RelativeLayout)findViewById(R.id.no_mess);
        progressBar_1514 = (RelativeLayout)findViewById(R.id.progressBar_1514);
        tv_weizhi = (TextView)findViewById(R.id.tv_weizhi);
        iv_sanjiao = (ImageView)findViewById(R.id.iv_sanjiao);

        rl_district = (RelativeLayout)findViewById(R.id.rl_district);
        rl_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of -1 is treated as no connection, so the popup does not open and only
                // the toast is shown.
                if (networkHelper.sugar_getAPNType(FanDianListActivity2.this) != -1) {
                    showPopupWindow(v);
                } else {
                    zSugar.toast(FanDianListActivity2.this,getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(w_Context).inflate(
                R.layout.popwindow_district, null);
        // The width fills the parent and the height wraps the list; the last argument makes the
        // popup focusable so it receives input while open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl_district);
        popupWindow.setTouchable(true);
        final ListView all_district = (ListView) contentView
                .findViewById(R.id.all_district);
        LinearLayout ll = (LinearLayout) contentView
                .findViewById(R.id.ll_pop_xiaoshi);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A fresh adapter and empty list are built on every opening, so the districts are fetched
        // again each time rather than reused from an earlier popup.
        districtAdapter = new All_district();
        all_district_List = new ArrayList<Brick>();
        districtAdapter.setmList(all_district_List);
        all_district.setAdapter(districtAdapter);
        all_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (networkHelper.sugar_getAPNType(FanDianListActivity2.this) != -1) {
                    // all_district_List is read from the field at tap time, so the position
                    // indexes the list LoadTask_All_District stored, not the empty one created
                    // above.
                    district_id = all_district_List.get(position).getId();
                    String district_name = all_district_List.get(position).getName();
                    tv_weizhi.setText(district_name);
                    iv_sanjiao.setBackgroundResource(R.drawable.sanjiao_down);
                    popupWindow.dismiss();
                    new LoadTask_liansuo().execute();
                } else {
                    zSugar.toast(FanDianListActivity2.this,getResources().getString(R.string.z_internet_error));
                }
            }
        });

        final TextView tv_qbxzq = (TextView) contentView.findViewById(R.id.tv_qbxzq);
        tv_qbxzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkHelper.sugar_getAPNType(FanDianListActivity2.this) != -1) {
                    // "-1" selects all districts; it is the same value the branch request sends
                    // when sourceConfig.Fz_xzqID is set.
                    district_id = "-1";
                    tv_weizhi.setText(tv_qbxzq.getText().toString());
                    popupWindow.dismiss();
                    new LoadTask_liansuo().execute();
                } else {
                    zSugar.toast(FanDianListActivity2.this,getResources().getString(R.string.z_internet_error));
                }
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves each touch to the popup's normal handling.
                return false;
            }
        });

        popupWindow.showAsDropDown(view);
        // This runs after the popup is shown, so the empty list is visible until the districts
        // load.
        new LoadTask_All_District().execute();
    }

    public class LoadTask_liansuo extends AsyncTask<String,Void,Brick>{
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User + sourceConfig.liansuo;
            Brick b200;
            try {
                GuardServer gs=new GuardServerImpl();
                Map<String,String> map=new HashMap<String,String>();
                map.put("jwtstr", gs.getJwt(FanDianListActivity2.this));
                // When set, these sourceConfig flags replace the Intent's restaurant id with a
                // fixed id and the chosen district with "-1".
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id","573ad312612c5e0a6078f416");
                }else{
                    map.put("restaurant_id",fd_id);
                }
                if(sourceConfig.Fz_xzqID){
                    map.put("district_id","-1");
                }else{
                    map.put("district_id",district_id);
                }
                String json=networkHelper.sugar_HttpPost1(url,map);
                b200 = gs.wql_json_liansuo(json);
                zSugar.log(json);
            } catch (Exception e) {
                // Any failure, including a parse error, yields a Brick with an empty list, so
                // onPostExecute shows no_mess instead of receiving no result.
                b200 = new Brick();
                List<Brick> lb = new ArrayList<Brick>();
                b200.setB_a(lb);
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(final Brick brick) {
            super.onPostExecute(brick);
            // Both branches hide the progress layout; an empty result shows no_mess in place of
            // the list.
            if(brick.getB_a().size() == 0){
                progressBar_1514.setVisibility(View.GONE);
                lv_fandian_list.setVisibility(View.GONE);
                no_mess.setVisibility(View.VISIBLE);
            }else{
                progressBar_1514.setVisibility(View.GONE);
                lv_fandian_list.setVisibility(View.VISIBLE);
                no_mess.setVisibility(View.GONE);
                mFanDianListAdapter.setmList(brick.getB_a());
                mFanDianListAdapter.notifyDataSetChanged();
                // The listener is replaced on every load and captures this brick, so a tap at
                // position 2 opens the third branch of the most recent result.
                lv_fandian_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                        if (networkHelper.sugar_getAPNType(FanDianListActivity2.this) != -1) {
                            // This local shadows the field, so the restaurant id used for later
                            // district reloads stays unchanged.
                            String fd_id = brick.getB_a().get(position).getId();
                            Intent intent = new Intent();
                            intent.setClass(FanDianListActivity2.this, DianDetailActivity.class);
                            intent.putExtra("fd_id",fd_id);
                            zSugar.tiaoShi(FanDianListActivity2.this, fd_id);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity;
                            animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        }else{
                            zSugar.toast(FanDianListActivity2.this,getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            }
        }
    }

    public class LoadTask_All_District extends AsyncTask<String,Void,Brick> {
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User +sourceConfig.all_district;
            // Stays null when the request or parsing throws, which onPostExecute checks before
            // touching the adapter.
            Brick b200 =null;
            try {
                GuardServer gs=new GuardServerImpl();
                Map<String,String> map=new HashMap<String,String>();
                map.put("jwtstr", gs.getJwt(FanDianListActivity2.this));
                String json=networkHelper.sugar_HttpPost1(url,map);
                b200 = gs.wql_json_all_district(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // the request failed, keep the empty list
            if (brick == null) {
                return;
            }
            // The field is reassigned rather than filled, which is why the popup's item listener
            // has to read the field when tapped instead of holding the original list.
            all_district_List = brick.getB_a();
            districtAdapter.setmList(all_district_List);
            districtAdapter.notifyDataSetChanged();
        }
    }

}
