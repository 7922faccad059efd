/*
 * Shows the signed-in user's own comments as a paged list with pull-to-refresh and load-more.
 * onCreate finds the views and calls setData, which builds the adapter over an empty list and
 * starts a first load. Each load runs in LoadTask_SecondPage: it posts the user id, the "type"
 * extra and a page index to one endpoint, parses the reply into Brick rows, and then on the UI
 * thread either replaces the shared list (first load and refresh) or appends to it (load-more).
 * The outer fields list and currentPage are shared between the activity and every task. Tapping a
 * row opens PingLun_Detail_Activity with that row's getImage3 value.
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
import com.jalretor.akte.gaiban_partTwo.PingLun_Detail_Activity;
import com.jalretor.akte.gaiban_partTwo.RatingBar;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.wql_GridView;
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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class My_PL_List extends Activity_Father implements
        SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {

    private ListView listView;
    private LinearLayout ll_tianyi;
    private Context context = this;
    GuardServer commentService = new GuardServerImpl();
    /**
     * Page index the next load-more will send. The first load and refresh set it back to 2, and
     * each load-more sends it and then increments it.
     */
    private int currentPage = 1;
    ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
    /**
     * Rows on screen. First load and refresh replace this object; load-more appends to it. The
     * adapter keeps the reference it was given, so after any replacement setdata must be called
     * again.
     */
    private List<Brick> list;
    private My_QK_Adapter adapter;
    private UD_RefreshLayout swipeLayout;
    /**
     * Load-kind codes passed to the task and returned as its result, together with -1 (no parsed
     * reply) and -2 (no network).
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_DOWN = 0x111;
    private static final int LOAD_UP = 0x110;
    private RelativeLayout no_mess;
    private LinearLayout ll_qingdaobg;

    /**
     * Every load posts to this one endpoint; only the posted page index changes.
     */
    private String url = sourceConfig.URLAll_User_test + sourceConfig.my_comments;
    /**
     * Filled from the launching Intent's "type" extra and sent as the "types" parameter;
     * getStringExtra gives null when the extra is absent.
     */
    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pl_list);
        // Read before setData so that the first request already carries it.
        type = getIntent().getStringExtra("type");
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
        // Must follow the view lookups, because first() uses swipeLayout, ll_tianyi and listView.
        setData();
        setListener();
        // Tapping the empty-state view retries the first load.
        no_mess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // get() blocks the calling thread until the task ends or SugarConfig.timeout
                    // ms pass. A timeout only shows a toast and does not cancel the task.
                    new LoadTask_SecondPage().execute(LOAD_FIRST).get(
                            SugarConfig.timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    zSugar.toast(My_PL_List.this, zSugar
                            .R_String(My_PL_List.this, R.string.time_out_log));
                }
            }
        });
    }

    private void setData() {
        adapter = new My_QK_Adapter(this);
        // first() runs before the task so the adapter and row-click handling exist before any
        // result arrives.
        first();
        // The first load runs without waiting for its result.
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    private void first() {
        // The cache file name is made by substituting wodeqingke for "{0}" in the template. Any
        // failure of the output call is swallowed so setup still continues.
        String file_name = sourceConfig.json_file.replace("{0}",
                sourceConfig.wodeqingke);
        try {
            sugarHelper.sugar_outputfile(sourceConfig.PATH1
                    + sourceConfig.cache + file_name);
        } catch (Exception e1) {
        }
        try {
            // Starting from an empty list makes getCount return 0 until the first load finishes,
            // rather than reading a null mList.
            list = new ArrayList<Brick>();
            adapter.setdata(list);
            // Moves currentPage from 1 to 2; the first load's result also sets it to 2.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is shown for sourceConfig.lsttime ms and then hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A -1 from sugar_getAPNType is treated as no network, and only a toast is
                    // shown.
                    if (sugarHelper.sugar_getAPNType(context) != -1) {
                        Intent intent = new Intent();
                        intent.setClass(My_PL_List.this, PingLun_Detail_Activity.class);
                    /* 根据pl_id查出评论 */
                        intent.putExtra("pl_id", list.get(position).getImage3());
                        startActivity(intent);
                        // The transition from SugarConfig entry 0 is applied right after
                        // startActivity, where overridePendingTransition must be called.
                        SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                        overridePendingTransition(entity.getOne(), entity.getTwo());
                    } else {
                        zSugar.toast(context, getResources().getString(
                                R.string.z_internet_error));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        // Registers the load-more listener, so onLoad fires when the layout asks for the next
        // page.
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        // The load-more task starts one second after the gesture, posted on the layout's message
        // queue.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Refresh runs the same way after a one-second delay and requests page 1 again.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    /**
     * 构建评论列表的请求参数
     *
     * @param currentPage 当前页号
     * @param master_id   用户ID（未使用）
     * @return 请求参数
     */
    public Map<String, String> getMap(int currentPage, String master_id) {
        GuardServer guardService = new GuardServerImpl();
        // If get_User_ID throws, the map keeps only the entries added before the failure. For
        // example, it would hold no "types" or "pageindex" at all.
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("webuser_id", Get_User_Id_Name.get_User_ID(this));
            params.put("types", type);
            // The page is sent as a decimal string, e.g. 3 becomes "3".
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 下拉刷新的适配器
     */
    private class My_QK_Adapter extends BaseAdapter {
        /**
         * Holds the picture list of the row most recently bound; each getView that has pictures
         * reassigns it.
         */
        private List<Brick> list;
        public List<Brick> mList;
        ViewHolder holder = null;
        public Context context;
        private My_QK2_Adapter adapter;
        public LayoutInflater layoutInflater;

        public My_QK_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // Relies on setdata having been called first; first() does this before setAdapter.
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
        public View getView(int position, View contentView, ViewGroup arg2) {
            // ListView reuses row views, so the holder is stored in the view's tag and
            // findViewById runs once per inflated row.
            if (contentView == null) {
                holder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(arg2
                        .getContext());
                contentView = layoutInflater.inflate(
                        R.layout.listitem_my_pinglun, arg2, false);
                holder.tv_yh_ming = (TextView) contentView
                        .findViewById(R.id.tv_yh_ming);
                holder.tv_pj_content = (TextView) contentView
                        .findViewById(R.id.tv_pj_content);
                holder.tv_fb_sj = (TextView) contentView
                        .findViewById(R.id.tv_fb_sj);
                holder.tv_rj = (TextView) contentView.findViewById(R.id.tv_rj);
                holder.tv_tj = (TextView) contentView.findViewById(R.id.tv_tj);
                holder.iv_tx = (ImageView) contentView.findViewById(R.id.iv_tx);
                holder.iv_is_yz = (ImageView) contentView
                        .findViewById(R.id.iv_is_yz);
                holder.ll_tj = (LinearLayout) contentView
                        .findViewById(R.id.ll_tj);
                holder.rb = (RatingBar) contentView.findViewById(R.id.rb);
                holder.gv_pic = (wql_GridView) contentView
                        .findViewById(R.id.gv_pic);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            Brick model = mList.get(position);
            // Both branches set the name text, so a recycled row never keeps the "(网友)" prefix
            // from an earlier row.
            if(model.getImage2().equals("dzdp")){
                holder.tv_yh_ming.setText("(网友)"+model.getName());
            }else{
                holder.tv_yh_ming.setText(model.getName());
            }
            holder.tv_pj_content.setText(model.getCode());
            holder.tv_fb_sj.setText(model.getB_timeA());

            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's state.
            if (model.getImage1().equals("")) {
                holder.ll_tj.setVisibility(View.GONE);
            } else {
                holder.ll_tj.setVisibility(View.VISIBLE);
            }
            // Only a getB_type of 1 shows iv_is_yz.
            if (model.getB_type() == 1) {
                holder.iv_is_yz.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_yz.setVisibility(View.GONE);
            }

            holder.tv_tj.setText(model.getImage1());
            double score = model.getPingfen();
            // setStar takes a float, so the double score is narrowed, e.g. 4.5 stays 4.5.
            float f = (float) score;
            holder.rb.setClickable(false);
            holder.rb.setStar(f);
            // For example, a getRenjun of 80 displays as "¥80/人".
            holder.tv_rj.setText("¥" + model.getRenjun() + "/人");
            //用户头像
            String tx_url = sourceConfig.URLPicRoot + "/" + model.getImg_path() + "?w=550&h=550&p=0";
            // my_header is both the placeholder and the error image, and the avatar is requested
            // at 250×248.
            zSugar.loadImagePic_TouXiang(tx_url, holder.iv_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);
            // Each bind builds a fresh picture adapter, so a recycled row's grid shows only this
            // row's pictures. An empty list hides the grid instead.
            if (model.getB_a().size() != 0) {
                holder.gv_pic.setVisibility(View.VISIBLE);
                list = model.getB_a();
                adapter = new My_QK2_Adapter(My_PL_List.this);
                adapter.setdata(list);
                holder.gv_pic.setAdapter(adapter);
            } else {
                holder.gv_pic.setVisibility(View.GONE);
            }
            // Runs on every bind, so the grid is made non-clickable and disabled whether it is
            // shown or hidden.
            holder.gv_pic.setClickable(false);
            holder.gv_pic.setPressed(false);
            holder.gv_pic.setEnabled(false);
            return contentView;
        }

        private class ViewHolder {
            public TextView tv_yh_ming, tv_pj_content, tv_fb_sj, tv_rj, tv_tj;
            private ImageView iv_tx, iv_is_yz;
            private LinearLayout ll_tj;
            private RatingBar rb;
            private wql_GridView gv_pic;
        }

        /**
         * Adapter for one row's picture grid, with one Brick per picture. Its own ViewHolder class
         * shadows the outer one.
         */
        private class My_QK2_Adapter extends BaseAdapter {

            public List<Brick> mList;
            ViewHolder holder = null;
            public Context context;
            public LayoutInflater layoutInflater;

            public My_QK2_Adapter(Context context) {
                this.context = context;
                this.layoutInflater = LayoutInflater.from(context);
            }

            public void setdata(List<Brick> list) {
                this.mList = list;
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
                return position;
            }

            @Override
            public View getView(int position, View contentView, ViewGroup arg2) {
                if (contentView == null) {
                    holder = new ViewHolder();
                    LayoutInflater layoutInflater = LayoutInflater.from(arg2
                            .getContext());
                    contentView = layoutInflater
                            .inflate(R.layout.item_pic, arg2, false);
                    holder.iv_pic = (ImageView) contentView
                            .findViewById(R.id.iv_pic);
                    contentView.setTag(holder);
                } else {
                    holder = (ViewHolder) contentView.getTag();
                }
                Brick model = mList.get(position);
                // The picture URL is URLPicRoot + "/" + getImage5 + the tpfbl suffix, and n_logo
                // is both the placeholder and the error image.
                String piciUrl = sourceConfig.URLPicRoot + "/" + model.getImage5()+sourceConfig.tpfbl;
                zSugar.loadImage(piciUrl, holder.iv_pic, R.drawable.n_logo, R.drawable.n_logo,250,248);
                return contentView;
            }

            private class ViewHolder {
                public ImageView iv_pic;

            }
        }

    }

    /**
     * 加载评论数据（首次、下拉刷新、上拉加载）
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

        /**
         * Set in doInBackground and read in onPostExecute on the UI thread. It stays null if the
         * request or the parse throws.
         */
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... params_new) {
            // Stays -1 when the switch throws before reaching its type assignment or gets an
            // unknown code; becomes -2 when there is no network.
            int type = -1;
            if (sugarHelper.sugar_getAPNType(context) != -1) {
                String master_id = Get_User_Id_Name.get_User_ID(My_PL_List.this);
                // When sourceConfig.Fz_yhID is true, a fixed id replaces master_id before it is
                // passed to getMap.
                if (sourceConfig.Fz_yhID) {
                    master_id = "5747bd310b05552c4c571810";
                }
                try {
                    String jsonString = "";
                    switch (params_new[0]) {
                        case LOAD_FIRST:
                            jsonString = sugarHelper.sugar_HttpPost1(url,
                                    getMap(1, master_id));
                            loaded = commentService.jsonmy_comment_list(jsonString);
                            currentPage = 2;
                            type = LOAD_FIRST;
                            break;
                        case LOAD_UP:
                            // Refresh always asks for page 1. currentPage is reset to 2 before the
                            // parse, so even a failed parse leaves the next load-more at page 2.
                            jsonString = sugarHelper.sugar_HttpPost1(url,
                                    getMap(1, master_id));
                            currentPage = 2;
                            loaded = commentService.jsonmy_comment_list(jsonString);
                            type = LOAD_UP;
                            break;
                        case LOAD_DOWN:
                            // Worked example: after the first load currentPage is 2. Two
                            // load-mores then request pages 2 and 3, leaving currentPage at 4.
                            jsonString = sugarHelper.sugar_HttpPost1(url,
                                    getMap(currentPage, master_id));
                            loaded = commentService.jsonmy_comment_list(jsonString);
                            currentPage++;
                            type = LOAD_DOWN;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                type = -2;
            }
            return type;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only the first load and refresh replace the list, and setdata points the adapter at
            // the new object.
            if (result == LOAD_FIRST || result == LOAD_UP) {
                list = loaded;
                adapter.setdata(list);
            }
            switch (result) {
                case LOAD_FIRST:
                    // An empty result shows no_mess, which can be tapped to retry, and hides
                    // ll_qingdaobg; otherwise the reverse.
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
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Refresh also stops the pull spinner. The first load has no spinner to stop.
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Appends into the same object the adapter already holds, so
                    // notifyDataSetChanged is enough without calling setdata.
                    list.addAll(loaded);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                // Without a network, both spinners stop and a toast explains why. The list is left
                // unchanged.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(
                            context,
                            getResources().getString(
                                    R.string.z_internet_error));
                    break;
                // After a failed request or parse, only the spinners stop; the current rows stay
                // on screen.
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                default:
                    break;
            }
        }
    }
}
