/*
 * Shows the detail screen for one entry, whose id arrives in the "next_td_id" intent extra.
 * onCreate builds the views in init and then starts LoadTask_newtd_detail. That task posts the
 * user id, entry id and stored coordinates to the server, then fills the header image, name,
 * score, web page, dial button, action button and comment list from the returned Brick. The action
 * button either starts a login check followed by LoadTask_baoming, which posts a sign-up and
 * reloads the detail on success, or opens a comment screen. id_baoming is state shared by the two
 * tasks: the detail load sets it and the sign-up task reads it. Comment rows come from the inner
 * adapter, backed by pl_list.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.gaiban_partTwo.RatingBar;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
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
 * All network work runs in AsyncTasks whose results are applied on the main thread in
 * onPostExecute, so the views are only touched there or in listeners.
 */
public class new_TanDian_Detail_Activity extends Activity_Father {
    private WebView web_td_center;
    private ImageView iv_td_head_pic;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this object, so a
     * newer screen created before an older one is destroyed keeps its reference.
     */
    public static new_TanDian_Detail_Activity instance = null;
    /**
     * Helper used for the network check, HTTP posts, shared preferences and screen size; every
     * caller in this class treats a sugar_getAPNType result of -1 as no network.
     */
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private TextView tv_td_name;
    private TextView tv_pf;
    private TextView tv_gl;
    private RatingBar rb;
    private String str_flag = "";
    private ImageView iv_is_cai;
    private ImageView iv_is_ding;
    private Button btn_baoming;
    /**
     * Read from the intent and sent as restaurant_id; it is also passed on as fd_id and next_td_id
     * to the screens opened from here. getStringExtra gives null when the extra is missing, which
     * replaces the empty default.
     */
    private String next_td_id = "";
    private RelativeLayout rl_bm;
    private ImageView iv_bg;
    private ImageView iv_return;
    private LinearLayout wushiyi;
    private ChildListView lv_bottom_pl;
    private My_QK_Adapter pl_adapter;
    private List<Brick> pl_list;//评论列表
    private ScrollView sv_zz123;
    /**
     * Set from getImage1 of a successful detail load and posted as tandian_id by the sign-up task;
     * it stays empty until a detail load succeeds.
     */
    private String id_baoming = "";
    private ImageView iv_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tandian_detail);
        instance = this;
        next_td_id = getIntent().getStringExtra("next_td_id");
        // init must run before the task starts, because onPostExecute writes into the views and
        // the adapter that init creates.
        init();
        //网络判断
        if (sugarServer.sugar_getAPNType(this) != -1) {
            new_TanDian_Detail_Activity.LoadTask_newtd_detail loadTask_newtd_detail = new new_TanDian_Detail_Activity.LoadTask_newtd_detail();
            // onPostExecute is posted to the main thread, so it runs only after onCreate returns.
            loadTask_newtd_detail.execute();
        } else {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Public reload: scrolls back to the top, then runs a fresh detail load that replaces the
     * texts, the button state and, when the server sends any, the comments.
     */
    public void shuaxin() {
        sv_zz123.scrollTo(0, 0);
        //网络判断
        if (sugarServer.sugar_getAPNType(this) != -1) {
            // A new task object is created for each load because an AsyncTask instance can be
            // executed only once.
            new_TanDian_Detail_Activity.LoadTask_newtd_detail loadTask_newtd_detail = new new_TanDian_Detail_Activity.LoadTask_newtd_detail();
            loadTask_newtd_detail.execute();
        } else {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        }
    }

    /**
     * Finds every view, attaches the listeners that need no server data and sizes the header
     * image. Listeners that depend on the loaded Brick are attached later in
     * LoadTask_newtd_detail.onPostExecute.
     */
    private void init() {
        sv_zz123 = (ScrollView) findViewById(R.id.sv_zz123);
        // Refresh the comment list when scrolled to the top or the bottom
        sv_zz123.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (sv_zz123.getScrollY() == 0) {
                    sx();
                }
                // The bottom is reached when scrollY equals the child height minus the viewport
                // height; a 3000 px child in a 1200 px ScrollView gives 1800.
                if (sv_zz123.getChildAt(0).getHeight() - sv_zz123.getHeight() == sv_zz123.getScrollY()) {
                    sx();
                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works.
                return false;
            }
        });
        lv_bottom_pl = (ChildListView) findViewById(R.id.lv_bottom_pl);
        // Not focusable, so the nested list does not take focus inside the ScrollView.
        lv_bottom_pl.setFocusable(false);
        pl_adapter = new My_QK_Adapter(this);
        pl_list = new ArrayList<>();
        // The adapter gets an empty list at once, so getCount works before any data arrives.
        pl_adapter.setdata(pl_list);
        lv_bottom_pl.setAdapter(pl_adapter);
        rl_bm = (RelativeLayout) findViewById(R.id.rl_bm);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        // rl_bm is the result overlay shown by the sign-up task; a tap anywhere on it hides it
        // again.
        rl_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_bm.setVisibility(View.GONE);
            }
        });
        btn_baoming = (Button) findViewById(R.id.btn_baoming);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Animation set 1 is used when leaving; opening other screens uses set 0.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // The empty listener makes wushiyi clickable, so while it covers the page during loading
        // it takes the taps instead of the views beneath.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        web_td_center = (WebView) findViewById(R.id.web_td_center);
        // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http images and scripts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            web_td_center.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web_td_center.getSettings().setJavaScriptEnabled(true);
        web_td_center.getSettings().setBlockNetworkImage(false);
        web_td_center.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // wushiyi is shown on each page start and hidden again in onPageFinished.
                wushiyi.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed inside the page loads in this same WebView; returning true
                // tells the WebView that the load was handled here.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wushiyi.setVisibility(View.GONE);
            }
        });
        iv_td_head_pic = (ImageView) findViewById(R.id.iv_td_head_pic);
        int[] wh = sugarServer.sugar_get_width_height_zz1(this);
        ViewGroup.LayoutParams layoutParams = iv_td_head_pic.getLayoutParams();
        // The header height is a third of the first value from sugar_get_width_height_zz1; for
        // 1080 that is 360 px.
        int hhh = wh[0] * 1 / 3;
        layoutParams.height = hhh;
        iv_td_head_pic.setLayoutParams(layoutParams);
        iv_is_cai = (ImageView) findViewById(R.id.iv_is_cai);
        iv_is_ding = (ImageView) findViewById(R.id.iv_is_ding);
        tv_td_name = (TextView) findViewById(R.id.tv_td_name);
        tv_pf = (TextView) findViewById(R.id.tv_pf);
        tv_gl = (TextView) findViewById(R.id.tv_gl);
        rb = (RatingBar) findViewById(R.id.rb);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
    }

    /**
     * Only redraws the rows from the current pl_list; nothing is fetched from the server.
     */
    private void sx() {
        pl_adapter.notifyDataSetChanged();
    }

    /**
     * Sign-up request for the entry in id_baoming on behalf of the current user. It is started
     * only from the action button in state "0", after the pblogin callback.
     */
    public class LoadTask_baoming extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test + sourceConfig.td_baoming;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(new_TanDian_Detail_Activity.this));
                map.put("tandian_id", id_baoming);
                String json = sugarServer.sugar_HttpPost1(url, map);
                // Any exception from the post or the parsing leaves result null, which
                // onPostExecute then ignores without a message.
                result = gs.wql_json_td_bg(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            if (brick == null) {
                return;
            }
            // On success the overlay shows bmcg and the detail is reloaded, so the button takes
            // its new state from the server.
            if (brick.getB_bbbb()) {
                rl_bm.setVisibility(View.VISIBLE);
                iv_bg.setBackgroundResource(R.mipmap.bmcg);
                //网络判断
                if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                    new_TanDian_Detail_Activity.LoadTask_newtd_detail loadTask_newtd_detail = new new_TanDian_Detail_Activity.LoadTask_newtd_detail();
                    loadTask_newtd_detail.execute();
                } else {
                    zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                }
            } else if (brick.getImage5().equals("2")) {
                rl_bm.setVisibility(View.VISIBLE);
                iv_bg.setBackgroundResource(R.mipmap.bmsb);
            }
            zSugar.toast(new_TanDian_Detail_Activity.this, brick.getImage3());
        }
    }

    /**
     * Fetches the entry and applies it to the screen; started from onCreate, shuaxin and after a
     * successful sign-up.
     */
    public class LoadTask_newtd_detail extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test + sourceConfig.new_tandian_info;
            Brick result = null;
            try {
                String lon = sugarServer.sugar_getSharedPreferences(new_TanDian_Detail_Activity.this, "location", 0);//经度
                String lat = sugarServer.sugar_getSharedPreferences(new_TanDian_Detail_Activity.this, "location", 1);//纬度
                // If either stored value matches one of these strings or is empty, both are
                // replaced by "-1". The server therefore gets either the stored pair or the pair
                // -1, -1, never one of each.
                if (lon.equals("4.9E-324") ||
                        lat.equals("4.9E-324")
                        || lon.equals("x")
                        || lat.equals("y")
                        || lon.equals("")
                        || lat.equals("")
                        ) {
                    lon = "-1";
                    lat = "-1";
                }
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(new_TanDian_Detail_Activity.this));
                map.put("restaurant_id", next_td_id);
                map.put("lat", lat);
                map.put("lon", lon);
                String json = sugarServer.sugar_HttpPost1(url, map);
                result = gs.wql_json_newtd_xq(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Brick brick) {
            super.onPostExecute(brick);
            // A null result (network or parse error) and a Brick flagged as failed both end in the
            // same retry toast, and the screen keeps what it showed before.
            if (brick == null || !brick.getB_bbbb()) {
                zSugar.toast(new_TanDian_Detail_Activity.this, "获取数据失败，请稍后重试");
            } else {
                id_baoming = brick.getImage1();
                tv_td_name.setText(brick.getImage3());
                //探店头像
                String pic_url = sourceConfig.URLPicRoot + "/" + brick.getImg_desc() + "?w=550&h=550&p=0";
                // Asks the image server for a 550 by 550 picture at the getImg_desc path; n_logo
                // is shown while loading and on error.
                zSugar.loadImage(pic_url, iv_td_head_pic, R.drawable.n_logo, R.drawable.n_logo, 550, 550);
                // The listeners set in this block replace the ones from any earlier load, so each
                // tap acts on the latest data.
                iv_td_head_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //网络判断
                        if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(new_TanDian_Detail_Activity.this, DianDetailActivity.class);
                            intent.putExtra("fd_id", next_td_id);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
                //web
                web_td_center.loadUrl(brick.getImg_path());
                // The score is shown twice: as stars from the float value and as text from the
                // double, so 4.5 gives "4.5分".
                double d = brick.getPingfen();
                float f = (float) d;
                rb.setStar(f);
                rb.setClickable(false);
                tv_pf.setText(d + "分");
                tv_gl.setText(brick.getImage2());
                // isZc1 and isZc2 set the ding and cai icons independently, so both may be visible
                // at once.
                if (brick.isZc1()) {
                    iv_is_ding.setVisibility(View.VISIBLE);
                } else {
                    iv_is_ding.setVisibility(View.GONE);
                }
                if (brick.isZc2()) {
                    iv_is_cai.setVisibility(View.VISIBLE);
                } else {
                    iv_is_cai.setVisibility(View.GONE);
                }
                // The listener captures this brick, so the number dialed is the one from the
                // latest successful load.
                iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + brick.getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
                // getImage5() picks the button state: "0" sign up, "1" expired, "2" comment, "3"
                // already commented, "4" already signed up. Only "0" and "2" set a click listener;
                // the other states clear it. Any other code leaves the button as it was.
                if (brick.getImage5().equals("0")) {
                    btn_baoming.setText("我要报名");
                    btn_baoming.setBackgroundColor(getResources().getColor(R.color.top_yellow));
                    btn_baoming.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //网络判断
                            if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                               // The sign-up task starts from the runjx callback of pblogin rather
                               // than directly; it then posts the id_baoming set by this load.
                               Get_User_Id_Name.pblogin(new_TanDian_Detail_Activity.this, new Get_User_Id_Name.Login_hd() {
                                    @Override
                                    public void runjx(String userid) {
                                        new_TanDian_Detail_Activity.LoadTask_baoming loadTask_baoming = new new_TanDian_Detail_Activity.LoadTask_baoming();
                                        loadTask_baoming.execute();
                                    }
                                });
                            } else {
                                zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                            }

                        }
                    });
                } else if (brick.getImage5().equals("1")) {
                    btn_baoming.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    btn_baoming.setText("已过期");
                    btn_baoming.setOnClickListener(null);
                } else if (brick.getImage5().equals("2")) {
                    btn_baoming.setBackgroundColor(getResources().getColor(R.color.top_yellow));
                    btn_baoming.setText("我要评论");
                    btn_baoming.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //网络判断
                            if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                                Intent intent = new Intent();
                                intent.setClass(new_TanDian_Detail_Activity.this, TD_fbpl_Activity.class);
                                intent.putExtra("next_td_id", next_td_id);
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            } else {
                                zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                } else if (brick.getImage5().equals("3")) {
                    btn_baoming.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    btn_baoming.setText("已评论");
                    btn_baoming.setOnClickListener(null);
                } else if (brick.getImage5().equals("4")) {
                    btn_baoming.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    btn_baoming.setText("已报名");
                    btn_baoming.setOnClickListener(null);
                }
                // An empty comment list from the server leaves the old pl_list in place, so rows
                // from an earlier load stay on screen.
                if (brick.getB_c().size() != 0) {
                    // pl_list is replaced, not filled; the item listener below reads the field at
                    // click time, so it indexes the same list the adapter shows.
                    pl_list = brick.getB_c();
                    pl_adapter.setdata(pl_list);
                    pl_adapter.notifyDataSetChanged();
                }
                //TD评论列表点击事件()
                lv_bottom_pl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        //判断网络
                        if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                            if (sugarServer.sugar_getAPNType(new_TanDian_Detail_Activity.this) != -1) {
                                Intent intent = new Intent();
                                intent.setClass(new_TanDian_Detail_Activity.this, TieZi_Detail_Activity.class);
                                // Position i indexes pl_list; the comment's getImage3 is passed as
                                // tz_id to TieZi_Detail_Activity.
                                intent.putExtra("tz_id", pl_list.get(i).getImage3());
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            } else {
                                zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                            }
                        } else {
                            zSugar.toast(new_TanDian_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            }
        }
    }

    /**
     * Comment row adapter; it reads whatever list setdata last gave it, so setdata must run before
     * the list is shown, as init does.
     */
    private class My_QK_Adapter extends BaseAdapter {
        /**
         * A single holder field that each getView call overwrites; it only describes the row of
         * the current call.
         */
        private new_TanDian_Detail_Activity.My_QK_Adapter.ViewHolder holder = null;
        public List<Brick> mList;
        public Context context;
        public LayoutInflater layoutInflater;

        public My_QK_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> list) {
            mList = list;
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
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A row is inflated once, and its views are cached in a ViewHolder stored as the tag;
            // recycled rows take the holder back and skip findViewById.
            if (view == null) {
                holder = new new_TanDian_Detail_Activity.My_QK_Adapter.ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                view = inflater.inflate(R.layout.listitem_huati, viewGroup, false);
                holder.iv_bottom_tx = (CircleImageView) view.findViewById(R.id.iv_bottom_tx);
                holder.tv_my_td_username = (TextView) view.findViewById(R.id.tv_my_td_username);
                holder.tv_my_td_jj = (TextView) view.findViewById(R.id.tv_my_td_jj);
                holder.tv_my_td_name = (TextView) view.findViewById(R.id.tv_my_td_name);
                holder.tv_my_td_dzs = (TextView) view.findViewById(R.id.tv_my_td_dzs);
                holder.tv_my_td_time = (TextView) view.findViewById(R.id.tv_my_td_time);
                holder.iv_my_td_pic = (ImageView) view.findViewById(R.id.iv_my_td_pic);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The picture URL below uses the first entry of getB_a(); a comment without pictures
            // gets the n_logo error image.
            Brick model = mList.get(i);
            holder.tv_my_td_username.setText(model.getName());
            holder.tv_my_td_jj.setText(model.getImg_desc());
            holder.tv_my_td_name.setText(model.getDb_id());
            holder.tv_my_td_dzs.setText("点赞:" + model.getB_peo());
            holder.tv_my_td_time.setText(model.getB_timeA());
            //用户头像
            String tx_url = sourceConfig.URLPicRoot + "/" + model.getImg_path() + "?w=550&h=550&p=0";
            zSugar.loadImagePic_TouXiang(tx_url, holder.iv_bottom_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);
            //帖子照片
            String tx_url_ = sourceConfig.URLPicRoot + "/" + (model.getB_a().isEmpty() ? "" : model.getB_a().get(0).getImage5()) + "?w=550&h=550&p=0";
            zSugar.loadImage(tx_url_, holder.iv_my_td_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return view;
        }

        private class ViewHolder {
            public CircleImageView iv_bottom_tx;
            private TextView tv_my_td_username;
            private TextView tv_my_td_jj;
            private TextView tv_my_td_name;
            private TextView tv_my_td_dzs;
            private TextView tv_my_td_time;
            private ImageView iv_my_td_pic;
        }
    }

    /**
     * Share popup handler: it first dismisses menuWindow, so that field must be set before any tap
     * arrives.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            menuWindow.dismiss();

            switch (v.getId()) {
                case R.id.fx_ll_01:
                    // Builds a User_Heart from the fixed strings "url", "title" and "content" with
                    // the fx drawable as thumbnail, then calls wuGong(0).
                    User_Heart uh = new User_Heart();
                    uh.setHeart_actionUrl("url");
                    uh.setHeart_title("title");
                    uh.setHeart_content("content");
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fx); //缩略图
                    uh.setHeart_setThumbImage(thumb);
                    QinWuYan whlper = new QinWuYan(new_TanDian_Detail_Activity.this, uh);
                    whlper.wuGong(0);
                    break;
                case R.id.fx_ll_02:
                    // Same message as the first case, but wuGong receives 1; any other view id
                    // does nothing beyond the dismiss.
                    User_Heart uh1 = new User_Heart();
                    uh1.setHeart_actionUrl("url");
                    uh1.setHeart_title("title");
                    uh1.setHeart_content("content");
                    Bitmap thumb1 = BitmapFactory.decodeResource(getResources(), R.drawable.fx); //缩略图
                    uh1.setHeart_setThumbImage(thumb1);
                    QinWuYan whlper1 = new QinWuYan(new_TanDian_Detail_Activity.this, uh1);
                    whlper1.wuGong(1);
                    break;
                default:
                    break;

            }
        }

    };

    /**
     * Popup that itemsOnClick dismisses on each tap.
     */
    public SelectPicPopupWindow menuWindow;
    private ImageView iv_td_detail_fx;
}
