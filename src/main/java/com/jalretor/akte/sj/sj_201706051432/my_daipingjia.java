/*
 * Shows a pull-to-refresh list of Brick entries under the title "待评价". On create, first() fills
 * the adapter from a cached JSON file, and then a LoadTask_SecondPage fetches page 1 from the
 * server. Pulling down fetches page 1 again and replaces the list; pulling up fetches currentPage
 * and appends it. The task parses each response with GuardServer, writes non-empty page-1
 * responses back to the same cache file, and hands a mode or error code to onPostExecute.
 * onPostExecute then swaps the adapter data and toggles the empty-state and spinner views.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both swipe callbacks are implemented so one UD_RefreshLayout drives pull-down refresh and
 * pull-up load-more, and each callback starts LoadTask_SecondPage with its own mode.
 */
public class my_daipingjia extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener,
        UD_RefreshLayout.OnLoadListener {

    /**
     * 不同的加载方式
     */
    private static final int LOAD_FIRST = 0, LOAD_UP = 272, LOAD_DOWN = 273;
    /**
     * The backing list is shared with the adapter: LOAD_DOWN appends into this same object, while
     * first load and refresh replace it with the newly parsed list.
     */
    private List<Brick> list;// 实体
    private UD_RefreshLayout swipeLayout;
    private RelativeLayout no_mess;
    private ListView listView;
    /**
     * The background task uses this context for the network check and the error toast.
     */
    private Context context = my_daipingjia.this;
    private My_XiaoXi_Adapter adapter;
    GuardServer cs = new GuardServerImpl();
    /**
     * Holds the next page that load-more requests; it becomes 2 once page 1 is shown from cache or
     * fetched, and goes up by one after each load-more parse.
     */
    private int currentPage = 1;//当前页
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    /**
     * ll_tianyi is a hint shown briefly after first(); ll_qingdaobg is shown only while the list
     * has rows.
     */
    private LinearLayout ll_tianyi, ll_qingdaobg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_daipingjia);
        houtui("待评价");//设置标题
        init();
    }

    private void init() {
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // setData builds the adapter and shows the cached rows before the network task is started.
        setData();
        setListener();
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }


    private void setData() {
        adapter = new My_XiaoXi_Adapter(my_daipingjia.this);
        // first() runs synchronously, so the adapter has a list before the task's onPostExecute
        // calls setmList and notifyDataSetChanged.
        first();
        // LOAD_FIRST fetches page 1 in the background and replaces whatever the cache showed.
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    /**
     * 加载缓存
     */
    private void first() {
        String cacheJSON = "";
        // The cache path is built the same way in doInBackground; both must match, or responses
        // written there are never read back here.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.daipingjia);
        try {
            // If reading fails, cacheJSON stays empty and the else branch shows an empty list.
            cacheJSON = sugarServer.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
        }
        try {
            if (cacheJSON.length() > 0) {
                list = cs.wql_json_me_mymessage(cacheJSON);
                adapter.setmList(list);
                // Moves currentPage from 1 to 2, so a load-more right after showing the cache asks
                // for page 2.
                currentPage = currentPage + 1;//当前页
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                // The Handler is created on the main thread, so the hint is hidden on the UI
                // thread after sourceConfig.lsttime milliseconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);// 延迟后隐藏提示
            } else {
                list = new ArrayList<Brick>();
                adapter.setmList(list);
                currentPage = currentPage + 1;//当前页
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);// 延迟后隐藏提示
            }
            // The adapter is attached only after setmList, because getCount reads mList and would
            // throw on null.
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing the cache throws, an empty list is used so the ListView still gets an
            // adapter.
            list = new ArrayList<Brick>();
            adapter.setmList(list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh() {
        // The view's postDelayed runs the Runnable on the main thread after 1000 ms, which is
        // where AsyncTask.execute must be called.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);// 下拉事件
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);// 上拉事件
            }
        }, 1000);
    }

    /**
     * Shows the title of each Brick. It holds whatever list was last passed to setmList, so
     * callers must call notifyDataSetChanged after changing that list.
     */
    private class My_XiaoXi_Adapter extends BaseAdapter {

        public List<Brick> mList;
        /**
         * This is a scratch field reassigned on every getView call, not per-row state.
         */
        ViewHolder holder = null;
        public Context context;
        public LayoutInflater layoutInflater;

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as its tag, so view lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_daipingjia, parent, false);
                holder.iv_fd_pic = (ImageView) convertView.findViewById(R.id.iv_fd_pic);
                holder.tv_fd_name = (TextView) convertView.findViewById(R.id.tv_fd_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);

            holder.tv_fd_name.setText(model.getTitle());
            return convertView;
        }

        private class ViewHolder {
            private ImageView iv_fd_pic;
            public TextView tv_fd_name;
        }
    }

    /**
     * 对付刷新的异步
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * doInBackground sets this field and onPostExecute reads it; AsyncTask runs them in that
         * order and makes the background write visible on the main thread.
         */
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.daipingjia);
            // An APN type of -1 means no network, and -2 tells onPostExecute to show the
            // network-error toast.
            if (sugarServer.sugar_getAPNType(context) == -1) {
                return -2;
            } else {
                String webuser_id = Get_User_Id_Name.get_User_ID(my_daipingjia.this);
                try {
                    String respon;
                    switch (params[0]) {
                        // 初次进入时候下载
                        case LOAD_FIRST:
                            // When sourceConfig.Fz_yhID is true, a fixed id replaces the logged-in
                            // user's id for this request.
                            if (sourceConfig.Fz_yhID) {
                                webuser_id = "57396fd67c1f31a9cce960f8";
                            }
                            respon = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User
                                            + sourceConfig.me_mymessage,
                                    getXiaoXiMap(1, "1", webuser_id));
                            loaded = cs.wql_json_me_mymessage(respon);
                            // currentPage goes back to 2 because page 1 was just fetched.
                            currentPage = 2;//当前页
                            if (loaded.size() != 0) {
                                // Only non-empty results overwrite the cache, so an empty reply
                                // keeps the last good list for the next first().
                                sugarServer.sugar_inputfile(respon, sourceConfig.PATH1 + sourceConfig.cache + file_name);// 缓存
                            }
                            return LOAD_FIRST;
                        case LOAD_UP:// 下拉刷新
                            if (sourceConfig.Fz_yhID) {
                                webuser_id = "57396fd67c1f31a9cce960f8";
                            }
                            respon = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User
                                            + sourceConfig.me_mymessage,
                                    getXiaoXiMap(1, "1", webuser_id));
                            currentPage = 2;//当前页
                            loaded = cs.wql_json_me_mymessage(respon);
                            if (loaded.size() != 0) {
                                sugarServer.sugar_inputfile(respon, sourceConfig.PATH1 + sourceConfig.cache + file_name);// 缓存
                            }
                            return LOAD_UP;
                        case LOAD_DOWN:// 上拉加载更多
                            if (sourceConfig.Fz_yhID) {
                                webuser_id = "57396fd67c1f31a9cce960f8";
                            }
                            // Requests currentPage, then advances it once the page is parsed. After
                            // a refresh this asks for page 2, and the next load-more asks for page 3.
                            respon = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User
                                    + sourceConfig.me_mymessage, getXiaoXiMap(currentPage, "1", webuser_id));
                            loaded = cs.wql_json_me_mymessage(respon);
                            currentPage = currentPage + 1;//当前页
                            return LOAD_DOWN;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An unknown mode also ends here with -1.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case LOAD_FIRST:
                    // The previous list object is replaced, so the adapter must be pointed at the
                    // new one.
                    list = loaded;
                    adapter.setmList(list);
                    // An empty result shows no_mess and hides ll_qingdaobg; otherwise the reverse.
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
                    list = loaded;
                    adapter.setmList(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Only LOAD_UP stops the refresh spinner, since LOAD_FIRST was not started by
                    // a swipe.
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Appends into the list object the adapter already holds; for example, 10 rows
                    // plus a 10-row page 2 gives 20 rows.
                    list.addAll(loaded);
                    adapter.setmList(list);
                    adapter.notifyDataSetChanged();
                    // LOAD_DOWN, -1 and -2 clear the loading state.
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    // Both spinners stop before the error toast, so the user can swipe again.
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }

    // 构建消息列表请求参数
    public Map<String, String> getXiaoXiMap(int currentPage, String type, String webuser_id) {
        // Builds the POST form for the message endpoint from the JWT, the user id, a type of "1"
        // and the page index as a decimal string, so page 3 is sent as "3".
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("jwtstr", gs.getJwt(my_daipingjia.this));
            params.put("webuser_id", webuser_id);
            params.put("type", "1");
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
