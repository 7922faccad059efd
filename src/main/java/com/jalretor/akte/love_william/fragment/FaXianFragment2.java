/*
 * Builds a filterable, paged list screen. onActivityCreated looks up the views, shows any page-one
 * JSON cached on disk and fills the cuisine panel from a bundled asset. It then posts for the
 * business-district list, and that task's completion starts the first live page request. The
 * chosen filters live as text in four ID TextViews that getMap reads on every request, so a filter
 * tap only has to write those views and start a LoadTask_SecondPage. That task and the scroll
 * callbacks share currentPage and restaurantBricks: page-one loads replace the list and write the
 * cache, while load-more appends the next page in place.
 */
package com.jalretor.akte.love_william.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter;
import com.jalretor.akte.love_william.Adapter.FirstClassAdapter;
import com.jalretor.akte.love_william.Adapter.SecondClassAdapter;
import com.jalretor.akte.love_william.activity.FaXianDetailActivity;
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
 * 发现主界面
 */
public class FaXianFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    private ListView mFaxian;
    /**
     * Shown instead of ll_qingdaobg when a page-one or refresh load returns zero rows;
     * LoadTask_SecondPage.onPostExecute always swaps the two together.
     */
    private RelativeLayout no_mess;
    private ListView lv_ppa_1110;
    /**
     * The four discount options inside the ll_yh panel; each click writes its own fixed code into
     * tv_youhui_ID_1112, and the option's text becomes the tab label.
     */
    private TextView tv_namea_1112, tv_nameb_1112, tv_namec_1112, tv_named_1112;
    private TextView tv_ida_1112, tv_idb_1112, tv_idc_1112, tv_idd_1112;

    /**
     * One layout drives both pull-down refresh (onRefresh) and load-more at the bottom (onLoad);
     * both spinners are cleared only in LoadTask_SecondPage.onPostExecute.
     */
    private UD_RefreshLayout swipeLayout;
    /**
     * These values are also LoadTask_SecondPage's result codes, next to -1 for a failed or
     * unrecognised request and -2 for no connection, so all five must stay distinct.
     */
    private static final int LOAD_FIRST = 0;// 第一次加载
    private static final int LOAD_UP = 272;// 下拉刷新
    private static final int LOAD_DOWN = 273;// 上滑加载更多

    /**
     * Next page that load-more will request. first() raises it to 2 after showing the cache,
     * LOAD_FIRST and LOAD_UP reset it to 2, and LOAD_DOWN requests it and then adds 1.
     */
    private int currentPage = 1;

    /**
     * Filter tabs for business district, cuisine and discount. A checked tab means its panel is
     * open, and opening one unchecks the other two.
     */
    private ToggleButton tb_sq, tb_cx, tb_yh;
    /**
     * Cuisine entries shown in lv_ppa_1110. The adapter is given this same list object in init. A
     * flag of 1 marks the selected entry and 0 marks the rest.
     */
    private List<Brick> caixi;
    private CaiXi_Adapter caiXi_adapter;
    private LinearLayout ll_cx, ll_sq, ll_yh;
    private LinearLayout ll_qingdaobg, ll_tianyi;

    private ImageView iv_sanjiao_sq, iv_sanjiao_cx, iv_sanjiao_yh;
    /**
     * Arrow drawn on an open tab; arrowDownRes marks a closed one, and haha resets all three
     * arrows to it.
     */
    private int SHANG = R.drawable.sanjiao_up;
    private int arrowDownRes = R.drawable.sanjiao_down;

    /**
     * Filter state. These views hold the cuisine id, discount code, district id and
     * business-district id, and getMap copies their text into the request as dishes_type,
     * discount, district_id and business_dist_id.
     */
    private TextView tv_caixi_ID_1110, tv_youhui_ID_1112, tv_xzq_ID_1129, tv_sq_ID_1129;
    /**
     * Current tab labels. They survive toggling because titleDate writes them back after every
     * checked-state change.
     */
    private String str_sq = "商圈";
    private String str_cx = "菜系";
    private String str_yh = "优惠";

    private FaXianAdpater mFaXianAdpater;
    /**
     * Rows currently shown. The list adapter and the row click listener both read this list, so
     * replacing it must be followed by setdata, as onPostExecute does.
     */
    private List<Brick> restaurantBricks;//主界面数据

    FirstClassAdapter firstAdapter;
    SecondClassAdapter secondAdapter;

    /**
     * Left-hand district panel entries. initData fills this with one placeholder, and
     * LoadTask_special_type replaces it only when the server returns a non-empty list.
     */
    private List<Brick> firstLevelBricks;
    private List<Brick> secondLevelBricks;

    private ListView pop_listview_left_1129, pop_listview_right_1129;

    private Context context = getActivity();
    private List<FirstClassItem> first_1;
    private List<SecondClassItem> second_2;
    /**
     * Supplies the connectivity check, HTTP posts, asset reads and cache-file reads and writes
     * used below. A sugar_getAPNType result of -1 is treated everywhere as no connection.
     */
    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    GuardServer guardServer = new GuardServerImpl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_faxian2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. init looks up every view and builds the placeholder district list that
        // shangquan binds. titleDate and setupTabButtons need the toggles, and setData needs the
        // list view and the swipe layout.
        init();
        shangquan();
        titleDate();
        setupTabButtons();
        setData();
        setListener();
        // 获取商圈
        if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
            // The task runs in the background; its onPostExecute loads the first page.
            new LoadTask_special_type().execute();
        } else {
            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
        }
    }

    /**
     * Requires init to have run, since first() binds mFaxian and swipeLayout. The adapter is
     * created before first() so that first() can hand it the cached rows.
     */
    private void setData() {
        mFaXianAdpater = new FaXianAdpater(getActivity());// 加载适配器
        first();

        // 加载菜系
        if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
            // Reads the cuisine options into caixi in the background; its onPostExecute redraws
            // lv_ppa_1110.
            new LoadTask_Tiaojian().execute();
        } else {
            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void init() {
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        mFaxian = (ListView) getView().findViewById(R.id.lv_faxian);
        no_mess = (RelativeLayout) getView().findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) getView().findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) getView().findViewById(R.id.ll_qingdaobg);

        swipeLayout = (UD_RefreshLayout) getView().findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        ll_sq = (LinearLayout) getView().findViewById(R.id.ll_sq);
        ll_cx = (LinearLayout) getView().findViewById(R.id.ll_cx);
        ll_yh = (LinearLayout) getView().findViewById(R.id.ll_yh);
        lv_ppa_1110 = (ListView) getView().findViewById(R.id.lv_ppa_1110);
        tv_namea_1112 = (TextView) getView().findViewById(R.id.tv_namea_1112);
        tv_nameb_1112 = (TextView) getView().findViewById(R.id.tv_nameb_1112);
        tv_namec_1112 = (TextView) getView().findViewById(R.id.tv_namec_1112);
        tv_named_1112 = (TextView) getView().findViewById(R.id.tv_named_1112);
        tv_ida_1112 = (TextView) getView().findViewById(R.id.tv_ida_1112);
        tv_idb_1112 = (TextView) getView().findViewById(R.id.tv_idb_1112);
        tv_idc_1112 = (TextView) getView().findViewById(R.id.tv_idc_1112);
        tv_idd_1112 = (TextView) getView().findViewById(R.id.tv_idd_1112);

        tv_caixi_ID_1110 = (TextView) getView().findViewById(R.id.tv_caixi_ID_1110);
        tv_youhui_ID_1112 = (TextView) getView().findViewById(R.id.tv_youhui_ID_1112);
        tv_xzq_ID_1129 = (TextView) getView().findViewById(R.id.tv_xzq_ID_1129);
        tv_sq_ID_1129 = (TextView) getView().findViewById(R.id.tv_sq_ID_1129);

        tb_sq = (ToggleButton) getView().findViewById(R.id.tb_sq);
        tb_cx = (ToggleButton) getView().findViewById(R.id.tb_cx);
        tb_yh = (ToggleButton) getView().findViewById(R.id.tb_yh);
        // 设置字体颜色
        tb_sq.setTextColor(Color.BLACK);
        tb_cx.setTextColor(Color.BLACK);
        tb_yh.setTextColor(Color.BLACK);

        iv_sanjiao_sq = (ImageView) getView().findViewById(R.id.iv_sanjiao_sq);
        iv_sanjiao_cx = (ImageView) getView().findViewById(R.id.iv_sanjiao_cx);
        iv_sanjiao_yh = (ImageView) getView().findViewById(R.id.iv_sanjiao_yh);

        // The panel containers act as overlays. A tap that reaches the container itself closes it
        // and resets every tab through haha, while taps on the lists inside go to their own item
        // listeners.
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

        // caixi starts empty and is handed to the adapter before LoadTask_Tiaojian fills it, so
        // that task's later setLb and notify only have to redraw.
        caixi = new ArrayList<>();
        restaurantBricks = new ArrayList<>();
        caiXi_adapter = new CaiXi_Adapter(getActivity());
        caiXi_adapter.setLb(caixi);
        lv_ppa_1110.setAdapter(caiXi_adapter);
        // initData must run before shangquan, because shangquan reads firstLevelBricks.get(0).
        shangdianji();
        initData();

        // These two panel lists are looked up here, before onActivityCreated calls shangquan to
        // bind adapters to them.
        pop_listview_left_1129 = (ListView) getView().findViewById(R.id.pop_listview_left_1129);
        pop_listview_right_1129 = (ListView) getView().findViewById(R.id.pop_listview_right_1129);
    }

    /**
     * Wires the two-level business-district panel. The left list shows firstLevelBricks and the
     * right list shows the children of the selected left entry. A final choice writes the ID
     * views, closes the panel and reloads page one with LOAD_UP.
     */
    private void shangquan() {
        firstAdapter = new FirstClassAdapter(getActivity());
        firstAdapter.setList(firstLevelBricks);
        pop_listview_left_1129.setAdapter(firstAdapter);

        secondLevelBricks = new ArrayList<Brick>();
        // Copies the first entry's children into a new list. With the placeholder from initData
        // that child list is empty, so the right panel starts empty until the server list arrives.
        secondLevelBricks.addAll(firstLevelBricks.get(0).getB_a());

        secondAdapter = new SecondClassAdapter(getActivity());
        secondAdapter.setList(secondLevelBricks);
        pop_listview_right_1129.setAdapter(secondAdapter);

        // 一级ListView监听事件
        pop_listview_left_1129.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every left tap stores the entry's id as the district id, whether or not the
                // entry opens a sub-list.
                String id1 = firstLevelBricks.get(position).getId();
                tv_xzq_ID_1129.setText(id1);

                // Id "-1" restores the default tab label and sets the business-district id to
                // "-1", then closes the panel and reloads. The highlight and right list are still
                // updated below.
                if (id1.equals("-1")) {
                    str_sq = "商圈";
                    tv_sq_ID_1129.setText("-1");
                    haha();
                    ll_sq.setVisibility(View.GONE);

                    if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                        new LoadTask_SecondPage().execute(LOAD_UP);
                    } else {
                        zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    }

                    FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
                    // The highlight and the right list change only when a different entry is
                    // tapped; a repeated tap leaves them as they are.
                    if (adapter.getSelectedPosition() != position) {
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        List<Brick> list2 = firstLevelBricks.get(position).getB_a();
                        updateSecondListView(list2, secondAdapter);
                    }
                } else {
                    // An entry with children only opens its sub-list; nothing loads until a child
                    // is tapped. An entry without children closes the panel, relabels the tab and
                    // reloads page 1.
                    List<Brick> list2 = firstLevelBricks.get(position).getB_a();
                    if (list2 != null && list2.size() != 0) {

                        FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
                        if (adapter.getSelectedPosition() != position) {
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                            updateSecondListView(list2, secondAdapter);
                        }
                    } else {
                        ll_sq.setVisibility(View.GONE);

                        // handleResult sets the tab text now, and haha below writes it again from
                        // str_sq, so str_sq must already hold the same name.
                        int firstId = firstLevelBricks.get(position).getFlag();
                        String selectedName = firstLevelBricks.get(position).getName();
                        str_sq = selectedName;
                        handleResult(firstId, -1, selectedName);
                        if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                            new LoadTask_SecondPage().execute(LOAD_UP);
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                        haha();
                    }
                }
            }
        });

        pop_listview_right_1129.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every right-list tap finishes a choice: the panel closes, the child's id becomes
                // the business-district id, and page one reloads.
                ll_sq.setVisibility(View.GONE);

                // The child is looked up by position under the entry the left adapter reports as
                // selected, so the right list must be showing that entry's children for the id and
                // name to match.
                int firstPosition = firstAdapter.getSelectedPosition();
                String id2 = firstLevelBricks.get(firstPosition).getB_a().get(position).getId();
                tv_sq_ID_1129.setText(id2);

                String selectedName = firstLevelBricks.get(firstPosition).getB_a().get(position).getName();
                str_sq = selectedName;

                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_UP);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }

                haha();
            }
        });
    }

    /**
     * Builds the placeholder left-panel content. One FirstClassItem with id 1, an empty name and
     * no children becomes one Brick with flag 1, so shangquan has an entry 0 to read.
     */
    private void initData() {
        first_1 = new ArrayList<>();
        ArrayList<SecondClassItem> secondList1 = new ArrayList<>();
        first_1.add(new FirstClassItem(1, "", secondList1));

        firstLevelBricks = new ArrayList<>();
        for (int i = 0; i < first_1.size(); i++) {
            Brick b1 = new Brick();
            b1.setFlag(first_1.get(i).getId());
            b1.setName(first_1.get(i).getName());

            // A null child list is skipped, and setB_a is then never called for that entry.
            if (first_1.get(i).getSecondList() != null) {
                List<Brick> lb_2 = new ArrayList<>();
                for (int j = 0; j < first_1.get(i).getSecondList().size(); j++) {
                    SecondClassItem er = first_1.get(i).getSecondList().get(j);
                    Brick b = new Brick();
                    b.setFlag(er.getId());
                    b.setName(er.getName());
                    lb_2.add(b);
                }
                b1.setB_a(lb_2);
            }
            firstLevelBricks.add(b1);
        }
    }

    /**
     * Gives the adapter the passed list itself, then asks the view to redraw.
     */
    private void updateSecondListView(List<Brick> list, SecondClassAdapter adapter) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the selected name as the business-district tab label.
     */
    private void handleResult(int firstId, int secondId, String selectedName) {
        tb_sq.setText(selectedName);
    }

    /**
     * Closes every tab: all arrows point down, all toggles are unchecked, and the stored labels
     * are written back. It runs after each filter choice and after a tap on an open panel.
     */
    private void haha() {
        iv_sanjiao_sq.setImageResource(arrowDownRes);
        iv_sanjiao_cx.setImageResource(arrowDownRes);
        iv_sanjiao_yh.setImageResource(arrowDownRes);

        tb_sq.setChecked(false);
        tb_cx.setChecked(false);
        tb_yh.setChecked(false);
        // A ToggleButton replaces its text with its on/off text when its checked state changes, so
        // the custom labels must be reapplied after setChecked.
        titleDate();
    }

    private void titleDate() {
        tb_sq.setText(str_sq);
        tb_cx.setText(str_cx);
        tb_yh.setText(str_yh);
    }

    /**
     * Wires the cuisine list and the four discount options. Each choice writes its id or code into
     * the matching ID view, updates the label, closes the panel and requests page one with
     * LOAD_FIRST.
     */
    private void shangdianji() {
        lv_ppa_1110.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped entry gets flag 1 and every other entry gets 0, so
                // the adapter can highlight just one row.
                for (int i = 0; i < caixi.size(); i++) {
                    Brick b = caixi.get(i);
                    if (i == position) {
                        b.setFlag(1);
                        tv_caixi_ID_1110.setText(b.getId());
                        // Long titles are cut to four characters plus a dot. For example, the
                        // six-character title "ABCDEF" becomes "ABCD.", while a four-character
                        // title is used as is.
                        if (b.getTitle().length() <= 4) {
                            str_cx = b.getTitle();
                        } else {
                            str_cx = b.getTitle().substring(0, 4) + ".";
                        }
                    } else {
                        b.setFlag(0);
                    }
                }
                caiXi_adapter.setLb(caixi);
                caiXi_adapter.notifyDataSetChanged();
                ll_cx.setVisibility(View.GONE);
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    // In onPostExecute, LOAD_FIRST does not touch the refresh spinner, unlike
                    // LOAD_UP; no pull gesture started this reload.
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
                haha();
            }
        });

        // The four discount handlers differ only in the code written to tv_youhui_ID_1112 ("-1",
        // "dish", "wine", "other"), the index passed to tongxue and the view whose text becomes
        // the label.
        tv_namea_1112.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_yh.setVisibility(View.GONE);
                tv_youhui_ID_1112.setText("-1");

                str_yh = tv_namea_1112.getText().toString();
                // Highlights option 1 and turns the other three black before the reload.
                tongxue(1);

                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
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

                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }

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
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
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
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_FIRST);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
                haha();
            }
        });
    }

    /**
     * Marks one discount option. The view whose index equals ig gets the highlight colour and the
     * others get black; an ig outside 1 to 4 leaves all four black.
     */
    private void tongxue(int ig) {
        tv_namea_1112.setTextColor(ig == 1 ? Color.parseColor("#feb71d") : Color.BLACK);
        tv_nameb_1112.setTextColor(ig == 2 ? Color.parseColor("#feb71d") : Color.BLACK);
        tv_namec_1112.setTextColor(ig == 3 ? Color.parseColor("#feb71d") : Color.BLACK);
        tv_named_1112.setTextColor(ig == 4 ? Color.parseColor("#feb71d") : Color.BLACK);
    }


    /**
     * Registers the fragment for both the load-more and the pull-down callbacks of the swipe
     * layout.
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    /**
     * Each tab works the same way. With a connection, checking it opens its own panel, points its
     * arrow up and unchecks the other two, while unchecking it closes every panel. Without a
     * connection only a toast is shown, and the panels stay as they were.
     */
    private void setupTabButtons() {
        // 初始化箭头方向
        iv_sanjiao_sq.setImageResource(arrowDownRes);
        iv_sanjiao_cx.setImageResource(arrowDownRes);
        iv_sanjiao_yh.setImageResource(arrowDownRes);
        tb_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    iv_sanjiao_cx.setImageResource(arrowDownRes);
                    // isChecked already reflects the new state, because a ToggleButton flips
                    // itself before its click listener runs.
                    if (tb_sq.isChecked()) {
                        iv_sanjiao_sq.setImageResource(SHANG);
                        updateListVisibility(1);
                        tb_cx.setChecked(false);
                        tb_yh.setChecked(false);
                        iv_sanjiao_cx.setImageResource(arrowDownRes);
                        iv_sanjiao_yh.setImageResource(arrowDownRes);
                    } else {
                        updateListVisibility(0);
                        iv_sanjiao_sq.setImageResource(arrowDownRes);
                    }
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
                // The labels are reapplied whether or not a connection was found, because the
                // toggle has already swapped in its on/off text.
                titleDate();
            }
        });

        tb_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    iv_sanjiao_sq.setImageResource(arrowDownRes);
                    if (tb_cx.isChecked()) {
                        iv_sanjiao_cx.setImageResource(SHANG);
                        updateListVisibility(2);
                        tb_sq.setChecked(false);
                        tb_yh.setChecked(false);
                        iv_sanjiao_sq.setImageResource(arrowDownRes);
                        iv_sanjiao_yh.setImageResource(arrowDownRes);
                    } else {
                        updateListVisibility(0);
                        iv_sanjiao_cx.setImageResource(arrowDownRes);
                    }
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
                titleDate();
            }
        });

        tb_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    iv_sanjiao_sq.setImageResource(arrowDownRes);
                    iv_sanjiao_cx.setImageResource(arrowDownRes);
                    if (tb_yh.isChecked()) {
                        iv_sanjiao_yh.setImageResource(SHANG);
                        updateListVisibility(3);
                        tb_sq.setChecked(false);
                        tb_cx.setChecked(false);
                        iv_sanjiao_sq.setImageResource(arrowDownRes);
                        iv_sanjiao_cx.setImageResource(arrowDownRes);
                    } else {
                        updateListVisibility(0);
                        iv_sanjiao_yh.setImageResource(arrowDownRes);
                    }
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
                titleDate();
            }
        });
    }

    /**
     * 更新列表可见性
     */
    private void updateListVisibility(int ya) {
        // Shows at most one panel: 1 opens the district panel, 2 the cuisine panel and 3 the
        // discount panel, and 0 or any other value hides all three. For example,
        // updateListVisibility(2) leaves only ll_cx visible.
        ll_sq.setVisibility(ya == 1 ? View.VISIBLE : View.GONE);
        ll_cx.setVisibility(ya == 2 ? View.VISIBLE : View.GONE);
        ll_yh.setVisibility(ya == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows page one from the disk cache before any network result arrives, then attaches the
     * adapter and the row click listener. The file name is json_file with "{0}" replaced by
     * tesemingxiaochi, the same name LoadTask_SecondPage writes.
     */
    private void first() {
        String cacheJSON = "";
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.tesemingxiaochi);
        try {
            // A missing or unreadable cache leaves cacheJSON empty, which leads to the empty-list
            // branch below.
            cacheJSON = zhangZhen.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception ironman) {
        }
        try {
            // 如果有缓存
            if (cacheJSON.length() > 0) {
                restaurantBricks = guardServer.wql_json_special_restaurant(cacheJSON);
                mFaXianAdpater.setdata(restaurantBricks);// 加载数据
                // Both branches move currentPage from 1 to 2, since whatever is shown counts as
                // page one, and the next load-more asks for page 2.
                currentPage++;

                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                // ll_tianyi is shown briefly and hidden again after sourceConfig.lsttime
                // milliseconds.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                // With no cache the list starts empty but is still attached, so getCount has a
                // list to read.
                restaurantBricks = new ArrayList<>();
                mFaXianAdpater.setdata(restaurantBricks);// 加载数据
                currentPage++;

                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            // setdata has to come before this, because getCount reads mList as soon as the list
            // view is bound.
            mFaxian.setAdapter(mFaXianAdpater);// 把数据加载展示

            // The field restaurantBricks is read at click time, so positions match whatever list
            // the last load put in place.
            mFaxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                        // fd_id is the row's id, and you_hui is its image3 value, the same field
                        // that decides whether the row's tv_is_hui badge shows.
                        String fd_id = restaurantBricks.get(position).getId();
                        String you_hui = restaurantBricks.get(position).getImage3();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), FaXianDetailActivity.class);
                        intent.putExtra("fd_id", fd_id);
                        intent.putExtra("you_hui", you_hui);
                        startActivity(intent);
                        SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                        // overridePendingTransition takes effect only when called right after
                        // startActivity, which is why it follows that call here.
                        getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                    } else {
                        zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    }
                }
            });
        } catch (Exception ironman) {
            ironman.printStackTrace();
        }
    }

    @Override
    public void onLoad() {
        // Waits one second before the load-more request; the connection check runs when the delay
        // ends, not when the gesture happens.
        swipeLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_DOWN);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Uses the same one-second delay for pull-down; LOAD_UP reloads page one and clears the
        // refresh spinner when it finishes.
        swipeLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                    new LoadTask_SecondPage().execute(LOAD_UP);
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
            }
        }, 1000);
    }

    /**
     * Builds the form fields for the list request: the token from GuardServer, the four filter ids
     * read from the ID views at call time, and pageindex from pg.
     */
    public Map<String, String> getMap(int pg, String sq, String xzq, String cx, String yh) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        // If something throws part-way, for example while fetching the token, the map comes back
        // with only the fields put before the throw.
        try {
            params.put("jwtstr", gs.getJwt(getActivity()));
            params.put("business_dist_id", tv_sq_ID_1129.getText().toString());
            params.put("district_id", tv_xzq_ID_1129.getText().toString());
            params.put("dishes_type", tv_caixi_ID_1110.getText().toString());
            params.put("discount", tv_youhui_ID_1112.getText().toString());
            // pg is sent as text, so page 3 becomes "3".
            params.put("pageindex", pg + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResume() {
        zSugar.log("onResume");
        super.onResume();
    }

    /**
     * Re-runs setData: a new adapter is built and shown from the cache, and the cuisine options
     * are read again. No district or page request is started.
     */
    private void reloadData() {
        setData();
    }

    /**
     * Adapter for the main list. It holds the list passed to setdata, so appends made in place to
     * that list appear after notifyDataSetChanged.
     */
    private class FaXianAdpater extends BaseAdapter {

        public List<Brick> mList;
        ViewHolder holder = null;
        public Context context;
        public LayoutInflater layoutInflater;

        public FaXianAdpater(Context context) {
            super();
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // setdata must have been called before the list is bound, since mList starts null.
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

            // Row views are recycled. A new row is inflated and its ViewHolder stored as the tag
            // only when convertView is null; otherwise the stored holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_faxian, parent, false);

                holder.pic_path = (ImageView) convertView.findViewById(R.id.iv_path);
                holder.name_dian = (TextView) convertView.findViewById(R.id.name_dian);
                holder.dian_character = (TextView) convertView.findViewById(R.id.tv_character);
                holder.sq = (TextView) convertView.findViewById(R.id.tv_sq);
                holder.tv_is_hui = (TextView) convertView.findViewById(R.id.tv_is_hui);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mList.get(position);

            holder.name_dian.setText(model.getName());
            holder.dian_character.setText(model.getImage2());
            holder.sq.setText(model.getAddress() + " | " + model.getImage1());

            // The discount badge shows only when image3 is exactly "1". Any other value hides it,
            // which also clears a badge left on a recycled row.
            if (model.getImage3().equals("1")) {
                // 是
                holder.tv_is_hui.setVisibility(View.VISIBLE);
            } else {
                // 否
                holder.tv_is_hui.setVisibility(View.GONE);
            }

            // The picture URL is URLPicRoot, a slash, the row's img_path and then the tpfbl
            // suffix.
            String picurl = sourceConfig.URLPicRoot + "/" + model.getImg_path() + sourceConfig.tpfbl;
            zSugar.loadImage(picurl, holder.pic_path, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }

        private class ViewHolder {
            TextView name_dian, dian_character, sq, tv_is_hui;
            ImageView pic_path;
        }
    }

    /**
     * 下拉刷新，上滑加载更多
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * Rows parsed by doInBackground, then consumed by onPostExecute on the main thread.
         */
        private List<Brick> rows;

        /**
         * Takes one of the three load codes and returns that code on success, so onPostExecute can
         * decide whether rows replace or extend the list. It returns -2 with no connection, and -1
         * when a step throws or the code matches no case.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.tesemingxiaochi);
            if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                try {
                    String json;
                    switch (params[0]) {
                        case LOAD_UP:
                            // 下拉刷新
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.special_restaurant,
                                    getMap(1, tv_sq_ID_1129.getText().toString(),
                                            tv_xzq_ID_1129.getText().toString(),
                                            tv_caixi_ID_1110.getText().toString(),
                                            tv_youhui_ID_1112.getText().toString()));
                            // Once the post returns, paging restarts: page 1 was requested, and
                            // the next load-more asks for page 2.
                            currentPage = 2;
                            rows = guardServer.wql_json_special_restaurant(json);

                            // Only a non-empty page one is written to the cache file that first()
                            // reads, so an empty result leaves earlier cached rows in place.
                            if (rows.size() != 0) {
                                zhangZhen.sugar_inputfile(json,
                                        sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }

                            return LOAD_UP;
                        case LOAD_DOWN:
                            // 上滑加载更多
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.special_restaurant,
                                    getMap(currentPage, tv_sq_ID_1129.getText().toString(),
                                            tv_xzq_ID_1129.getText().toString(),
                                            tv_caixi_ID_1110.getText().toString(),
                                            tv_youhui_ID_1112.getText().toString()));
                            // After page n is posted the counter moves to n+1. For example, after
                            // first() sets 2, three load-mores request pages 2, 3 and 4.
                            currentPage++;
                            rows = guardServer.wql_json_special_restaurant(json);

                            return LOAD_DOWN;
                        case LOAD_FIRST:
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.special_restaurant,
                                    getMap(1, tv_sq_ID_1129.getText().toString(),
                                            tv_xzq_ID_1129.getText().toString(),
                                            tv_caixi_ID_1110.getText().toString(),
                                            tv_youhui_ID_1112.getText().toString()));
                            // LOAD_FIRST parses, resets the page and caches the same way as
                            // LOAD_UP. Filter changes and the startup chain both use it.
                            rows = guardServer.wql_json_special_restaurant(json);
                            currentPage = 2;
                            if (rows.size() != 0) {
                                zhangZhen.sugar_inputfile(json,
                                        sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            return LOAD_FIRST;
                        default:
                            break;
                    }
                } catch (Exception t) {
                    t.printStackTrace();
                }
            } else {
                return -2;
            }
            // Reached when a case throws or the code matches no case; onPostExecute then only
            // clears both spinners.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case LOAD_FIRST:
                    // Page-one results replace the list object, so both the adapter and the row
                    // click listener now see the new rows.
                    restaurantBricks = rows;
                    mFaXianAdpater.setdata(restaurantBricks);// 加载数据
                    // Zero rows swap the list background for the no_mess view, and any rows swap
                    // them back.
                    if (restaurantBricks.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    mFaXianAdpater.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:// 下拉
                    restaurantBricks = rows;
                    mFaXianAdpater.setdata(restaurantBricks);// 加载数据
                    if (restaurantBricks.size() == 0) {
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
                    // Appends into the list object the adapter already holds; setdata here passes
                    // that same object again.
                    restaurantBricks.addAll(rows);
                    mFaXianAdpater.setdata(restaurantBricks);
                    mFaXianAdpater.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                // A failed request clears both spinners and leaves the shown rows untouched.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                // With no connection, both spinners are cleared and the same internet-error toast
                // the callers use is shown.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 从assets读取菜系
     */
    class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {
        /**
         * Rebuilds caixi from the "fenlei" array of the json_caixi asset. Each element's "name"
         * becomes the title and its "id" the id, and the first element starts selected with flag
         * 1.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            String json = "";
            // The list is cleared first, so a repeat run, as from reloadData, does not duplicate
            // entries.
            caixi.clear();
            try {
                // If the asset read throws, json stays empty and is still handed to the parser
                // below.
                json = zhangZhen.get_Assets(getActivity(), "json_caixi");
            } catch (Exception shy) {
                shy.printStackTrace();
            }
            try {
                zhangZhen.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject object) throws JSONException {
                        JSONArray j = object.getJSONArray("fenlei");
                        for (int i = 0; i < j.length(); i++) {
                            Brick b1 = new Brick();
                            if (i == 0) {
                                b1.setFlag(1);
                            } else {
                                b1.setFlag(0);
                            }
                            JSONObject s = j.getJSONObject(i);
                            b1.setTitle(s.getString("name"));
                            b1.setId(s.getString("id"));
                            caixi.add(b1);
                        }
                    }
                });
            } catch (Exception wql) {
                wql.printStackTrace();
            }
            return 0;
        }

        /**
         * Redraws the cuisine list from caixi, whether or not parsing succeeded.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            caiXi_adapter.setLb(caixi);
            caiXi_adapter.notifyDataSetChanged();
        }
    }

    /*
     * 获取商圈列表，然后加载第一页数据
     */
    public class LoadTask_special_type extends AsyncTask<String, Void, List<Brick>> {
        /**
         * Posts only the token to the special_type endpoint and parses the reply into first-level
         * entries with their children. It writes the raw reply to a cache file named with sqhc,
         * and returns null if any step throws.
         */
        @Override
        protected List<Brick> doInBackground(String... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.sqhc);
            String url = "";
            String json = "";
            List<Brick> b200 = null;
            url = sourceConfig.URLAll_User + sourceConfig.special_type;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(getActivity()));
                json = zhangZhen.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_special_type(json);
                // The reply is cached only if parsing did not throw, since a throw there skips
                // this line.
                zhangZhen.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                zSugar.log(json);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return b200;
        }

        /**
         * A null or empty result keeps the current panel lists, so the placeholder from initData
         * stays when this request fails.
         */
        @Override
        protected void onPostExecute(List<Brick> brick) {
            super.onPostExecute(brick);
            // 请求失败时保留原有列表
            if (brick != null && brick.size() != 0) {
                firstLevelBricks = brick;
                firstAdapter.setList(firstLevelBricks);
                firstAdapter.notifyDataSetChanged();

                // The right list switches to the first entry's children only when that entry has a
                // child list.
                if (brick.get(0).getB_a() != null) {
                    secondLevelBricks = brick.get(0).getB_a();
                    secondAdapter.setList(secondLevelBricks);
                    secondAdapter.notifyDataSetChanged();
                }
            }
            // 加载第一页数据
            if (zhangZhen.sugar_getAPNType(getActivity()) != -1) {
                // Page one is requested once the district request finishes, whether or not it
                // succeeded, so the first load uses whatever the ID views hold at that moment.
                new LoadTask_SecondPage().execute(LOAD_FIRST);
            } else {
                zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
            }
        }
    }
}
