/*
 * Shows the signed-in user's bargain entries as a paged list fetched from the server. LoadTask_KJ
 * posts the user id and a page index and parses the reply into Brick rows. On the UI thread it
 * then either replaces list (page 1) or appends to it, and redraws through KJ_Adapter, which reads
 * the same list. The loading flag and currentPage are shared by the scroll listener and the task.
 * Scrolling to the bottom requests currentPage + 1 only while no load is pending and more pages
 * may exist, pull-to-refresh reloads page 1, and tapping a row opens My_KLLB_Detail_Activity for
 * that entry.
 */
package com.jalretor.akte.gaiban_shouye;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.waimai.activity.waimai_list.JieSuan_Activity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的砍价：/bargain/my_bargain/ 列表，点一行进 My_KLLB_Detail_Activity
 */
public class My_KLLB_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener {
    private Context context = this;
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
    private SwipeRefreshLayout swipeLayout;
    private ListView listView;
    private TextView no_mess;
    /**
     * Backing rows read by KJ_Adapter and the click listener; in this class it is changed only in
     * onPostExecute, which runs on the UI thread.
     */
    private List<Brick> list = new ArrayList<Brick>();
    private KJ_Adapter adapter;
    /**
     * Last page loaded, including an empty one; the scroll listener asks for currentPage + 1.
     * Example: after pages 1 and 2, reaching the bottom requests page 3.
     */
    private int currentPage = 1;
    /**
     * Gate for scroll-triggered loads. It is true from the moment a LoadTask_KJ is created until
     * its result arrives. It stays true after an empty page, so reaching the end of the data stops
     * further requests until a refresh brings rows back.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kllb);
        houtui("我的砍价");
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        no_mess = (TextView) findViewById(R.id.no_mess);
        adapter = new KJ_Adapter();
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A -1 from sugar_getAPNType leads to the network-error toast instead of opening
                // the detail screen.
                if (sugarHelper.sugar_getAPNType(context) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(My_KLLB_Activity.this, My_KLLB_Detail_Activity.class);
                    // Position i indexes list directly because no header views are added to this
                    // ListView; the detail screen receives the row's td_wq_id as kj_list_id.
                    intent.putExtra("kj_list_id", list.get(i).getTd_wq_id());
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
                // onScroll fires many times while scrolling, so the loading check keeps one bottom
                // reach from starting several tasks; totalItemCount > 0 skips the empty list
                // before any rows exist.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    new LoadTask_KJ(currentPage + 1).execute();
                }
            }
        });
        // First load on open; its constructor already sets loading, so scroll callbacks during
        // layout do not start a second request.
        new LoadTask_KJ(1).execute();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 whatever loading is; onPostExecute then clears list
        // before adding the new rows.
        new LoadTask_KJ(1).execute();
    }

    class LoadTask_KJ extends AsyncTask<String, Void, List<Brick>> {
        private int page;

        LoadTask_KJ(int page) {
            this.page = page;
            // Set in the constructor, which runs on the UI thread before execute, so the gate
            // closes before the background work begins.
            loading = true;
        }

        @Override
        protected List<Brick> doInBackground(String... params) {
            List<Brick> result = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(context));
                map.put("pageindex", page + "");
                String json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll_User_test + sourceConfig.my_bargain, map);
                // Any exception from the post or the parser leaves result null, which
                // onPostExecute treats as a network error.
                result = guardServer.json_my_kj_list(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Brick> result) {
            // Stops the refresh spinner for every outcome, including failures and scroll-triggered
            // loads.
            swipeLayout.setRefreshing(false);
            if (result == null) {
                zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                // Reopens the gate after a failure so the next scroll to the bottom retries the
                // same page, since currentPage was not advanced.
                loading = false;
                return;
            }
            if (page == 1) {
                list.clear();
            }
            list.addAll(result);
            // Example: pages 1 and 2 hold rows and page 3 comes back empty. currentPage becomes 3
            // and loading stays true, so no page 4 request follows. A later refresh that reloads
            // page 1 with rows sets loading false again.
            currentPage = page;
            adapter.notifyDataSetChanged();
            // The empty-state text shows only when list holds no rows after this load, e.g. a
            // page-1 reply with zero entries.
            no_mess.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            // 没有更多数据时不再翻页
            loading = result.size() == 0;
        }
    }

    private class KJ_Adapter extends BaseAdapter {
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
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_my_kllb, parent, false);
            }
            Brick model = list.get(position);
            // restaurant_name 在 id，xingzhengqu 在 img_path，infos 在 td_summary
            ((TextView) convertView.findViewById(R.id.tv_kj_name)).setText(model.getId());
            ((TextView) convertView.findViewById(R.id.tv_kj_district)).setText(model.getImg_path() + " " + model.getImage3());
            ((TextView) convertView.findViewById(R.id.tv_kj_infos)).setText(model.getTd_summary());
            ((TextView) convertView.findViewById(R.id.tv_kj_times)).setText(JieSuan_Activity.timedate(model.getShuaka()));
            ((TextView) convertView.findViewById(R.id.tv_kj_status)).setText(model.getImage2());
            // The image URL is URLPicRoot, a slash, the row's image1 and the tpfbl suffix; n_logo
            // is passed for both drawable arguments of loadImage.
            String picUrL = sourceConfig.URLPicRoot + "/" + model.getImage1() + sourceConfig.tpfbl;
            zSugar.loadImage(picUrL, (ImageView) convertView.findViewById(R.id.iv_kj_pic), R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }
    }
}
