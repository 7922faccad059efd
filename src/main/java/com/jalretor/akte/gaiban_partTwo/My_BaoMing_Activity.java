/*
 * Fetches a paged list of rows for the current user id by HTTP POST and shows them in a ListView
 * that supports pull-to-refresh and load-more, opening a detail screen when a row is tapped. Every
 * load goes through LoadTask_SecondPage, and its mode decides which page is asked for and whether
 * the result replaces or extends the list. LOAD_FIRST runs on start and when the empty view is
 * tapped, LOAD_UP on refresh, and LOAD_DOWN on load-more. The task reads and writes the shared
 * currentPage: first and refresh loads ask for page 1 and reset it to 2, and each load-more asks
 * for currentPage and then advances it. After each replace, the list field and the adapter's mList
 * point at the same list, so appends show up after notifyDataSetChanged.
 */
package com.jalretor.akte.gaiban_partTwo;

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
import com.jalretor.akte.gaiban_2018_one.new_TanDian_Detail_Activity;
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
 * 我的报名
 */
public class My_BaoMing_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {


    /**
     * LOAD_FIRST is used on start and by the empty view, LOAD_DOWN by load-more and LOAD_UP by
     * pull-to-refresh; the task also returns each one as its result code.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_DOWN = 0x0111;
    private static final int LOAD_UP = 0x0110;
    private My_QK_Adapter adapter;
    /**
     * Rows being shown: first and refresh loads replace it whole, and load-more appends to it. The
     * item click handler reads this field at click time, so it indexes the list last handed to the
     * adapter.
     */
    private List<Brick> list;
    private Context context =this;
    GuardServer guardServer=new GuardServerImpl();
    /**
     * Next page that load-more will request. It starts at 1 and becomes 2 in first(). Each first
     * or refresh load that posts and parses without throwing resets it to 2, and each such
     * load-more raises it by one. The task writes it on its background thread.
     */
    private int currentPage=1;
    ZhangZhen_ sugarHelper=new ZhangZhen_Impl();
    private UD_RefreshLayout swipeLayout;
    /**
     * ll_tianyi is shown only briefly by first(); ll_qingdaobg is visible only while the last
     * first or refresh load returned rows.
     */
    private LinearLayout ll_tianyi,ll_qingdaobg;
    /**
     * Shown when a first or refresh load returns no rows; tapping it runs a first load again.
     */
    private RelativeLayout no_mess;
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baoming);
        houtui("我的报名");
        no_mess= (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi=(LinearLayout)findViewById(R.id.ll_tianyi);
        ll_qingdaobg= (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout= (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView= (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        setData();

        setListener();

        no_mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1; the result replaces whatever list is shown.
                new LoadTask_SecondPage().execute(LOAD_FIRST);
            }
        });
    }
    /**
     * Attaches the adapter with an empty list through first(), then starts the page-1 load whose
     * rows replace that empty list.
     */
    private void setData() {
        adapter = new My_QK_Adapter(this);
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
    private void first() {
        // The cache file name is made by putting sourceConfig.wodeqingke in place of the {0}
        // placeholder in the json_file template.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodeqingke);
        try {
            // Any exception from this call is dropped, so the list setup below still runs.
            sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e1) {
        }
        try {
            list = new ArrayList<Brick>();
            // The adapter needs a non-null list before setAdapter, because getCount calls
            // mList.size() directly.
            adapter.setdata(list);
            // Moves currentPage from 1 to 2, so a load-more that happens before the first load
            // finishes asks for page 2.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is shown and then hidden after sourceConfig.lsttime milliseconds by a
            // Handler created on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // A return of -1 from sugar_getAPNType counts as no network, here and in
                        // the load task; in that case only a toast is shown.
                        if (sugarHelper.sugar_getAPNType(context) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(My_BaoMing_Activity.this, new_TanDian_Detail_Activity.class);
                            // The row's getShuaka() value is passed to the detail screen under
                            // "next_td_id". Any exception in this handler is dropped without a
                            // message.
                            intent.putExtra("next_td_id", list.get(i).getShuaka());
                            startActivity(intent);
                            SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                            overridePendingTransition(anim.getOne(), anim.getTwo());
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
     * Registers this activity for both pull-to-refresh (onRefresh) and load-more (onLoad).
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        // Waits one second, then loads the next page with LOAD_DOWN; onPostExecute clears the
        // loading indicator whatever the result.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);

            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, reloads page 1 with LOAD_UP, which replaces the list and stops
        // the refresh spinner.
        swipeLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }

        }, 1000);
    }

    // 网络读取
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * All three modes post to this same endpoint; only the page index in the posted map
         * changes.
         */
        String url= sourceConfig.URLAll_User_test+sourceConfig.my_td_baoming;
        /**
         * Parsed rows are passed from doInBackground to onPostExecute through this field. It stays
         * null when the request or parse throws, but then the result is -1 and the field is not
         * read.
         */
        List<Brick> loaded;
        @Override
        protected Integer doInBackground(Integer... integers) {
            // Stays -1 when the switch throws or gets an unknown mode, so onPostExecute only stops
            // the indicators.
            int value=-1;
            //判断有无网络
            if (sugarHelper.sugar_getAPNType(context)!=-1) {
                String yhid = Get_User_Id_Name.get_User_ID(My_BaoMing_Activity.this);
                // When sourceConfig.Fz_yhID is set, a fixed id replaces the one from
                // Get_User_Id_Name.
                if(sourceConfig.Fz_yhID){
                    yhid="5747bd310b05552c4c571810";
                }
                try {
                    String result_tf = "";
                    switch (integers[0]) {
                        case LOAD_FIRST:
                            // The first load always asks for page 1 and sets currentPage to 2 only
                            // after parsing succeeds.
                            result_tf = sugarHelper.sugar_HttpPost1(url, getMap(1,yhid));
                            loaded = guardServer.json_my_baoming_list(result_tf);
                            currentPage=2;
                            value = LOAD_FIRST;
                            break;
                        // Refresh posts page 1 just like the first load. Example: first() leaves
                        // currentPage at 2, and three load-mores ask for pages 2, 3 and 4, leaving
                        // it at 5. A refresh then posts pageindex 1 and sets it back to 2.
                        case LOAD_UP:
                            result_tf = sugarHelper.sugar_HttpPost1(url, getMap(1,yhid));
                            currentPage=2;
                            loaded = guardServer.json_my_baoming_list(result_tf);
                            value = LOAD_UP;
                            break;
                        case LOAD_DOWN:
                            // Posts the current page, then moves to the next one. If the request
                            // or the parsing throws, currentPage is not advanced and the same page
                            // is asked for again.
                            result_tf = sugarHelper.sugar_HttpPost1(url, getMap(currentPage,yhid));
                            // The new rows are appended in onPostExecute on the UI thread, so the
                            // adapter, which holds the same list, sees them.
                            loaded = guardServer.json_my_baoming_list(result_tf);
                            currentPage++;
                            value = LOAD_DOWN;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {

                // -2 tells onPostExecute to show the no-network toast as well as stopping both
                // indicators.
                value=-2;
            }
            return value;
        }
        @Override
        protected void onPostExecute(Integer result) {
            // Results are -2 (no network), -1 (failed), LOAD_FIRST, LOAD_UP or LOAD_DOWN. The
            // mode constants double as result codes, so they must stay different from each other
            // and from -1 and -2.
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
                // The loaded list becomes both the field and the adapter's list, so later
                // LOAD_DOWN appends reach the adapter. No refresh spinner is stopped here, because
                // this mode is not started by a pull.
                case LOAD_FIRST:
                    list = loaded;
                    adapter.setdata(list);
                    // An empty result shows no_mess and hides ll_qingdaobg; otherwise the reverse.
                    if(list.size()==0){
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }else{
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                // Same as LOAD_FIRST, and it also stops the spinner started by the pull.
                case LOAD_UP:
                    list = loaded;
                    adapter.setdata(list);
                    if(list.size()==0){
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }else{
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // An empty page adds nothing, yet currentPage has already moved on, so the
                    // next load-more asks for the page after it.
                    list.addAll(loaded);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Builds the POST form: webuser_id is the given id, and pageindex is the page as a decimal
     * string, so page 3 gives "3". The currentPage parameter hides the field, so the caller's
     * value is used.
     */
    public Map<String, String> getMap(int currentPage,String master_id){
        GuardServer guardServer=new GuardServerImpl();
        Map<String, String> map = new HashMap<>();
        try {
            map.put("webuser_id",master_id);
            map.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * ListView adapter over mList. setdata stores the given reference rather than a copy, so
     * changes to that list appear after notifyDataSetChanged. setdata must be called before the
     * adapter is attached.
     */
    private class My_QK_Adapter extends BaseAdapter {

        public List<Brick> mList;
        public Context context;
        public LayoutInflater layoutInflater;
        ViewHolder holder = null;

        public My_QK_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> list) {
            this.mList = list;

        }

        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public Object getItem(int i) {

            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {

            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // On first use of a row view, the child views are inflated and cached in a ViewHolder;
            // recycled views get their holder back from the tag.
            if(convertView==null){
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView=inflater.inflate(R.layout.listitem_my_baoming, parent, false);

                holder.tv_td_name= (TextView) convertView.findViewById(R.id.tv_td_name);
                holder.tv_td_qishu= (TextView) convertView.findViewById(R.id.tv_td_qishu);
                holder.tv_zhunagtai= (TextView) convertView.findViewById(R.id.tv_zhunagtai);
                holder.tv_qs= (TextView) convertView.findViewById(R.id.tv_qs);
                holder.tv_tuijian_liyou= (TextView) convertView.findViewById(R.id.tv_tuijian_liyou);
                holder.iv_head_td_pic= (ImageView) convertView.findViewById(R.id.iv_head_td_pic);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            Brick model = mList.get(position);
            // getImage1 is shown as the title and getImage2 as the issue number, so "3" gives
            // "探店3期" and "3期".
            holder.tv_td_name .setText(model.getImage1());
            holder.tv_td_qishu.setText("探店"+model.getImage2()+"期");
            holder.tv_qs.setText(model.getImage2()+"期");
            holder.tv_tuijian_liyou.setText(model.getTd_summary());
            // A getImage3 of "0" or "1" picks one of two status labels and colours; any other
            // value, including empty, shows the third.
            if(model.getImage3().equals("0")){
                holder.tv_zhunagtai .setText("选拔中");
                holder.tv_zhunagtai.setBackgroundResource(R.color.bm_anniu_xbz);
            }else if(model.getImage3().equals("1")){
                holder.tv_zhunagtai .setText("报名成功");
                holder.tv_zhunagtai.setBackgroundResource(R.color.top_yellow);
            }else{
                holder.tv_zhunagtai .setText("报名失败");
                holder.tv_zhunagtai.setBackgroundResource(R.color.bm_anniu_sb);
            }
            // The image URL joins URLPicRoot, a slash, the row's img_path and the
            // sourceConfig.tpfbl suffix.
            String picUrL= sourceConfig.URLPicRoot+"/"+model.getImg_path()+sourceConfig.tpfbl;
            zSugar.loadImage(  picUrL,holder.iv_head_td_pic,R.drawable.n_logo,R.drawable.n_logo,250,248);


            return convertView;
        }
        /**
         * Child views of one row, kept in the row view's tag so findViewById runs only when the
         * row is inflated.
         */
        private class ViewHolder {
            public TextView tv_td_name;
            public TextView tv_td_qishu;
            public TextView tv_zhunagtai;
            public TextView tv_qs;
            public TextView tv_tuijian_liyou;
            private ImageView iv_head_td_pic;
        }
    }
}
