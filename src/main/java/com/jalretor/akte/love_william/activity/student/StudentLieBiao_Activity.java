/*
 * Shows a paged list of student coupon entries that can be filtered by school and by coupon type,
 * and opens a shop detail screen when a row is tapped. onCreate wires the views, and setdate
 * builds the adapters and starts LoadTask_xuexiao. That task fetches the school and type lists,
 * puts an "all" entry at the front of each, and then asks LoadTask_SecondPage_2 for the first
 * page. Picking a filter, pulling down to refresh, or scrolling to the end runs
 * LoadTask_SecondPage_2 again in a different mode. The filter fields and currentPage are read by
 * getDingdanMapa on the background thread, and onPostExecute replaces or extends meizis, which
 * MyAdapter reads directly.
 */
package com.jalretor.akte.love_william.activity.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.student.entity.CuiTiDan;
import com.jalretor.akte.love_william.activity.student.entity.XueShenYouHui;
import com.jalretor.akte.love_william.utils.GsonUtil;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the screen state shared by the UI callbacks and the two background tasks: the filter
 * values, the page counter and the coupon list.
 */
public class StudentLieBiao_Activity extends Activity_Father {

    //学校、优惠筛选列表
    private ListView lv_xuexiao, lv_youhui;
    //暂无数据
    private RelativeLayout no_mess;
    /**
     * Coupon list; MyAdapter is attached to it in setdate.
     */
    public RecyclerView recyclerview;

    /**
     * Dropdown toggles. Checking one unchecks the other, so at most one filter panel is open at a
     * time.
     */
    private ToggleButton tb_xiaoyuan, tb_youhui;

    /**
     * Adapters for the two filter lists. Each reads whatever list was last passed to setLb.
     */
    private XueXiao_Adapter caiXi_adapter;
    private YouHui_Adapter youhui_adapter;

    /**
     * Start as empty lists so the filter adapters report zero rows until the school request
     * finishes.
     */
    public List<CuiTiDan.SchoolListBean> xuexiao;
    public List<String> youhuijihe;


    /**
     * Parsed school and type lists from LoadTask_xuexiao. The filter click handlers index into it
     * by row position.
     */
    CuiTiDan fanHuiZhi;
    XueShenYouHui xueShenYouHui;


    //请求服务类实例
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    /**
     * Coupon rows shown by MyAdapter. A first load or refresh replaces the reference, and a
     * next-page load appends to it.
     */
    public List<XueShenYouHui.SchoolCouponsBean> meizis;

    private MyAdapter list_adapter;

    //SwipeRefreshLayout一个刷新控件
    private SwipeRefreshLayout swipeRefreshLayout;

    // 0 :第一次    272:下滑     273:上滑
    private static final int LOAD_FIRST = 0, LOAD_UP = 272, LOAD_DOWN = 273;
    /**
     * Kept so the scroll listener can ask for the last visible position and the total item count.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated on every scroll in onScrolled and read when scrolling stops to decide whether to
     * page.
     */
    private int lastVisibleItem;

    // 下一次请求的页码
    private int currentPage = 1;
    private int page = 1;

    /**
     * Texts shown on the two toggles. tiaojian2 is also sent as the type filter unless it equals
     * the "all coupons" label.
     */
    private String tiaojian1 = "全部学校", tiaojian2 = "全部优惠";

    /**
     * School id sent as school_id. "-1" matches the id given to the "all schools" entry that
     * LoadTask_xuexiao inserts.
     */
    private String xuexiaocanshu = "-1";

    // 三角
    private ImageView iv_sanjiao1, iv_sanjiao2;
    //上面的线性布局
    private LinearLayout ll_tianyi, ll_ppa, ll_ppb;
    /**
     * Arrow icons: SHANG while a panel is open, XIA while it is closed.
     */
    private int SHANG = R.drawable.sanjiao_up, XIA = R.drawable.sanjiao_down;

    /**
     * Row index of the selected coupon type. It starts at 0, the "all coupons" entry inserted at
     * the front of the list.
     */
    private int youhuiflag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below can find its views.
        setContentView(R.layout.activity_student);
        houtui("吃货列表");

        //学校、优惠筛选
        lv_xuexiao = (ListView) findViewById(R.id.lv_xuexiao);
        lv_youhui = (ListView) findViewById(R.id.lv_youhui);

        no_mess = (RelativeLayout) findViewById(R.id.no_mess);

        iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);
        iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_ppa = (LinearLayout) findViewById(R.id.ll_ppa);
        ll_ppb = (LinearLayout) findViewById(R.id.ll_ppb);

        // Both arrows start pointing down because both panels start closed.
        iv_sanjiao1.setImageResource(XIA);
        iv_sanjiao2.setImageResource(XIA);

        recyclerview = (RecyclerView) findViewById(R.id.address_recycler);


        tb_xiaoyuan = (ToggleButton) findViewById(R.id.tb_xiaoyuan);
        tb_youhui = (ToggleButton) findViewById(R.id.tb_youhui);
        // Opening the school panel closes the coupon toggle, resets its arrow and shows only
        // ll_ppa. Closing it hides both panels. lingyao then restores the toggle text, since a
        // ToggleButton can change its own label when checked.
        tb_xiaoyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tb_xiaoyuan.isChecked()) {
                    iv_sanjiao1.setImageResource(SHANG);
                    tb_youhui.setChecked(false);
                    iv_sanjiao2.setImageResource(XIA);
                    yi(1);

                } else {
                    iv_sanjiao1.setImageResource(XIA);
                    yi(0);

                }
                lingyao();
            }
        });

        tb_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the school toggle, but shows ll_ppb through yi(2).
                if (tb_youhui.isChecked()) {
                    iv_sanjiao2.setImageResource(SHANG);
                    tb_xiaoyuan.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    yi(2);

                } else {
                    iv_sanjiao2.setImageResource(XIA);
                    yi(0);
                }

                // Redraws the type rows so the highlight follows youhuiflag, which a type click
                // changes without refreshing this adapter.
                youhui_adapter.notifyDataSetChanged();
                lingyao();

            }
        });


        tb_xiaoyuan.setTextColor(Color.BLACK);
        tb_youhui.setTextColor(Color.BLACK);

        //设置RecyclerView为线性布局显示
        mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.jifenliebiao);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // Moves the refresh spinner down to 24dp, converted to pixels for the screen density. At a
        // density of 2 this is 48 pixels.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // setdate must run before setListener. It starts the first school request, and that
        // request's result triggers the first coupon load.
        setdate();
        setListener();
    }

    private void setListener() {
        // A pull-down refresh uses LOAD_UP, which resets paging and reloads page 1 with the
        // current filters.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        shuaxinliebiao(LOAD_UP);
                                                    }
                                                }

        );


        // 绑定滑动监听器
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断 newState 的值(0)
                // 判断滚动到达底部
                switch (newState) {
                    // Only checks for paging when scrolling stops, so one fling causes at most one
                    // request. The list must be within two rows of its end and hold at least 10
                    // items. For example, with 10 items and the last visible index at 8, 8 + 2 >=
                    // 10 loads the next page, while index 7 gives 9 and does not.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if ((lastVisibleItem + 2) >= mLayoutManager.getItemCount()) {
                            if (mLayoutManager.getItemCount() >= 10) {
                                // 加载下一页，swipeRefreshLayout显示正在刷新
                                swipeRefreshLayout.setRefreshing(true);
                                shuaxinliebiao(LOAD_DOWN);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position as the list moves, for the idle check above.
                lastVisibleItem = mLayoutManager
                        .findLastVisibleItemPosition();
            }
        });


    }

    private void setdate() {
        xuexiao = new ArrayList<>();
        youhuijihe = new ArrayList<>();


        caiXi_adapter = new XueXiao_Adapter(this);
        youhui_adapter = new YouHui_Adapter(this);
        // The adapters first get the empty lists. LoadTask_xuexiao later swaps in the server
        // lists.
        caiXi_adapter.setLb(xuexiao);
        youhui_adapter.setLb(youhuijihe);
        lv_xuexiao.setAdapter(caiXi_adapter);
        lv_youhui.setAdapter(youhui_adapter);

        lv_xuexiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the inserted "all schools" entry with id "-1". Choosing it resets
                // school_id to no filter.
                xuexiaocanshu = fanHuiZhi.getSchool_list().get(position).getId();
                tiaojian1 = fanHuiZhi.getSchool_list().get(position).getName();
                // Sets flag 1 on the chosen school and 0 on every other one, so exactly one row is
                // drawn highlighted.
                for (int i = 0; i < fanHuiZhi.getSchool_list().size(); i++) {
                    if (i == position) {
                        fanHuiZhi.getSchool_list().get(i).setFlag(1);
                    } else {
                        fanHuiZhi.getSchool_list().get(i).setFlag(0);
                    }
                }
                caiXi_adapter.setLb(fanHuiZhi.getSchool_list());
                caiXi_adapter.notifyDataSetChanged();
                // Closes both toggles and panels after a choice, then shows the chosen label and
                // reloads from page 1.
                tb_youhui.setChecked(false);
                tb_xiaoyuan.setChecked(false);

                iv_sanjiao1.setImageResource(XIA);
                yi(0);

                lingyao();
                shuaxinliebiao(LOAD_FIRST);

            }
        });

        lv_youhui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label itself, which getDingdanMapa sends as types unless it is the
                // "all coupons" text.
                tiaojian2 = fanHuiZhi.getTypes_list().get(position);
                youhuiflag = position;
                caiXi_adapter.setLb(fanHuiZhi.getSchool_list());
                caiXi_adapter.notifyDataSetChanged();
                tb_youhui.setChecked(false);
                tb_xiaoyuan.setChecked(false);

                iv_sanjiao2.setImageResource(XIA);
                yi(0);

                lingyao();
                shuaxinliebiao(LOAD_FIRST);

            }
        });
        // Starts the school and type request. Its onPostExecute then runs the first coupon load.
        new LoadTask_xuexiao().execute();
        meizis = new ArrayList<XueShenYouHui.SchoolCouponsBean>();
        list_adapter = new MyAdapter();
        recyclerview.setAdapter(list_adapter = new MyAdapter());

    }


    /**
     * Builds the POST form for one coupon page from the current filters. For example, with the
     * defaults and page 1 it gives school_id "-1", types "-1" and pageindex "1".
     */
    public Map<String, String> getDingdanMapa(int currentPage) {
        GuardServerImpl server = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("school_id", xuexiaocanshu);
        if (tiaojian2.equals("全部优惠")) {
            params.put("types", "-1");
        } else {
            params.put("types", tiaojian2);

        }

        params.put("pageindex", currentPage + "");
        return params;
    }


    //设置文字
    private void lingyao() {
        // Copies the current filter labels onto the toggles. It is called after every toggle click
        // and selection.
        tb_xiaoyuan.setText(tiaojian1);
        tb_youhui.setText(tiaojian2);
    }

    /**
     * Panel visibility by code: 1 shows the school panel, 2 shows the type panel, and any other
     * value, such as 0, hides both.
     */
    private void yi(int ya) {
        ll_ppa.setVisibility(ya == 1 ? View.VISIBLE : View.GONE);
        ll_ppb.setVisibility(ya == 2 ? View.VISIBLE : View.GONE);
    }

    //刷新列表
    public void shuaxinliebiao(int laimu) {

        // Each call starts a new task, so overlapping requests can each update currentPage and
        // meizis.
        new LoadTask_SecondPage_2().execute(laimu);
    }

    //吃货榜
    class LoadTask_SecondPage_2 extends AsyncTask<Integer, Void, Integer> {
        /**
         * Response text written in doInBackground and parsed in onPostExecute.
         */
        String json = null;

        @Override
        protected Integer doInBackground(Integer... params) {
            // Stays -1 if the request throws before a mode is set, and onPostExecute then only
            // stops the spinner. -2 means sugar_getAPNType reported no network.
            int iflag = -1;
            if (sugarServer
                    .sugar_getAPNType(StudentLieBiao_Activity.this) != -1) {
                try {
                    // currentPage is always the next page to request. LOAD_UP and LOAD_FIRST reset
                    // it to 1, fetch page 1 and leave it at 2. LOAD_DOWN fetches the stored page
                    // and then adds one, so the first scroll-to-end fetches page 2 and leaves 3.
                    // If the post throws, the increment is skipped.
                    switch (params[0]) {
                        case LOAD_UP:
                            // 下拉
                            currentPage = 1;
                            json = sugarServer.sugar_HttpPost1(
                                    sourceConfig.URLAll_User
                                            + sourceConfig.couponsschool_coupons,
                                    getDingdanMapa(currentPage));
                            currentPage++;
                            iflag = LOAD_UP;
                            break;
                        case LOAD_DOWN:
                            json = sugarServer.sugar_HttpPost1(
                                    sourceConfig.URLAll_User
                                            + sourceConfig.couponsschool_coupons,
                                    getDingdanMapa(currentPage));

                            currentPage++;

                            iflag = LOAD_DOWN;
                            break;
                        case LOAD_FIRST:

                            currentPage = 1;
                            json = sugarServer.sugar_HttpPost1(
                                    sourceConfig.URLAll_User
                                            + sourceConfig.couponsschool_coupons,
                                    getDingdanMapa(currentPage));
                            currentPage++;
                            iflag = LOAD_FIRST;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                iflag = -2;// 没网
            }
            return iflag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The response is parsed before the mode is checked. The branches below then choose
            // whether to replace or extend meizis.
            xueShenYouHui = GsonUtil.parseJsonWithGson(json,
                    XueShenYouHui.class);
            switch (result) {
                case LOAD_FIRST:
                    // Replaces the list reference. This is enough because MyAdapter reads the
                    // meizis field on every call. An empty first page shows the no_mess view.
                    meizis = xueShenYouHui.getSchool_coupons();
                    if (meizis.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                    }

                    list_adapter.notifyDataSetChanged();
                    zSugar.log("第一次");

                    break;
                case LOAD_UP:
                    meizis = xueShenYouHui.getSchool_coupons();
                    if (meizis.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                    }
                    list_adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    zSugar.log("下滑");

                    break;
                case LOAD_DOWN:
                    // A next page is appended and the empty view is left as it was, so rows loaded
                    // earlier stay visible.
                    meizis.addAll(xueShenYouHui.getSchool_coupons());
                    list_adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    zSugar.log("上滑");
                    break;
                // No network: shows the shared error text and stops any refresh spinner that
                // scrolling or pulling started.
                case -2:
                    zSugar.toast(
                            StudentLieBiao_Activity.this,
                            getResources()
                                    .getString(R.string.z_internet_error));
                    swipeRefreshLayout.setRefreshing(false);

                    break;
                default:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
            // Hidden after every result, whatever the mode.
            ll_tianyi.setVisibility(View.GONE);

        }
    }


    /**
     * Adapter for the school filter list. Each row shows a school's name and id, and the row whose
     * flag is 1 is drawn in orange.
     */
    public class XueXiao_Adapter extends BaseAdapter {

        public Context context;
        public List<CuiTiDan.SchoolListBean> lb;
        public LayoutInflater layoutInflater;

        public XueXiao_Adapter(Context context) {
            this.context = context;
        }

        public List<CuiTiDan.SchoolListBean> getLb() {
            return lb;
        }

        public void setLb(List<CuiTiDan.SchoolListBean> lb) {
            this.lb = lb;
        }

        @Override
        public int getCount() {
            return lb.size();
        }

        @Override
        public Object getItem(int position) {
            return lb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            public TextView tv_name, tv_id;
        }

        /**
         * One holder field shared by all getView calls. It is reassigned on every call, so it only
         * ever refers to the row being bound.
         */
        ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // 默认都要先去new一个convertView对象,并且是view类型的.
            // AdapterView(他的子类是ListView)不会去给我们new对象的(控件是后来才有的)
            // 系统会给我们传递一个convertView过来，convertView是我们去new出来的

            if (convertView == null) {
                // A new row inflates the layout and caches its text views in a tag. A recycled row
                // reuses the cached holder instead of searching its views again.
                holder = new ViewHolder();
                //存放所有的控件对象
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.caixi_items, null);
                //返回一个View对象，并根据一个布局文件 初始化前面的实例
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);

                holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //给里面控件赋值
            holder.tv_name.setText(lb.get(position).getName());
            holder.tv_id.setText(lb.get(position).getId());

            // Colour is set in both branches, because a recycled row may still carry the highlight
            // of the row it showed before.
            if (lb.get(position).getFlag() == 1) {

                holder.tv_name.setTextColor(Color.parseColor("#feb71d"));
            } else {
                holder.tv_name.setTextColor(Color.BLACK);
            }
            //没有new convertView的时候，convertView就是一个存在的convertView了.
            return convertView;
        }
    }


    /**
     * Adapter for the coupon-type list. Unlike the school list, it highlights by comparing the row
     * index with youhuiflag, not by a per-item flag.
     */
    public class YouHui_Adapter extends BaseAdapter {

        public Context context;
        public List<String> lb;
        public LayoutInflater layoutInflater;

        public YouHui_Adapter(Context context) {
            this.context = context;
        }

        public List<String> getLb() {
            return lb;
        }

        public void setLb(List<String> lb) {
            this.lb = lb;
        }

        @Override
        public int getCount() {
            return lb.size();
        }

        @Override
        public Object getItem(int position) {
            return lb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            public TextView tv_name, tv_id;
        }

        ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // 默认都要先去new一个convertView对象,并且是view类型的.
            // AdapterView(他的子类是ListView)不会去给我们new对象的(控件是后来才有的)
            // 系统会给我们传递一个convertView过来，convertView是我们去new出来的

            if (convertView == null) {
                holder = new ViewHolder();
                //存放所有的控件对象
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.caixi_items, null);
                //返回一个View对象，并根据一个布局文件 初始化前面的实例
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);

                holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //给里面控件赋值
            holder.tv_name.setText(lb.get(position));

            // As in the school adapter, both colours are set so a recycled row never keeps a stale
            // highlight.
            if (youhuiflag == position) {

                holder.tv_name.setTextColor(Color.parseColor("#feb71d"));
            } else {
                holder.tv_name.setTextColor(Color.BLACK);
            }
            //没有new convertView的时候，convertView就是一个存在的convertView了.
            return convertView;
        }
    }


    //获取列表  第一次加载所有学校

    class LoadTask_xuexiao extends AsyncTask<Integer, Void, Integer> {
        String json = null;

        @Override
        protected Integer doInBackground(Integer... params) {
            // iflag is never given a success code here. onPostExecute ignores it and checks the
            // network again itself.
            int iflag = -1;
            if (sugarServer
                    .sugar_getAPNType(StudentLieBiao_Activity.this) != -1) {
                try {
                    // Posts with no parameters to fetch the school list and the coupon types
                    // together.
                    json = sugarServer.sugar_HttpPost(sourceConfig.URLAll_User
                                    + sourceConfig.couponsschool
                            , null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                iflag = -2;// 没网
            }
            return iflag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // On success, puts an "all schools" entry (id "-1", flag 1) and an "all coupons" entry
            // at index 0. Position 0 then means no filter, which matches the defaults of
            // xuexiaocanshu and youhuiflag. Any failure while parsing or updating is caught, and
            // the filter lists are left as they were.
            if (sugarServer
                    .sugar_getAPNType(StudentLieBiao_Activity.this) != -1) {
                try {
                    fanHuiZhi = GsonUtil.parseJsonWithGson(json,
                            CuiTiDan.class);
                    CuiTiDan.SchoolListBean cs = new CuiTiDan.SchoolListBean();
                    cs.setFlag(1);
                    cs.setId("-1");
                    cs.setName("全部学校");
                    fanHuiZhi.getSchool_list().add(0, cs);
                    fanHuiZhi.getTypes_list().add(0, "全部优惠");

                    caiXi_adapter.setLb(fanHuiZhi.getSchool_list());
                    caiXi_adapter.notifyDataSetChanged();
                    youhui_adapter.setLb(fanHuiZhi.getTypes_list());
                    youhui_adapter.notifyDataSetChanged();

                    // Both labels are taken from the inserted "all" entries at index 0 and shown
                    // on the toggles.
                    tiaojian1 = fanHuiZhi.getSchool_list().get(0).getName();
                    tiaojian2 = fanHuiZhi.getTypes_list().get(0);
                    lingyao();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            // Runs even when there is no network or the school load failed. The coupon task then
            // checks the network itself and reports the error.
            shuaxinliebiao(LOAD_FIRST);
        }
    }


    // 自定义内部类 MyAdapter 继承自 RecyclerView.Adapter<MyViewHolder>

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        /**
         * Every inflated row shares this adapter as its click listener, and the position is worked
         * out at click time.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            MyViewHolder holder;
            View view = LayoutInflater.from(
                    StudentLieBiao_Activity.this).inflate(
                    R.layout.items_xsk, parent, false);
            holder = new MyViewHolder(view);
            view.setOnClickListener(this);
            return holder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

            // Binds one coupon row. The image path is joined to URLPicRoot with a slash, and
            // n_logo is used for both the placeholder and the failure image.
            XueShenYouHui.SchoolCouponsBean ec = meizis.get(position);
            myViewHolder.tv_title.setText(ec.getRest_name());
            myViewHolder.tv_youhui.setText(ec.getYh_info());
            String picUrL = sourceConfig.URLPicRoot + "/" + ec.getimg();
            zSugar.loadImage(picUrL, myViewHolder.meishi_dian_pic,
                    R.drawable.n_logo, R.drawable.n_logo, 250, 248);
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Reads the field directly, so the row count follows whichever list onPostExecute last
            // stored.
            return meizis.size();
        }

        @Override
        public void onClick(View view) {
            // 获取position再进行处理
            int position = recyclerview.getChildAdapterPosition(view);
            // Opens the detail screen only while a network is available, passing the row's rest_id
            // as "fd_id", and applies the transition from SugarConfig.getAnim(0). Otherwise it
            // shows the network error text.
            if (sugarServer.sugar_getAPNType(StudentLieBiao_Activity.this) != -1) {
                Intent intent = new Intent();
                intent.setClass(StudentLieBiao_Activity.this,
                        DianDetailActivity.class);
                intent.putExtra("fd_id", meizis.get(position).getRest_id());
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                overridePendingTransition(animEntity1.getOne(),
                        animEntity1.getTwo());

            } else {
                zSugar.toast(StudentLieBiao_Activity.this, getResources()
                        .getString(R.string.z_internet_error));
            }
        }
    }

    // Provide a reference to the views for each data item
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_ddbh, tv_xdsj;

        private TextView tv_title;
        private TextView tv_youhui;
        private ImageView meishi_dian_pic;

        /**
         * Looks up the title, coupon text and picture views once per row, so onBindViewHolder only
         * sets their contents.
         */
        public MyViewHolder(View itemView) {

            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_youhui = (TextView) itemView.findViewById(R.id.tv_youhui);
            meishi_dian_pic = (ImageView) itemView.findViewById(R.id.meishi_dian_pic);


        }


    }
}
