package com.jalretor.akte.love_william.fragment.content_fragment;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 专享优惠 "店粉抢优惠" 页：/coupons/coupons/ (type 2)，只显示有抢优惠的饭店
 */
public class ZXYH_Dfqyh_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ netService = new ZhangZhen_Impl();
    private SwipeRefreshLayout swipeLayout;
    private ListView listView;
    private TextView no_mess;
    private List<Brick> list = new ArrayList<Brick>();
    private ZXYH_Coupon_Adapter adapter;
    private int currentPage = 1;
    private boolean loading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zxyh_dfqyh, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        listView = (ListView) view.findViewById(R.id.list);
        no_mess = (TextView) view.findViewById(R.id.no_mess);
        adapter = new ZXYH_Coupon_Adapter(list, false);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                if (netService.sugar_getAPNType(getActivity()) != -1) {
                    // 有抢优惠(kind3)的进优惠详情，否则进饭店详情
                    Intent intent = new Intent();
                    if (list.get(position).getImage3().equals("")) {
                        intent.setClass(getActivity(), DianDetailActivity.class);
                    } else {
                        intent.setClass(getActivity(), FaXian_All_Detail_Activity.class);
                    }
                    intent.putExtra("fd_id", list.get(position).getId());
                    startActivity(intent);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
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
                map.put("jwtstr", guardServer.getJwt(getActivity()));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
                map.put("pageindex", page + "");
                map.put("type", "2");
                String json = netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.coupons, map);
                result = guardServer.wql_json_coupons(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Brick> result) {
            if (getActivity() == null) {
                return;
            }
            swipeLayout.setRefreshing(false);
            if (result == null) {
                zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                return;
            }
            if (page == 1) {
                list.clear();
            }
            // 只留有抢优惠(kind3)的饭店
            for (Brick b : result) {
                if (!b.getImage3().equals("")) {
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
