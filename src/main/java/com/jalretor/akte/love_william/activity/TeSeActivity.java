/*
 * Shows a paged, filterable list of entries (name, feature text, address line, picture, discount
 * tag) and opens a detail screen when one is tapped. onCreate first builds the views and the three
 * filter panels: business area (a two-level list), cuisine and discount. It then shows the cached
 * first page through first(), loads the cuisine options from an asset file, and fetches the
 * business-area tree. Once that tree comes back non-empty, page 1 is requested. Each filter choice
 * is stored as text in an ID TextView, and getMap reads those views for every request.
 * LoadTask_SecondPage posts in the background and then replaces or appends restaurantList, which
 * the list adapter holds by reference. currentPage is shared by first(), the load task and
 * load-more.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ToggleButton;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter;
import com.jalretor.akte.love_william.Adapter.FirstClassAdapter;
import com.jalretor.akte.love_william.Adapter.SecondClassAdapter;
import com.jalretor.akte.love_william.model.FirstClassItem;
import com.jalretor.akte.love_william.model.SecondClassItem;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pull-to-refresh through onRefresh (page 1 again) and load-more through onLoad (next
 * page) from the UD_RefreshLayout.
 */
public class TeSeActivity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener,
        UD_RefreshLayout.OnLoadListener {
    /**
     * The left list shows firstLevelBricks. The right list shows the second-level items of
     * whichever left entry is selected.
     */
    private ListView pop_listview_left_1129, pop_listview_right_1129;
    /**
     * Filter toggles for business area, cuisine and discount. A checked toggle has its panel open.
     */
    private ToggleButton tb_sq, tb_cx, tb_yh;
    /**
     * 加载
     */
    private final static int LOAD_FIRST = 0;
    /**
     * These mode codes go into LoadTask_SecondPage and come back as its result in the same switch,
     * so they must stay different from -1 and -2, which mark failure there.
     */
    private final static int LOAD_UP = 272;
    private final static int LOAD_DOWN = 273;
    /**
     * Main result list. Its adapter is created in setData and attached in first().
     */
    private ListView mFaxian;
    private FaXianAdpater mFaXianAdpater;
    /**
     * Seed data for initData. It holds a single placeholder until the real business-area tree
     * arrives.
     */
    private List<FirstClassItem> first_1;
    private List<SecondClassItem> second_2;
    FirstClassAdapter firstAdapter;
    SecondClassAdapter secondAdapter;
    /**
     * Business-area tree. initData first sets it to one placeholder, and LoadTask_special_type
     * replaces it. shangquan reads element 0, so the list must not be empty when shangquan runs.
     */
    private List<Brick> firstLevelBricks;
    private List<Brick> secondLevelBricks;
    /**
     * The list shown in mFaxian. The adapter keeps this same object, so LOAD_DOWN can append to it
     * in place, while LOAD_FIRST and LOAD_UP swap in a new list and pass it to setdata.
     */
    private List<Brick> restaurantList;
    /**
     * Used by onPostExecute for its no-network toast.
     */
    private Context context = this;
    /**
     * Visible while results exist. no_mess takes its place when a page-1 load returns nothing.
     */
    private LinearLayout ll_qingdaobg;
    private RelativeLayout no_mess;
    private UD_RefreshLayout swipeLayout;
    /**
     * Next page to request for load-more. first() moves it from 1 to 2, LOAD_FIRST and LOAD_UP
     * reset it to 2 after fetching page 1, and LOAD_DOWN requests it and then adds one. After a
     * refresh, two load-mores ask for pages 2 and 3 and leave it at 4.
     */
    private int currentPage = 1;// 初始页

    /**
     * popup 布局
     */
    private ListView lv_ppa_1110;
    private TextView tv_namea_1112, tv_nameb_1112, tv_namec_1112, tv_named_1112;
    private TextView tv_ida_1112, tv_idb_1112, tv_idc_1112, tv_idd_1112;
    /**
     * Hold the current filter IDs: business area, district, cuisine and discount. getMap sends
     * these strings as request parameters.
     */
    private TextView tv_caixi_ID_1110, tv_youhui_ID_1112, tv_xzq_ID_1129, tv_sq_ID_1129;
    /**
     * Overlay panels for the three filters. showFilterPanel keeps at most one of them visible.
     */
    private LinearLayout ll_sq, ll_cx, ll_yh;
    private ImageView iv_sanjiao_sq, iv_sanjiao_cx, iv_sanjiao_yh;
    /**
     * Shown by first() and hidden again after sourceConfig.lsttime milliseconds.
     */
    private LinearLayout ll_tianyi;
    private CaiXi_Adapter caiXi_adapter;
    /**
     * This list object is handed to caiXi_adapter in init and refilled by LoadTask_Tiaojian. The
     * entry with flag 1 is the selected cuisine.
     */
    private List<Brick> caixi;// 菜系集合
    /**
     * Arrow images: up while a toggle's panel is open, down otherwise.
     */
    private int SHANG = R.drawable.sanjiao_up;
    private int XIA = R.drawable.sanjiao_down;
    /**
     * Current toggle labels. Filter choices overwrite them, and titleDate writes them back to the
     * toggles.
     */
    private String str_sq = "商圈";
    private String str_cx = "菜系";
    private String str_yh = "优惠";
    /**
     * Throughout this class, a result of -1 from sugar_getAPNType is treated as having no network,
     * and the z_internet_error toast is shown instead of a request.
     */
    ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
    /**
     * Parses restaurant replies in first() and LoadTask_SecondPage.
     */
    GuardServer guardService = new GuardServerImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init() looks up any view.
        setContentView(R.layout.activity_tese);

        houtui("特色名小吃");// 标题

        // Must come before shangquan(): it finds the popup ListViews, and through initData it
        // fills firstLevelBricks, whose element 0 shangquan reads.
        init();

        shangquan();

        // Replaces the toggles' default texts with the three starting labels.
        titleDate();// togglebu标题

        setupToggleListeners();

        // Shows cached results at once, before any network reply arrives.
        setData();// 设置数据

        setListener();// 刷新、加载监听

        if (sugarHelper.sugar_getAPNType(
                this) != -1) {
            // 网络
            // Starts without waiting on the main thread. When the business-area list comes back
            // non-empty, it starts the LOAD_FIRST restaurant request.
            new LoadTask_special_type().execute();
        } else {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        }
    }

    /**
     * Needs init() to have run, because first() uses mFaxian, swipeLayout and ll_tianyi. Each call
     * creates a new adapter and reads the cache again, which moves currentPage up by one.
     */
    private void setData() {
        mFaXianAdpater = new FaXianAdpater(this);

        first();// 读Cache

        if (sugarHelper.sugar_getAPNType(this
        ) != -1) {
            // 网络
            new LoadTask_Tiaojian().execute();
        } else {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        }


    }

    @Override
    public void onStart() {// 开始
        super.onStart();
    }

    @Override
    public void onStop() {// 结束
        super.onStop();
    }

    /**
     * Looks up every view, wires the panel taps, sets up the cuisine list and builds the
     * placeholder business-area tree.
     */
    private void init() {
        mFaxian = (ListView) findViewById(R.id.lv_faxian);
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);


        /**
         * popup
         */
        ll_sq = (LinearLayout) findViewById(R.id.ll_sq);
        ll_cx = (LinearLayout) findViewById(R.id.ll_cx);
        ll_yh = (LinearLayout) findViewById(R.id.ll_yh);
        lv_ppa_1110 = (ListView) findViewById(R.id.lv_ppa_1110);

        tv_namea_1112 = (TextView) findViewById(R.id.tv_namea_1112);
        tv_nameb_1112 = (TextView) findViewById(R.id.tv_nameb_1112);
        tv_namec_1112 = (TextView) findViewById(R.id.tv_namec_1112);
        tv_named_1112 = (TextView) findViewById(R.id.tv_named_1112);
        tv_ida_1112 = (TextView) findViewById(R.id.tv_ida_1112);
        tv_idb_1112 = (TextView) findViewById(R.id.tv_idb_1112);
        tv_idc_1112 = (TextView) findViewById(R.id.tv_idc_1112);
        tv_idd_1112 = (TextView) findViewById(R.id.tv_idd_1112);
        tv_caixi_ID_1110 = (TextView) findViewById(R.id.tv_caixi_ID_1110);
        tv_youhui_ID_1112 = (TextView) findViewById(R.id.tv_youhui_ID_1112);
        tv_xzq_ID_1129 = (TextView) findViewById(R.id.tv_xzq_ID_1129);
        tv_sq_ID_1129 = (TextView) findViewById(R.id.tv_sq_ID_1129);
        tb_sq = (ToggleButton) findViewById(R.id.tb_sq);
        tb_cx = (ToggleButton) findViewById(R.id.tb_cx);
        tb_yh = (ToggleButton) findViewById(R.id.tb_yh);

        tb_sq.setTextColor(Color.BLACK);
        tb_cx.setTextColor(Color.BLACK);
        tb_yh.setTextColor(Color.BLACK);
        iv_sanjiao_sq = (ImageView) findViewById(R.id.iv_sanjiao_sq);
        iv_sanjiao_cx = (ImageView) findViewById(R.id.iv_sanjiao_cx);
        iv_sanjiao_yh = (ImageView) findViewById(R.id.iv_sanjiao_yh);

        // Tapping an open panel outside its list rows closes it. haha() then puts arrows, toggle
        // states and labels back, and no request is sent.
        ll_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_sq.setVisibility(View.GONE);
                haha();
            }
        });
        ll_cx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_cx.setVisibility(View.GONE);
                haha();
            }
        });
        ll_yh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_yh.setVisibility(View.GONE);
                haha();
            }
        });

        // Created before the adapter and shared with it by reference. That is why
        // LoadTask_Tiaojian's additions appear once it calls notifyDataSetChanged.
        caixi = new ArrayList<Brick>();
        restaurantList = new ArrayList<Brick>();
        caiXi_adapter = new CaiXi_Adapter(this);
        caiXi_adapter.setLb(caixi);
        lv_ppa_1110.setAdapter(caiXi_adapter);
        shangdianji();// lv_ppa_1110 Item 的监听
        // Fills firstLevelBricks with the placeholder that shangquan needs.
        initData();// 商圈初始化

        pop_listview_left_1129 = (ListView) findViewById(R.id.pop_listview_left_1129);
        pop_listview_right_1129 = (ListView) findViewById(R.id.pop_listview_right_1129);
    }

    /**
     * Attaches adapters and click handling to both business-area lists. The right list starts with
     * the children of entry 0.
     */
    private void shangquan() {// 初始化商圈
        firstAdapter = new FirstClassAdapter(this);
        firstAdapter.setList(firstLevelBricks);
        pop_listview_left_1129.setAdapter(firstAdapter);

        secondLevelBricks = new ArrayList<Brick>();

        // With initData's placeholder this copies an empty list. The real children arrive in
        // LoadTask_special_type.onPostExecute.
        secondLevelBricks.addAll(firstLevelBricks.get(0).getB_a());

        secondAdapter = new SecondClassAdapter(this);
        secondAdapter.setList(secondLevelBricks);
        pop_listview_right_1129.setAdapter(secondAdapter);

        // 第一层
        pop_listview_left_1129.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped entry's ID is written to the district view before branching, so
                // whichever branch runs, the next request carries it.
                String id1 = firstLevelBricks.get(position).getId();
                tv_xzq_ID_1129.setText(id1);
                // The "-1" entry clears the business-area filter: it resets the label and the
                // business-area ID to "-1", closes the panel and reloads page 1.
                if (id1.equals("-1")) {
                    str_sq = "商圈";
                    tv_sq_ID_1129.setText("-1");

                    // 两个标题初始化
                    haha();
                    ll_sq.setVisibility(View.GONE);

                    if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                    ) != -1) {
                        // 网络
                        new LoadTask_SecondPage().execute(LOAD_UP);
                    } else {
                        zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                    }

                    // 点击商圈
                    FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
                    // The selection and the right list change only when a different row is tapped.
                    // Tapping the selected row again leaves both as they are.
                    if (adapter.getSelectedPosition() != position) {
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        List<Brick> lb_2 = firstLevelBricks.get(position).getB_a();
                        updateSecondListView(lb_2, secondAdapter);
                    }
                } else {// 点击商圈
                    // An entry with children only switches the right list. The panel stays open
                    // and no request is sent until a child is tapped.
                    List<Brick> lb_2 = firstLevelBricks.get(position).getB_a();
                    if (lb_2 != null && lb_2.size() != 0) {
                        FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
                        if (adapter.getSelectedPosition() != position) {
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                            updateSecondListView(lb_2, secondAdapter);
                        }
                    } else {// 点击行政区，且没有商圈

                        // An entry without second-level items closes the panel, shows its name
                        // on the business-area button and reloads page 1.
                        ll_sq.setVisibility(View.GONE);

                        // The flag and the name are passed to handleResult, which shows only the
                        // name.
                        int sq_id = firstLevelBricks.get(position).getFlag();// 获取商圈
                        // id（行政区）
                        String sq_name = firstLevelBricks.get(position).getName();
                        // This must be set, because haha() ends in titleDate, which writes str_sq
                        // to the toggle and would otherwise replace the name shown by
                        // handleResult.
                        str_sq = sq_name;

                        handleResult(sq_id, -1, sq_name);

                        if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                        ) != -1) {
                            new LoadTask_SecondPage().execute(LOAD_UP);
                        } else {
                            zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                        }

                        haha();
                    }
                }
            }
        });

        // 第二层
        pop_listview_right_1129.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                ll_sq.setVisibility(View.GONE);

                // The parent is found through firstAdapter's selected position, so this relies on
                // the right list showing that entry's children.
                int firstPosition = firstAdapter.getSelectedPosition();
                String sq_id = firstLevelBricks.get(firstPosition).getB_a()
                        .get(position).getId();
                // Only the business-area ID changes here. The district ID written by the last
                // left-list tap is sent along with it.
                tv_sq_ID_1129.setText(sq_id);
                String sq_name = firstLevelBricks.get(firstPosition).getB_a()
                        .get(position).getName();
                str_sq = sq_name;

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    new LoadTask_SecondPage().execute(LOAD_UP);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

                // 初始化两个title
                haha();

            }
        });
    }

    /**
     * Turns each FirstClassItem into a Brick carrying its id as flag and its name. Each item in
     * its second list becomes a child Brick stored with setB_a. A null second list leaves the
     * children unset. With the single seed item, the result is one entry with flag 1, an empty
     * name and no children.
     */
    private void initData() {
        // 初始化行政区
        first_1 = new ArrayList<FirstClassItem>();
        ArrayList<SecondClassItem> list1 = new ArrayList<SecondClassItem>();
        first_1.add(new FirstClassItem(1, "", list1));

        firstLevelBricks = new ArrayList<Brick>();

        Brick b1 = null;
        Brick b = null;
        List<Brick> lb_2 = null;
        for (int i = 0; i < first_1.size(); i++) {
            b1 = new Brick();
            b1.setFlag(first_1.get(i).getId());
            b1.setName(first_1.get(i).getName());
            if (first_1.get(i).getSecondList() != null) {
                lb_2 = new ArrayList<Brick>();
                for (int j = 0; j < first_1.get(i).getSecondList().size(); j++) {
                    SecondClassItem er = first_1.get(i).getSecondList().get(j);
                    b = new Brick();
                    b.setFlag(er.getId());
                    b.setName(er.getName());
                    lb_2.add(b);
                }

                b1.setB_a(lb_2);
            }

            firstLevelBricks.add(b1);
        }


    }


    // Click 商圈（对第二个ListView 进行填充）
    private void updateSecondListView(List<Brick> list,
                                      SecondClassAdapter secondAdapter2) {
        // Swaps the list first and then notifies, so the ListView redraws from the new data.
        secondAdapter2.setList(list);
        secondAdapter2.notifyDataSetChanged();
    }

    // 初始化商圈
    private void handleResult(int sq_id, int xzq_id, String sq_name) {
        // Only the name reaches the screen.
        tb_sq.setText(sq_name);
    }

    // 初始化中间标题
    private void haha() {
        // 三个箭头 箭下
        iv_sanjiao_sq.setImageResource(XIA);
        iv_sanjiao_cx.setImageResource(XIA);
        iv_sanjiao_yh.setImageResource(XIA);
        // 取消toggleButton 的选中状态
        tb_sq.setChecked(false);
        tb_cx.setChecked(false);
        tb_yh.setChecked(false);

        titleDate();
    }

    /**
     * 初始化中间标题
     */
    private void titleDate() {
        // The ToggleButton click has already changed the button's text, so this re-applies the
        // labels after every toggle change.
        tb_sq.setText(str_sq);
        tb_cx.setText(str_cx);
        tb_yh.setText(str_yh);
    }

    /**
     * Wires the cuisine rows and the four discount options. Each choice closes its panel, reloads
     * page 1 with LOAD_FIRST and resets the toggles.
     */
    private void shangdianji() {
        // 点击菜系，选择切换标题
        lv_ppa_1110.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // 切换id
                for (int i = 0; i < caixi.size(); i++) {
                    Brick b = caixi.get(i);
                    if (i == position) {
                        b.setFlag(1);
                        // 切换标题
                        tv_caixi_ID_1110.setText(b.getId());
                        // Titles longer than four characters are cut so the label fits the toggle.
                        // A six-character title becomes its first four characters plus ".", and a
                        // four-character title is kept whole.
                        if (b.getTitle().length() <= 4) {
                            str_cx = b.getTitle();
                        } else {
                            str_cx = b.getTitle().substring(0, 4) + ".";
                        }
                    } else {
                        b.setFlag(0);
                    }
                }
                // Hands over the same list again. The flags were changed in place, and
                // notifyDataSetChanged redraws them.
                caiXi_adapter.setLb(caixi);

                caiXi_adapter.notifyDataSetChanged();

                ll_cx.setVisibility(View.GONE);

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

                // 初始化一下三个toggle
                haha();

            }
        });

        // 点击优惠 筛选
        tv_namea_1112.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_yh.setVisibility(View.GONE);
                // The four options send "-1", "dish", "wine" and "other" as the discount
                // parameter. The toggle label takes the text of the option that was tapped.
                tv_youhui_ID_1112.setText("-1");
                str_yh = tv_namea_1112.getText().toString();
                // Highlights option 1 and blackens the other three.
                tongxue(1);

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

                // 初始化一下三个toggle
                haha();
            }
        });
        tv_nameb_1112.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_yh.setVisibility(View.GONE);
                tv_youhui_ID_1112.setText("dish");
                str_yh = tv_nameb_1112.getText().toString();
                tongxue(2);

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }
                // 初始化一下三个toggle
                haha();
            }
        });
        tv_namec_1112.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_yh.setVisibility(View.GONE);
                tv_youhui_ID_1112.setText("wine");
                str_yh = tv_namec_1112.getText().toString();
                tongxue(3);

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }
                // 初始化一下三个toggle
                haha();
            }
        });
        tv_named_1112.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_yh.setVisibility(View.GONE);
                tv_youhui_ID_1112.setText("other");
                str_yh = tv_named_1112.getText().toString();
                tongxue(4);

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }
                // 初始化一下三个toggle
                haha();
            }
        });
    }

    /**
     * Colors the chosen discount option #feb71d and the rest black. For example, tongxue(3)
     * highlights only tv_namec_1112, and a value outside 1 to 4 leaves all four black.
     */
    private void tongxue(int ig) {
        tv_namea_1112.setTextColor(ig == 1 ? Color.parseColor("#feb71d") : Color.BLACK);
        tv_nameb_1112.setTextColor(ig == 2 ? Color.parseColor("#feb71d") : Color.BLACK);
        tv_namec_1112.setTextColor(ig == 3 ? Color.parseColor("#feb71d") : Color.BLACK);
        tv_named_1112.setTextColor(ig == 4 ? Color.parseColor("#feb71d") : Color.BLACK);
    }

    /**
     * Refresh triggers LOAD_UP and load-more triggers LOAD_DOWN, both through the callbacks below.
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);// 刷新
        swipeLayout.setOnLoadListener(this);// 加载更多
    }

    /**
     * 切换标题状态
     */
    private void setupToggleListeners() {

        iv_sanjiao_sq.setImageResource(XIA);
        iv_sanjiao_cx.setImageResource(XIA);
        iv_sanjiao_yh.setImageResource(XIA);

        tb_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    iv_sanjiao_cx.setImageResource(XIA);

                    if (tb_sq.isChecked()) {
                        iv_sanjiao_sq.setImageResource(SHANG);
                        // Opening this panel with showFilterPanel also hides the other two, so
                        // only one overlay is visible at a time.
                        showFilterPanel(1);
                        tb_cx.setChecked(false);
                        tb_yh.setChecked(false);
                        iv_sanjiao_cx.setImageResource(XIA);
                        iv_sanjiao_yh.setImageResource(XIA);
                    } else {
                        showFilterPanel(0);
                        iv_sanjiao_sq.setImageResource(XIA);
                    }
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

                // Runs whether or not the network check passed, so the label always comes back
                // after the button's text was changed.
                titleDate();
            }
        });
        tb_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    iv_sanjiao_sq.setImageResource(XIA);

                    if (tb_cx.isChecked()) {
                        iv_sanjiao_cx.setImageResource(SHANG);
                        showFilterPanel(2);
                        tb_sq.setChecked(false);
                        tb_yh.setChecked(false);
                        iv_sanjiao_sq.setImageResource(XIA);
                        iv_sanjiao_yh.setImageResource(XIA);
                    } else {
                        showFilterPanel(0);
                        iv_sanjiao_cx.setImageResource(XIA);
                    }
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

                titleDate();
            }
        });
        tb_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    iv_sanjiao_sq.setImageResource(XIA);
                    iv_sanjiao_cx.setImageResource(XIA);
                    if (tb_yh.isChecked()) {
                        iv_sanjiao_yh.setImageResource(SHANG);

                        showFilterPanel(3);

                        tb_sq.setChecked(false);
                        tb_cx.setChecked(false);
                        iv_sanjiao_sq.setImageResource(XIA);
                        iv_sanjiao_cx.setImageResource(XIA);
                    } else {
                        showFilterPanel(0);
                        iv_sanjiao_yh.setImageResource(XIA);
                    }
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }


                titleDate();
            }
        });

    }

    // 显示对应的筛选面板，0 全部隐藏
    private void showFilterPanel(int i) {
        ll_sq.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        ll_cx.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        ll_yh.setVisibility(i == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the cached page 1 into restaurantList, attaches the adapter and sets up taps on
     * entries. Both branches move currentPage from 1 to 2.
     */
    private void first() {
        //读Cache
        String file = "";
        // The file name is the json_file template with "{0}" replaced. LoadTask_SecondPage writes
        // the same name, so the cache holds the last non-empty page-1 reply.
        String str = sourceConfig.json_file.replace("{0}", sourceConfig.tesemingxiaochi);
        try {
            // If reading fails, the exception is swallowed and file stays "", which takes the
            // no-cache branch.
            file = sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + str);
        } catch (Exception e) {
        }
        try {
            if (file.length() > 0) {
                // A parse failure here jumps to the outer catch, which skips setAdapter and the
                // item listener below.
                restaurantList = guardService.wql_json_special_restaurant(file);
                mFaXianAdpater.setdata(restaurantList);

                currentPage++;

                swipeLayout.setVisibility(View.VISIBLE);

                ll_tianyi.setVisibility(View.VISIBLE);
                // The view is hidden on the main thread after sourceConfig.lsttime milliseconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {// 没缓存
                restaurantList = new ArrayList<Brick>();
                mFaXianAdpater.setdata(restaurantList);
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
            // Attached only after setdata, because getCount reads the adapter's list and would
            // fail on a null one.
            mFaxian.setAdapter(mFaXianAdpater);
            mFaxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                    ) != -1) {
                        // restaurantList is read at tap time, so after a reload the position maps
                        // into the list currently shown. getImage3 is the same value that decides
                        // the discount tag in each row.
                        String fd_id = restaurantList.get(position).getId();
                        String you_hui = restaurantList.get(position).getImage3();

                        Intent intent = new Intent();
                        intent.setClass(TeSeActivity.this, FaXianDetailActivity.class);
                        intent.putExtra("fd_id", fd_id);
                        intent.putExtra("you_hui", you_hui);
                        startActivity(intent);

                        // Applies the enter transition from SugarConfig.getAnim(0) right after
                        // starting the detail screen.
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                    } else {
                        zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 1000 ms, then asks for page currentPage. Offline, only the toast is shown.
     */
    @Override
    public void onLoad() {

        swipeLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_DOWN);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

            }
        }, 1000);
    }

    /**
     * Waits 1000 ms, then reloads page 1. The LOAD_UP reply stops the refresh spinner.
     */
    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_UP);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }

            }
        }, 1000);// ms
    }

    // 请求参数
    public Map<String, String> getMap(int page, String sq, String xzq, String caixi, String youhui) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("jwtstr", gs.getJwt(this));
            map.put("business_dist_id", tv_sq_ID_1129.getText().toString());
            map.put("district_id", tv_xzq_ID_1129.getText().toString());
            map.put("dishes_type", tv_caixi_ID_1110.getText().toString());
            map.put("discount", tv_youhui_ID_1112.getText().toString());
            map.put("pageindex", page + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Row adapter for the result list. It keeps the list it is given rather than a copy, so
     * setdata must be called before the adapter is attached to a ListView.
     */
    private class FaXianAdpater extends BaseAdapter {

        public List<Brick> mList;
        ViewHolder holder = null;
        public Context context;
        public LayoutInflater layoutInflater;

        public FaXianAdpater(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Stores the reference, so later appends to that same list show after
         * notifyDataSetChanged.
         */
        public void setdata(List<Brick> mList) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row and its ViewHolder, stored as the view's tag, instead of
            // inflating and looking up child views again.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(
                        R.layout.listitem_faxian, parent, false);
                holder.pic_path = (ImageView) convertView
                        .findViewById(R.id.iv_path);
                holder.name_dian = (TextView) convertView
                        .findViewById(R.id.name_dian);
                holder.dian_character = (TextView) convertView
                        .findViewById(R.id.tv_character);
                holder.sq = (TextView) convertView.findViewById(R.id.tv_sq);
                holder.tv_is_hui = (TextView) convertView.findViewById(R.id.tv_is_hui);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);
            holder.name_dian.setText(model.getName());// 店名
            holder.dian_character.setText(model.getImage2());// 特色
            // The address and getImage1 are joined with " | " into one line.
            holder.sq.setText(model.getAddress() + " | " + model.getImage1());

            // Only the exact string "1" shows the discount tag. Any other value hides it, which
            // matters when a recycled row is reused.
            if (model.getImage3().equals("1")) {
                holder.tv_is_hui.setVisibility(View.VISIBLE);
            } else {
                holder.tv_is_hui.setVisibility(View.GONE);
            }

            // The picture URL is built as URLPicRoot, then "/", then the entry's image path, then
            // the tpfbl suffix. n_logo is passed as both the placeholder and the error image.
            String picurl = sourceConfig.URLPicRoot + "/" + model.getImg_path()
                    + sourceConfig.tpfbl;// 图片

            zSugar.loadImage(picurl, holder.pic_path, R.drawable.n_logo, R.drawable.n_logo, 250, 248);

            return convertView;
        }

        private class ViewHolder {
            TextView name_dian;// 店名
            TextView sq;// 区
            TextView dian_character;// 特色
            ImageView pic_path;
            TextView tv_is_hui;// 优惠
        }

    }

    /**
     * 加载 Task
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

        /**
         * Holds the parsed page, which doInBackground fills on the worker thread and onPostExecute
         * uses on the main thread.
         */
        private List<Brick> rows;

        @Override
        protected Integer doInBackground(Integer... params) {

            // -1 is the fallback for any exception in the switch. The no-network check below
            // overrides it with -2.
            Integer result = -1;
            String url = sourceConfig.URLAll_User + sourceConfig.special_restaurant;

            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.tesemingxiaochi);

            // -2 means no network at start. -1 stays as the result if the request or parsing
            // throws, and then onPostExecute only stops the spinners.
            if (sugarHelper.sugar_getAPNType(TeSeActivity.this
            ) != -1) {
                result = -1;
                try {
                    switch (params[0]) {
                        // Page 1 for a changed filter. The raw reply is cached only when it yields
                        // at least one row, so an empty result keeps the previous cache.
                        case LOAD_FIRST://第一次
                            String str_file = sugarHelper.sugar_HttpPost1(url,
                                    getMap(1, tv_sq_ID_1129.getText().toString(),
                                            tv_xzq_ID_1129.getText().toString(),
                                            tv_caixi_ID_1110.getText().toString(),
                                            tv_youhui_ID_1112.getText().toString()));
                            // Only parsed here; onPostExecute replaces the list and the adapter's
                            // data right before notifyDataSetChanged().
                            rows = guardService.wql_json_special_restaurant(str_file);

                            if (rows.size() != 0) {
                                sugarHelper.sugar_inputfile(str_file, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            // Page 1 has been fetched, so the next load-more asks for page 2.
                            currentPage = 2;
                            result = LOAD_FIRST;
                            break;

                        case LOAD_UP:
                            String result_3 = sugarHelper
                                    .sugar_HttpPost1(
                                            url,
                                            getMap(1,
                                                    tv_sq_ID_1129.getText().toString(),
                                                    tv_xzq_ID_1129.getText().toString(),
                                                    tv_caixi_ID_1110.getText().toString(),
                                                    tv_youhui_ID_1112.getText().toString()));
                            // Set before parsing. If parsing throws, the result is -1 but
                            // currentPage is still 2.
                            currentPage = 2;
                            rows = guardService.wql_json_special_restaurant(result_3);

                            if (rows.size() != 0) {
                                sugarHelper.sugar_inputfile(result_3, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }

                            result = LOAD_UP;

                            break;
                        // 上拉加载
                        case LOAD_DOWN:
                            // Asks for page currentPage.
                            String result_2 = sugarHelper
                                    .sugar_HttpPost1(
                                            url,
                                            getMap(currentPage,
                                                    tv_sq_ID_1129.getText().toString(),
                                                    tv_xzq_ID_1129.getText().toString(),
                                                    tv_caixi_ID_1110.getText().toString(),
                                                    tv_youhui_ID_1112.getText().toString()));
                            // Counted before parsing. With currentPage at 3, this request asks for
                            // page 3 and leaves it at 4, even if the reply then fails to parse.
                            currentPage++;
                            // Load-more appends to the current list instead of replacing it. The
                            // new page is parsed here and appended in onPostExecute, right before
                            // notifyDataSetChanged().
                            rows = guardService.wql_json_special_restaurant(result_2);
                            result = LOAD_DOWN;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = -2;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread.
            switch (result) {
                // The network was missing when the task ran. Both spinners stop and the toast is
                // shown.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
                // The request or parse failed. Both spinners stop and the shown list stays as it
                // was.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                // Replaces the list with page 1. No spinner is running for this mode, so neither
                // is stopped.
                case LOAD_FIRST:
                    restaurantList = rows;
                    mFaXianAdpater.setdata(restaurantList);
                    // An empty page 1 swaps the content area for no_mess, and any rows bring the
                    // content back.
                    if (restaurantList.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }

                    mFaXianAdpater.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                // Same replacement as LOAD_FIRST, plus ending the pull-to-refresh spinner.
                case LOAD_UP:// 下滑
                    restaurantList = rows;
                    mFaXianAdpater.setdata(restaurantList);
                    if (restaurantList.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }

                    mFaXianAdpater.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:// 上滑
                    // Appends to the list object the adapter already holds, so no setdata call is
                    // needed before notifying.
                    restaurantList.addAll(rows);
                    mFaXianAdpater.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
            }
        }
    }

    /**
     * Fills caixi with the cuisine options from the bundled "json_caixi" asset and redraws the
     * cuisine list when done.
     */
    class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            /*
             * 筛选条件
			 */
            String str_json = "";
            // Runs on the worker thread on the list the adapter shares. The adapter is notified
            // only in onPostExecute.
            caixi.clear();
            try {
                // If the asset can't be read, str_json stays "" and the parse below fails inside
                // its own catch, leaving caixi empty.
                str_json = sugarHelper.get_Assets(TeSeActivity.this, "json_caixi");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sugarHelper.sugar_getJson_ONE(str_json, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        // Each object in the "fenlei" array becomes a Brick with its "name" as
                        // title and its "id" as id.
                        JSONArray j = jsonObject.getJSONArray("fenlei");

                        for (int i = 0; i < j.length(); i++) {

                            Brick b = new Brick();
                            // The first option is marked selected. Its id is not written to
                            // tv_caixi_ID_1110 here, so requests keep the view's current text
                            // until a cuisine row is tapped.
                            if (i == 0) {
                                b.setFlag(1);
                            } else {
                                b.setFlag(0);
                            }
                            JSONObject s = j.getJSONObject(i);

                            b.setTitle(s.getString("name"));
                            b.setId(s.getString("id"));

                            caixi.add(b);

                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // caixi is already the adapter's list, so this mainly triggers the redraw.
            caiXi_adapter.setLb(caixi);
            caiXi_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the business-area tree, caches the raw reply and, on success, refreshes both
     * business-area lists and starts the first page-1 load.
     */
    public class LoadTask_special_type extends AsyncTask<String, Void, List<Brick>> {

        @Override
        protected List<Brick> doInBackground(String... p) {
            String str_file = sourceConfig.json_file.replace("{0}", sourceConfig.sqhc);
            // 商圈缓存文件
            String url = sourceConfig.URLAll_User + sourceConfig.special_type;

            // Stays null if any step throws. onPostExecute then returns early, and no restaurant
            // request follows.
            List<Brick> b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(TeSeActivity.this));

                String str_result = sugarHelper.sugar_HttpPost1(url, map);// Post获取商圈字符串

                b200 = gs.wql_json_special_type(str_result);
                // The raw reply is written to the sqhc cache file only after it parsed without
                // throwing.
                sugarHelper.sugar_inputfile(str_result, sourceConfig.PATH1 + sourceConfig.cache + str_file);
                zSugar.log(str_result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(List<Brick> brick) {
            super.onPostExecute(brick);
            if (brick == null) {
                return;
            }
            // Replaces the placeholder tree. firstAdapter's selected position is left as it was.
            firstLevelBricks = brick;
            firstAdapter.setList(firstLevelBricks);
            firstAdapter.notifyDataSetChanged();

            if (brick.size() != 0) {
                // The right list switches to entry 0's children only when there are some.
                // Otherwise it keeps what it showed before.
                if (brick.get(0).getB_a().size() != 0) {
                    secondLevelBricks = brick.get(0).getB_a();
                    secondAdapter.setList(secondLevelBricks);
                    secondAdapter.notifyDataSetChanged();
                }

                if (sugarHelper.sugar_getAPNType(TeSeActivity.this
                ) != -1) {
                    // 网络
                    // Reached only with a non-empty business-area list; loads page 1 of
                    // restaurants with the current filters.
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(TeSeActivity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Only logs before the standard resume.
        zSugar.log("onResume");
        super.onResume();
    }

    /**
     * Runs setData again: a new adapter, a fresh cache read that moves currentPage up by one, and
     * a reload of the cuisine options.
     */
    private void reloadData() {
        setData();
    }
}
