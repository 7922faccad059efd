/*
 * Activity that lists the current user's dish likes, with pull-to-refresh and load-more paging. On
 * start, first() synchronously shows the rows cached from the last page-1 response, or an empty
 * list, and then a LoadTask_SecondPage with LOAD_FIRST fetches page 1. onRefresh and onLoad start
 * the same task after one second with LOAD_UP or LOAD_DOWN. In the background the task posts the
 * parameters from getXiaoXiMap, parses the reply and adjusts currentPage. onPostExecute then
 * either replaces or extends list, toggles the empty-state layouts and stops the refresh and
 * loading indicators. list, currentPage and adapter are shared by these steps.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class my_caipindianzan extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    /**
     * These tags pick the load mode passed to the task, and the task returns the same tag as its
     * result. The error results -1 and -2 must stay different from all three tags.
     */
    private static final int LOAD_FIRST = 0x0000;
    private static final int LOAD_DOWN = 0x0111;
    private static final int LOAD_UP = 0x0110;
    private Context context = this;
    GuardServer guardServer = new GuardServerImpl();
    private My_XiaoXi_Adapter adapter; //适配器
    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    private List<Brick> list;
    private RelativeLayout no_mess;  //没有数据的提示布局
    private LinearLayout ll_tianyi;  //覆盖加载的动画层
    private LinearLayout ll_qingdaobg;

    /**
     * This is the page that the next load-more requests. It becomes 2 after the cache read, the
     * first load or a refresh, and goes up by one after each successful load-more.
     */
    private int currentPage = 1;//当前页面数

    ZhangZhen_ server =new ZhangZhen_Impl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_caipindianzan);
        houtui("菜品点赞");
        init();
    }

    private void init() {
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);

        swipeLayout.setOnRefreshListener(this);
        /**设置进度条的颜色主题 */
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        setData();
        setListener();
    }
    /**
     * 初始化监听
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }
    private void setData() {
        adapter = new My_XiaoXi_Adapter(this);
        // first() runs synchronously before the network task is started, so cached rows appear at
        // once and the adapter already holds a list when setAdapter makes it call getCount.
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
    private void first() {
        String cacheJSON ="";
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dianzan);
        try {
            // If the read throws, cacheJSON stays empty, so the branch below falls back to an
            // empty list.
            cacheJSON = server.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);//读取缓存
        } catch (Exception e) {
        }
        try {
            // Both branches show the list and the cover layer, then hide the cover after
            // sourceConfig.lsttime; they differ only in where the list comes from.
            if (cacheJSON.length() > 0) {
                list =guardServer.wql_json_me_mymessage(cacheJSON);
                adapter.setmList(list);
                // The cache holds page 1, so the next load-more should ask for page 2.
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);//隐藏天一层
                    }
                }, sourceConfig.lsttime);
            } else {
                list = new ArrayList<>();
                adapter.setmList(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);//隐藏天一层
                    }
                }, sourceConfig.lsttime);
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        //测试一下网络状态
                        if (server.sugar_getAPNType(context)!= -1) {
                            zSugar.toast(my_caipindianzan.this,"跳转到点菜列表");
                        } else {
                            zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                        }
                    }catch (Exception e){

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reloads page 1 after a 1000 ms delay.
     */
    @Override
    public void onRefresh() {
        //延迟一秒钟加载
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }
    /**
     * Builds the POST parameters, with the page number sent as a decimal string, for example 3
     * becomes "3". If reading the JWT throws, the map is still returned without the keys that come
     * after the failure.
     */
    public Map<String,String> getXiaoXiMap(int currentPage, String type, String webuser_id) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("jwtstr",  gs.getJwt(this));
            params.put("webuser_id", webuser_id);
            params.put("type",  "1");
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
    private class My_XiaoXi_Adapter extends BaseAdapter {
        ViewHolder holder = null;
        public List<Brick> mList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_my_dianzan, parent, false);
                holder.tv_dz_fd_ming = (TextView) convertView.findViewById(R.id.tv_dz_fd_ming);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mList.get(position);
            holder.tv_dz_fd_ming.setText(model.getTitle());

            return convertView;
        }

        private class ViewHolder {
            public TextView tv_dz_fd_ming;
        }
    }
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * This is assigned in doInBackground and read in onPostExecute, which AsyncTask runs after
         * doInBackground has finished.
         */
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... params) {
            // The result starts at -1, so an exception thrown before a case sets it makes
            // onPostExecute only stop the indicators.
            Integer result = -1;
            String file_name =  sourceConfig.json_file.replace("{0}", sourceConfig.dianzan);
            if (server.sugar_getAPNType(context) != -1) {
                String userId = Get_User_Id_Name.get_User_ID(my_caipindianzan.this);
                try {
                    switch (params[0]) {
                        case LOAD_FIRST:
                            //测试 Fz_yhID 暂时伪装用户
                            if (sourceConfig.Fz_yhID) {
                                  userId = "57396fd67c1f31a9cce960f8";
                            }
                            String json = server.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage, getXiaoXiMap(1, "1", userId));
                            loaded = guardServer.wql_json_me_mymessage(json);
                            currentPage = 2;
                            // The cache is written only when page 1 has rows, so an empty reply
                            // keeps the earlier cache. The cache therefore always holds page-1
                            // data, which is what first() reads.
                            if (loaded.size() != 0) {
                                server.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            result = LOAD_FIRST;
                            break;
                        // 下拉加载刷新数据
                        case LOAD_UP:
                            //测试 Fz_yhID 暂时伪装用户
                            if (sourceConfig.Fz_yhID) {
                                userId = "57396fd67c1f31a9cce960f8";
                            }
                            String json1 = server.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage,  getXiaoXiMap(1, "1", userId));
                            currentPage = 2;
                            loaded = guardServer.wql_json_me_mymessage(json1);
                            if (loaded.size() != 0) {
                                server.sugar_inputfile(json1, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            result = LOAD_UP;
                            break;
                        //上拉加载更多数据
                        case LOAD_DOWN:
                            //测试 Fz_yhID 暂时伪装用户
                            if (sourceConfig.Fz_yhID) {
                                userId = "57396fd67c1f31a9cce960f8";
                            }
                            // For example, after a refresh currentPage is 2, so this requests page
                            // 2 and then sets the counter to 3. If the request throws, the
                            // increment is skipped and the next load-more asks for the same page
                            // again.
                            String json2 = server.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage,  getXiaoXiMap(currentPage, "1", userId));
                            loaded = guardServer.wql_json_me_mymessage(json2);//应为是分页，所以该页数字是针对某一页的数据，不是全部数据
                            currentPage++;
                            result = LOAD_DOWN;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = -2;  //手机没网络
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case LOAD_FIRST:
                    // A first load swaps in a new list object and rebinds the adapter to it. When
                    // the list is empty, the no-data layout replaces the list background.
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
                    zSugar.log("第一次");
                    break;
                case LOAD_DOWN:
                    // Appends in place to the list the adapter already holds; an empty page adds
                    // nothing but still ends the loading indicator.
                    list.addAll(loaded);
                    adapter.setmList(list);
                    adapter.notifyDataSetChanged();
                    // Ends the load-more indicator that UD_RefreshLayout started for onLoad.
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                case LOAD_UP:
                    // A refresh replaces the rows with page 1 just as the first load does, and
                    // then also stops the pull-down spinner.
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
                    //呐，结束刷新
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                // On error or no network, the pull-down spinner and the load-more indicator are
                // stopped so they do not keep spinning.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                // -2 means no network was detected before any request was sent, so the user also
                // gets a toast.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;

            }

        }
    }
}
