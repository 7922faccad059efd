/*
 * Shows the signed-in user's order list, one page at a time, in a pull-to-refresh list. Each load
 * runs in a LoadTask_SecondPage. The task posts a request built by getXiaoFeiMap to the myorder
 * endpoint, and guardServer parses the reply into Brick rows on a worker thread. onPostExecute
 * then replaces or extends the shared list and hands it to the adapter. The shared currentPage
 * field decides which page the next load-more asks for. Pull-down and each onResume reload page 1.
 * Tapping a row opens the order detail screen with the id and status read from that row's views.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalretor.akte.love_william.Adapter.XiaoFei_Adapter;
import com.jalretor.akte.sj.sj_201705180836.DingDanXiangXi_Activity2_news;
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

public class My_XiaoFei_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener {

    /**
     * Keeps the activity as a Context for the network check and toasts inside the anonymous
     * listener and the AsyncTask.
     */
    private Context context=this;

    /**
     * These mode codes go in as the task parameter and come back as its result, so they must stay
     * distinct from the -1 and -2 status results that onPostExecute also handles.
     */
    private static final int LOAD_FIRST =0;
    private static final int LOAD_UP =272;
    private static final int LOAD_DOWN =273;

    GuardServer guardServer=new GuardServerImpl();

    private ListView listView;
    private XiaoFei_Adapter adapter;
    private UD_RefreshLayout swipeLayout;
    private List<Brick> list;

    private RelativeLayout no_mess;//没消息的界面
    private LinearLayout ll_tianyi;//滑动添加
    private LinearLayout ll_qingdaobg;//清单背景


    /**
     * Page index sent by the next load-more. It is 2 after first() or after any first load or
     * refresh, and it rises by one with each load-more.
     */
    private int currentPage = 1;

    ZhangZhen_ sugarServer=new ZhangZhen_Impl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiaofei);

        houtui("我的消费");

        no_mess= (RelativeLayout) findViewById(R.id.no_mess);//无消费布局
        ll_tianyi= (LinearLayout) findViewById(R.id.ll_tianyi);//滑动添加
        ll_qingdaobg= (LinearLayout) findViewById(R.id.ll_qingdaobg);//清单背景

        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


        setData();
        setListener();

    }

    /**
     * The adapter has to exist before first(), which gives it the empty list and attaches it to
     * the ListView. onResume also starts a LOAD_FIRST task, so creating the screen runs two first
     * loads.
     */
    private void setData() {
        adapter = new XiaoFei_Adapter(My_XiaoFei_Activity.this);
        first();
        new LoadTask_SecondPage().execute( LOAD_FIRST);
    }
    private void first(){
        //首先读取缓存
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodexiaofei);
        // Any exception from the cache read is swallowed, so the rest of the screen setup still
        // runs.
        try {
            sugarServer.sugar_outputfile(
                    sourceConfig.PATH1 + sourceConfig.cache + file_name);
        }catch (Exception e1) {
        }


        try {
            // The list starts out empty, to be filled by the network task. currentPage moves from
            // 1 to 2 here, before any load-more can run.
            list = new ArrayList<Brick>();
            adapter.setdata(list);
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);

            // The swipe hint is shown and then hidden by a main-thread Handler after
            // sourceConfig.lsttime milliseconds.
            ll_tianyi.setVisibility(View.VISIBLE);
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
                    // The order data comes from the tapped row's views, not from the list.
                    // tv_status_num must hold an integer for the "flag" extra, and tv_id's text
                    // becomes "DD_id". Any exception, such as a non-numeric status, is swallowed
                    // and no screen opens.
                    try {
                        TextView pl_status = (TextView) view.findViewById(R.id.tv_status_num);
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        int apnType = sugarServer.sugar_getAPNType(context);
                        // A -1 from sugar_getAPNType means no navigation, and the internet-error
                        // toast is shown instead.
                        if (apnType != -1) {
                            Intent intent = new Intent();
                            intent.setClass(My_XiaoFei_Activity.this, DingDanXiangXi_Activity2_news.class); //跳转到某一个新的界面
                            Bundle mBundle = new Bundle();
                            int i123 = Integer.valueOf(pl_status.getText().toString());
                            mBundle.putInt("flag", i123); //将通过pl_status获得的数值作为flag放进下一个界面的判断传递
                            mBundle.putString("DD_id", tv_id.getText().toString());
                            intent.putExtra("ts","no");
                            intent.putExtras(mBundle); //放包
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                        } else {
                            zSugar.toast(context,getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }




    //上滑
    @Override
    public void onLoad() {
        // Both gestures wait one second on the layout before they start a new task. A new instance
        // is created each time because an AsyncTask can only execute once.
        swipeLayout.postDelayed(new Runnable() {
            public void run() {
                new LoadTask_SecondPage().execute( LOAD_DOWN );
            }
        }, 1000);
    }
    //下滑
    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute( LOAD_UP);
            }
        }, 1000);
    }



    /**
     * Each task holds its own parsed page. doInBackground writes it on the worker thread and
     * onPostExecute reads it on the main thread. The returned int selects which UI update runs.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodexiaofei);
            // If the network type is -1, the task returns -2 without sending a request. An
            // exception in the post or the parse, or an unknown mode, falls through to -1.
            int apnType = sugarServer.sugar_getAPNType(context);
            if (apnType!=-1) {
                try {
                    String json;
                    switch(params[0]) {
                    // Load-more's parsed page is appended to the existing list in onPostExecute.
                    // The refresh and first-load pages replace the list there instead.
                    case LOAD_DOWN:
                        // Example: after the first load currentPage is 2, so load-more posts
                        // pageindex 2 and then sets currentPage to 3. The increment happens only
                        // after the post returns and before parsing.
                        json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.myorder,
                                getXiaoFeiMap(currentPage,"-1",Get_User_Id_Name.get_User_ID(My_XiaoFei_Activity.this)));
                        currentPage++;
                        page = guardServer.wql_json_myorder(json);
                        return LOAD_DOWN;
                        case LOAD_UP:
                            // Refresh always requests page 1 and resets currentPage to 2, so the
                            // next load-more continues from page 2.
                            json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.myorder,
                                    getXiaoFeiMap(1,"-1",Get_User_Id_Name.get_User_ID(My_XiaoFei_Activity.this)));
                            currentPage = 2;
                            page = guardServer.wql_json_myorder(json);
                            return LOAD_UP;
                    case LOAD_FIRST:
                            json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.myorder,
                                    getXiaoFeiMap(1,"-1",Get_User_Id_Name.get_User_ID(My_XiaoFei_Activity.this)));

                            page=guardServer.wql_json_myorder(json);
                            currentPage = 2;
                            return LOAD_FIRST;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                return -2;
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                // The first-load case doesn't touch the refresh spinner or the loading footer. An
                // empty page shows no_mess and hides the list background; otherwise the reverse.
                case LOAD_FIRST:
                    list = page;
                    adapter.setdata(list);
                    if (list.size()==0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                // Appending never changes whether no_mess or the list background is showing.
                case LOAD_DOWN:
                    list.addAll(page);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    // The load-more path and the -1 and -2 cases clear the loading indicator.
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                case LOAD_UP:
                    list = page;
                    adapter.setdata(list);
                    if (list.size()==0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }else{
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Stops the pull-down spinner that onRefresh left running.
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context,getResources().getString(R.string.z_internet_error));
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;

            }
        }
    }
    /**
     * Builds the form fields for the order request. pageindex is sent as a decimal string, so page
     * 3 becomes "3", and every caller here passes status "-1". If getJwt throws, the error is only
     * printed and the map comes back empty, because jwtstr is the first field put.
     */
    public Map<String,String> getXiaoFeiMap(int currentPage,String status, String webuser_id) {
        GuardServer gs=new GuardServerImpl();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("jwtstr", gs.getJwt(this));
            params.put("webuser_id", webuser_id);
            params.put("status", status);
            params.put("pageindex", currentPage + "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return params;
    }
    /**
     * Every return to the screen reloads page 1 and resets currentPage to 2, which replaces any
     * rows added by load-more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
}
