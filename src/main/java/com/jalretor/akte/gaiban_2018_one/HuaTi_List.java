/*
 * Shows a paged list of entries fetched for the current user, with pull-to-refresh and load-more,
 * and opens a detail screen for a tapped row. onCreate wires the views, and setData installs an
 * empty list in the adapter before it starts a first load. Later loads come from swipe refresh
 * (LOAD_UP), load-more (LOAD_DOWN), a tap on the empty-state view, or shuaxin called through the
 * static instance. Each load runs LoadTask_SecondPage: doInBackground posts the getMap parameters,
 * parses the reply into Brick objects and moves currentPage, and onPostExecute replaces or extends
 * the shared list and stops the spinners. The adapter holds a reference to that same list, so
 * replacing it also needs setdata.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Acts as its own swipe listener: onRefresh and onLoad each start a LoadTask_SecondPage with a
 * different mode.
 */
public class HuaTi_List extends Activity_Father implements
        SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {

    /**
     * Points at the latest created screen so other code can call shuaxin; it is null before
     * onCreate and after that screen is destroyed.
     */
    public static HuaTi_List instance = null;
    private Context context = this;

    GuardServer guardServer = new GuardServerImpl();
    private List<Brick> list;
    /**
     * LOAD_FIRST, LOAD_UP and LOAD_DOWN are both the mode passed to the task and the result code
     * it returns; -1 and -2 are the other two results.
     */
    private final static int LOAD_FIRST = 0; // 初始化

    private final static int LOAD_UP = 272;// 下拉刷新数据
    private final static int LOAD_DOWN = 273;// 上拉加载更多
    private My_QK_Adapter adapter;
    /**
     * Next page to request on load-more; every first load or refresh resets it to 2 because those
     * always fetch page 1.
     */
    private int currentPage = 1;//默认第几页


    private UD_RefreshLayout swipeLayout;
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    private ListView listView;
    private LinearLayout ll_tianyi;
    private RelativeLayout no_mess;
    private LinearLayout ll_qingdaobg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_huati_list);
        instance = this;
        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older screen
        // does not null out a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Reloads page 1 and replaces the list, as the first load does.
     */
    public void shuaxin(){
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
    private void init() {
        no_mess= (RelativeLayout) this.findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) this.findViewById(R.id.ll_tianyi);
        ll_qingdaobg= (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        setData();
        setListener();
        // Tapping the empty-state view retries the first load, and the click handler waits up to
        // SugarConfig.timeout milliseconds for the task; a timeout or failure is only printed.
        no_mess.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                new LoadTask_SecondPage().execute(LOAD_FIRST).get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                            } catch (TimeoutException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
        );
    }

    private void setData() {
        adapter = new My_QK_Adapter(this);
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    private void first() {
        // The cache file name comes from the json_file template with "{0}" replaced by wodeqingke;
        // any failure from sugar_outputfile is ignored so the list setup below still runs.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodeqingke);
        try {
            sugarServer.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
        }
        try {
            // An empty list is installed before setAdapter so that getCount has a list to measure
            // before the first load finishes.
            list = new ArrayList<>();
            adapter.setdata(list);
            // Moves from page 1 to 2; the LOAD_FIRST result sets 2 again anyway.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is shown only for sourceConfig.lsttime milliseconds and then hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        // Both network checks must pass (sugar_getAPNType not -1) before the
                        // detail screen opens; otherwise a connection-error toast is shown.
                        if (sugarServer.sugar_getAPNType(context) != -1) {
                            if (sugarServer.sugar_getAPNType(HuaTi_List.this) != -1) {
                                Intent intent = new Intent();
                                intent.setClass(HuaTi_List.this, TieZi_Detail_Activity.class);
                                // The detail screen gets the row's getImage3 value as "tz_id";
                                // position indexes the current list, which load-more grows in
                                // place.
                                intent.putExtra("tz_id", list.get(position).getImage3());
                                startActivity(intent);
                                // Applies the enter/exit animation pair from
                                // SugarConfig.getAnim(0) to this transition.
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            } else {
                                zSugar.toast(HuaTi_List.this, getResources().getString(R.string.z_internet_error));
                            }
                        } else {
                            zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }


    @Override
    public void onLoad() {
        // Load-more waits 1000 ms before starting the LOAD_DOWN task; setLoading(false) in
        // onPostExecute ends the indicator.
        swipeLayout.postDelayed(new Runnable() {
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Refresh likewise waits 1000 ms and then fetches page 1 again as LOAD_UP.
        swipeLayout.postDelayed(new Runnable() {
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    /**
     * Builds the POST body; for page 2 it yields webuser_id = master_id, types = "3", pageindex =
     * "2".
     */
    public Map<String, String> getMap(int currentPage, String master_id) {
        GuardServer guardServer = new GuardServerImpl();

        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("webuser_id", master_id);//用户id
            params.put("types", "3");
            params.put("pageindex", currentPage + "");// 第几页
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Each run handles one mode: the network call and JSON parsing happen off the UI thread into
     * loaded, and the list and views are changed only in onPostExecute.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

        String url = sourceConfig.URLAll_User_test + sourceConfig.my_comments;
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... params) {
            // With no network the task returns -2 without any request, so onPostExecute shows the
            // connection-error toast.
            if (sugarServer.sugar_getAPNType(context) != -1) {
                String main_id = Get_User_Id_Name.get_User_ID(HuaTi_List.this);
                // When sourceConfig.Fz_yhID is set, a fixed id replaces the stored user id for
                // every request.
                if (sourceConfig.Fz_yhID) {
                    main_id = "5747bd310b05552c4c571810";
                }
                try {
                    switch (params[0]) {
                        case LOAD_FIRST:
                            String json = sugarServer.sugar_HttpPost1(url,
                                    getMap(1, main_id));
                            // 初次加载数据
                            loaded = guardServer.jsonmy_pltd_list(json);
                            // After page 1 has loaded, the next load-more asks for page 2.
                            currentPage = 2;
                            return LOAD_FIRST;
                        case LOAD_UP:
                            String json1 = sugarServer.sugar_HttpPost1(url,
                                    getMap(1, main_id));
                            currentPage = 2;
                            loaded = guardServer.jsonmy_pltd_list(json1);
                            return LOAD_UP;
                        case LOAD_DOWN:
                            String json2 = sugarServer.sugar_HttpPost1(url,
                                    getMap(currentPage, main_id));
                            loaded = guardServer.jsonmy_pltd_list(json2);
                            // The counter moves only after a successful parse, so a failed
                            // load-more asks for the same page next time; for example, page 2 is
                            // requested and then currentPage becomes 3.
                            currentPage++;
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request or parsing throws, or when the mode is none of the
                // three constants; onPostExecute then only stops the spinners.
                return -1;
            } else {
                return -2;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case LOAD_FIRST:
                    // First load and refresh both replace the list and pass the new reference to
                    // the adapter, then switch between the empty-state view and the list
                    // background by size.
                    list = loaded;
                    adapter.setdata(list);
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
                    adapter.setdata(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Load-more appends in place; the adapter already holds this same list, so
                    // notifyDataSetChanged is enough and no setdata call is needed.
                    list.addAll(loaded);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                // On -1 both indicators are reset and the current list stays as it was, with no
                // message.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }

    /**
     * Row adapter over the activity's list; mList is set only through setdata, and getCount,
     * getItem and getView all read it directly.
     */
    private class My_QK_Adapter extends BaseAdapter {
        public List<Brick> mList;
        public LayoutInflater layoutInflater;
        public Context context;
        /**
         * One holder field is reused across getView calls; each call sets it again before use,
         * either newly built or read from the row's tag.
         */
        ViewHolder holder = null;

        public My_QK_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> mList) {
            this.mList = mList;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views are looked up once; the holder is stored as the
            // tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HuaTi_List.this).inflate(R.layout.listitem_huati, null);
                holder.iv_bottom_tx = (CircleImageView) convertView.findViewById(R.id.iv_bottom_tx);
                holder.tv_my_td_username = (TextView) convertView.findViewById(R.id.tv_my_td_username);
                holder.tv_my_td_jj = (TextView) convertView.findViewById(R.id.tv_my_td_jj);
                holder.tv_my_td_name = (TextView) convertView.findViewById(R.id.tv_my_td_name);
                holder.tv_my_td_dzs = (TextView) convertView.findViewById(R.id.tv_my_td_dzs);
                holder.tv_my_td_time = (TextView) convertView.findViewById(R.id.tv_my_td_time);
                holder.iv_my_td_pic = (ImageView) convertView.findViewById(R.id.iv_my_td_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);
            holder.tv_my_td_username.setText(model.getName());
            holder.tv_my_td_jj.setText(model.getImg_desc());
            holder.tv_my_td_name.setText(model.getDb_id());
            holder.tv_my_td_dzs.setText("点赞:" + model.getB_peo());
            holder.tv_my_td_time.setText(model.getB_timeA());
            // Both image URLs are URLPicRoot plus "/" plus a path plus the same query; for
            // example, an img_path of "a/b.jpg" gives URLPicRoot + "/a/b.jpg?w=550&h=550&p=0",
            // with my_header as placeholder and error image.
            String tx_url = sourceConfig.URLPicRoot + "/" + model.getImg_path() + "?w=550&h=550&p=0";
            zSugar.loadImagePic_TouXiang(tx_url, holder.iv_bottom_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);
            // The row picture comes from the first entry of getB_a(); a comment without pictures
            // gets the n_logo error image.
            String tx_url_ = sourceConfig.URLPicRoot + "/" + (model.getB_a().isEmpty() ? "" : model.getB_a().get(0).getImage5()) + "?w=550&h=550&p=0";
            zSugar.loadImage(tx_url_, holder.iv_my_td_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }

        private class ViewHolder {
            public CircleImageView iv_bottom_tx;
            private TextView tv_my_td_username;
            private TextView tv_my_td_dzs;
            private TextView tv_my_td_name;
            private TextView tv_my_td_jj;
            private TextView tv_my_td_time;
            private ImageView iv_my_td_pic;

        }
    }
}
