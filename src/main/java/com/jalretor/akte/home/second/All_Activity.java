/*
 * Displays a paged list of Brick records fetched by HTTP POST and filtered by two popup menus, one
 * for a type code and one for a state code, with pull-to-refresh and load-more on the same layout.
 * onCreate wires the views and both menus, then setData shows the cached first page from a file
 * before it starts a LOAD_FIRST request. Every request runs through LoadTask_SecondPage:
 * doInBackground posts the form built by getDingdanMap, and onPostExecute replaces or extends the
 * shared list held by the adapter. currentPage is shared by these paths. First-page loads reset it
 * to 1, and each post that returns advances it, so a load-more asks for the page after the last
 * one fetched.
 */
package com.jalretor.akte.home.second;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi2_Activity;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi_Activity;
import com.jalretor.akte.home.h_adapter.All_Adapter;
import com.jalretor.akte.home.menu.ChuanDIDate;
import com.jalretor.akte.home.menu.ViewMiddle;
import com.jalretor.akte.home.menu.ViewMiddle2;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.entity.KeDaYa;
import com.jalretor.akte.view.entity.View_ZhangQi_Menu;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class All_Activity extends Activity implements
        SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    public ImageView iv_back;
    public TextView tv_houlianpi;
    private LinearLayout ll_qingdaobg, ll_tianyi, ll_top_layout;

    /**
     * The same layout drives pull-to-refresh (onRefresh) and load-more (onLoad), and its spinners
     * are cleared in onPostExecute.
     */
    private UD_RefreshLayout swipeLayout;

    private All_Adapter adapter;
    private ListView listView;
    /**
     * The list the adapter shows. First-page loads replace it, and LOAD_DOWN results are appended
     * to it.
     */
    private List<Brick> list;

    WilliamServer orderServer = new WilliamServerImpl();

    /**
     * The next page index to request. After first() it is 2, the page a load-more asks for when no
     * first-page load has run.
     */
    private int currentPage = 1;

    /**
     * Load modes passed as flag[0] and returned by doInBackground on success. They must differ
     * from each other and from -1 and -2, its failure results.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_UP = 272;
    private static final int LOAD_DOWN = 273;

    private ToggleButton tb_ddlx, tb_ddzt;
    private ImageView iv_sanjiao1, iv_sanjiao2;
    private ViewMiddle viewMiddle;
    private ViewMiddle2 viewMiddle2;
    View_ZhangQi_Menu view_zhangQi_menu;
    View_ZhangQi_Menu view_zhangQi_menu1;

    /**
     * Used for the HTTP post, cache file reads and writes, and the connection check whose result
     * of -1 is treated as no connection.
     */
    ZhangZhen_ sugarHelper = new ZhangZhen_Impl();

    /**
     * Labels written onto the two toggle buttons by titleDate, kept in step with the codes below
     * by the menu callbacks.
     */
    private String typeLabel = "全部订单",
            stateLabel = "全部";
    /**
     * The last item value each menu reported. A callback compares the new value with it to decide
     * whether a reload is needed.
     */
    private String typeValue = "0",
            stateValue = "0";

    /**
     * Codes sent as the type and status form fields. "-1" belongs to menu item "0" of each menu.
     */
    private String typeCode = "-1",
            stateCode = "-1";

    /**
     * Sets the header title and makes the back image act like the back key: it closes an open
     * filter popup if there is one, and otherwise finishes with exit animation 1.
     */
    public void houtui(String bianti) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);


        tv_houlianpi.setText(bianti);
        tv_houlianpi.setTextColor(Color.WHITE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onPressBack()) {
                    finish();
                    SugarConfig.animEntity aa = SugarConfig.getAnim(1);
                    overridePendingTransition(aa.getOne(), aa.getTwo());
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);

        houtui("全部订单");

        // Must run before the menus are wired, because it creates viewMiddle and viewMiddle2,
        // which are used just below.
        init();

        // Each KeDaYa wraps one menu view and is handed to a View_ZhangQi_Menu popup further down.
        KeDaYa k = new KeDaYa();
        k.setView(viewMiddle);
        viewMiddle.setChuanDIDate(new ChuanDIDate() {
            @Override
            public void getValue(String str) {
                zSugar.log(str);
                // Only a changed value schedules a reload. The runnable reads typeCode when it
                // runs 1000 ms later, after the mapping below has updated it, so the request
                // carries the new code. For example, moving from "0" to "2" posts a LOAD_UP that
                // sends type=1.
                if (!typeValue.equals(str)) {
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // LOAD_UP restarts at page 1 and overwrites the cache.
                            new LoadTask_SecondPage()
                                    .execute(LOAD_UP,
                                            Integer.parseInt(typeCode),
                                            Integer.parseInt(stateCode));
                        }
                    }, 1000);
                    zSugar.log("条件变化");
                }
                // A value outside "0" to "2" is still stored in typeValue, but it leaves the label
                // and the code unchanged.
                typeValue = str;
                if (str.equals("0")) {
                    typeLabel = "全部订单";
                    typeCode = "-1";
                } else if (str.equals("1")) {
                    typeLabel = "订座订单";
                    typeCode = "0";
                } else if (str.equals("2")) {
                    typeLabel = "点菜订单";
                    typeCode = "1";
                }
            }

            @Override
            public void setValue() {
                onPressBack();
            }
        });
        KeDaYa k1 = new KeDaYa();
        k1.setView(viewMiddle2);
        viewMiddle2.setChuanDIDate(new ChuanDIDate() {
            @Override
            public void getValue(String str) {
                zSugar.log(str);
                // Same delayed reload as the type menu. It reads stateCode after the mapping below
                // has run.
                if (!stateValue.equals(str)) {
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadTask_SecondPage()
                                    .execute(LOAD_UP,
                                            Integer.parseInt(typeCode),
                                            Integer.parseInt(stateCode));
                        }
                    }, 1000);
                    zSugar.log("条件变化");
                }
                stateValue = str;
                // Menu position is not code order. Item "3" sends 4 and item "4" sends 3, item "2"
                // sends 2, items "5" and "6" send their own numbers, and "0" sends -1.
                if (str.equals("0")) {
                    stateLabel = "全部";
                    stateCode = "-1";
                } else if (str.equals("1")) {
                    stateLabel = "新单";
                    stateCode = "0";
                } else if (str.equals("2")) {
                    stateLabel = "待处理";
                    stateCode = "2";
                } else if (str.equals("3")) {
                    stateLabel = "已就餐";
                    stateCode = "4";
                } else if (str.equals("4")) {
                    stateLabel = "待就餐";
                    stateCode = "3";
                } else if (str.equals("5")) {
                    stateLabel = "拒单";
                    stateCode = "5";
                } else if (str.equals("6")) {
                    stateLabel = "退单";
                    stateCode = "6";
                }
            }

            @Override
            public void setValue() {
                onPressBack();
            }
        });
        // The first popup belongs to tb_ddlx and the second to tb_ddzt. onPressBack dismisses each
        // one through its matching toggle.
        view_zhangQi_menu = new View_ZhangQi_Menu(k, All_Activity.this);
        view_zhangQi_menu1 = new View_ZhangQi_Menu(k1, All_Activity.this);

        setupFilterButtons();

        setData();
        setListener();


    }

    private void setData() {
        // This adapter replaces the one made in setupFilterButtons. It is the adapter first()
        // binds to the list and the load task updates.
        adapter = new All_Adapter(this);
        // first() runs synchronously, so cached rows are visible while the page-1 request with
        // both codes at -1 runs in the background.
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST, -1, -1);
    }


    @Override
    public void onStart() {

        super.onStart();


    }

    @Override
    public void onStop() {

        super.onStop();


    }

    /**
     * Fills the list from the cached JSON file, or with an empty list when there is none, then
     * binds the adapter and the row click handler. Both branches advance currentPage to 2 and
     * flash ll_tianyi.
     */
    private void first() {
        String cacheJSON = "";
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);
        try {
            // A failed read leaves cacheJSON empty, so it is handled exactly like a missing cache.
            cacheJSON = sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e1) {
        }
        try {
            if (cacheJSON.length() > 0) {

                list = orderServer.getjson_dingdan_shop(cacheJSON);
                adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                // ll_tianyi stays visible for sourceConfig.lsttime milliseconds and is then
                // hidden.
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
            // Binding happens here, after the adapter has its first data, whether that data came
            // from the cache or is the empty list.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The id and kind of the record are read from the row's own TextViews. If
                        // tv_flag is not numeric, the exception is caught below and the tap does
                        // nothing.
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);
                        int type = Integer.valueOf(tv_flag.getText().toString());

                        // Without a connection no screen opens, and only the internet-error toast
                        // appears.
                        if (sugarHelper.sugar_getAPNType(All_Activity.this) != -1) {
                            Intent intent = new Intent();
                            // Flag 0 opens DingZuo222_Activity, flag 2 opens
                            // DingZuo_F_XiangXi_Activity, and any other value opens
                            // DingZuo_F_XiangXi2_Activity. Each receives the row id under the "id"
                            // extra.
                            switch (type) {
                                case 0:
                                    intent.setClass(All_Activity.this, DingZuo222_Activity.class);
                                    break;
                                case 2:
                                    intent.setClass(All_Activity.this, DingZuo_F_XiangXi_Activity.class);
                                    break;
                                default:
                                    intent.setClass(All_Activity.this, DingZuo_F_XiangXi2_Activity.class);
                                    break;
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putString("id", tv_id.getText().toString());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            SugarConfig.animEntity aa = SugarConfig.getAnim(0);
                            overridePendingTransition(aa.getOne(), aa.getTwo());
                        } else {
                            zSugar.toast(All_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the views, registers the refresh listener and the arrow colours, makes a tap on
     * ll_top_layout close an open popup, and creates the two menu views that onCreate wires.
     */
    private void init() {

        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);

        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);

        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);

        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        tb_ddlx = (ToggleButton) findViewById(R.id.tb_ddlx);
        tb_ddzt = (ToggleButton) findViewById(R.id.tb_ddzt);


        iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);
        iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);

        ll_top_layout = (LinearLayout) findViewById(R.id.ll_top_layout);

        ll_top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });

        viewMiddle = new ViewMiddle(this);

        viewMiddle2 = new ViewMiddle2(this);

    }


    private void setListener() {
        // The refresh listener is registered again here with the same object, and the load-more
        // listener is added.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    /**
     * Each toggle click resets the other toggle's arrow. Whether the click opens or closes its
     * popup, it reloads page 1 with the current codes through LOAD_FIRST and then rewrites both
     * labels.
     */
    private void setupFilterButtons() {
        adapter = new All_Adapter(this);
        titleDate();
        iv_sanjiao1.setImageResource(R.drawable.sanjiaoshang);
        iv_sanjiao2.setImageResource(R.drawable.sanjiaoshang);


        tb_ddlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao2.setImageResource(R.drawable.sanjiaoshang);

                // Opening one menu unchecks the other toggle, so normally only one is checked.
                // onPressBack depends on exactly one being checked to know a popup is open.
                if (tb_ddlx.isChecked()) {
                    iv_sanjiao1.setImageResource(R.drawable.sanjiaoxia);
                    view_zhangQi_menu.showPopupWindow(v);

                    tb_ddzt.setChecked(false);

                    zSugar.log(typeLabel + "+++0+++" + stateLabel);
                    zSugar.log(typeCode + "+++00+++" + stateCode);

                    new LoadTask_SecondPage().execute(LOAD_FIRST,
                            Integer.parseInt(typeCode),
                            Integer.parseInt(stateCode));

                } else {
                    iv_sanjiao1.setImageResource(R.drawable.sanjiaoshang);

                    zSugar.log(typeLabel + "+++1+++" + stateLabel);
                    zSugar.log(typeCode + "+++11+++" + stateCode);

                    new LoadTask_SecondPage().execute(LOAD_FIRST,
                            Integer.parseInt(typeCode),
                            Integer.parseInt(stateCode));
                }
                titleDate();
            }
        });


        tb_ddzt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(R.drawable.sanjiaoshang);

                if (tb_ddzt.isChecked()) {
                    iv_sanjiao2.setImageResource(R.drawable.sanjiaoxia);
                    view_zhangQi_menu1.showPopupWindow(v);

                    tb_ddlx.setChecked(false);

                    zSugar.log(typeLabel + "+++2+++" + stateLabel);
                    zSugar.log(typeCode + "+++22+++" + stateCode);

                    new LoadTask_SecondPage().execute(LOAD_FIRST,
                            Integer.parseInt(typeCode),
                            Integer.parseInt(stateCode));

                } else {
                    iv_sanjiao2.setImageResource(R.drawable.sanjiaoshang);

                    zSugar.log(typeLabel + "+++3+++" + stateLabel);
                    zSugar.log(typeCode + "+++33+++" + stateCode);
                    new LoadTask_SecondPage().execute(LOAD_FIRST,
                            Integer.parseInt(typeCode),
                            Integer.parseInt(stateCode));
                }
                titleDate();
            }
        });


    }

    private void titleDate() {
        tb_ddlx.setText(typeLabel);
        tb_ddzt.setText(stateLabel);
    }

    /**
     * The back key first closes an open filter popup, and it leaves the screen only when
     * onPressBack reports that none was open.
     */
    @Override
    public void onBackPressed() {
        zSugar.log("onBackPressed");
        if (!onPressBack()) {
            finish();
            SugarConfig.animEntity aa = SugarConfig.getAnim(1);
            overridePendingTransition(aa.getOne(), aa.getTwo());
        }
    }

    // Closes whichever filter popup is open; returns false when none was open.
    public boolean onPressBack() {

        boolean isvisiable = true;
        boolean isChecked = tb_ddlx.isChecked();
        boolean isChecked1 = tb_ddzt.isChecked();

        // True only when exactly one toggle is checked. For example, with type checked and state
        // unchecked, true == !false holds, so the type popup is dismissed and true is returned.
        // When both toggles or neither are checked, the method returns false and callers finish
        // the activity.
        if (isChecked == !isChecked1) {
            if (isChecked) {
                view_zhangQi_menu.dismiss(0);
                tb_ddlx.setChecked(false);
                iv_sanjiao1.setImageResource(R.drawable.sanjiaoshang);

            }
            if (isChecked1) {
                view_zhangQi_menu1.dismiss(0);
                tb_ddzt.setChecked(false);
                iv_sanjiao2.setImageResource(R.drawable.sanjiaoshang);
            }
            // The labels may have changed while the menu was open, so the list and both button
            // texts are redrawn after closing.
            adapter.notifyDataSetChanged();
            titleDate();


        } else {
            isvisiable = false;
        }

        return isvisiable;
    }

    @Override
    public void onLoad() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN,
                        Integer.parseInt(typeCode),
                        Integer.parseInt(stateCode));
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP,
                        Integer.parseInt(typeCode),
                        Integer.parseInt(stateCode));
            }
        }, 1000);
    }

    /**
     * Takes three Integers: flag[0] is the load mode, flag[1] the type code and flag[2] the state
     * code. page carries the parsed rows from doInBackground to onPostExecute.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... flag) {
            // Builds the same cache path that first() reads, so the next start shows what the last
            // first-page load wrote.
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);
            // With no connection, the task returns -2 without posting anything.
            if (sugarHelper.sugar_getAPNType(All_Activity.this) != -1) {
                try {
                    switch (flag[0]) {
                        case LOAD_FIRST:
                            // Resets to page 1 before posting, then advances to 2 so a later
                            // load-more continues from the second page.
                            currentPage = 1;
                            String json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.dingdan,
                                    getDingdanMap(currentPage, flag[1], flag[2]));
                            currentPage++;
                            page = orderServer.getjson_dingdan_shop(json);
                            // Only first-page responses are written to the cache, so it holds page
                            // 1 of the last filters used. LOAD_UP below does the same.
                            sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_FIRST;

                        case LOAD_UP:
                            currentPage = 1;
                            String json2 = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.dingdan,
                                    getDingdanMap(currentPage, flag[1], flag[2]));
                            currentPage++;
                            page = orderServer.getjson_dingdan_shop(json2);
                            sugarHelper.sugar_inputfile(json2, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_UP;

                        // Uses currentPage as the previous fetch left it. After a LOAD_FIRST it is
                        // 2, so this posts page 2 and leaves 3.
                        case LOAD_DOWN:
                            String json3 = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.dingdan,
                                    getDingdanMap(currentPage, flag[1], flag[2]));
                            currentPage++;
                            page = orderServer.getjson_dingdan_shop(json3);
                            return LOAD_DOWN;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached when the post, the parse or the cache write throws, or when flag[0] is
                // none of the three modes. page may then be unset.
                return -1;
            } else {
                return -2;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, which is why notifyDataSetChanged is called here and not in
            // doInBackground. The -1 and -2 results only clear the refresh and load-more
            // indicators.
            switch (result) {
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(All_Activity.this, getResources().getString(R.string.z_internet_error));
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case LOAD_FIRST:
                    // A first-page result replaces the list. Unlike LOAD_UP, this branch does not
                    // touch the refresh spinner.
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
                    // A load-more result is appended, so earlier pages stay above it in the same
                    // list object.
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
     * Builds the POST form fields: jwtstr from GuardServerImpl.getJwt, pageindex, type, status and
     * restaurant_id from Get_User_Id_Name. Numbers are sent as decimal strings, so a code of -1
     * becomes "-1". If any step throws, the map is returned with only the entries put before the
     * failure.
     */
    public Map<String, String> getDingdanMap(int currentPage, int type, int state) {
        zSugar.log(type + "+++wwwwww+++" + state);
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params3 = new HashMap<String, String>();
        try {
            params3.put("jwtstr", gs.getJwt(this));
            params3.put("pageindex", String.valueOf(currentPage));
            params3.put("type", String.valueOf(type));
            params3.put("status", String.valueOf(state));
            params3.put("restaurant_id", Get_User_Id_Name.get_User_ID(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params3;
    }


}
