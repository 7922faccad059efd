/*
 * Shows a page that loads one Brick record from the server in the background and fills a header
 * image, a term and summary text, next-location texts and three nested lists (comment rows, wq
 * rows and cbhrb rows). init builds the views and all three adapters once, each with an empty
 * list. LoadTask_tandian runs from onCreateView, shuaxin or a pull-down; its onPostExecute swaps
 * each adapter's list and rebinds the click listeners to the new result. Every navigation click
 * first calls sugar_getAPNType; on -1 it shows the z_internet_error toast and starts nothing.
 * fd_id and td_baoming_id keep ids from the last successful load for the header click and
 * LoadTask_baoming.
 */
package com.jalretor.akte.gaiban_partTwo;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_2018_one.CBHRB_Detail_Activity;
import com.jalretor.akte.gaiban_2018_one.ChiBianHRB_Activity;
import com.jalretor.akte.gaiban_2018_one.SheQu_Activity;
import com.jalretor.akte.gaiban_2018_one.TieZi_Detail_Activity;
import com.jalretor.akte.gaiban_2018_one.new_TanDian_Detail_Activity;
import com.jalretor.akte.gaiban_new.tandian.TanDian_Activity;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A framework Fragment whose content sits inside a pull-to-refresh scroll view; all state below
 * belongs to the view created in onCreateView.
 */
public class TanDianFragment extends Fragment {

    //网络工具//
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();


    /**
     * The three adapters are created once in init and never replaced; each load only hands them
     * new lists through setdata.
     */
    private My_QK_Adapter adapter;     //listview适配器
    private My_wq_Adapter wqadapter;
    private My_cbhrb_Adapter cbhrbadapter;

    private TextView tv_shequ;  //社区
    private FrameLayout fl_now_term; //本期推荐的帖子

    private TextView tv_td_next_fd_add;//下期坛点地址
    private TextView tv_td_next_fd_name;//下期坛点店名
    private ChildListView lv_td_wq;         //listview  下期坛点问卷
    private ChildListView lv_td_cbhrb;         //listview  下期坛点 吃兵哈K宝
    private LinearLayout ll_next_td;        //下期坛点布局
    private RelativeLayout rl_wq;                //坛点问答
    private RelativeLayout rl_cbhrb;           //吃兵哈K宝
    private ChildListView lv_td_pl;         //listview  评论
    private ImageView iv_head_td_pic;//头部图片

    private TextView tv_qs; //期数
    private TextView tv_tuijian_liyou; //推荐理由

    private PullToRefreshScrollView sy_scrollView;

    public static TanDianFragment instance = null;

    ////集合//
    private List<Brick> list;
    /**
     * Each of these list fields is the same object its adapter holds. Reassigning one must be
     * paired with setdata, as onPostExecute does, or the field and the adapter drift apart.
     */
    private List<Brick> wq_list;
    private List<Brick> cbhrb_list;

    /**
     * Set on each successful load. The header click listener is attached only after that
     * assignment, so a click always reads a loaded value.
     */
    private String fd_id = "";//下期坛点ID
    /**
     * Sent as tandian_id by LoadTask_baoming and set in the same step as fd_id.
     */
    private String td_baoming_id = "";//坛点报名的ID

    /**
     * Time in milliseconds of the last pull-down that started a load. The start value 0 lets the
     * first pull through.
     */
    private long temp_time=0;

    /**
     * Framework fragments need a public no-argument constructor so the system can recreate them.
     */
    public TanDianFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_tandian, container, false);
        // This holds the fragment whose view was created most recently. It is overwritten on every
        // onCreateView and cleared in onDestroyView.
        instance = this;
        // init has to run before the task starts, because onPostExecute writes to the views and
        // adapters that init creates.
        init(view);

        // The load runs in the background without waiting, so onPostExecute fills the views
        // after this method has returned.
        new LoadTask_tandian().execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the field only if it still points here, so a newer fragment that already replaced
        // it stays registered.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * This reloads the whole page in the background, the same way as onCreateView.
     */
    public void shuaxin() {
        // Unlike the pull-down path, this has no throttle and no network check. Calling it again
        // while a load runs starts a second task, and whichever finishes last sets the views.
        new LoadTask_tandian().execute();
    }

    /**
     * The lookups use two trees: the fragment layout (view) and the tandian_content layout
     * (childView) that is inflated and put inside the scroll view. Once childView is added, its
     * ids can be found from view as well.
     */
    private void init(View view) {
        //社区//
        tv_shequ = (TextView) view.findViewById(R.id.tv_shequ);
        // Opens SheQu_Activity with the transition pair from SugarConfig.getAnim(0).
        tv_shequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络//
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SheQu_Activity.class);
                    startActivity(intent);
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    // overridePendingTransition must come right after startActivity so it applies
                    // to that transition.
                    getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }

            }
        });

        //下期坛点布局//
        ll_next_td = (LinearLayout) view.findViewById(R.id.ll_next_td);

        //最外层的//
        sy_scrollView = (PullToRefreshScrollView) view.findViewById(R.id.ES_td_scrollView);
        //内容页//
        View childView = View.inflate(getActivity(), R.layout.tandian_content, null);

        // getRefreshableView gives the inner ScrollView. A ScrollView takes a single direct child,
        // so the whole content layout is added as that one child.
        sy_scrollView.getRefreshableView().addView(childView);
        //[是否开启上拉加载功能]
        sy_scrollView.setPullLoadEnabled(false);

        //[是否开启下拉刷新功能]//
        sy_scrollView.setPullRefreshEnabled(true);


        // The scroll-edge callback redraws all three lists. The adapter fields it uses are
        // assigned further down in init, and they are read when the callback runs.
        sy_scrollView.setSx_hd(new PullToRefreshScrollView.SX_HD() {
            @Override
            public void onScrollEdge() {
                adapter.notifyDataSetChanged();
                cbhrbadapter.notifyDataSetChanged();
                wqadapter.notifyDataSetChanged();
            }
        });

        //自动下拉刷新//
        sy_scrollView.doPullRefreshing(false, 0);
        sy_scrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                        if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络//
                            //下拉刷新
                            long time=System.currentTimeMillis();
                            // Allows a load only if more than 1000 ms have passed since the last
                            // accepted pull. Example: a pull at 5000 loads and stores 5000, a pull
                            // at 5800 (difference 800) is refused, and one at 6001 loads again.
                            if(time-temp_time>1000){
                                new LoadTask_tandian().execute();
                                temp_time=time;
                            }else{
                                zSugar.toast(getActivity(), "亲,您刷新的次数过于频繁哦~");
                                // Nothing will be started here to end the refresh in
                                // onPostExecute, so both complete calls run now to close the pull
                                // header.
                                sy_scrollView.onPullUpRefreshComplete();
                                sy_scrollView.onPullDownRefreshComplete();
                            }
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                            // Same closing step for the sugar_getAPNType == -1 branch, which also
                            // starts no load.
                            sy_scrollView.onPullUpRefreshComplete();
                            sy_scrollView.onPullDownRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                    }
                });

//         本期推荐的帖子
        fl_now_term = (FrameLayout) childView.findViewById(R.id.fl_now_term);
        iv_head_td_pic = (ImageView) childView.findViewById(R.id.iv_head_td_pic);
        // Sets the header image height to a third of the first entry of the returned array, using
        // integer division. Example: 1080 gives 360 and 1000 gives 333.
        int[] wh = zz_.sugar_get_width_height_zz1(getActivity());
        ViewGroup.LayoutParams layoutParams = this.iv_head_td_pic.getLayoutParams();
        int hhh = (wh[0] * 1) / 3;
        layoutParams.height = hhh;
        iv_head_td_pic.setLayoutParams(layoutParams);

//      期数、推荐理由、首页/list 加载
        tv_qs = (TextView) childView.findViewById(R.id.tv_qs);
        tv_tuijian_liyou = (TextView) childView.findViewById(R.id.tv_tuijian_liyou);
        lv_td_pl = (ChildListView) childView.findViewById(R.id.lv_td_pl);
        // Turning off focus keeps the nested list from taking focus inside the scroll view.
        lv_td_pl.setFocusable(false);
        adapter = new My_QK_Adapter(getActivity());
        // getCount calls mList.size(), so each adapter is given a list before setAdapter. An
        // adapter without one would throw as soon as the list asks for its count.
        list = new ArrayList<Brick>();
        adapter.setdata(list);
        lv_td_pl.setAdapter(adapter);

//      下期坛点推荐
        tv_td_next_fd_add = (TextView) view.findViewById(R.id.tv_td_next_fd_add);
        tv_td_next_fd_name = (TextView) view.findViewById(R.id.tv_td_next_fd_name);
        ///listview id///
        lv_td_wq = (ChildListView) childView.findViewById(R.id.lv_td_wq);
        lv_td_wq.setFocusable(false);
        wqadapter = new My_wq_Adapter(getActivity());
        wq_list = new ArrayList<Brick>();
        wqadapter.setdata(wq_list);
        lv_td_wq.setAdapter(wqadapter);

//      坛点问卷
        rl_wq = (RelativeLayout) childView.findViewById(R.id.rl_wq);
        // Opens TanDian_Activity with the same network check and transition as the other entries.
        rl_wq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络//
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TanDian_Activity.class);
                    startActivity(intent);

                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
            }
        });

//      吃兵哈K宝listview
        lv_td_cbhrb = (ChildListView) childView.findViewById(R.id.lv_td_cbhrb);
        lv_td_cbhrb.setFocusable(false);
        cbhrbadapter = new My_cbhrb_Adapter(getActivity());
        cbhrb_list = new ArrayList<Brick>();
        cbhrbadapter.setdata(cbhrb_list);
        lv_td_cbhrb.setAdapter(cbhrbadapter);

//      吃兵哈K宝
        rl_cbhrb = (RelativeLayout) childView.findViewById(R.id.rl_cbhrb);
        // Opens ChiBianHRB_Activity, following the same pattern as rl_wq.
        rl_cbhrb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络//
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChiBianHRB_Activity.class);
                    startActivity(intent);

                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }

            }
        });
    }

    //坛点报名后台请求
    public class LoadTask_baoming extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.td_baoming;
            Brick result = null;
            try {
                //请求服务
                GuardServer gs = new GuardServerImpl();

                Map<String, String> map = new HashMap<String, String>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
                map.put("tandian_id", td_baoming_id);

                String json = zz_.sugar_HttpPost1(url, map);
                //解析返回的json数据//
                result = gs.wql_json_td_bg(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            if (result != null) {
                zSugar.toast(getActivity(),  result.getImage3());
            }
        }
    }

    /**
     * Fetches the whole page for the current user in the background, then fills every view and
     * rebinds every click listener on the main thread in onPostExecute.
     */
    public class LoadTask_tandian extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test + sourceConfig.sy_tandian;
            Brick result = null;
            try {
                //请求服务
                GuardServer gs = new GuardServerImpl();

                Map<String, String> map = new HashMap<String, String>();
                // Only webuser_id is posted. The reply is parsed by wql_json_tandian_list into one
                // Brick, with the three row lists in getB_b, getB_c and getB_d.
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));

                String json = zz_.sugar_HttpPost1(url, map);
                //解析返回的json数据//
                result = gs.wql_json_tandian_list(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Brick result) {
            super.onPostExecute(result);

            // The pull header is closed first, so it stops on failure as well as on success.
            sy_scrollView.onPullUpRefreshComplete();
            sy_scrollView.onPullDownRefreshComplete();

            // A null result (exception or null from the parser) and a false getB_bbbb() both show
            // the same toast and leave the views from the previous load in place.
            if (result == null || !result.getB_bbbb()) {
                zSugar.toast(getActivity(), "获取数据失败，请稍后重试");
            } else {
                //1.坛点所需所有ID//
                fd_id = result.getTd_id();//下期坛点ID
                td_baoming_id = result.getTd_baoming_id();//坛点报名的ID
                ///2.本期推荐的帖子///
                //首页坛点图片
                String headUrL = sourceConfig.URLPicRoot + "/" + result.getTd_headimage() + sourceConfig.tpfbl;
                zSugar.loadImage(headUrL, iv_head_td_pic, R.drawable.n_logo, R.drawable.n_logo, 550, 550);
                //期数//
                tv_qs.setText(result.getTd_term() + "期");
                //推荐理由//
                tv_tuijian_liyou.setText(result.getTd_summary());

                //首页图片
                fl_now_term.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络//
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), new_TanDian_Detail_Activity.class);
                            intent.putExtra("next_td_id", fd_id);
                            startActivity(intent);

                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    }
                });

                //评论数据//
                if (result.getB_b().size() != 0) {
                    list = result.getB_b();
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                } else {
                    list = new ArrayList<Brick>();
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                }

                // The listener reads the list field at click time, so position i indexes the list
                // most recently given to the adapter. It sends that row's getImage3() as tz_id to
                // TieZi_Detail_Activity.
                lv_td_pl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View item, int i, long l) {

                        if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TieZi_Detail_Activity.class);
                            intent.putExtra("tz_id", list.get(i).getImage3());
                            startActivity(intent);

                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    }
                });

                //3.下期坛点数据/
                //下期坛点地址//
                tv_td_next_fd_add.setText("地址："+result.getTd_next_fd_add());
                //下期坛点店名//
                tv_td_next_fd_name.setText(result.getTd_next_fd_name());

                //问卷数据
                if (result.getB_c().size() != 0) {
                    wq_list = result.getB_c();
                    wqadapter.setdata(wq_list);
                    wqadapter.notifyDataSetChanged();
                } else {
                    wq_list = new ArrayList<Brick>();
                    wqadapter.setdata(wq_list);
                    wqadapter.notifyDataSetChanged();
                }

                // Sends getTd_wq_id() of row i from this load's getB_c() as next_td_id, the same
                // extra key the header uses.
                lv_td_wq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View item, int i, long l) {

                        if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络

                            //该坛点的文章详情
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), new_TanDian_Detail_Activity.class);
                            intent.putExtra("next_td_id", result.getB_c().get(i).getTd_wq_id());
                            startActivity(intent);

                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    }
                });

                //4.下期今日吃兵哈K宝/
                if (result.getB_d().size() != 0) {
                    cbhrb_list = result.getB_d();
                    cbhrbadapter.setdata(cbhrb_list);
                    cbhrbadapter.notifyDataSetChanged();
                } else {
                    cbhrb_list = new ArrayList<Brick>();
                    cbhrbadapter.setdata(cbhrb_list);
                    cbhrbadapter.notifyDataSetChanged();
                }

                // Sends getTd_wq_id() of row i from getB_d() under the key cbhrb_list_id to
                // CBHRB_Detail_Activity.
                lv_td_cbhrb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View item, int i, long l) {

                        if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络

                            //该坛点的文章详情
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CBHRB_Detail_Activity.class);
                            intent.putExtra("cbhrb_list_id", result.getB_d().get(i).getTd_wq_id());
                            startActivity(intent);

                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    }
                });


                // This block sends getTd_next_fd_id() rather than fd_id, so the header and this
                // block can open different records.
                ll_next_td.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zz_.sugar_getAPNType(getActivity()) != -1) {//有网络

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), new_TanDian_Detail_Activity.class);
                            intent.putExtra("next_td_id", result.getTd_next_fd_id());
                            startActivity(intent);

                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            }
        }
    }


    ////////////适配器、适配器,评论数据适配器///////////////////////////////////
    private class My_QK_Adapter extends BaseAdapter {

        /**
         * Binds comment rows from listitem_huati: user name, intro, the getDb_id() text, a like
         * count, a time, an avatar and a post picture.
         */
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;

        /**
         * Only stores the reference and does not redraw. Callers follow it with
         * notifyDataSetChanged.
         */
        public void setdata(List<Brick> mList) {
            this.mList = mList;
        }

        public My_QK_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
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
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        /**
         * One holder field is shared across getView calls and reassigned on every call, so it only
         * ever refers to the row being bound right now.
         */
        ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views cached in a holder only when the list offers
            // nothing to recycle. A recycled row gets its holder back from the tag set below.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_huati, parent, false);

                holder.iv_bottom_tx = (CircleImageView) convertView.findViewById(R.id.iv_bottom_tx);
                holder.tv_my_td_username = (TextView) convertView.findViewById(R.id.tv_my_td_username);
                holder.tv_my_td_jj = (TextView) convertView.findViewById(R.id.tv_my_td_jj);
                holder.tv_my_td_name = (TextView) convertView.findViewById(R.id.tv_my_td_name);
                holder.tv_my_td_dzs = (TextView) convertView.findViewById(R.id.tv_my_td_dzs);
                holder.tv_my_td_time = (TextView) convertView.findViewById(R.id.tv_my_td_time);
                holder.iv_my_td_pic = (ImageView) convertView.findViewById(R.id.iv_my_td_pic);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);

            holder.tv_my_td_username.setText(model.getName());
            holder.tv_my_td_jj.setText(model.getImg_desc());
            holder.tv_my_td_name.setText(model.getDb_id());
            // The like count is shown behind a fixed label, as the getB_peo() value.
            holder.tv_my_td_dzs.setText("点赞:" + model.getB_peo());
            holder.tv_my_td_time.setText(model.getB_timeA());

            // The avatar URL is URLPicRoot, a slash, the image path and a fixed query string.
            // my_header is the placeholder and error image.
            String tx_url = sourceConfig.URLPicRoot + "/" + model.getImg_path() + "?w=550&h=550&p=0";
            //放置头像图片//
            zSugar.loadImagePic_TouXiang(tx_url, holder.iv_bottom_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);

            // The post picture is the first entry of getB_a(); a comment without pictures gets the
            // n_logo error image.
            String tx_url_ = sourceConfig.URLPicRoot + "/" + (model.getB_a().isEmpty() ? "" : model.getB_a().get(0).getImage5()) + "?w=550&h=550&p=0";
            //放置图片//
            zSugar.loadImage(tx_url_, holder.iv_my_td_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }

        /**
         * Caches the row's child views so a recycled row skips findViewById.
         */
        private class ViewHolder {
            public TextView tv_my_td_username;  //用户名介绍
            private TextView tv_my_td_jj;        //用户介绍
            private TextView tv_my_td_name;      //个人签名
            private TextView tv_my_td_dzs;       //点赞数
            private TextView tv_my_td_time;      //评论时间
            private ImageView iv_my_td_pic;      //帖子图片

            public CircleImageView iv_bottom_tx;  //头像
        }
    }

////////////坛点问卷  适配器///////////////////////////////////
    private class My_wq_Adapter extends BaseAdapter {

        /**
         * Binds wq rows from sy_wqtd_item: a name, a summary, a term text and a picture.
         */
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;

        public void setdata(List<Brick> mList) {
            this.mList = mList;
        }

        public My_wq_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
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

        ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.sy_wqtd_item, parent, false);

                holder.td_wq_fd_name = (TextView) convertView.findViewById(R.id.td_wq_fd_name);
                holder.tv_wqtd_liyou = (TextView) convertView.findViewById(R.id.tv_wqtd_liyou);
                holder.td_wq_fd_pic=(ImageView)convertView.findViewById(R.id.td_wq_fd_pic);
                holder.tv_wqtd_qs = (TextView) convertView.findViewById(R.id.tv_wqtd_qs);

                // The picture height is set to a third of the first array entry only when a row is
                // inflated. A recycled row keeps the height it was given then.
                int[] wh = zz_.sugar_get_width_height_zz1(getActivity());
                ViewGroup.LayoutParams layoutParams = holder.td_wq_fd_pic.getLayoutParams();
                int hhh = (wh[0] * 1) / 3;
                layoutParams.height = hhh;
                holder.td_wq_fd_pic.setLayoutParams(layoutParams);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);

            holder.td_wq_fd_name.setText(model.getTd_wq_name());
            holder.tv_wqtd_liyou.setText(model.getTd_wq_summary());
            // The term is shown as returned, without the "期" suffix the page header adds.
            holder.tv_wqtd_qs.setText(model.getTd_wq_term());

            // The picture URL uses the same fixed query string as the comment rows, loaded at 550
            // by 550 with n_logo as fallback.
            String tx_url = sourceConfig.URLPicRoot + "/" + model.getTd_wq_headimage() + "?w=550&h=550&p=0";
            //放置图片//
            zSugar.loadImage(tx_url, holder.td_wq_fd_pic, R.drawable.n_logo, R.drawable.n_logo, 550, 550);
            return convertView;
        }

        private class ViewHolder {
            public TextView td_wq_fd_name;  //店名
            private TextView tv_wqtd_liyou;        //推荐理由
            private TextView tv_wqtd_qs;      //期数
            private ImageView td_wq_fd_pic;      //图片
        }
    }

    ////////////吃兵哈K宝 适配器///////////////////////////////////
    private class My_cbhrb_Adapter extends BaseAdapter {

        /**
         * Binds cbhrb rows from listitem_cbhrb, reusing Brick getters under other names: getImage5
         * for the title, getTd_wq_summary for the summary and getTd_wq_term for the source line.
         */
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;

        public void setdata(List<Brick> mList) {
            // As with the other adapters, this only stores the list, and callers must notify
            // afterwards.
            this.mList = mList;
        }

        public My_cbhrb_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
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

        ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_cbhrb, parent, false);

                holder.tv_cbhrb_title = (TextView) convertView.findViewById(R.id.tv_cbhrb_title);
                holder.tv_cbhrb_summary = (TextView) convertView.findViewById(R.id.tv_cbhrb_summary);
                holder.tv_cbhrb_source = (TextView) convertView.findViewById(R.id.tv_cbhrb_source);
                holder.iv_cbhrb_pic=(ImageView)convertView.findViewById(R.id.iv_cbhrb_pic);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Brick model = mList.get(position);

            holder.tv_cbhrb_title.setText(model.getImage5());//标题
            holder.tv_cbhrb_summary.setText(model.getTd_wq_summary());//用点吃；不用点也吃
            holder.tv_cbhrb_source.setText(model.getTd_wq_term());//出自《新周刊》

            // Unlike the other two adapters, this URL ends with the tpfbl suffix that the page
            // header also uses, not the fixed query string.
            String picUrL = sourceConfig.URLPicRoot + "/" + model.getTd_wq_headimage() + sourceConfig.tpfbl;
            //放置图片//
            zSugar.loadImage(picUrL, holder.iv_cbhrb_pic, R.drawable.n_logo, R.drawable.n_logo, 550, 550);
            return convertView;
        }

        private class ViewHolder {

            public TextView tv_cbhrb_title;//标题
            public TextView tv_cbhrb_summary;//用点吃；不用点也吃
            public TextView tv_cbhrb_source;//出自《新周刊》
            private ImageView iv_cbhrb_pic;
        }
    }

}
