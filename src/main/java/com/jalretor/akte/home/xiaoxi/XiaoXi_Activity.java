/*
 * Shows the restaurant's message list with pull-to-refresh and paged loading, putting cached JSON
 * on screen before the server's data. setData first fills the adapter from the cache file in
 * first(), then runs LoadTask_SecondPage with LOAD_FIRST. onRefresh and onRestart run the task
 * with LOAD_UP, and onLoad runs it with LOAD_DOWN. Each task posts getDingdanMap, whose pageindex
 * comes from the shared currentPage counter, and returns a type code that onPostExecute uses to
 * replace the list, append to it, or just stop the indicators. Page-one replies are written back
 * to the cache file that first() reads.
 */
package com.jalretor.akte.home.xiaoxi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi2_Activity;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi_Activity;
import com.jalretor.akte.home.h_adapter.XiaoXi_Adapter;
import com.jalretor.akte.home.second.DingZuo222_Activity;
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

//消息界面
public class XiaoXi_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener {
    /**
     * Parses the message JSON into Brick rows, for both the cached and the fetched data.
     */
    WilliamServer williamServer = new WilliamServerImpl();
    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    /**
     * Type codes passed into LoadTask_SecondPage and returned from it; the error results -1 and -2
     * have to stay distinct from all three.
     */
    private static final int LOAD_FIRST  = 0;//第一次加载
    private static final int LOAD_UP     = 272;// 下拉刷新
    private static final int LOAD_DOWN   = 273;// 上拉加载
    /**
     * Next page to request. First load and refresh reset it to 1 before asking, and each request
     * that returns moves it on by one, so after page 1 it is 2 and the next onLoad asks for page
     * 2.
     */
    private int currentPage = 1;
    private XiaoXi_Adapter adapter;
    /**
     * Rows shown by the adapter. LOAD_DOWN appends to this list, so it has to be non-null by then,
     * and both branches of first() set it.
     */
    private List<Brick> list;
    private LinearLayout ll_tianyi;// 无订单提示
    private LinearLayout ll_qingdaobg;// 断网背景
    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        houtui("消息");
        init();
        // init has to run first, since first() inside setData uses swipeLayout, ll_tianyi and
        // listView.
        setData();
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    private void setData() {
        adapter = new XiaoXi_Adapter(this);
        first();// 优先显示本地数据
        // The network load follows at once, and when it ends with LOAD_FIRST it replaces the
        // cached rows.
        LoadTask_SecondPage loadTask = new LoadTask_SecondPage();
        loadTask.execute(LOAD_FIRST);
    }

    /**
     * 优先显示本地数据
     */
    private void first() {
        String cacheJSON = "";
        // The cache name is json_file with its {0} placeholder replaced by xiaoxi2, and the task
        // writes page-one replies to the same path.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.xiaoxi2);
        try {
            // If reading fails, cacheJSON stays empty and the empty-list branch runs.
            cacheJSON = zhangZhen.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            // Both branches leave the layout visible, show ll_tianyi and hide it again after
            // sourceConfig.lsttime ms. They differ only in whether the rows come from the cache or
            // are an empty list.
            if (cacheJSON.length() > 0) {
                list = williamServer.getjson_xiaoxi(cacheJSON);
                // 数据填充适配器
                adapter.setdata(list);
                // currentPage goes from 1 to 2 here, but the LOAD_FIRST task resets it to 1 before
                // its request, so the first server page is still page 1.
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                list = new ArrayList<Brick>();
                adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }

            // The adapter is attached once here; the task later only changes its data and notifies
            // it.
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);

                        // tv_flag holds the message type as text. A non-numeric value throws here,
                        // and the empty catch below makes the tap do nothing.
                        int flag = Integer.valueOf(tv_flag.getText().toString());
                        // With no network (APN type -1) no screen opens and only the error toast
                        // shows.
                        if (zhangZhen.sugar_getAPNType(XiaoXi_Activity.this) != -1) {// 判断网络
                            Intent intent = new Intent();
                            // Flag 0 opens DingZuo222_Activity, 2 opens
                            // DingZuo_F_XiangXi_Activity, and any other number opens
                            // DingZuo_F_XiangXi2_Activity. Each gets the row's tv_id text under
                            // the key id.
                            switch (flag) {
                                case 0:
                                    intent.setClass(XiaoXi_Activity.this,DingZuo222_Activity.class);
                                    break;
                                case 2:
                                    intent.setClass(XiaoXi_Activity.this,DingZuo_F_XiangXi_Activity.class);
                                    break;
                                default:
                                    intent.setClass(XiaoXi_Activity.this,DingZuo_F_XiangXi2_Activity.class);
                                    break;
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putString("id", tv_id.getText().toString());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            // 加载动画
                            SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                        } else {
                            zSugar.toast(XiaoXi_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void init() {

        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        // Only the refresh listener is attached here, so a pull-down runs onRefresh.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);

        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
    }

    @Override
    public void onLoad() {
        // onLoad and onRefresh both wait 1000 ms through postDelayed, whose runnable runs on the
        // main thread, where AsyncTask.execute must be called.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadTask_SecondPage loadTask = new LoadTask_SecondPage();
                loadTask.execute(LOAD_DOWN);
            }

        }, 1000);
    }

    /**重新启动时刷新*/
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads page 1 at once, without the delay, replacing the list
        // and ending any refresh spinner.
        LoadTask_SecondPage loadTask = new LoadTask_SecondPage();
        loadTask.execute(LOAD_UP);
    }

    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadTask_SecondPage loadTask = new LoadTask_SecondPage();
                loadTask.execute(LOAD_UP);
            }

        }, 1000);
    }

    /**
     * 异步加载消息
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * Set in doInBackground and read in onPostExecute. Each task instance has its own, so
         * overlapping loads do not overwrite each other's page.
         */
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.xiaoxi2);
            // With no network the task returns -2 without touching currentPage, so onPostExecute
            // only stops the indicators and shows the toast.
            if (zhangZhen.sugar_getAPNType(XiaoXi_Activity.this) != -1) {// 判断网络
                try {
                    String json = "";
                    switch (params[0]) {
                        case LOAD_FIRST:
                            // Reset before getDingdanMap so the request asks for pageindex 1, then
                            // advanced to 2 so the next LOAD_DOWN asks for page 2.
                            currentPage = 1;
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.xiaoxi, getDingdanMap());
                            currentPage++;

                            page = williamServer.getjson_xiaoxi(json);

                            // 缓存到本地
                            zhangZhen.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_FIRST;
                        case LOAD_UP:
                            currentPage = 1;
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.xiaoxi, getDingdanMap());
                            currentPage++;
                            page = williamServer.getjson_xiaoxi(json);

                            // 缓存到本地
                            zhangZhen.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_UP;
                        case LOAD_DOWN:
                            // LOAD_DOWN sends the current page as it is, for example 2 after a
                            // first load, then advances it to 3. Its reply is not written to the
                            // cache.
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.xiaoxi, getDingdanMap());
                            currentPage++;
                            page = williamServer.getjson_xiaoxi(json);
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Any exception also ends here as -1, and the list is left untouched.
                return -1;
            } else {
                return -2;
            }

        }

        @Override
        protected void onPostExecute(Integer type) {
            // FIRST and UP replace the list with the new page and DOWN appends to it. UP clears
            // the refresh spinner and DOWN the load-more indicator, while FIRST clears neither.
            switch (type) {
                case LOAD_FIRST:
                    list = page;
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    list = page;
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Appends to the list already held; after a refresh that is the page-1 list,
                    // so the new page continues from it.
                    list.addAll(page);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                // Both indicators are stopped because the failed task may have been either a
                // refresh or a load-more.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                // Unlike -1, a missing network is also reported to the user with a toast.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(XiaoXi_Activity.this, getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }

    // 发送参数
    public Map<String, String> getDingdanMap() {
        // Builds the POST body shared by all three load types; only pageindex differs between
        // them.
        GuardServer guardServer = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        // If a lookup throws, the keys after it are missing, but the partial map is still returned
        // and posted.
        try {
            params.put("jwtstr", guardServer.getJwt(XiaoXi_Activity.this));
            params.put("restaurant_id", Get_User_Id_Name.get_User_ID(XiaoXi_Activity.this));
            // Page 1 for first load and refresh, which reset currentPage before asking.
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
