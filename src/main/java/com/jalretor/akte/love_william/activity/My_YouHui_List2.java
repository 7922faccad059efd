/*
 * Shows one tab's coupon list for the status passed in the "flag" extra, loading pages from the
 * mycoupons endpoint through LoadTask_SecondPage. onCreate binds the views, then setData builds
 * the adapter and calls first(), which gives it an empty list and attaches it. A LOAD_FIRST task
 * then fetches page 1. Pull-to-refresh and load-more each post a task after a delay; the task
 * sends the request in the background and keeps the parsed rows in its page field. It returns a
 * code that onPostExecute uses to replace or extend list and update the empty-state views.
 * currentPage is shared: page-1 loads reset it to 2, and each load-more request reads it and then
 * adds one.
 */
package com.jalretor.akte.love_william.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_YouHui_List2 extends Activity implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    private UD_RefreshLayout swipeLayout;
    private ListView listView;

    private My_XiaoXi_Adapter adapter;
    /**
     * The rows on screen: replaced on first load and refresh, appended to on load-more, and read
     * by position in the item click listener.
     */
    private List<Brick> list;

    private Context context = this;
    GuardServer cs = new GuardServerImpl();
    /**
     * Next page number for load-more; page-1 loads set it to 2 and each LOAD_DOWN request uses it
     * and then adds one.
     */
    private int currentPage = 1;

    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    /**
     * These codes go into LoadTask_SecondPage and come back as its result, so they must stay
     * distinct from each other and from the failure results -1 and -2.
     */
    private static final int LOAD_FIRST = 0;  //第一次进。
    private static final int LOAD_DOWN = 273; //请求上滑数据
    private static final int LOAD_UP = 272;// 请求下滑数据

    private RelativeLayout no_mess;
    private LinearLayout ll_tianyi, ll_qingdaobg;
    /**
     * Overwritten in onCreate by the "flag" extra and sent as the status parameter of every
     * request.
     */
    private String status = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_youhui_list2);
        status = getIntent().getStringExtra("flag");
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        setData();
        setListener();
    }

    private void setData() {
        adapter = new My_XiaoXi_Adapter(this);
        // first() must run before the task so the adapter already has a list when the ListView
        // first asks for getCount.
        first();
        //第一次进来。 参数不用管
        // Runs after first() so the adapter already holds a list.
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
    /**
     *第一页
     */
    private void first() {
        // The file name is built by putting sourceConfig.wodeyouhui into the {0} placeholder of
        // json_file; a failure while writing that cache file is ignored so the list setup below
        // still runs.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodeyouhui);
        try {
            sugarServer.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e1) {
        }
        try {
            // An empty list keeps getCount() at 0 until the first response arrives; with mList
            // still null, getCount would throw on size().
            list = new ArrayList<>();
            adapter.setmList(list);
            // Moves currentPage from 1 to 2; the LOAD_FIRST task sets it to 2 again once page 1 is
            // fetched.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            // ll_tianyi is shown and then hidden after sourceConfig.lsttime milliseconds.
            ll_tianyi.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            //优惠详情
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Reads the list field at click time, so after a refresh or an append the
                        // position maps to the rows now shown.
                        String fd_id = list.get(position).getId();
                        int network = sugarServer.sugar_getAPNType(context);
                        // A result of -1 is treated as no network, and the internet error toast is
                        // shown instead of opening DianDetailActivity; any exception in the click
                        // is dropped.
                        if (network != -1) {
                            Intent intent = new Intent();
                            intent.setClass(My_YouHui_List2.this, DianDetailActivity.class);
                            intent.putExtra("fd_id", fd_id);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Adds the load-more listener; the refresh listener was already set in onCreate, and setting
     * it again just replaces it.
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        // After a 1000 ms delay the task starts.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Same delay as onLoad, but it reloads page 1.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    /**
     * Each request carries the JWT, user id, status and page index, all as strings; pageindex is
     * the passed currentPage, not the field. If getJwt throws, none of the later keys are put and
     * the map is returned without them.
     */
    public Map<String, String> getYouHuiMap(int currentPage, String status, String webuser_id) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("jwtstr", gs.getJwt(this));
            params.put("webuser_id", webuser_id);
            params.put("status", status);
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Lists mList, which setmList must set before the ListView calls getCount. Rows reuse
     * convertView and the ViewHolder stored in its tag, so the six TextViews are looked up only
     * once per inflated row.
     */
    private class My_XiaoXi_Adapter extends BaseAdapter {
        public List<Brick> mList;
        public Context context;
        public LayoutInflater layoutInflater;
        ViewHolder holder = null;

        public My_XiaoXi_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setmList(List<Brick> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(
                        R.layout.listitem_my_youhui_list, parent, false);
                holder.youhui_dp_name = (TextView) convertView.findViewById(R.id.youhui_dp_name);
                holder.youhui_dp_add = (TextView) convertView.findViewById(R.id.youhui_dp_add);
                holder.youhui_dp_tel = (TextView) convertView.findViewById(R.id.youhui_dp_tel);
                holder.youhui_content = (TextView) convertView.findViewById(R.id.youhui_content);
                holder.youhui_yxq = (TextView) convertView.findViewById(R.id.youhui_yxq);
                holder.use_gz = (TextView) convertView.findViewById(R.id.use_gz);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind writes all six fields, so a reused row keeps nothing from its earlier
            // item.
            Brick model = mList.get(position);
            holder.youhui_dp_name.setText(model.getName());
            holder.youhui_dp_add.setText(model.getAddress());
            holder.youhui_dp_tel.setText(model.getPhone());
            holder.youhui_content.setText(model.getConcern());
            holder.youhui_yxq.setText(model.getB_timeA());
            holder.use_gz.setText(model.getImage1());
            return convertView;
        }

        private class ViewHolder {
            public TextView youhui_dp_name;
            public TextView youhui_dp_add;
            public TextView youhui_dp_tel;
            public TextView youhui_content;
            public TextView youhui_yxq;
            public TextView use_gz;
        }
    }

    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * Holds the parsed rows from doInBackground until onPostExecute reads them on the main
         * thread.
         */
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {
            // With a network result of -1 the task returns -2 and sends no request.
            int service = sugarServer.sugar_getAPNType(context);
            if (service != -1) {
                try {
                    String json;
                    String webuser_id = Get_User_Id_Name.get_User_ID(My_YouHui_List2.this);
                    // A code that matches no case falls out of the switch and returns -1, the same
                    // result as any exception.
                    switch (params[0]) {
                        case LOAD_FIRST:
                            json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mycoupons, getYouHuiMap(1, status, webuser_id));
                            page = cs.wql_json_mycoupons(json);
                            // Example: after this, currentPage is 2, so the next load-more asks
                            // for page 2 and leaves 3 for the one after.
                            currentPage = 2;
                            return LOAD_FIRST;
                        case LOAD_UP:
                            json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mycoupons, getYouHuiMap(1, status, webuser_id));
                            currentPage = 2;
                            page = cs.wql_json_mycoupons(json);
                            return LOAD_UP;

                        case LOAD_DOWN:
                            // Uses the current page number first and only then adds one, so two
                            // load-mores after a page-1 load ask for pages 2 and 3.
                            json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mycoupons, getYouHuiMap(currentPage, status, webuser_id));
                            currentPage++;
                            page = cs.wql_json_mycoupons(json);
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }
            return -2;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The parsed page goes into the list and the adapter here, on the main thread, and the
            // ListView only redraws at notifyDataSetChanged.
            switch (result) {
                case LOAD_FIRST:
                    // Replaces the list; no_mess shows when the page is empty, otherwise
                    // ll_qingdaobg shows.
                    list = page;
                    adapter.setmList(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    list = page;
                    adapter.setmList(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Ends the pull-to-refresh spinner started by the user's swipe.
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                // Of the success cases only LOAD_DOWN ends the load-more indicator. The empty-state
                // views are left as they were.
                case LOAD_DOWN:
                    // Appends to the current list instead of replacing it.
                    list.addAll(page);
                    adapter.setmList(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;

                // -2 (no network) clears both indicators and shows the internet error toast; -1
                // clears them without a message and keeps the current rows.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
            }
        }
    }
}
