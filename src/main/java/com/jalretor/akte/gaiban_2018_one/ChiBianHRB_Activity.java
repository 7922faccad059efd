/*
 * Fetches a paged list of Brick items from the server by HTTP POST and shows them in a ListView.
 * Pull-down refresh reloads the first page and pull-up appends the next one. Each load runs in
 * LoadTask_SecondPage, which parses the reply into its page field in the background and merges it
 * into the shared list on the UI thread. currentPage tracks the next page to ask for, and list is
 * the same object the adapter shows. Tapping a row opens CBHRB_Detail_Activity with that row's id
 * when a network is available.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChiBianHRB_Activity extends Activity_Father  implements SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener {
    private RelativeLayout no_mess;
    private LinearLayout ll_tianyi,ll_qingdaobg;
    private Context context = this;
    private UD_RefreshLayout swipeLayout;
    /**
     * Request codes passed to LoadTask_SecondPage and returned by it, so onPostExecute knows how
     * to merge the page: LOAD_FIRST and LOAD_UP replace the list, and LOAD_DOWN appends to it.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_DOWN = 273;//onLoad 加载下一页
    private static final int LOAD_UP = 272;//onRefresh 重新加载第一页
    /**
     * The next page index a pull-up load will request. A first load or refresh sets it to 2, and
     * each pull-up load reads it and then adds one.
     */
    private int currentPage = 1;
    private ListView listView;
    /**
     * The list the adapter holds and the click listener indexes, so a row position maps to the
     * same item in both.
     */
    private List<Brick> list;
    private My_QK_Adapter adapter;
    GuardServer guardServer = new GuardServerImpl();
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbhrb);
        houtui("吃遍哈尔滨");
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        setData();
        setListener();
        no_mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state view doubles as a retry button that runs a fresh first-page
                // load.
                new LoadTask_SecondPage().execute(new Integer[]{LOAD_FIRST});
            }
        });
    }

    //数据在ListView中显示的适配器

    private class My_QK_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;//导入布局管理器
        public List<Brick> mList;//你的javabean类的集合
        ViewHolder holder = null;

        public My_QK_Adapter(Context context) {
            this.context = context;
            layoutInflater= LayoutInflater.from(context);
        }

        /**
         * This must be called before the adapter is attached, because getCount and getView read
         * mList with no null check. first() does this with an empty list.
         */
        public void setdata(  List<Brick> mList) {
            this.mList = mList;
        }
        @Override
        public int getCount() {//多少条
            return mList.size();
        }
        @Override
        public Object getItem(int position) {//具体item的内容,position 是item的位置
            return mList.get(position);
        }
        @Override
        public long getItemId(int position) {//item的id
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {//执行这个方法开始写每一条item的布局

            // A recycled row already carries its ViewHolder as its tag, so the view lookups only
            // happen when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                //item布局不直接添加到parent中，所以最后一个参数是false
                LayoutInflater inflater = LayoutInflater
                        .from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_cbhrb, parent,
                        false);
                holder.tv_cbhrb_title = (TextView) convertView.findViewById(R.id.tv_cbhrb_title);
                holder.tv_cbhrb_summary = (TextView) convertView.findViewById(R.id.tv_cbhrb_summary);
                holder.tv_cbhrb_source = (TextView) convertView.findViewById(R.id.tv_cbhrb_source);
                holder.iv_cbhrb_pic = (ImageView)convertView. findViewById(R.id.iv_cbhrb_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model =  mList.get(position);
            //items的具体控制都在这里
            holder.tv_cbhrb_title.setText(model.getImage5());//你javabean里面的获取数据的方法名
            holder.tv_cbhrb_summary.setText(model.getTd_wq_summary());//你javabean里面的获取数据的方法名
            holder.tv_cbhrb_source.setText(model.getTd_wq_term());//你javabean里面的获取数据的方法名
            // The image URL is the picture root, a slash, the item's head-image name, then the
            // sourceConfig.tpfbl suffix.
            String picUrL = sourceConfig.URLPicRoot + "/" + model.getTd_wq_headimage() + sourceConfig.tpfbl;
            // R.drawable.n_logo is passed for both drawable arguments, together with the numbers
            // 250 and 248.
            zSugar.loadImage(picUrL, holder.iv_cbhrb_pic, R.drawable.n_logo,R.drawable.n_logo,250, 248);
            return convertView;
        }

        private class ViewHolder {//listitem的全部控件，ViewHolder涉及到了ListView的 Recycle 回收机制
            private ImageView iv_cbhrb_pic;
            public TextView tv_cbhrb_title;
            public TextView tv_cbhrb_summary;
            public TextView tv_cbhrb_source;
        }
    }

    /**
     * The adapter must exist before first() hands it the empty list. The network load is started
     * only after the ListView is wired up.
     */
    private void setData() {
        adapter = new My_QK_Adapter(this);
        first();
        new LoadTask_SecondPage().execute(new Integer[]{LOAD_FIRST});
    }
    private void first() {
        // The cache file name comes from replacing the "{0}" placeholder in the json_file template
        // with sourceConfig.wodeqingke.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodeqingke);
        try {
            // Failures from this cache-file call are swallowed, so the list setup below still
            // runs.
            sugarServer.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception o) {
        }
        try {
            // Starts with an empty list so the ListView can be shown at once. currentPage goes
            // from 1 to 2 here, and the first load later sets it to 2 again.
            list = new ArrayList<>();
            adapter.setdata(list);
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is shown and then hidden after sourceConfig.lsttime milliseconds on the
            // main thread.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A result of -1 from sugar_getAPNType is treated as no network. In that case
                    // a toast is shown instead of opening the detail screen.
                    if (sugarServer.sugar_getAPNType(context) != -1) {
                        Intent intent = new Intent();
                        intent.setClass(ChiBianHRB_Activity.this,CBHRB_Detail_Activity.class);
                        // The tapped item's getTd_wq_id value is passed to the detail screen under
                        // the key "cbhrb_list_id".
                        intent.putExtra("cbhrb_list_id", list.get(position).getTd_wq_id());
                        startActivity(intent);
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                    } else {
                        zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    }
                } catch (Exception o) {
                }
            }
        });
        } catch (Exception e) {e.printStackTrace();}
    }
    //---------添加控件监听器-----------------------------------------------------------------------------------------------------------
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);//下滑刷新
        swipeLayout.setOnLoadListener(this);//上滑刷新
    }
    @Override
    public void onLoad() {
        // Waits 1000 ms before starting the next-page load. The loading indicator is cleared in
        // onPostExecute.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(new Integer[]{LOAD_DOWN});
            }
        }, 1000);
    }
    @Override
    public void onRefresh() {
        // Waits 1000 ms and then reloads page 1. onPostExecute stops the refresh spinner.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(new Integer[]{LOAD_UP});
            }

        }, 1000);
    }


    /**
     * Holds the parsed page in a field so doInBackground can pass it to onPostExecute. The Integer
     * result is either the request code or an error code.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        String url = sourceConfig.URLAll_User_test+sourceConfig.chibian_list;
        List<Brick> page;
        @Override
        protected Integer doInBackground(Integer... params) {
            // With no network, -2 is returned without any request, and onPostExecute shows the
            // internet-error toast.
            if (sugarServer.sugar_getAPNType(context)!= -1){
                String userId = Get_User_Id_Name.get_User_ID(ChiBianHRB_Activity.this);
                // When the sourceConfig.Fz_yhID flag is set, a fixed id replaces the stored user
                // id.
                if (sourceConfig.Fz_yhID)userId="5747bd310b05552c4c571810";
                try {
                    String json ;
                    switch (params[0]) {
                        case LOAD_FIRST:
                            json = sugarServer.sugar_HttpPost1(url, getMap(1,userId));
                            page = guardServer.json_cbhrb_list(json);
                            currentPage = 2;
                            return LOAD_FIRST;
                        case LOAD_UP:
                            json = sugarServer.sugar_HttpPost1(url, getMap(1,userId));
                            currentPage = 2;
                            page =guardServer.json_cbhrb_list(json);
                            return LOAD_UP;
                        case LOAD_DOWN:
                            // The page is requested before currentPage is advanced. For example,
                            // after a first load currentPage is 2, so this posts pageindex=2 and
                            // leaves currentPage at 3, and the next pull-up asks for 3.
                            json = sugarServer.sugar_HttpPost1(url, getMap(currentPage,userId));
                            currentPage++;
                            page = guardServer.json_cbhrb_list(json);
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else return -2;
            // Reached when the request or parsing throws. onPostExecute then only stops both
            // indicators.
            return -1;
        }
        @Override
        protected void onPostExecute(Integer result) {
            // This runs on the UI thread, so the shared list and the visibility of views are
            // changed only here.
            switch (result) {
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case LOAD_FIRST:
                    // The fetched page replaces the list. An empty page shows the no_mess view and
                    // hides ll_qingdaobg, while a non-empty page does the reverse.
                    list = page;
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
                    list = page;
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
                    // The page is appended to the existing list object. Row positions from earlier
                    // pages keep pointing to the same items.
                    list.addAll(page);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
            }
        }
    }
    /**
     * Builds the POST form with a single entry, pageindex, set to the given page number as a
     * string. For example, page 3 gives {"pageindex"="3"}.
     */
    public Map<String, String> getMap(int currentPage,String master_id) {
        new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
