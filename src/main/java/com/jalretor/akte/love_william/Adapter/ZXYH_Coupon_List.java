/*
 * Drives a paged coupon list for one screen. init wires the views, places ZXYH_Coupon_Adapter over
 * the shared list and starts page 1. Each LoadTask_YH puts the token, the user id and pageindex in
 * a map, runs the subclass's load off the main thread, then on the main thread either replaces the
 * list (page 1) or adds to it, keeping only the rows keep accepts. The loading flag blocks scroll
 * loads while a task is pending. It stays set after an empty page, which ends paging until a
 * refresh returns rows.
 */
package com.jalretor.akte.love_william.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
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
 * 优惠饭店列表（四个优惠页共用）：swipe_container 下拉刷新、滑到底加载下一页、no_mess 暂无数据；
 * 有抢优惠(kind3)的行进优惠详情，否则进饭店详情。每页只管自己的请求和要留下的饭店。
 */
public abstract class ZXYH_Coupon_List implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shared with subclasses for use in their load implementations.
     */
    protected GuardServer guardServer = new GuardServerImpl();
    protected ZhangZhen_ netService = new ZhangZhen_Impl();
    private SwipeRefreshLayout swipeLayout;
    private TextView no_mess;
    private List<Brick> list = new ArrayList<Brick>();
    private ZXYH_Coupon_Adapter adapter;
    /**
     * Last page merged into list; the next scroll load asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Set by each task's constructor and cleared in onPostExecute only when a page came back with
     * rows.
     */
    private boolean loading = false;

    /** The screen's activity, or null once a fragment is no longer attached. */
    protected abstract Activity host();

    /** The screen's request: map already holds jwtstr, webuser_id and pageindex. */
    protected abstract List<Brick> load(Map<String, String> map) throws Exception;

    /** Which restaurants of a page the screen keeps. */
    protected boolean keep(Brick b) {
        return true;
    }

    /**
     * Call once with a root holding swipe_container, list and no_mess; page 1 starts loading right
     * away.
     */
    public void init(View view, boolean showDistance) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        ListView listView = (ListView) view.findViewById(R.id.list);
        no_mess = (TextView) view.findViewById(R.id.no_mess);
        adapter = new ZXYH_Coupon_Adapter(list, showDistance);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                Activity activity = host();
                // A return of -1 counts as no network, so the tap only shows a toast.
                if (netService.sugar_getAPNType(activity) != -1) {
                    // 有抢优惠(kind3)的进优惠详情，否则进饭店详情
                    Intent intent = new Intent();
                    if (list.get(position).getImage3().equals("")) {
                        intent.setClass(activity, DianDetailActivity.class);
                    } else {
                        intent.setClass(activity, FaXian_All_Detail_Activity.class);
                    }
                    // Both screens receive the Brick id under fd_id.
                    intent.putExtra("fd_id", list.get(position).getId());
                    activity.startActivity(intent);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    // Must come right after startActivity to apply to this transition.
                    activity.overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(activity, activity.getResources().getString(R.string.z_internet_error));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible: with 20 rows, the first visible at 15 and 5
                // visible, 15 + 5 >= 20. totalItemCount > 0 keeps an empty list from asking for
                // page 2.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    new LoadTask_YH(currentPage + 1).execute();
                }
            }
        });
        // This task's constructor sets loading, so scroll events during the first load are
        // ignored.
        new LoadTask_YH(1).execute();
    }

    @Override
    public void onRefresh() {
        // Refresh does not check loading; it always reloads from page 1.
        new LoadTask_YH(1).execute();
    }

    class LoadTask_YH extends AsyncTask<String, Void, List<Brick>> {
        private int page;

        LoadTask_YH(int page) {
            this.page = page;
            // Raised on the main thread before execute, so the very next onScroll already sees it.
            loading = true;
        }

        @Override
        protected List<Brick> doInBackground(String... params) {
            List<Brick> result = null;
            // Any exception from the token, the user id or load leaves result null, which
            // onPostExecute reports as a network error.
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(host()));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(host()));
                map.put("pageindex", page + "");
                result = load(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Brick> result) {
            Activity activity = host();
            // A detached screen drops the result without touching any view.
            if (activity == null) {
                return;
            }
            swipeLayout.setRefreshing(false);
            if (result == null) {
                zSugar.toast(activity, activity.getResources().getString(R.string.z_internet_error));
                return;
            }
            // Page 1 replaces the list, for both the first load and a refresh; later pages append.
            if (page == 1) {
                list.clear();
            }
            for (Brick b : result) {
                // The subclass filter decides which restaurants of the page stay.
                if (keep(b)) {
                    list.add(b);
                }
            }
            // currentPage advances even when keep rejected every row, so the next scroll asks for
            // the page after this one.
            currentPage = page;
            // The adapter holds this same list, so notifying is enough to redraw.
            adapter.notifyDataSetChanged();
            // Rows arrived but none were kept and the list is still empty, so the next page is
            // fetched at once instead of showing no_mess. For example, page 1 with 10 rows and
            // none kept starts page 2, and that new task sets loading again.
            if (result.size() > 0 && list.size() == 0) {
                new LoadTask_YH(page + 1).execute();
                return;
            }
            no_mess.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            // An empty page means no more data, so loading stays true and scrolling stops asking;
            // a refresh that returns rows clears it.
            loading = result.size() == 0;
        }
    }
}
