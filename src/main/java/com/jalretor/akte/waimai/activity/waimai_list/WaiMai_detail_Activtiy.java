/*
 * Shows one restaurant's menu as a category list on the left beside a sectioned dish list with
 * pinned headers. Each dish can be raised or lowered by one portion, and cart totals and a
 * checkout button are shown. onCreate binds the views and points both adapters at the shared
 * category list leftStr, then starts LoadTask_waimai_detail; its onPostExecute swaps in the
 * server's categories and fills the header, totals and checkout. Each +/- tap changes the count
 * locally, copies the dish into the _id.._meals_fee fields and lastOperation, shows loadingMask
 * and starts LoadTask_dish_menu_count. That task posts the change, then refreshes the totals or
 * reloads the menu.
 */
package com.jalretor.akte.waimai.activity.waimai_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.Adapter.SectionedBaseAdapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.PinnedHeaderListView;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the view references, the shared menu list and the last-tapped dish snapshot that the two
 * background tasks read.
 */
public class WaiMai_detail_Activtiy extends Activity_Father {
    /**
     * Used for three things here: connectivity checks (any result other than -1 counts as online),
     * HTTP posts, and shared-preference reads of the stored location.
     */
    private ZhangZhen_ sugarService = new ZhangZhen_Impl();

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this object, so a
     * newer screen created before the old one is destroyed keeps its reference.
     */
    public static WaiMai_detail_Activtiy instance = null;
    public TextView tv_title;
    public ImageView iv_back;
    private TextView tv_xx_fd_name, tv_total, tv_dishs_num, tv_shipping_fee, tv_shipping_fee_taps, tv_taps;
    private ImageView iv_xx_call_fd;
    private LinearLayout ll_check_detail, ll_list, ll_jiesuan;
    private ImageView iv_xx_fd_pic;
    /**
     * Replaced in onCreate by the "fd_id" extra. It is sent as restaurant_id unless
     * sourceConfig.Fz_fdID is set, and it is passed on to the detail and checkout screens.
     */
    private String fd_id = "";
    /**
     * Snapshot of the dish last tapped. It is written on the main thread by zz_jian or
     * increaseDishCount just before LoadTask_dish_menu_count starts, and that task reads it on its
     * background thread to build the request.
     */
    private String _id, _name, _num, _type, _discount_price, _price, _meals_fee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_detail);
        instance = this;
        fd_id = getIntent().getStringExtra("fd_id");
        // init must come before hello and the load task, since onPostExecute writes to the header,
        // total and checkout views that init looks up.
        init();
        // hello binds loadingMask and both lists; the load task's onPostExecute dereferences them,
        // so this also has to run before execute.
        hello();
        // The menu is loaded in the background. The screen is filled in onPostExecute, which runs
        // on the main thread.
        new LoadTask_waimai_detail().execute();
        // Runs after init because it attaches a listener to ll_check_detail, which init assigns.
        OnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_return);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared static flag waimai_config.is_push before leaving, as the count
                // task also does after a successful change.
                waimai_config.is_push = true;
                finish();
                // Animation set 1 is used when closing this screen; set 0 is used when opening the
                // next screens. overridePendingTransition must follow finish or startActivity
                // directly to apply to that transition.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_check_detail = (LinearLayout) findViewById(R.id.ll_check_detail);
        ll_jiesuan = (LinearLayout) findViewById(R.id.ll_jiesuan);
        tv_dishs_num = (TextView) findViewById(R.id.tv_dishs_num);

        iv_xx_call_fd = (ImageView) findViewById(R.id.iv_xx_call_fd);
        iv_xx_fd_pic = (ImageView) findViewById(R.id.iv_xx_fd_pic);
        tv_xx_fd_name = (TextView) findViewById(R.id.tv_xx_fd_name);
        tv_dishs_num = (TextView) findViewById(R.id.tv_dishs_num);
        tv_taps = (TextView) findViewById(R.id.tv_taps);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_shipping_fee_taps = (TextView) findViewById(R.id.tv_shipping_fee_taps);
        tv_shipping_fee = (TextView) findViewById(R.id.tv_shipping_fee);
    }

    TanShuoSectionedAdapter_new sectionedAdapter;
    PinnedHeaderListView pinnedListView;

    private XiaTianLeftListAdapter adapter;

    private void hello() {
        // The empty click listener makes the mask consume taps on itself while it is visible, for
        // example while a count request is running.
        loadingMask = (LinearLayout) findViewById(R.id.wushiyi);
        loadingMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        // Starts empty and is handed by reference to both adapters. The load task later replaces
        // it with the server's list and re-sets it on both.
        leftStr = new ArrayList<Model>();

        leftListview = (ListView) findViewById(R.id.left_listview);
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);

        sectionedAdapter = new TanShuoSectionedAdapter_new(this);

        sectionedAdapter.setLeftStr(leftStr);
        pinnedListView.setAdapter(sectionedAdapter);

        adapter = new XiaTianLeftListAdapter(this);
        adapter.setLeftStr(leftStr);
        leftListview.setAdapter(adapter);
        // Tapping a category highlights only that row through setB and scrolls the dish list to
        // that category's header.
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // Clearing the flag makes the next onScroll call, caused by the setSelection
                // below, skip the re-highlighting and just set the flag back. The tapped category
                // therefore stays highlighted instead of being recomputed from the scroll
                // position.
                isScroll = false;
                for (int i = 0; i < leftStr.size(); i++) {
                    Model e1 = leftStr.get(i);
                    if (i == position) {
                        e1.setB(true);
                    } else {
                        e1.setB(false);
                    }
                    leftStr.set(i, e1);
                }
                adapter.notifyDataSetChanged();
                // Flat position of the section header: for each earlier section, its dish count
                // plus one for its header. With sections of 3 and 5 dishes, tapping category 2
                // gives (3+1)+(5+1)=10.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += sectionedAdapter
                            .getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(rightSection);
            }
        });

        // y holds the last highlighted category index and x the newly computed one. z is only ever
        // 0 here, so setSelection(z) moves the left list to its top.
        pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int y = 0;
            int x = 0;
            int z = 0;

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                switch (scrollState) {
                    // The left list is re-aligned only once scrolling stops, at the bottom or at
                    // the top of the menu.
                    case SCROLL_STATE_IDLE:
                        if (pinnedListView.getLastVisiblePosition() == pinnedListView.getCount() - 1) {
                            leftListview.setSelection(130);
                        }
                        if (pinnedListView.getFirstVisiblePosition() == 0) {
                            leftListview.setSelection(0);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // While isScroll is true, the category containing the first visible dish row is
                // highlighted. getSectionForPosition maps the flat position back to a section
                // index.
                if (isScroll) {
                    for (int i = 0; i < leftStr.size(); i++) {
                        Model e1 = leftStr.get(i);
                        if (i == sectionedAdapter
                                .getSectionForPosition(pinnedListView
                                        .getFirstVisiblePosition())) {
                            e1.setB(true);
                            x = i;
                        } else {
                            e1.setB(false);
                        }
                        leftStr.set(i, e1);
                    }
                    // The left list is redrawn and realigned only when the highlighted category
                    // actually changed, which avoids a notify on every scroll frame.
                    if (x != y) {
                        adapter.notifyDataSetChanged();
                        y = x;
                        // If the newly highlighted category is at the last or first visible row of
                        // the left list, the left list jumps back to position z.
                        if (y == leftListview.getLastVisiblePosition()) {
                            leftListview.setSelection(z);
                        }
                        if (x == leftListview.getFirstVisiblePosition()) {
                            leftListview.setSelection(z);
                        }
                        // Matches when the window ends one row before the last row. For example,
                        // 40 rows with first 30 and 9 visible gives 39 == 39.
                        if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                            leftListview.setSelection(130);
                        }
                    }
                } else {
                    // Re-enables syncing after the one call skipped following a category tap.
                    isScroll = true;
                }
            }

        });
    }

    /**
     * Maps each section to one category in leftStr and each item to a dish in that category's
     * getLe1() list. The flat list interleaves a header before every section, which the
     * category-tap offset math relies on.
     */
    public class TanShuoSectionedAdapter_new extends SectionedBaseAdapter {
        /**
         * Must be set through setLeftStr before the list is laid out, since every count and lookup
         * reads it.
         */
        private List<Model> leftStr;
        ViewHolder_item holder = null;

        public void setLeftStr(List<Model> leftStr) {
            this.leftStr = leftStr;
        }

        private Context mContext;

        public TanShuoSectionedAdapter_new(Context context) {
            mContext = context;
        }

        /**
         * Returns the dish name, not the Model.
         */
        public Object getItem(int section, int position) {
            return leftStr.get(section).getLe1().get(position).getName();
        }

        /**
         * The id is only the position within the section, so ids repeat across sections.
         */
        public long getItemId(int section, int position) {
            return position;
        }

        public int getSectionCount() {
            return leftStr.size();
        }

        public int getCountForSection(int section) {
            return leftStr.get(section).getLe1().size();
        }

        public View getItemView(final int section, final int position, View convertView,
                                ViewGroup parent) {
            Model entity = leftStr.get(section).getLe1().get(position);
            // A new row is inflated on every call and convertView is never reused, so settings on
            // one row cannot carry over to another. Each row's +/- listeners keep their own holder.
            final ViewHolder_item holder = new ViewHolder_item();
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row's layout params come from the list when it is
            // attached.
            View view = inflator.inflate(R.layout.waimai_detail_caidan, null);

            holder.name = (TextView) view.findViewById(R.id.textItem);
            holder.tv_jian = (LinearLayout) view.findViewById(R.id.tv_jian);
            holder.tv_jia = (LinearLayout) view.findViewById(R.id.tv_jia);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_id = (TextView) view.findViewById(R.id.tv_id);

            holder.tv_discount_price = (TextView) view.findViewById(R.id.discount_price);
            holder.tv_price = (TextView) view.findViewById(R.id.price);
            holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价加删除线
            holder.is_youhui = (TextView) view.findViewById(R.id.is_youhui);

            holder.tv_qianfuhao = (TextView) view.findViewById(R.id.textView2);

            holder.tv_canhe = (TextView) view.findViewById(R.id.tv_canhe);
            holder.ll_canhe = (LinearLayout) view.findViewById(R.id.ll_canhe);

            holder.name.setText(entity.getName());
            // Each row carries its dish id in a TextView.
            holder.tv_id.setText(entity.get_id());
            holder.tv_num.setText(entity.getNum() + "");
            holder.tv_discount_price.setText(entity.getDiscount_price());
            holder.tv_price.setText(entity.getPrice() + "元");

            // Both +/- listeners check connectivity first. When offline they show a toast and
            // leave the count unchanged. The captured section and position tie each listener to
            // the dish this row was built for.
            holder.tv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sugarService.sugar_getAPNType(WaiMai_detail_Activtiy.this) != -1) {
                        zz_jian(holder.tv_num, holder.tv_jian, holder.tv_jia, section, position);
                    } else {
                        zSugar.toast(WaiMai_detail_Activtiy.this, getResources().getString(R.string.z_internet_error));
                    }
                }
            });

            holder.tv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sugarService.sugar_getAPNType(WaiMai_detail_Activtiy.this) != -1) {

                        increaseDishCount(holder.tv_num, holder.tv_jian, holder.tv_jia, section, position);
                    } else {
                        zSugar.toast(WaiMai_detail_Activtiy.this, getResources().getString(R.string.z_internet_error));
                    }
                }
            });

            // A discount price of "-1" hides the plus button and shows the regular price with an
            // in-store note, so such dishes cannot be added from this screen.
            if (entity.getDiscount_price().equals("-1")) {
                holder.tv_jia.setVisibility(View.INVISIBLE);
                holder.tv_qianfuhao.setText("¥" + entity.getPrice());
                holder.tv_qianfuhao.setTextColor(Color.BLACK);
                holder.tv_discount_price.setText("时价菜请到店选购");
                holder.tv_discount_price.setTextSize(12);

            } else {
                holder.tv_qianfuhao.setVisibility(View.VISIBLE);
                holder.tv_jia.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_discount_price.setTextSize(20);

            }


            // Compared as text: the struck-through original price hides only when both strings
            // match exactly, so "12" and "12.0" still show it.
            if (entity.getDiscount_price().equals(entity.getPrice())) {
                holder.tv_price.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);

            }

            // This visibility is overwritten by the recommend check below, whose two branches both
            // set it. The final visibility of is_youhui therefore follows is_recommend alone.
            if (entity.is_discount()) {
                holder.is_youhui.setVisibility(View.VISIBLE);
            } else {
                holder.is_youhui.setVisibility(View.GONE);
            }

            if (entity.is_recommend()) {
                holder.is_youhui.setVisibility(View.VISIBLE);
                holder.is_youhui.setText("推荐");
            } else {
                holder.is_youhui.setVisibility(View.GONE);
            }


            // A zero count hides the minus button and the number, so the row shows only the plus.
            if (entity.getNum() == 0) {
                holder.tv_num.setVisibility(View.INVISIBLE);
                holder.tv_jian.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_jian.setVisibility(View.VISIBLE);
            }

            //酒水菜品价格显示做特殊处理
            Model entity_jiushui = leftStr.get(section);
            if (entity_jiushui.getName().equals("酒水")) {
                holder.tv_jia.setVisibility(View.INVISIBLE);
                holder.tv_qianfuhao.setText("¥" + entity.getPrice());
                holder.tv_qianfuhao.setTextColor(Color.BLACK);

                holder.tv_discount_price.setText("酒水请到店选购");
                holder.tv_discount_price.setTextSize(12);

            }

            // Only the exact text "0.0" hides the container fee. Any other value, including "0",
            // is shown as "¥<fee>/份".
            if (entity.getMeals_fee().equals("0.0")) {
                holder.ll_canhe.setVisibility(View.GONE);
            } else {
                holder.ll_canhe.setVisibility(View.VISIBLE);
                holder.tv_canhe.setText("¥" + entity.getMeals_fee()+ "/份");
            }

            return view;
        }

        /**
         * Unlike the dish rows, header views are recycled through convertView, and only their text
         * is rebound.
         */
        @Override
        public View getSectionHeaderView(int section, View convertView,
                                         ViewGroup parent) {

            LinearLayout layout = null;

            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            layout.setClickable(false);
            ((TextView) layout.findViewById(R.id.textItem))
                    .setText(leftStr.get(section).getName());
            return layout;
        }

        private class ViewHolder_item {
            public TextView name, tv_num, tv_id, tv_price, tv_discount_price, is_youhui, tv_qianfuhao, tv_canhe;
            public LinearLayout tv_jian, tv_jia;
            public LinearLayout ll_canhe;
        }
    }

    /**
     * Removes one portion of a dish. It records lastOperation and the dish snapshot before
     * starting the request, because the task reads those fields rather than taking arguments.
     */
    private void zz_jian(TextView tv_num, LinearLayout tv_jian, LinearLayout tv_jia, int section, int position) {
        lastOperation = "jian";
        Model entity = leftStr.get(section).getLe1().get(position);
        {
            int num = entity.getNum();
            _id = entity.get_id();
            _name = entity.getName();
            _num = entity.getShuliang();
            _type = entity.getType_();
            _discount_price = entity.getDiscount_price();
            _price = entity.getPrice();
            // Concatenating with "" converts the fee to the String that the request map needs.
            _meals_fee = entity.getMeals_fee() + "";
            // The mask is shown before the count check and is hidden later by the count task's
            // delayed Runnable.
            loadingMask.setVisibility(View.VISIBLE);
            // Only positive counts are decreased. The local update and the request both stay
            // inside this check, so a count never goes below zero here.
            if (num > 0) {
                num = num - 1;
                // When the count reaches zero the row switches to the plus-only look at once,
                // matching what getItemView draws for zero.
                if (num == 0) {
                    tv_jian.setVisibility(View.INVISIBLE);
                    tv_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_jian.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.VISIBLE);
                }
                leftStr.get(section).getLe1().get(position).setNum(num);
                sectionedAdapter.setLeftStr(leftStr);
                tv_num.setText(num + "");
                entity.setNum(num);
                // The request runs in the background; onPostExecute runs later on the main thread.
                new LoadTask_dish_menu_count().execute();
                // Rows are rebuilt from the model, so the new count also appears in any other
                // visible row that shows this dish.
                sectionedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one portion of a dish. It follows the same steps as zz_jian, but with lastOperation
     * "jia" and a +1 change.
     */
    private void increaseDishCount(TextView tv_num, LinearLayout tv_jian, LinearLayout tv_jia, int section, int position) {
        lastOperation = "jia";
        Model entity_ = leftStr.get(section);
        List<Model> entity_1 = entity_.getLe1();
        Model entity = entity_1.get(position);
        {
            int num = entity.getNum();
            _id = entity.get_id();
            _name = entity.getName();
            _num = entity.getShuliang();
            _type = entity.getType_();
            _discount_price = entity.getDiscount_price();
            _meals_fee = entity.getMeals_fee() + "";
            _price = entity.getPrice();
            loadingMask.setVisibility(View.VISIBLE);
            // Counts start at zero or more, so this branch runs for every tap and the count rises
            // by one, for example 2 becomes 3.
            if (num >= 0) {
                num = num + 1;
                if (num == 0) {
                    tv_jian.setVisibility(View.INVISIBLE);
                    tv_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_jian.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.VISIBLE);
                }
                // Writes the changed dish back through the dish list and category into leftStr.
                // These are the same objects the adapter reads, so the redraw shows the new count.
                entity.setNum(num);
                entity_1.set(position, entity);
                entity_.setLe1(entity_1);
                leftStr.set(section, entity_);
                sectionedAdapter.setLeftStr(leftStr);
                tv_num.setText(num + "");
                // Started after the snapshot fields are set, so the background thread posts this
                // dish with a "+1" delta.
                new LoadTask_dish_menu_count().execute();
                sectionedAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Shown by both count methods. It is hidden in the menu load's onPostExecute and one second
     * after each count request finishes.
     */
    private LinearLayout loadingMask;

    private void OnClick() {

        // When online, opens Check_detail_Activity for the same restaurant; otherwise it shows the
        // network-error toast.
        ll_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sugarService.sugar_getAPNType(WaiMai_detail_Activtiy.this) != -1) {

                    Intent intent = new Intent();
                    intent.setClass(WaiMai_detail_Activtiy.this, Check_detail_Activity.class);
                    intent.putExtra("fd_id", fd_id);
                    startActivity(intent);
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(WaiMai_detail_Activtiy.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    ListView leftListview;
    List<Model> leftStr;
    /**
     * False only between a category tap and the next onScroll call.
     */
    private boolean isScroll = true;

    /**
     * Posts webuser_id and restaurant_id to the menu_list address and parses the reply into a
     * Model whose getB_a() is the category list. Any exception is caught and leaves the result
     * null.
     */
    public class LoadTask_waimai_detail extends AsyncTask<String, Void, Model> {
        /**
         * Sum of getNum over every dish in every category. For example, categories with counts
         * {1,2} and {3} give 6. Each run creates a new task, so the sum starts at 0.
         */
        private int totalDishNum = 0;

        @Override
        protected Model doInBackground(String... params) {
            String url = waimai_config.URLAll_waimai + waimai_config.menu_list;
            Model menuModel = null;
            try {
                waimai_GuardServer gs = new waimai_GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                // 这里设置一个yhID 便于测试不同用户成功下单
                {
                    // The sourceConfig flags choose between the fixed ids below and the logged-in
                    // user and this screen's restaurant.
                    if (sourceConfig.Fz_yhID) {
                        map.put("webuser_id", "57396ec17c1f31a9cce960f4");
                    } else {
                        map.put("webuser_id", Get_User_Id_Name.get_User_ID(WaiMai_detail_Activtiy.this));
                    }
                    if (sourceConfig.Fz_fdID) {
                        map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                    } else {
                        map.put("restaurant_id", fd_id);
                    }
                    // Blocking HTTP call, made here because doInBackground runs off the main
                    // thread.
                    String json = sugarService.sugar_HttpPost1(url, map);
                    menuModel = gs.getjson_waimai_menu_list(json, WaiMai_detail_Activtiy.this);
                    zSugar.log(json);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (menuModel != null) {
                for (int i = 0; i < menuModel.getB_a().size(); i++) { // 分类的个数
                    for (int j = 0; j < menuModel.getB_a().get(i).getLe1().size(); j++) {// 菜品的个数
                        totalDishNum = totalDishNum + menuModel.getB_a().get(i).getLe1().get(j).getNum(); //总的菜品数量 === 已有数量
                    }
                }
            }
            return menuModel;
        }

        @Override
        protected void onPostExecute(final Model brick) {
            super.onPostExecute(brick);
            // The mask is hidden before the null check, so a failed load does not leave the
            // overlay up.
            loadingMask.setVisibility(View.GONE);
            if (brick == null) {
                zSugar.toast(WaiMai_detail_Activtiy.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // Replaces the activity's list reference. Both adapters are re-pointed, and the tap
            // and scroll listeners read the field directly, so they see the new list too.
            leftStr = brick.getB_a();
            // With no categories the whole list area is hidden, but the restaurant header below is
            // still filled.
            if (leftStr.size() != 0) {
                ll_list.setVisibility(View.VISIBLE);
                adapter.setLeftStr(leftStr);
                adapter.notifyDataSetChanged();
                sectionedAdapter.setLeftStr(leftStr);
                sectionedAdapter.notifyDataSetChanged();
            } else {
                ll_list.setVisibility(View.GONE);
            }

            tv_title.setText(brick.getName());
            tv_xx_fd_name.setText(brick.getName());
            // The picture address is the image root, "/", the guide image name and the
            // sourceConfig.tpfbl suffix. R.drawable.n_logo is passed in both drawable slots of the
            // loader.
            String picurl = sourceConfig.URLPicRoot + "/" + brick.getGuide_image() + sourceConfig.tpfbl;
            zSugar.loadImage(picurl, iv_xx_fd_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            // An empty phone hides the call button. Otherwise ACTION_DIAL opens the dialer with
            // the number filled in and does not place the call itself.
            if (!brick.getPhone().equals("")) {
                iv_xx_call_fd.setVisibility(View.VISIBLE);
                iv_xx_call_fd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL");
                        Uri data = Uri.parse("tel:" + brick.getPhone());
                        phoneIntent.setData(data);
                        startActivity(phoneIntent);
                    }
                });
            } else {
                iv_xx_call_fd.setVisibility(View.GONE);
            }
            tv_taps.setText(brick.getTaps());
            tv_dishs_num.setText(brick.getDishs_num() + "");
            if (Float.valueOf(brick.getTotal()) == 0) {
                tv_total.setVisibility(View.GONE);
            } else {
                tv_total.setVisibility(View.VISIBLE);
                tv_total.setText("\uFFE5" + brick.getTotal());
            }
            tv_shipping_fee_taps.setText(brick.getShipping_fee_taps());
            // An empty shipping_taps means checkout is allowed, so the button gets its label,
            // colours and click handler. Otherwise the button text shows the server's tip.
            if (brick.getShipping_taps().equals("")) {
                tv_shipping_fee.setText("结   算");
                tv_shipping_fee.setTextColor(getResources().getColor(R.color.white));
                ll_jiesuan.setBackgroundColor(getResources().getColor(R.color.waimai_lvse));
                ll_jiesuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sugarService.sugar_getAPNType(WaiMai_detail_Activtiy.this) != -1) {
                            // The selected dish count is read back from tv_dishs_num, which holds
                            // the server's count from the latest menu load or count change.
                            if (Integer.valueOf(tv_dishs_num.getText().toString()) != 0) {
                                Intent intent = new Intent();
                                intent.setClass(WaiMai_detail_Activtiy.this, JieSuan_Activity.class);
                                // Location values are read from the "location" preferences at
                                // indexes 0 and 1 and sent as lon and lat. If either is empty a
                                // toast is shown, but checkout still opens without them.
                                String strlocationjingdu = sugarService.sugar_getSharedPreferences(WaiMai_detail_Activtiy.this, "location", 0);
                                String strlocationweidu = sugarService.sugar_getSharedPreferences(WaiMai_detail_Activtiy.this, "location", 1);
                                if ((!strlocationjingdu.equals("")) && (!strlocationweidu.equals(""))) {
                                    intent.putExtra("lon", strlocationjingdu);
                                    intent.putExtra("lat", strlocationweidu);
                                } else {
                                    zSugar.toast(WaiMai_detail_Activtiy.this, "获取位置信息失败");
                                }
                                intent.putExtra("fd_id", fd_id);
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            } else {
                                zSugar.toast(WaiMai_detail_Activtiy.this, "您还没选择商品哦~");
                            }
                        } else {
                            zSugar.toast(WaiMai_detail_Activtiy.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            } else {
                tv_shipping_fee.setText(brick.getShipping_taps());
            }
        }

    }

    /**
     * Sends one portion change for the dish held in the snapshot fields and returns the server's
     * updated cart summary.
     */
    public class LoadTask_dish_menu_count extends AsyncTask<String, Void, Model> {

        @Override
        protected Model doInBackground(String... params) {
            String url = waimai_config.URLAll_waimai + waimai_config.menu_count;
            Model menuModel = null;
            try {
                waimai_GuardServer gs = new waimai_GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57396ec17c1f31a9cce960f4");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(WaiMai_detail_Activtiy.this));
                }
                if (sourceConfig.Fz_fdID) {
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                } else {
                    map.put("restaurant_id", fd_id);
                }
                map.put("name", _name);
                map.put("price", _price);
                map.put("discount_price", _discount_price);
                // lastOperation selects the delta: "jia" sends 1 and "jian" sends -1. The initial
                // "0" sends no num at all.
                if (lastOperation.equals("jia")) {
                    map.put("num", "1");
                } else if (lastOperation.equals("jian")) {
                    map.put("num", "-1");
                }

                map.put("id", _id);
                map.put("meals_fee", _meals_fee);
                String json = sugarService.sugar_HttpPost1(url, map);
                menuModel = gs.wql_json_dish_menu_count(json, WaiMai_detail_Activtiy.this);
                zSugar.log(json);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return menuModel;
        }

        @Override
        protected void onPostExecute(final Model brick) {
            super.onPostExecute(brick);
            // Totals, dish count and checkout state are replaced only on success. On failure a
            // toast is shown and the menu is loaded again from the server.
            if (brick != null && brick.is_success()) {
                // Sets the same shared flag as the back button, and only after the server has
                // accepted the change.
                waimai_config.is_push = true;
                tv_taps.setText(brick.getTaps());
                tv_dishs_num.setText(brick.getDishs_num() + "");
                if (Float.valueOf(brick.getTotal()) == 0) {
                    tv_total.setVisibility(View.GONE);
                } else {
                    tv_total.setVisibility(View.VISIBLE);
                    tv_total.setText("\uFFE5" + brick.getTotal());
                }
                tv_shipping_fee_taps.setText(brick.getShipping_fee_taps());
                // Same checkout setup as in the menu load, now driven by the updated summary.
                if (brick.getShipping_taps().equals("")) {
                    tv_shipping_fee.setText("结   算");
                    tv_shipping_fee.setTextColor(getResources().getColor(R.color.white));
                    ll_jiesuan.setBackgroundColor(getResources().getColor(R.color.waimai_lvse));
                    ll_jiesuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sugarService.sugar_getAPNType(WaiMai_detail_Activtiy.this) != -1) {
                                if (Integer.valueOf(tv_dishs_num.getText().toString()) != 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(WaiMai_detail_Activtiy.this, JieSuan_Activity.class);
                                    String strlocationjingdu = sugarService.sugar_getSharedPreferences(WaiMai_detail_Activtiy.this, "location", 0);
                                    String strlocationweidu = sugarService.sugar_getSharedPreferences(WaiMai_detail_Activtiy.this, "location", 1);
                                    if ((!strlocationjingdu.equals("")) && (!strlocationweidu.equals(""))) {
                                        intent.putExtra("lon", strlocationjingdu);
                                        intent.putExtra("lat", strlocationweidu);
                                    } else {
                                        zSugar.toast(WaiMai_detail_Activtiy.this, "获取位置信息失败");
                                    }
                                    intent.putExtra("fd_id", fd_id);
                                    startActivity(intent);
                                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                                } else {
                                    zSugar.toast(WaiMai_detail_Activtiy.this, "您还没选择商品哦~");
                                }
                            } else {
                                zSugar.toast(WaiMai_detail_Activtiy.this, getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                } else {
                    tv_shipping_fee.setText(brick.getShipping_taps());
                }
            } else {
                // After a failed change the whole menu is reloaded, so the local count that was
                // already changed is replaced by the server's counts.
                zSugar.toast(WaiMai_detail_Activtiy.this, "抱歉，添加菜品失败，稍后重试");
                new LoadTask_waimai_detail().execute();
            }
            // The Handler is created on the main thread inside onPostExecute, so the mask is
            // hidden there one second later in both branches.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingMask.setVisibility(View.GONE);
                }
            }, 1 * 1000);
        }
    }

    /**
     * Written by zz_jian and increaseDishCount just before each count request, and read by that
     * request's background thread.
     */
    private String lastOperation = "0";// "0" 无操作, "jia" 加一份, "jian" 减一份

}
