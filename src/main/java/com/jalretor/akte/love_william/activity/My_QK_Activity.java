/*
 * Shows the user's treat orders as a pull-to-refresh list that pages on scroll. Each load runs in
 * LoadTask_QK, which posts the JWT, user id and page index and parses the reply into Brick rows.
 * Page 1 replaces the shared list and later pages append to it. The scroll listener and the task
 * share the loading flag and currentPage: the flag blocks new page requests while one is running
 * and after an empty page. Tapping a row opens QingKZT_Activity with that row's image4 value as
 * the code, if a network is available.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.QingKZT_Activity;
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
 * 我的请客：/order/kaituan/ 列表，点一行进 QingKZT_Activity
 */
public class My_QK_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener {
    private Context context = this;
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
    private SwipeRefreshLayout swipeLayout;
    private ListView listView;
    private TextView no_mess;
    private List<Brick> list = new ArrayList<Brick>();
    private My_QK_Adapter adapter;
    /**
     * Last page index that loaded successfully; the next scroll load asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * True while a task is pending, and also after a page came back empty or a load failed. In
     * those states onScroll stops requesting pages until a later load returns rows.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qk);
        houtui("我的请客");
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        no_mess = (TextView) findViewById(R.id.no_mess);
        adapter = new My_QK_Adapter();
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An APN type of -1 is treated as no network, and then only a toast is shown.
                if (sugarHelper.sugar_getAPNType(context) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(My_QK_Activity.this, QingKZT_Activity.class);
                    intent.putExtra("code", list.get(i).getImage4());
                    intent.putExtra("ts", "no");
                    startActivity(intent);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        // 滑到底加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. With 10 rows and rows 5 to 9 on screen, 5 +
                // 5 >= 10, so page currentPage + 1 is requested. totalItemCount > 0 keeps an empty
                // list from triggering paging. onScroll runs many times per scroll, so the loading
                // check is what keeps it to one request at a time.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    new LoadTask_QK(currentPage + 1).execute();
                }
            }
        });
        // The first page is loaded on create, and pull-to-refresh also restarts from page 1.
        new LoadTask_QK(1).execute();
    }

    @Override
    public void onRefresh() {
        new LoadTask_QK(1).execute();
    }

    class LoadTask_QK extends AsyncTask<String, Void, List<Brick>> {
        private int page;

        LoadTask_QK(int page) {
            this.page = page;
            // The flag is raised in the constructor, on the main thread, before execute, so
            // repeated onScroll calls see it at once.
            loading = true;
        }

        @Override
        protected List<Brick> doInBackground(String... params) {
            // Any exception, including a parse failure, leaves result null, and onPostExecute
            // reports that as a network error.
            List<Brick> result = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(context));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(context));
                map.put("pageindex", page + "");
                String json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll_User_test + sourceConfig.my_qk, map);
                result = guardServer.wql_json_my_qk(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Brick> result) {
            // The spinner is stopped on both success and failure.
            swipeLayout.setRefreshing(false);
            if (result == null) {
                zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                return;
            }
            // Page 1 clears earlier rows so a refresh does not duplicate them.
            if (page == 1) {
                list.clear();
            }
            list.addAll(result);
            // currentPage moves only after a successful load, so a page that failed is not
            // skipped.
            currentPage = page;
            adapter.notifyDataSetChanged();
            // The empty-state text shows only when no rows are held at all, not when a later page
            // comes back empty.
            no_mess.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            // 没有更多数据时不再翻页
            loading = result.size() == 0;
        }
    }

    /** wait_friends 等待好友 / wait_pay 待付款 / already_payment 已付款 / already_used 已使用 / timeout 已过期 */
    private String zhuangtai(String status) {
        // Maps server status codes to display text; any other value is returned unchanged.
        if (status.equals("wait_friends")) {
            return "等待好友加入";
        } else if (status.equals("wait_pay")) {
            return "待付款";
        } else if (status.equals("already_payment")) {
            return "已付款";
        } else if (status.equals("already_used")) {
            return "已使用";
        } else if (status.equals("timeout")) {
            return "已过期";
        }
        return status;
    }

    /**
     * Reads the activity's shared list directly, so notifyDataSetChanged must be called after each
     * change to list for the rows to update.
     */
    private class My_QK_Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and every text field is set again below, so no stale
            // values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_my_qk, parent, false);
            }
            // Row fields come from generic Brick getters: name, image1 into the time view, image2
            // as status, image3 as head count. An image5 of true or 1 marks the user as the
            // initiator.
            Brick model = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_qk_name)).setText(model.getName());
            ((TextView) convertView.findViewById(R.id.tv_qk_time)).setText(model.getImage1());
            ((TextView) convertView.findViewById(R.id.tv_qk_status)).setText(zhuangtai(model.getImage2()));
            ((TextView) convertView.findViewById(R.id.tv_qk_people)).setText(model.getImage3() + "人");
            ((TextView) convertView.findViewById(R.id.tv_qk_master)).setText(
                    "true".equals(model.getImage5()) || "1".equals(model.getImage5()) ? "我发起的" : "我参与的");
            return convertView;
        }
    }
}
