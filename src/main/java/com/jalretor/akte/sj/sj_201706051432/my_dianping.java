/*
 * Shows the signed-in user's reviews in a list that can be pulled down to reload and pulled up to
 * load more. On create, cached JSON is read from a file and parsed into the shared list, and the
 * adapter is attached. Then a LoadTask_SecondPage is started to fetch page 1 from the server. The
 * task posts a request, parses the reply into Brick items and writes non-empty replies back to the
 * cache file. Its onPostExecute either replaces the shared list or appends to it, and shows an
 * empty-state view when needed. The currentPage field is shared by the activity and every task,
 * and holds the next page that a load-more should request.
 */
package com.jalretor.akte.sj.sj_201706051432;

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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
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

/**
 * swipeLayout calls onRefresh for the pull-down gesture and onLoad for the pull-up gesture,
 * because this class is registered as both listeners.
 */
public class my_dianping extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {

    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    private My_XiaoXi_Adapter adapter;


    //Context
    private Context context = this;
    //逻辑层
    GuardServer guardServer = new GuardServerImpl();
    //列表数据
    private List<Brick> list;
    //当前页数
    private int currentPage = 1;
    /**
     * These values are passed into the task as its mode and returned from it as its result, so
     * onPostExecute can switch on them. The values -1 and -2 are used only as failure results and
     * never clash with these.
     */
    private static final int LOAD_FIRST = 0, LOAD_UP = 272, LOAD_DOWN = 273;
    /**
     * Shown when first() runs, then hidden again by a delayed runnable after sourceConfig.lsttime
     * milliseconds.
     */
    private LinearLayout ll_tianyi;
    /**
     * Used for the file cache, the network-type check and the HTTP POST.
     */
    ZhangZhen_ sugarHelper = new ZhangZhen_Impl();

    /**
     * no_mess is shown, and ll_qingdaobg hidden, when a first load or refresh returns no items.
     * The reverse holds otherwise.
     */
    private RelativeLayout no_mess;
    private LinearLayout ll_qingdaobg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dianping);
        houtui("我的点评");
        // init looks views up with findViewById, so it must run after setContentView.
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


        setData();
        setListener();
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);

    }

    private void setData() {
        adapter = new My_XiaoXi_Adapter(this);
        // Must run before the task. It sets the adapter's list and attaches the adapter, and
        // onPostExecute calls setmList and list.addAll on that state.
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    /**
     * The cache path is sourceConfig.PATH1 + cache + a file name built by putting
     * sourceConfig.dianping in place of "{0}" in json_file. doInBackground builds the same path,
     * so both read and write one file.
     */
    private void first() {
        String cacheJSON = "";
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dianping);
        // Any read failure is swallowed, and cacheJSON stays "". That sends control to the
        // empty-list branch below.
        try {
            cacheJSON = sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
        }


        try {
            //判断缓存数据
            if (cacheJSON.length() > 0) {
                list = guardServer.wql_json_me_mymessage(cacheJSON);
                adapter.setmList(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                list = new ArrayList<Brick>();
                adapter.setmList(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            // The adapter is attached only after setmList, so getCount never sees a null mList.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // A result of -1 from sugar_getAPNType is treated as no network. The
                        // detail screen is opened with no extras, so the clicked position is not
                        // passed on.
                        if (sugarHelper.sugar_getAPNType(context) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(my_dianping.this, PingLun_detail_Activity.class);
                            startActivity(intent);
                            // The pair of animation resources from getAnim(0) is used as the enter
                            // and exit transition.
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                        }

                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Starts the reload 1000 ms after the gesture. The runnable then starts the task without
        // waiting on it.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        // Works like onRefresh, but with LOAD_DOWN, so the task requests currentPage instead of
        // page 1.
        swipeLayout.postDelayed(new Runnable() {
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);

            }
        }, 1000);
    }

    /**
     * Builds the POST body: a JWT from getJwt, the user ID, type "1" and the page number as text
     * (3 becomes "3"). If getJwt throws, nothing has been put yet, and an empty map is returned.
     */
    public Map<String, String> getXiaoXiMap(int currentPage, String type, String webuser_id) {
        GuardServer guardServer = new GuardServerImpl();
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("jwtstr", guardServer.getJwt(this));
            map.put("webuser_id", webuser_id);
            map.put("type", "1");
            map.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //消息列表适配器
    private class My_XiaoXi_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        /**
         * Must be set through setmList before the ListView asks for getCount or getItem.
         */
        public List<Brick> mList;


        public void setmList(List<Brick> mList) {
            this.mList = mList;
        }

        public My_XiaoXi_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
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
            // Uses the position as the ID, since Brick provides none here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_my_dianping, parent, false);
                holder.ratingbar = (RatingBar) findViewById(R.id.room_ratingbar2);
                holder.tv_fd_ming = (TextView) convertView.findViewById(R.id.tv_fd_ming);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);

            // Only the title is bound; each row shows model.getTitle().
            holder.tv_fd_ming.setText(model.getTitle());

            return convertView;
        }

        private class ViewHolder {
            public TextView tv_fd_ming;
            private RatingBar ratingbar;
        }
    }

    /**
     * The loaded field carries the parsed page from doInBackground to onPostExecute. Each execute
     * uses a new instance, so overlapping tasks do not share it.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dianping);
            //网络检测
            if (sugarHelper.sugar_getAPNType(context) != -1) {
                //获取请求id
                String ID = Get_User_Id_Name.get_User_ID(my_dianping.this);

                try {
                    String json;
                    //请求方式
                    switch (params[0]) {
                        //第一次加载
                        case LOAD_FIRST:
                            // When sourceConfig.Fz_yhID is true, the ID read from Get_User_Id_Name
                            // is replaced by a fixed ID. The same holds in the other two cases.
                            if (sourceConfig.Fz_yhID) {
                                ID = "57396fd67c1f31a9cce960f8";
                            }
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage, getXiaoXiMap(1, "1", ID));
                            //解析json
                            loaded = guardServer.wql_json_me_mymessage(json);
                            // Page 1 is now loaded, so the next load-more asks for page 2.
                            currentPage = 2;
                            // Only a non-empty reply overwrites the cache. An empty reply keeps
                            // the older cached list for the next launch.
                            if (loaded.size() != 0) {

                                sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            return LOAD_FIRST;
                        //刷新
                        case LOAD_UP:
                            if (sourceConfig.Fz_yhID) {
                                ID = "57396fd67c1f31a9cce960f8";
                            }
                            // A refresh fetches page 1 again, like a first load. Here, currentPage
                            // is reset before parsing.
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage, getXiaoXiMap(1, "1", ID));
                            currentPage = 2;
                            //解析json
                            loaded = guardServer.wql_json_me_mymessage(json);
                            if (loaded.size() != 0) {

                                sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            return LOAD_UP;
                        //加载新一页
                        case LOAD_DOWN:
                            if (sourceConfig.Fz_yhID) {
                                ID = "57396fd67c1f31a9cce960f8";
                            }
                            // Requests the page in currentPage, then advances it. After a first
                            // load, currentPage 2 fetches page 2 and becomes 3. The increment
                            // comes after parsing, so a parse exception leaves the page to retry.
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage, getXiaoXiMap(currentPage, "1", ID));
                            //解析json
                            loaded = guardServer.wql_json_me_mymessage(json);
                            currentPage += 1;
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception above ends here. onPostExecute then only stops the refresh and
                // load indicators, and the list is left as it was.
                return -1;
            } else {
                return -2;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            //判断结果
            switch (result) {
                //第一次加载
                case LOAD_FIRST:
                    // The whole list is replaced, so a refresh drops any pages added by earlier
                    // load-more calls.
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
                //下滑刷新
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
                    // Stops the pull-down spinner. A first load never started it, so that case
                    // skips this call.
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                //上滑加载
                case LOAD_DOWN:
                    // Appends to the same list object that the adapter holds. For example, 10
                    // items plus a page of 10 gives 20 rows after notifyDataSetChanged.
                    list.addAll(loaded);
                    adapter.setmList(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;

                // Both indicators are cleared because the result does not say which gesture
                // started the task.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    // Shown only for the no-network case, -2.
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }


}
