/*
 * Shows the signed-in user's orders in a filterable list that pages its data in from a server.
 * onCreate wires the views, setData builds the adapter and an empty list, and every load then goes
 * through LoadTask_SecondPage, which posts the page index, the status filter and the user id in
 * the background and parses the reply. onPostExecute then replaces the list (first load or
 * pull-to-refresh) or appends to it (load-more). The fields currentPage, status and list are
 * shared by all of these paths. A first load is also started from onResume, so opening the screen
 * runs two LOAD_FIRST tasks: one from onCreate and one from onResume.
 */
package com.jalretor.akte.youhualiucheng_20171127;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class My_XiaoFei_Activity_new extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    private Context context = this;
    GuardServer cs = new GuardServerImpl();
    /**
     * Mode codes passed to LoadTask_SecondPage and returned by it on success; they must stay
     * distinct from -1 and -2, which doInBackground uses for failure and for having no network.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_UP = 272;
    private static final int LOAD_DOWN = 273;
    /**
     * The next page to request for load-more. It is set to 2 after any page-1 load and incremented
     * after each successful load-more.
     */
    private int currentPage = 1;
    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    private List<Brick> list;
    private LinearLayout ll_tianyi;
    private LinearLayout ll_qingdaobg;
    private XiaoFei_Adapter adapter;

    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

    private RelativeLayout no_mess;
    /**
     * Status filter sent with every request; "-1" selects all orders and each popup option
     * overwrites it before reloading.
     */
    private String status = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiaofei);
        houtui("我的消费");

        no_mess = (RelativeLayout)findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout)findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // setData must run before setListener and shaixuan because it creates the adapter and list
        // that the load task and the item clicks rely on.
        setData();
        setListener();

        shaixuan();
    }

    /**
     * 筛选
     */
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_three;
    private LinearLayout ll_four;
    private LinearLayout ll_five;
    private LinearLayout ll_six;
    private LinearLayout ll_seven;


    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private TextView tv_seven;
    private LinearLayout ll_pop;
    /**
     * Turns the right-hand title icon into a button that opens the ll_pop filter panel, and marks
     * "all" (position 1) as selected. Tapping the panel background closes it.
     */
    private void shaixuan(){
        btn_right.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setBackgroundResource(R.mipmap.sangedian);
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.setVisibility(View.GONE);
            }
        });
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        ll_four = (LinearLayout) findViewById(R.id.ll_four);
        ll_five = (LinearLayout) findViewById(R.id.ll_five);
        ll_six = (LinearLayout) findViewById(R.id.ll_six);
        ll_seven = (LinearLayout) findViewById(R.id.ll_seven);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_six = (TextView) findViewById(R.id.tv_six);
        tv_seven = (TextView) findViewById(R.id.tv_seven);
        tongxue(1);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 from sugar_getAPNType is treated as having no connection here and
                // everywhere else in this class. In that case only the internet-error toast
                // appears.
                if(zhangZhen.sugar_getAPNType(My_XiaoFei_Activity_new.this)!=-1) {
                    ll_pop.setVisibility(View.VISIBLE);
                    //全部
                    ll_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status="-1";
                            tongxue(1);
                            haha();
                        }
                    });
                    //已支付
                    ll_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status = "1";
                            tongxue(2);
                            haha();
                        }
                    });
                    //未使用
                    ll_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status="2";
                            tongxue(3);
                            haha();
                        }
                    });
                    //正在使用
                    ll_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status="3";
                            tongxue(4);
                            haha();
                        }
                    });
                    //已使用
                    ll_five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status="4";
                            tongxue(5);
                            haha();
                        }
                    });
                    //退款中
                    ll_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status="5";
                            tongxue(6);
                            haha();
                        }
                    });
                    //已退款
                    ll_seven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_pop.setVisibility(View.GONE);
                            status="6";
                            tongxue(7);
                            haha();
                        }
                    });
                }else {
                    zSugar.toast(My_XiaoFei_Activity_new.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    /**
     * Colours the option whose 1-based position matches red (#ff0000) and all others grey
     * (#9e9e9e). For example, tongxue(3) turns only tv_three red.
     */
    private void tongxue(int position){
        tv_one.setTextColor(position==1?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
        tv_two.setTextColor(position==2?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
        tv_three.setTextColor(position==3?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
        tv_four.setTextColor(position==4?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
        tv_five.setTextColor(position==5?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
        tv_six.setTextColor(position==6?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
        tv_seven.setTextColor(position==7?Color.parseColor("#ff0000"):Color.parseColor("#9e9e9e"));
    }

    /**
     * Reloads from page 1 with the current status after a filter choice, provided a connection is
     * present.
     */
    private void haha(){
        if(zhangZhen.sugar_getAPNType(My_XiaoFei_Activity_new.this)!=-1) {
            new LoadTask_SecondPage().execute(LOAD_FIRST);
        }else {
            zSugar.toast(My_XiaoFei_Activity_new.this, getResources().getString(R.string.z_internet_error));
        }
    }

    private void setData() {
        adapter = new XiaoFei_Adapter(this);

        //获取缓存
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    /**
     * Builds the cache file name by substituting wodexiaofei for "{0}" in the json_file template,
     * under PATH1 plus cache. Any exception from that call is ignored.
     */
    private void first() {
        //获取缓存
        String FileName1 = sourceConfig.json_file;
        String file_name = FileName1.replace("{0}", sourceConfig.wodexiaofei);
        try {
            zhangZhen.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
        }



        try {
            // Starts with an empty list, so the screen is blank until the first load task posts
            // its result.
            list = new ArrayList<Brick>();
            adapter.setdata(list);
            // currentPage starts at 1, so this makes it 2 before any request is sent.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is visible only for sourceConfig.lsttime milliseconds after the screen
            // opens.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // The order's numeric status and its id are read back from the row's own
                        // text views rather than from the list. If the status text is not an
                        // integer, Integer.valueOf throws, the empty catch swallows it, and
                        // nothing opens.
                        TextView pl_status = (TextView) view.findViewById(R.id.tv_status_num);
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        if(zhangZhen.sugar_getAPNType(context)!=-1) {
                            Intent intent = new Intent();
                            intent.setClass(My_XiaoFei_Activity_new.this, DingDanXiangXi_Activity2_news.class);
                            Bundle mBundle = new Bundle();
                            int flag = Integer.valueOf(pl_status.getText().toString());
                            mBundle.putInt("flag", flag);
                            mBundle.putString("DD_id", tv_id.getText().toString());
                            // The detail screen receives "flag" (the status), "DD_id" (the order
                            // id) and a "ts" extra of "no".
                            intent.putExtra("ts", "no");
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            //给动画赋值
                            SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                        }else {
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

    private void setListener() {


        // Repeats the refresh listener set in onCreate and adds the load-more listener.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);

    }

    @Override
    public void onLoad() {
        // Waits 1000 ms before fetching the next page.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Also waits 1000 ms, then reloads page 1.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * The URL is built afresh for each task instance from URLAll_User plus new_myorder.
         */
        String url = sourceConfig.URLAll_User + sourceConfig.new_myorder;
        /**
         * Holds the parsed page between doInBackground and onPostExecute, so the UI list is only
         * changed on the main thread.
         */
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... arg0) {

            String FileName1 = sourceConfig.json_file;
            String file_name = FileName1.replace("{0}", sourceConfig.wodexiaofei);
            if(zhangZhen.sugar_getAPNType(context)!=-1) {
                try {
                    String json;
                    // Page 1 is requested for LOAD_UP and LOAD_FIRST, and currentPage is requested
                    // for LOAD_DOWN. For example, after a first load currentPage is 2, so
                    // load-more asks for page 2 and then sets it to 3.
                    switch (arg0[0]) {
                        case LOAD_DOWN:


                            json = zhangZhen.sugar_HttpPost1(url, getXiaoFeiMap(currentPage, status, Get_User_Id_Name.get_User_ID(My_XiaoFei_Activity_new.this)));
                            // The page is appended to the list on the main thread in
                            // onPostExecute.
                            loaded = cs.wql_json_myorder(json);
                            // currentPage advances only after the request and the parse both
                            // succeed. A failed load-more leaves it unchanged, so the same page is
                            // asked for again next time.
                            currentPage++;
                            return LOAD_DOWN;

                        case LOAD_UP:
                            json = zhangZhen.sugar_HttpPost1(url, getXiaoFeiMap(1,status,Get_User_Id_Name.get_User_ID(My_XiaoFei_Activity_new.this)));

                            // Resetting to 2 makes the next load-more continue right after the
                            // freshly loaded first page.
                            currentPage = 2;
                            loaded = cs.wql_json_myorder(json);
                            return LOAD_UP;

                        case LOAD_FIRST:
                            json = zhangZhen.sugar_HttpPost1(url, getXiaoFeiMap(1,status,Get_User_Id_Name.get_User_ID(My_XiaoFei_Activity_new.this)));
                            loaded = cs.wql_json_myorder(json);
                            currentPage = 2;
                            return LOAD_FIRST;

                        default:
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Reached when the request or parse throws, or when the mode is unknown (the
                // default case). onPostExecute then only stops the indicators.
                return -1;
            }else {
                return -2;
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            // LOAD_DOWN appends to the current list and stops the load-more spinner. LOAD_UP and
            // LOAD_FIRST replace the list and switch between the empty view and the list
            // background. Only LOAD_UP stops the refresh spinner, because LOAD_FIRST is started
            // from code rather than from a pull gesture.
            switch (result) {
                case LOAD_DOWN:
                    list.addAll(loaded);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                case LOAD_UP:
                    // From here on, list is the same object the parser returned, so later
                    // load-more pages are appended to it.
                    list = loaded;
                    adapter.setdata(list);
                    // An empty first page shows no_mess and hides ll_qingdaobg; any rows reverse
                    // that.
                    if(list.size()==0){
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_FIRST:
                    list = loaded;
                    adapter.setdata(list);
                    if(list.size()==0){
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                // The pull-to-refresh and load-more indicators are stopped. -2 also shows the
                // no-network toast.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 消费
     * @param index 第几页
     * @param status 状态  全部-1，已支付1，未使用2，正在使用3，已使用4
     * @param webuser_id 用户编号
     * @return 请求参数
     */
    public Map<String, String> getXiaoFeiMap(int index,String status,String webuser_id) {
        // Builds the POST parameters: jwtstr, webuser_id, status and pageindex, with the page
        // number as text (index 3 becomes "3"). If getJwt throws, the later puts are skipped and
        // the map is returned empty.
        GuardServer gs = new GuardServerImpl();

        Map<String, String> params = new HashMap<>();
        try {
            params.put("jwtstr", gs.getJwt(this));
            params.put("webuser_id", webuser_id);//这里是用户编号
            params.put("status", status);
            params.put("pageindex", index+"");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the foreground reloads page 1 with the current filter and resets paging,
        // so appended pages are dropped.
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
}
