package com.jalretor.akte.gaiban_new;

import com.jalretor.akte.father.Activity_Father;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.love_william.Adapter.ZXYH_Coupon_Adapter;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.FaXian_All_Detail_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 "每日福利"(flag qiang) / "新粉有礼"(flag xinfen)：/coupons/coupons_list/ 按 flag 过滤
 */
public class ZXYH_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener {
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ netService = new ZhangZhen_Impl();
    private SwipeRefreshLayout swipeLayout;
    private ListView listView;
    private TextView no_mess;
    private List<Brick> list = new ArrayList<Brick>();
    private ZXYH_Coupon_Adapter adapter;
    private int currentPage = 1;
    private boolean loading = false;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxyh);
        flag = getIntent().getStringExtra("flag");
        // qiang 每日福利(抢优惠)  xinfen 新粉有礼(关注优惠)
        houtui(flag.equals("qiang") ? "每日福利" : "新粉有礼");
        init(getWindow().getDecorView());
    }

    private void init(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        listView = (ListView) view.findViewById(R.id.list);
        no_mess = (TextView) view.findViewById(R.id.no_mess);
        adapter = new ZXYH_Coupon_Adapter(list, true);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                if (netService.sugar_getAPNType(ZXYH_Activity.this) != -1) {
                    // 有抢优惠(kind3)的进优惠详情，否则进饭店详情
                    Intent intent = new Intent();
                    if (list.get(position).getImage3().equals("")) {
                        intent.setClass(ZXYH_Activity.this, DianDetailActivity.class);
                    } else {
                        intent.setClass(ZXYH_Activity.this, FaXian_All_Detail_Activity.class);
                    }
                    intent.putExtra("fd_id", list.get(position).getId());
                    startActivity(intent);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    ZXYH_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(ZXYH_Activity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    new LoadTask_YH(currentPage + 1).execute();
                }
            }
        });
        new LoadTask_YH(1).execute();
    }

    @Override
    public void onRefresh() {
        new LoadTask_YH(1).execute();
    }

    class LoadTask_YH extends AsyncTask<String, Void, List<Brick>> {
        private int page;

        LoadTask_YH(int page) {
            this.page = page;
            loading = true;
        }

        @Override
        protected List<Brick> doInBackground(String... params) {
            List<Brick> result = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(ZXYH_Activity.this));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(ZXYH_Activity.this));
                map.put("pageindex", page + "");
                map.put("lon", netService.sugar_getSharedPreferences(ZXYH_Activity.this, "location", 0));
                map.put("lat", netService.sugar_getSharedPreferences(ZXYH_Activity.this, "location", 1));
                map.put("type", flag);
                String json = netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.zhuanxiangyouhui1_new, map);
                result = guardServer.wql_json_coupons_new(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Brick> result) {
            swipeLayout.setRefreshing(false);
            if (result == null) {
                zSugar.toast(ZXYH_Activity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            if (page == 1) {
                list.clear();
            }
            // qiang 只留有抢优惠(kind3)的，xinfen 只留有关注优惠的
            for (Brick b : result) {
                if (flag.equals("qiang") ? !b.getImage3().equals("") : !b.getImage1().equals("")) {
                    list.add(b);
                }
            }
            currentPage = page;
            adapter.notifyDataSetChanged();
            no_mess.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            loading = result.size() == 0;
        }
    }
}
