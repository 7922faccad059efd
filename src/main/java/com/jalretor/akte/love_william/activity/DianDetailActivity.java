/*
 * Shows one restaurant's detail page, chosen by the "fd_id" intent extra, and wires the actions on
 * it. onCreate calls init00. init00 binds views through byinit and init, reads one shared
 * preference, starts LoadTask_Page_FD_detail, and then installs the click listeners that don't
 * depend on loaded data. The task posts the detail request in the background and parses the reply
 * into a Brick. Its onPostExecute fills the views, sets the listeners that depend on that Brick's
 * flags, builds the comment list and embedded sections, and installs the scroll-edge refresh.
 * Fields such as call_phone, xhq_items and the two adapters are shared across these steps, so
 * listeners read whatever the latest load left there.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.Time_Config;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.gaiban_partTwo.FaBiaoPingLun_Activity;
import com.jalretor.akte.gaiban_partTwo.My_PingLun_Activity;
import com.jalretor.akte.gaiban_partTwo.PingLun_Detail_Activity;
import com.jalretor.akte.gaiban_partTwo.RatingBar;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.TuiJianCaiAdapter;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTQK_detailActivity;
import com.jalretor.akte.love_william.activity.html.FenXiangComment;
import com.jalretor.akte.love_william.activity.huoqiu.XiaoHuoQiu_items;
import com.jalretor.akte.love_william.utils.Tooleast;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.love_william.view.wql_GridView;
import com.jalretor.akte.sj.sj_201705041408.SJ_DingZuoActivity;
import com.jalretor.akte.sj.sj_201705150923.FDGS_;
import com.jalretor.akte.sj.sj_201705191408.ZHONGDAJIANG;
import com.jalretor.akte.sj.sj_201706051432.Wo_add_pinglun;
import com.jalretor.akte.sj.sj_201706051432.fd_detail_pl_list;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.jalretor.akte.waimai.activity.waimai_list.WaiMai_detail_Activtiy;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianDetailActivity extends Activity_Father {
    /**
     * Kept from getIntent in onCreate. Only the "fd_id" extra is read from it.
     */
    public Intent intent;
    /**
     * Restaurant id taken from the "fd_id" extra. It is null when the extra is absent. It is sent
     * with the detail request unless sourceConfig.Fz_fdID is set, and it is passed on to nearly
     * every page this screen opens.
     */
    public String fd_id;
    public ImageView iv_back;
    public TextView dian_name;
    public TextView WiFi;
    public ImageView shuaka,zhifubao,weixin;
    public TextView yanyi,xiaoshi;
    public TextView address;
    public TextView tingchechang;
    public TextView photos_num;
    public TextView room_name,room_type,dishes_type;
    public TextView open;
    public TextView dishes_discount;
    public TextView wine_discount_tuan,wine_discount_qt;
    public TextView coupons_content,wine_discount,wine_discount_xue;
    /**
     * xskyh is first shown or hidden from the "xueshengka" preference in init00. onPostExecute
     * sets it again from getXusk(), but only when at least one of the five discount fields it
     * checks is non-empty. Otherwise the preference-based state stays.
     */
    public RelativeLayout rl_zf,xskyh,iv_baofang;
    public Button concern;
    public ImageView phone,fengxiang,iv_fandian_pic;
    public RelativeLayout rl_mt,rl_qiangyouhui,tuanyouhui,caiyouhui,jiuyouhui,qitayouhui;
    public View view_zf,view_bao,view_cai,view_jiu,view_qiang,view_mei,view_tuan,view_qita;

    private LinearLayout ll_mei,ll_detail_waimai;
    private TextView tv_zcwm_yh;

    public TextView textView64;

    /**
     * Set only in onPostExecute from getPhone(). The phone button and both "not supported" popups
     * build their tel: URI from it, so before the first load finishes it still holds its initial
     * null.
     */
    public String call_phone;
    private LinearLayout ll_fdgs_all;

    public TextView tv_dyang;

    private ScrollView sv_zz123;
    private LinearLayout bottom_ll;
    /**
     * Made visible only by the close_up "6" branch of onPostExecute. Nothing in this class hides
     * it again.
     */
    RelativeLayout ll_80808080;
    public ImageView iv_bidian123;

    /**
     * Separators that are hidden together with rl_tuijiancai when the loaded Brick has no
     * recommended dishes.
     */
    public View view_01,view_10;
    /**
     * byinit shows this view and gives it a click listener, and onPostExecute hides it. It is
     * hidden before the null check there, so it goes away even when the load returned nothing.
     */
    private LinearLayout wushiyi;
    private  ImageView iv_zhongdajiang;


    //推荐菜
    public Button mDingzuo,mDiancai;
    public wql_GridView mGv_tuijiancai;
    /**
     * Grid adapter for recommended dishes. It starts with the empty tuijiancai list, and each load
     * with dishes hands it getB_a() instead.
     */
    public TuiJianCaiAdapter mTuiJianCaiAdapter;
    /**
     * Only the adapter's initial list. After a load with dishes the adapter no longer reads this
     * object.
     */
    public List<Brick> tuijiancai;
    public RelativeLayout rl_tuijiancai;
    public TextView tv_title;

    private ChildListView lv_pl;
    private Button pinglun_ll;
    /**
     * Adapter for the short comment list on this page. It reads pl_list by reference, so the list
     * must be set through setdata before notifyDataSetChanged has any effect.
     */
    private My_QK_Adapter pl_adapter;
    /**
     * Starts as an empty list so getCount works before loading. onPostExecute replaces it with the
     * Brick's comment list when that list is non-empty.
     */
    private List<Brick> pl_list;
    private TextView tv_renjun;
    private RelativeLayout tv_check_all_pl;
    private LinearLayout ll_pl_list,ll_plplpl;
    private RatingBar ratingBar;
    /**
     * Holds the XiaoHuoQiu_items built by the latest cnxi11 call. The comment-list touch listener
     * calls sx() on it, so cnxi11 has to run before that listener can fire, and onPostExecute
     * calls it first.
     */
    private XiaoHuoQiu_items xhq_items;

    /**
     * One instance per page. It is used for the network-type check, the preference read and the
     * HTTP posts, and the posts run from the tasks' background threads.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();


    /**
     * Set to the page in onCreate, so other code can reach the most recently created detail page.
     * Nothing in this class resets it.
     */
    public static DianDetailActivity instance = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before init00 runs, because every findViewById in byinit
        // and init looks inside it.
        setContentView(R.layout.activity_diandetail2);
        instance = this;

        intent = getIntent();
        // Read once here. A later detail_shuaxin reloads the same restaurant because fd_id is
        // never reassigned.
        fd_id = intent.getStringExtra("fd_id");

        init00();
    }

    public void detail_shuaxin() {
        // Returns the page to its top before the reload refills the views.
        sv_zz123.scrollTo(0,0);
        // As in init00, the task runs in the background and onPostExecute runs after this method
        // returns. Each call starts a new task that rebinds every listener set in onPostExecute.
        new LoadTask_Page_FD_detail().execute();
    }



    /**
     * Fills two comment sections: a Wo_add_pinglun into ll_pl_list and a fd_detail_pl_list into
     * ll_pl, whose run_zz() starts it. It then makes scroll-edge touches call that list's sx(). A
     * view keeps one touch listener, so this replaces any earlier one on sv_zz123, and a later
     * cnxi11 or comment listener replaces this one.
     */
    private void data_pl() {
        ll_pl_list = findViewById(R.id.ll_pl_list);
        final Wo_add_pinglun wo_add_pinglun = new Wo_add_pinglun(DianDetailActivity.this);
        wo_add_pinglun.pl_list(ll_pl_list);

        LinearLayout ll_pl =  findViewById(R.id.ll_pl);
        final fd_detail_pl_list pl = new fd_detail_pl_list(this,ll_pl);
        pl.run_zz();
        sv_zz123.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Top edge: scrollY is 0 only while the page sits at its very top.
                if (sv_zz123.getScrollY() == 0)
                    pl.sx();
                // Bottom edge: the content height minus the viewport height is the largest
                // scrollY. For example, with 3000 px of content and an 1800 px viewport, this
                // matches when scrollY is 1200. Both checks can run on the same touch only when
                // the content is no taller than the viewport.
                if (sv_zz123.getChildAt(0).getHeight() - sv_zz123.getHeight() == sv_zz123.getScrollY()) {
                    pl.sx();
                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works
                // while the listener watches the edges.
                return false;
            }
        });
    }

    @Override
    public void open_activity() {

    }

    /**
     * Order matters. Views must be bound by byinit and init before the preference sets xskyh's
     * visibility and before the load task's onPostExecute touches them.
     */
    public void init00() {
        byinit();
        init();

        // The preference key is "xueshengka". Only the exact text "true" turns the student-card
        // row on; any other returned text turns it off. onPostExecute may later override this from
        // the Brick.
        String Huiyuanka = zz_.sugar_getSharedPreferences(DianDetailActivity.this, "xueshengka", 0);
        if (Huiyuanka.equals("true")) {
            xsk = true;
            xskyh.setVisibility(View.VISIBLE);
        } else {
            xsk = false;
            xskyh.setVisibility(View.GONE);
        }
        // The detail request runs in the background. onPostExecute is posted to the main thread,
        // so it runs only after init00 returns, which means OnClick() below runs before the page
        // is filled.
        new LoadTask_Page_FD_detail().execute();
        // Installs the listeners for follow, phone, share and address. These need no loaded data,
        // except the phone button, which reads call_phone when tapped.
        OnClick();
    }

    /**
     * Binds the back arrow and the overlay that covers the page while it loads.
     */
    private void byinit() {
        iv_back = findViewById(R.id.iv_return);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() comes first, and overridePendingTransition right after it picks the
                // exit animation. This uses SugarConfig.getAnim(1), while forward navigation on
                // this page uses getAnim(0).
                finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
            }
        });
        wushiyi = findViewById(R.id.wushiyi);
        // Setting any click listener makes the view clickable. While the overlay is visible, taps
        // on it are consumed even though the listener does nothing. onPostExecute hides it.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        wushiyi.setVisibility(View.VISIBLE);
    }
    /**
     * Builds a new XiaoHuoQiu_items into the "yuyan" container and starts it with run_zz().
     * onPostExecute calls this on every load, so each refresh builds another one and xhq_items
     * always points to the newest.
     */
    public void cnxi11() {
        LinearLayout yuyan = findViewById(R.id.yuyan);
        final XiaoHuoQiu_items items = new XiaoHuoQiu_items(this,yuyan);
        items.run_zz();
        xhq_items = items;
        // Replaces whatever touch listener sv_zz123 had. If the loaded Brick has comments,
        // onPostExecute replaces this one right after with a listener that refreshes both the
        // comments and these items.
        sv_zz123.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (sv_zz123.getScrollY() == 0)
                    items.sx();

                if (sv_zz123.getChildAt(0).getHeight() - sv_zz123.getHeight() == sv_zz123.getScrollY()) {
                    items.sx();
                }
                return false;
            }
        });
    }
    /**
     * Binds every view field and sets up both adapters with empty lists. This must finish before
     * OnClick and before any onPostExecute, which use these fields without null checks.
     */
    public void init(){
        tv_zcwm_yh = findViewById(R.id.tv_zcwm_yh);
        textView64 = findViewById(R.id.textView64);
        tv_title = findViewById(R.id.tv_title);
        view_cai = findViewById(R.id.view_cai);
        wine_discount_xue = findViewById(R.id.wine_discount_xue);

        view_zf = findViewById(R.id.view_zf);
        view_jiu = findViewById(R.id.view_jiu);
        view_qiang = findViewById(R.id.view_qiang);
        view_qita = findViewById(R.id.view_qita);
        tv_dyang = findViewById(R.id.tv_dyang);
        wine_discount_tuan = findViewById(R.id.wine_discount_tuan);
        view_tuan = findViewById(R.id.view_tuan);

        caiyouhui = findViewById(R.id.caiyouhui);
        xskyh = findViewById(R.id.xskyh);
        tuanyouhui = findViewById(R.id.tuanyouhui);
        qitayouhui = findViewById(R.id.qitayouhui);
        wine_discount_qt = findViewById(R.id.wine_discount_qt);
        jiuyouhui = findViewById(R.id.jiuyouhui);
        rl_qiangyouhui = findViewById(R.id.rl_qiangyouhui);
        // Shown only for the close_up "6" case.
        ll_80808080 = findViewById(R.id.ll_80808080);//便利店所有
        iv_fandian_pic = findViewById(R.id.iv_fandian_pic);//餐厅图片
        sv_zz123 = findViewById(R.id.sv_zz123);
        bottom_ll = findViewById(R.id.bottom_ll);
        iv_bidian123 = findViewById(R.id.iv_bidian123);
        ll_fdgs_all = findViewById(R.id.ll_fdgs_all);
        iv_zhongdajiang = findViewById(R.id.iv_zhongdajiang);
        mDingzuo = findViewById(R.id.dingzuo_ll);
        mDiancai = findViewById(R.id.diancai_ll);

        fengxiang = findViewById(R.id.fengxiang);
        rl_tuijiancai = findViewById(R.id.rl_tuijiancai);
        mGv_tuijiancai = findViewById(R.id.gv_tuijiancai);
        mGv_tuijiancai.setFocusable(false);
        mTuiJianCaiAdapter = new TuiJianCaiAdapter();
        tuijiancai = new ArrayList<Brick>();
        // The adapter gets a non-null empty list up front, so the grid can lay out before the
        // detail load returns.
        mTuiJianCaiAdapter.setmList(tuijiancai);
        mGv_tuijiancai.setAdapter(mTuiJianCaiAdapter);

        dian_name = findViewById(R.id.dian_name);
        wine_discount = findViewById(R.id.wine_discount);
        WiFi = findViewById(R.id.WiFi);
        shuaka = findViewById(R.id.shuaka);
        zhifubao = findViewById(R.id.zhifubao);
        weixin = findViewById(R.id.weixin);
        yanyi = findViewById(R.id.yanyi);
        xiaoshi = findViewById(R.id.tese);
        dishes_discount = findViewById(R.id.dishes_discount);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        tingchechang = findViewById(R.id.tingchechang);
        photos_num = findViewById(R.id.photos_num);
        open = findViewById(R.id.open);
        concern = findViewById(R.id.concern);
        coupons_content = findViewById(R.id.coupons);
        room_name = findViewById(R.id.room_dian_name);
        room_type = findViewById(R.id.room_type);
        dishes_type = findViewById(R.id.dishes_type);
        iv_baofang = findViewById(R.id.iv_baofang);
        view_bao = findViewById(R.id.view_bao);
        view_10 = findViewById(R.id.view_10);
        view_01 = findViewById(R.id.view_01);
        view_mei=findViewById(R.id.view_mei);
        rl_mt=findViewById(R.id.rl_mt);
        rl_zf=findViewById(R.id.rl_zf);
        ll_mei =findViewById(R.id.ll_mei);
        ll_detail_waimai = findViewById(R.id.ll_detail_waimai);
        //评论部分
        pinglun_ll = findViewById(R.id.pinglun_ll);
        // Posting a comment checks the network first, then runs Get_User_Id_Name.pblogin. Only its
        // runjx callback opens the compose page.
        pinglun_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An APN type of -1 takes the error path with the z_internet_error string. Every
                // other value counts as connected, here and in every listener below.
                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                if (network != -1) {
                    Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                        @Override
                        public void runjx(String userid) {
                            Intent i = new Intent();
                            i.setClass(DianDetailActivity.this, FaBiaoPingLun_Activity.class);
                            // Sends tv_title's current text. That text is filled by onPostExecute,
                            // so a tap before the load finishes sends the layout's initial title.
                            i.putExtra("fd_name",tv_title.getText().toString());
                            i.putExtra("fd_id",fd_id);
                            startActivity(i);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                        }
                    });
                } else {
                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                }


            }
        });
        ratingBar = findViewById(R.id.rb);
        // The page-level rating bar is display-only. onPostExecute sets its value through setStar.
        ratingBar.setClickable(false);
        tv_renjun = findViewById(R.id.tv_renjun);
        tv_check_all_pl = findViewById(R.id.tv_check_all_pl);
        ll_plplpl = findViewById(R.id.ll_plplpl);
        lv_pl = findViewById(R.id.lv_pl);
        lv_pl.setFocusable(false);
        pl_adapter = new My_QK_Adapter(DianDetailActivity.this);
        pl_list = new ArrayList<>();
        // setdata must come before setAdapter, because getCount dereferences mList and a null list
        // would throw as soon as the ListView measures.
        pl_adapter.setdata(pl_list);
        lv_pl.setAdapter(pl_adapter);

    }


    /**
     * Tells the comment list to redraw from pl_list. It is used after new data is set and on each
     * scroll-edge touch.
     */
    private void shuashua(){
        pl_adapter.notifyDataSetChanged();
    }
    public void OnClick(){
        // Follow toggle: a network check first, then Tooleast.followAfterLogin with this
        // restaurant's id. The label changes only in the hou callback.
        concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                if ( network!= -1) {
                    Tooleast.followAfterLogin(DianDetailActivity.this, fd_id, new Tooleast.GZ_HD() {
                        @Override
                        public void qian() {

                        }

                        @Override
                        public void hou(int fhz) {
                            zSugar.log(fhz+"");
                            zSugar.log(fhz+"");
                            if(fhz==1){
                                concern.setBackgroundResource(R.color.orange);
                                concern.setText("已关注");
                                zSugar.toast(DianDetailActivity.this,"关注成功");
                            }else{
                                concern.setBackgroundResource(R.color.orange);
                                concern.setText("关注");
                                zSugar.toast(DianDetailActivity.this,"已取消关注");
                            }
                        }
                    });

                } else {
                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                }


            }
        });

        // Opens the dialer (ACTION_DIAL, which dials nothing by itself) with call_phone. The value
        // is read at tap time, so it reflects the latest load.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                if (network != -1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + call_phone);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        // Opens the share sheet anchored at the bottom centre of the R.id.main view. Item taps go
        // to itemsOnClick.
        fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuWindow is assigned before the popup shows, because itemsOnClick dismisses it
                // through this field.
                menuWindow = new SelectPicPopupWindow(DianDetailActivity.this,itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(DianDetailActivity.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置


            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用地图打开地址
                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                if (network != -1) {
                    try {
                        // Builds a geo: URI with 0,0 coordinates and the address text as an
                        // encoded query, so a map app searches for the text. For example, "No. 1
                        // Road" becomes geo:0,0?q=No.%201%20Road.
                        Uri mUri = Uri.parse("geo:0,0?q="+Uri.encode(address.getText().toString()));
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        zSugar.toast(DianDetailActivity.this,"抱歉，您没有地图软件可供使用");
                    }
                } else {
                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                }


            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * Adapter for the comment rows shown on this page. Each Brick in mList is one comment, and its
     * b_c list holds that comment's pictures.
     */
    private class My_QK_Adapter extends BaseAdapter {
        private List<Brick> list;
        public List<Brick> mList;
        /**
         * One holder field is shared across calls. getView assigns it from a new holder or the
         * view's tag before each use, so it always refers to the row being bound.
         */
        ViewHolder holder = null;
        public Context context;
        public LayoutInflater layoutInflater;

        public My_QK_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // getCount dereferences mList, so setdata has to run before the adapter is attached.
            // init does this with an empty list.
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
            // Standard view-holder reuse. A new row is inflated and its views cached in the tag,
            // and a recycled row gets its cached views back. Every field is then reset below, so
            // no values carry over from the row's last use.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_my_pinglun, parent, false);
                holder.tv_yh_ming = convertView.findViewById(R.id.tv_yh_ming);
                holder.tv_pj_content = convertView.findViewById(R.id.tv_pj_content);
                holder.tv_fb_sj = convertView.findViewById(R.id.tv_fb_sj);
                holder.tv_rj = convertView.findViewById(R.id.tv_rj);
                holder.tv_tj =  convertView.findViewById(R.id.tv_tj);
                holder.iv_tx=  convertView.findViewById(R.id.iv_tx);
                holder.iv_is_yz=  convertView.findViewById(R.id.iv_is_yz);
                holder.ll_tj =  convertView.findViewById(R.id.ll_tj);
                holder.rb =  convertView.findViewById(R.id.rb);
                holder.gv_pic = convertView.findViewById(R.id.gv_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model =  mList.get(position);

            // Comments whose image2 is "dzdp" get the "(网友)" prefix before the name. Every other
            // value shows the bare name.
            if(model.getImage2().equals("dzdp")){
                holder.tv_yh_ming.setText("(网友)"+model.getName());
            }else{
                holder.tv_yh_ming.setText(model.getName());
            }
            holder.tv_pj_content.setText(model.getCode());
            holder.tv_fb_sj.setText(model.getB_timeA());

            // image1 holds the recommended-dish text. When it is empty the whole ll_tj block is
            // hidden, and otherwise it is shown and filled on the next lines.
            if(model.getImage1().equals("")){
                holder.ll_tj.setVisibility(View.GONE);
            }else{
                holder.ll_tj.setVisibility(View.VISIBLE);
            }
            // A b_type of exactly 1 shows the iv_is_yz badge. Any other value hides it, which also
            // clears the badge on recycled rows.
            if(model.getB_type()==1){
                holder.iv_is_yz.setVisibility(View.VISIBLE);
            }else {
                holder.iv_is_yz.setVisibility(View.GONE);
            }
            holder.tv_tj.setText(model.getImage1());
            // The score is a double, and RatingBar.setStar takes a float, so a value such as 4.5
            // passes as 4.5f.
            double d = model.getPingfen();
            float f = (float) d;
            holder.rb.setClickable(false);
            holder.rb.setStar(f);

            // Per-person price line. For example, renjun 80 gives "¥80/人".
            holder.tv_rj.setText("¥"+model.getRenjun()+"/人");

            // Avatar URL: picture root, "/", the comment's img_path, then fixed query parameters.
            // For example, img_path "u/1.jpg" gives URLPicRoot + "/u/1.jpg?w=550&h=550&p=0".
            final String tx_url = sourceConfig.URLPicRoot + "/" + model.getImg_path() + "?w=550&h=550&p=0";

            zSugar.loadImagePic_TouXiang(tx_url, holder.iv_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);
            // Each bind with pictures gives the row's grid a new My_QK2_Adapter over that
            // comment's b_c list, so a recycled grid never keeps the previous comment's pictures.
            // With no pictures the grid is hidden instead.
            if(model.getB_c().size()!=0){
                holder.gv_pic.setVisibility(View.VISIBLE);
                list = model.getB_c();
                adapter = new My_QK2_Adapter(DianDetailActivity.this);
                adapter.setdata(list);
                holder.gv_pic.setAdapter(adapter);
            }else{
                holder.gv_pic.setVisibility(View.GONE);
            }
            // The picture grid is made non-clickable, unpressed and disabled on every bind,
            // recycled rows included.
            holder.gv_pic.setClickable(false);
            holder.gv_pic.setPressed(false);
            holder.gv_pic.setEnabled(false);
            return convertView;
        }
        /**
         * Holds only the adapter made for the most recently bound row with pictures. Each grid
         * keeps its own instance through setAdapter.
         */
        private My_QK2_Adapter adapter;
        /**
         * Adapter for the picture grid inside one comment row. Each Brick supplies one picture
         * path through getImage5().
         */
        private class My_QK2_Adapter extends BaseAdapter {
            public List<Brick> mList;
            ViewHolder holder = null;
            public Context context;
            public LayoutInflater layoutInflater;

            public My_QK2_Adapter(Context context) {
                this.context = context;
                layoutInflater = LayoutInflater.from(context);
            }

            public void setdata(List<Brick> mList) {
                this.mList = mList;
            }

            @Override
            public int getCount() {
                // Like the outer adapter, this needs setdata first. getView of the outer adapter
                // always calls setdata before attaching it.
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
                if (convertView == null) {
                    holder = new ViewHolder();
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.item_pic, parent, false);
                    holder.iv_pic =  convertView.findViewById(R.id.iv_pic);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                Brick model =  mList.get(position);


                // Picture URL: picture root, "/", the path from getImage5(), then the
                // sourceConfig.tpfbl suffix. The page's main photo uses the same pattern.
                final String picUrL = sourceConfig.URLPicRoot + "/" + model.getImage5()+sourceConfig.tpfbl;
                zSugar.loadImage(picUrL, holder.iv_pic,  R.drawable.n_logo, R.drawable.n_logo, 250, 248);
                return convertView;
            }

            /**
             * Caches the one ImageView of a picture cell on its tag.
             */
            private class ViewHolder {
               public ImageView iv_pic;
            }
        }

        /**
         * Caches the views of a comment row so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public TextView tv_yh_ming;
            public TextView tv_pj_content;
            public TextView tv_fb_sj;
            public TextView tv_rj;
            public TextView tv_tj;
            private ImageView iv_tx;
            private ImageView iv_is_yz;
            private LinearLayout ll_tj;
            private RatingBar rb;
            private wql_GridView gv_pic;
        }
    }

    /**
     * Share popup. It is created on each share tap and dismissed by itemsOnClick.
     */
    public SelectPicPopupWindow menuWindow;
    /**
     * Set from the "xueshengka" preference in init00.
     */
    private boolean xsk = false;
    /**
     * 为弹出窗口实现监听类
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The popup is dismissed before the share work starts, so the sheet closes whichever
            // item was tapped.
            menuWindow.dismiss();
            int id = v.getId();
            // Builds a FenXiangComment from the shop name on screen, fd_id, the fixed type 1 and
            // an empty last argument, then passes it the tapped view's id to choose the share
            // target.
            FenXiangComment comment = new FenXiangComment(DianDetailActivity.this,1,dian_name.getText().toString(),fd_id,"");
            comment.run(id);
        }
    };

    /**
     * Fetches share data and passes it to QinWuYan. The int given to the constructor is a view id,
     * and it picks the target once the result arrives.
     */
    public class LoadTask_Page_FX extends AsyncTask<String, Void, Brick> {
        /**
         * Compared only with R.id.fx_ll_01 and R.id.fx_ll_02. Any other id ends onPostExecute
         * without sharing.
         */
        int i;

        public LoadTask_Page_FX(int i) {
            this.i = i;
        }

        @Override
        protected Brick doInBackground(String... params) {
            // Posts only a JWT to the share-address endpoint and parses the reply with
            // GuardServer.json_fx.
            String url = sourceConfig.URLAll + sourceConfig.fenxiangdizhi;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                // getJwt is called twice, once for the request and once for the log line.
                map.put("jwtstr",gs.getJwt(DianDetailActivity.this));
                zSugar.log(gs.getJwt(DianDetailActivity.this));
                String json = zz_.sugar_HttpPost1(url,map);
                result = gs.json_fx(json);
                zSugar.log(json);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // The title from the server may contain the literal placeholder "{{NAME}}", which is
            // replaced with this fixed text. For example, "{{NAME}} invites you" becomes "分享
            // invites you".
            String username = "分享";
            if (i == R.id.fx_ll_01) {
                User_Heart heart = new User_Heart();
                heart.setHeart_actionUrl(brick.getB_gx_url());
                String ss = brick.getTitle().replace("{{NAME}}",username);
                heart.setHeart_title(ss);
                heart.setHeart_content(brick.getB_jiage());
                // The thumbnail is always the bundled R.drawable.fx bitmap, not a picture from the
                // server.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
                heart.setHeart_setThumbImage(bmp);
                QinWuYan helper = new QinWuYan(DianDetailActivity.this, heart);
                // fx_ll_01 calls wuGong(0) and fx_ll_02 calls wuGong(1). The two branches are
                // otherwise identical.
                helper.wuGong(0);

            } else if (i == R.id.fx_ll_02) {
                User_Heart heart = new User_Heart();
                heart.setHeart_actionUrl(brick.getB_gx_url());
                String ss = brick.getTitle().replace("{{NAME}}",username);
                heart.setHeart_title(ss);
                heart.setHeart_content(brick.getB_jiage());
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
                heart.setHeart_setThumbImage(bmp);
                QinWuYan helper = new QinWuYan(DianDetailActivity.this, heart);
                helper.wuGong(1);
            }

        }
    }

    //查询餐厅详情
    public class LoadTask_Page_FD_detail extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // The endpoint is the user base URL plus the fandian_detail path. The form carries a
            // JWT, the user id and the restaurant id.
            String url = sourceConfig.URLAll_User + sourceConfig.fandian_detail;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", gs.getJwt(DianDetailActivity.this));
                // When the Fz_yhID flag is set, a fixed id literal is sent in place of the
                // logged-in user's id. Fz_fdID below does the same for the restaurant id.
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57396ec17c1f31a9cce960f4");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(DianDetailActivity.this));
                }
                if (sourceConfig.Fz_fdID) {
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                } else {
                    map.put("restaurant_id", fd_id);
                }
                zSugar.log(gs.getJwt(DianDetailActivity.this));
                String json = zz_.sugar_HttpPost1(url, map);
                // The parser turns the reply into one Brick that carries every field the page
                // shows, its nested lists included.
                result = gs.wql_json_fandian_detail(json);
                zSugar.log(json);
            } catch (Exception e) {

                // A failed request or parse is printed, and null is returned. onPostExecute
                // handles that as described there.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Brick brick) {
            super.onPostExecute(brick);
            //便利店
            try {
                // close_up "6" switches the page into the closed-shop layout. It shows
                // ll_80808080, iv_bidian123 and tv_dyang, hides the booking and ordering buttons,
                // and makes three rows only toast "已经闭店". When brick is null, this call throws and
                // the empty catch swallows it, so the null case reaches the return below.
                if (brick.getClose_up().equals("6")) {
                    ll_80808080.setVisibility(View.VISIBLE);
                    iv_bidian123.setVisibility(View.VISIBLE);
                    mDingzuo.setVisibility(View.GONE);
                    mDiancai.setVisibility(View.GONE);
                    tv_dyang.setVisibility(View.VISIBLE);
                    // These three listeners stay in place later in this method, because the
                    // listeners that would replace them there are installed only when close_up is
                    // "8".
                    rl_tuijiancai.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                            if (network != -1) {
                                zSugar.toast(DianDetailActivity.this, "已经闭店");
                            } else {
                                zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                    rl_qiangyouhui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                            if (network != -1) {
                                zSugar.toast(DianDetailActivity.this, "已经闭店");
                            } else {
                                zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                    tuanyouhui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                            if (network != -1) {
                                zSugar.toast(DianDetailActivity.this, "已经闭店");
                            } else {
                                zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }
            } catch (Exception ignored) {

            }
            //餐厅详情
            wushiyi.setVisibility(View.GONE);
            // A null Brick ends here. The fields keep their layout defaults, and only the
            // listeners from init and OnClick work.
            if (brick == null) {
                return;
            }
            dishes_type.setText(brick.getDishes_type());
            // Stored for the dial actions, which read it when tapped.
            call_phone = brick.getPhone();
            dian_name.setText(brick.getName());
            tv_title.setText(brick.getName());
            WiFi.setText(brick.getWiFi());
            yanyi.setText(brick.getYanyi());
            // getJWT() supplies the feature text. When it is empty, xiaoshi becomes INVISIBLE and
            // keeps its space, while the empty getCode() case below uses GONE and frees the space.
            if (brick.getJWT().equals("")) {
                xiaoshi.setVisibility(View.INVISIBLE);
            } else {
                xiaoshi.setVisibility(View.VISIBLE);
                xiaoshi.setText(brick.getJWT());
            }
            if (brick.getCode().equals("")) {
                textView64.setVisibility(View.GONE);
            } else {
                textView64.setVisibility(View.VISIBLE);
                textView64.setText(brick.getCode());
            }
            address.setText(brick.getAddress());
            tingchechang.setText(brick.getTingchechang());

            //餐厅营业时间
            if (brick.getOpen().equals("24")) {
                open.setText(brick.getOpen() + "小时营业");
            } else {
                open.setText(brick.getOpen() + "可用餐");
            }

            // 餐厅图片
            String picurl = sourceConfig.URLPicRoot + "/" + brick.getImg_path() + sourceConfig.tpfbl;
            zSugar.loadImage(picurl, iv_fandian_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);

            // A photo count of 0 hides the count badge and attaches no click listener to the
            // photo. A positive count shows "N张" and makes the photo open FanDianPicActivity for
            // this fd_id.
            if(brick.getPhotos_num()==0){
                rl_mt.setVisibility(View.GONE);
            }else{
                rl_mt.setVisibility(View.VISIBLE);
                photos_num.setText(brick.getPhotos_num() + "张");
                iv_fandian_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                        if (network != -1) {
                            Intent intent = new Intent();
                            intent.setClass(DianDetailActivity.this, FanDianPicActivity.class);
                            intent.putExtra("fd_id", fd_id);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                        } else {
                            zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                        }

                    }
                });
            }
            //高级包房
            if (brick.getRoom_name().equals("") && brick.getRoom_type().equals("")) {
                iv_baofang.setVisibility(View.GONE);
                view_bao.setVisibility(View.GONE);
            } else {
                iv_baofang.setVisibility(View.VISIBLE);
                if (brick.getRoom_name().equals("")) {
                    room_name.setVisibility(View.GONE);
                } else {
                    room_name.setText(brick.getRoom_name());
                }
                if (brick.getRoom_type().equals("")) {
                    room_type.setVisibility(View.GONE);
                } else {
                    room_type.setText(brick.getRoom_type());
                }
            }
            // Each payment flag equal to "0" hides its icon. When all three are "0", the whole
            // payment row is hidden, and any other text counts as supported.
            if (brick.getShuaka().equals("0") && brick.getZhifubao().equals("0") && brick.getWeixin().equals("0")) {
                rl_zf.setVisibility(View.GONE);
            } else {
                rl_zf.setVisibility(View.VISIBLE);
                if (brick.getShuaka().equals("0")) {
                    shuaka.setVisibility(View.GONE);
                } else {
                    shuaka.setVisibility(View.VISIBLE);
                }
                if (brick.getZhifubao().equals("0")) {
                    zhifubao.setVisibility(View.GONE);
                } else {
                    zhifubao.setVisibility(View.VISIBLE);
                }
                if (brick.getWeixin().equals("0")) {
                    weixin.setVisibility(View.GONE);
                } else {
                    weixin.setVisibility(View.VISIBLE);
                }
            }
            // "1" means already followed. The concern listener in OnClick updates the label from
            // later toggles.
            if (brick.getConcern().equals("1")) {
                concern.setBackgroundResource(R.color.orange);
                concern.setText("已关注");
            } else {
                concern.setBackgroundResource(R.color.orange);
                concern.setText("关注");
            }

            // When booking is allowed, the button turns orange and a tap runs a network check,
            // then login, then opens SJ_DingZuoActivity. The extras are fd_id, call_phone,
            // is_getroom "dz_", and start and end times taken from the opening-hours text.
            if (brick.is_dingzuo()) {
                mDingzuo.setBackgroundColor(Color.parseColor("#ffa500"));
                mDingzuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                        if (network != -1) {
                            Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                @Override
                                public void runjx(String userid) {
                                    Intent intent = new Intent();
                                    intent.setClass(DianDetailActivity.this, SJ_DingZuoActivity.class);
                                    intent.putExtra("fd_id", fd_id);
                                    intent.putExtra("call_phone", call_phone);
                                    // A fixed marker, "dz_", passed to the booking page.
                                    intent.putExtra("is_getroom","dz_");
                                    String sss = open.getText().toString();
                                    // This must match the text onPostExecute builds when getOpen()
                                    // is "24". Otherwise the 24-hour case falls through to the
                                    // split below. Text without "-" also uses the default times.
                                    if (sss.equals("24小时营业") || !sss.contains("-")) {
                                        intent.putExtra("start", Time_Config.start_time);
                                        intent.putExtra("end", Time_Config.end_time);
                                    } else {
                                        // This relies on the "可用餐" text built in onPostExecute
                                        // from getOpen(). For example, "10:00-22:00可用餐" gives
                                        // start "10:00" and end "22:00". Text without "-" never
                                        // reaches this split.
                                        String[] ss = sss.replace("可用餐", "").split("-");
                                        intent.putExtra("start", ss[0]);
                                        intent.putExtra("end", ss[1]);
                                    }
                                    startActivity(intent);
                                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());

                                }
                            });
                        } else {
                            zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                        }


                    }
                });
            } else {
                // When booking isn't allowed, the button turns gray. Here login comes first and
                // the network check runs inside its callback, the reverse of the enabled path. The
                // tap shows a pop_call popup with a refusal text and a dial button.
                mDingzuo.setBackgroundResource(R.color.gray_light);
                mDingzuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                            @Override
                            public void runjx(String userid) {
                                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                                if (network != -1) {
                                    AlertPop alertPop = new AlertPop(DianDetailActivity.this);
                                    // The popup is anchored to the tapped view. The listener gets
                                    // the inflated popup view and its window, so it can fill the
                                    // text and wire the three controls.
                                    alertPop.initPopuWindow1(v, R.layout.pop_call, new AlertPop.APListener() {
                                        @Override
                                        public void ShiZiListener(View view, final PopupWindow popuWindow) {
                                            TextView tv_tishi = view.findViewById(R.id.tv_tishi);
                                            tv_tishi.setText("抱歉，该饭店不支持订座！您可以直接联系商家哦~");
                                            LinearLayout pop_ll_wai_id = view.findViewById(R.id.pop_ll_wai_id);
                                            // Tapping the outer area, the cancel button or, after
                                            // the dial intent starts, the call button dismisses
                                            // the popup.
                                            pop_ll_wai_id.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    popuWindow.dismiss();
                                                }
                                            });
                                            Button btnqd =  view.findViewById(R.id.button2);
                                            btnqd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    Uri data = Uri.parse("tel:" + call_phone);
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                    popuWindow.dismiss();
                                                }
                                            });
                                            Button btnqx =  view.findViewById(R.id.button1);
                                            btnqx.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popuWindow.dismiss();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                }
                            }
                        });


                    }
                });
            }
            //点菜
            if (brick.is_diancai()) {
                mDiancai.setBackgroundColor(Color.parseColor("#ff0000"));
                mDiancai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                        if (network != -1) {
                            Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                @Override
                                public void runjx(String userid) {
                                    Intent intent = new Intent();
                                    intent.setClass(DianDetailActivity.this, wql_dingcai.class);
                                    intent.putExtra("fd_id", fd_id);
                                    intent.putExtra("call_phone", call_phone);
                                    startActivity(intent);
                                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                    overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                                }
                            });
                        } else {
                            zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                        }


                    }
                });


                //      推荐菜
                if (brick.getB_a().size() == 0) {
                    rl_tuijiancai.setVisibility(View.GONE);
                    view_01.setVisibility(View.GONE);
                    view_10.setVisibility(View.GONE);
                } else {

                    // The adapter gets the Brick's list by reference, and notifyDataSetChanged
                    // redraws the grid with it.
                    mTuiJianCaiAdapter.setmList(brick.getB_a());
                    mTuiJianCaiAdapter.notifyDataSetChanged();
                    // Only close_up "8" makes the recommended-dish row tappable. Here, with
                    // ordering enabled, it opens wql_dingcai, while the branch without ordering
                    // opens CaiDan_Activity2.
                    if (brick.getClose_up().equals("8")) {
                        rl_tuijiancai.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                                if (network != -1) {
                                    Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                        @Override
                                        public void runjx(String userid) {
                                            Intent intent = new Intent();
                                            intent.setClass(DianDetailActivity.this, wql_dingcai.class);
                                            intent.putExtra("fd_id", fd_id);
                                            intent.putExtra("call_phone", call_phone);
                                            startActivity(intent);
                                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                                        }
                                    });
                                } else {
                                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                }


                            }
                        });
                    }
                }


            } else {
                // When ordering isn't allowed, the button turns gray and a tap shows the same
                // pop_call refusal popup as booking, with the ordering refusal text. Login runs
                // before the network check.
                mDiancai.setBackgroundResource(R.color.gray_light);
                mDiancai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                            @Override
                            public void runjx(String userid) {

                                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                                if (network != -1) {
                                    AlertPop alertPop = new AlertPop(DianDetailActivity.this);
                                    alertPop.initPopuWindow1(v, R.layout.pop_call, new AlertPop.APListener() {
                                        @Override
                                        public void ShiZiListener(View view, final PopupWindow popuWindow) {
                                            TextView tv_tishi = view.findViewById(R.id.tv_tishi);
                                            tv_tishi.setText("抱歉，该饭店不支持点菜！您可以直接联系商家哦~");
                                            LinearLayout pop_ll_wai_id = view.findViewById(R.id.pop_ll_wai_id);
                                            pop_ll_wai_id.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    popuWindow.dismiss();
                                                }
                                            });
                                            Button btnqd =  view.findViewById(R.id.button2);
                                            btnqd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    Uri data = Uri.parse("tel:" + call_phone);
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                    popuWindow.dismiss();
                                                }
                                            });
                                            Button btnqx =  view.findViewById(R.id.button1);
                                            btnqx.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popuWindow.dismiss();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                }

                            }
                        });


                    }
                });


                //     推荐菜
                if (brick.getB_a().size() == 0) {
                    rl_tuijiancai.setVisibility(View.GONE);
                    view_01.setVisibility(View.GONE);
                    view_10.setVisibility(View.GONE);
                } else {

                    mTuiJianCaiAdapter.setmList(brick.getB_a());
                    mTuiJianCaiAdapter.notifyDataSetChanged();
                    if (brick.getClose_up().equals("8")) {
                        rl_tuijiancai.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                                if (network != -1) {
                                    Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                        @Override
                                        public void runjx(String userid) {
                                            Intent intent = new Intent();
                                            // CaiDan_Activity2 gets only fd_id. No call_phone
                                            // extra is passed on this path.
                                            intent.setClass(DianDetailActivity.this, CaiDan_Activity2.class);
                                            intent.putExtra("fd_id", fd_id);
                                            startActivity(intent);
                                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                                        }
                                    });
                                } else {
                                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                }

                            }
                        });
                    }
                }


            }


            //优惠
            if (brick.getWine_discount().equals("") && brick.getDb_name().equals("") && brick.getDb_id().equals("") && brick.getCoupons_content().equals("") && brick.getDishes_discount().equals("")) {
                ll_mei.setVisibility(View.GONE);
                view_mei.setVisibility(View.GONE);
            } else {
                // Each non-empty field below shows its row and fills its text. An empty one hides
                // just that row.
                if (brick.getDishes_discount().equals("")) {
                    caiyouhui.setVisibility(View.GONE);

                } else {
                    caiyouhui.setVisibility(View.VISIBLE);
                    dishes_discount.setText(brick.getDishes_discount());
                }
                if (brick.getWine_discount().equals("")) {
                    jiuyouhui.setVisibility(View.GONE);
                } else {
                    jiuyouhui.setVisibility(View.VISIBLE);
                    wine_discount.setText(brick.getWine_discount());
                }
                // getDb_id() supplies the text for the "other" discount row.
                if (brick.getDb_id().equals("")) {
                    qitayouhui.setVisibility(View.GONE);
                } else {
                    qitayouhui.setVisibility(View.VISIBLE);
                    wine_discount_qt.setText(brick.getDb_id());
                }

                // A non-empty getXusk() shows the student-card row with that text even when the
                // "xueshengka" preference hid it. An empty value hides it even when the preference
                // showed it.
                if (brick.getXusk().equals("")) {
                    xskyh.setVisibility(View.GONE);
                } else {
                    xskyh.setVisibility(View.VISIBLE);
                    wine_discount_xue.setText(brick.getXusk());
                }
                if (brick.getCoupons_content().equals("")) {
                    rl_qiangyouhui.setVisibility(View.GONE);
                } else {
                    rl_qiangyouhui.setVisibility(View.VISIBLE);
                    coupons_content.setText(brick.getCoupons_content());
                    // The coupon row opens FaXian_All_Detail_Activity only when close_up is "8".
                    // In other cases it displays text and gets no listener here.
                    if (brick.getClose_up().equals("8"))
                        rl_qiangyouhui.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                                if (network != -1) {
                                    Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                        @Override
                                        public void runjx(String userid) {
                                            Intent intent = new Intent();
                                            intent.setClass(DianDetailActivity.this, FaXian_All_Detail_Activity.class);
                                            intent.putExtra("fd_id", fd_id);
                                            startActivity(intent);
                                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                                        }
                                    });
                                } else {
                                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                }


                            }
                        });
                }
                // getDb_name() holds the group-deal text. Its row opens the group page only when
                // close_up is "8".
                if (brick.getDb_name().equals("")) {
                    tuanyouhui.setVisibility(View.GONE);
                } else {
                    tuanyouhui.setVisibility(View.VISIBLE);
                    wine_discount_tuan.setText(brick.getDb_name());
                    if (brick.getClose_up().equals("8"))
                        tuanyouhui.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                                if (network != -1) {
                                    Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                        @Override
                                        public void runjx(String userid) {
                                            Intent intent = new Intent();
                                            intent.setClass(DianDetailActivity.this, KaiTQK_detailActivity.class);
                                            // The group deal's id comes from the Brick's image5
                                            // field and is passed as the "group_id" extra.
                                            intent.putExtra("group_id", brick.getImage5());
                                            startActivity(intent);
                                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                            overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                                        }
                                    });
                                } else {
                                    zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                }

                            }
                        });
                }
            }

            // Hands the ll_fdgs_all container, the Brick's B_bbbb list and fd_id to FDGS_, which
            // fills that section.
            final FDGS_ fdgs_ = new FDGS_(DianDetailActivity.this);
            fdgs_.hello(ll_fdgs_all,brick.getB_bbbb(),fd_id);


            /**
             * 中大奖
             */
            ZHONGDAJIANG is_zdj = new ZHONGDAJIANG(DianDetailActivity.this);
            // Passes the iv_zhongdajiang image, the campaign flag, the current user id and fd_id
            // to ZHONGDAJIANG.
            is_zdj.hello(iv_zhongdajiang,brick.isCampaign(), Get_User_Id_Name.get_User_ID(DianDetailActivity.this),fd_id);


            //消火球
            cnxi11();
            //外卖
            if(brick.is_take_out()){
                ll_detail_waimai.setVisibility(View.VISIBLE);
                if(brick.getTake_out_privilege().equals("")){
                    tv_zcwm_yh.setText("支持外卖");
                }else{
                    tv_zcwm_yh.setText(brick.getTake_out_privilege());
                }
            }else{
                ll_detail_waimai.setVisibility(View.GONE);
            }
            // The listener is attached even when the row is hidden. A GONE view takes no taps, so
            // it acts only while take-out is shown.
            ll_detail_waimai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                    if (network != -1) {
                        Get_User_Id_Name.pblogin(DianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                            @Override
                            public void runjx(String userid) {
                                Intent i = new Intent();
                                i.setClass(DianDetailActivity.this, WaiMai_detail_Activtiy.class);
                                i.putExtra("fd_id", fd_id);
                                startActivity(i);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            }
                        });
                    } else {
                        zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                    }


                }
            });


            //评论
            double d = brick.getPingfen();
            float f = (float) d;
            ratingBar.setStar(f);
            tv_renjun.setText("¥"+brick.getRenjun()+"/人");
            // With comments, the list becomes visible and the adapter switches to the Brick's
            // comment list. Without comments, the section is hidden and the cnxi11 touch listener
            // stays in place.
            if (brick.getB_b().size() != 0) {
                ll_plplpl.setVisibility(View.VISIBLE);
                pl_list = brick.getB_b();
                pl_adapter.setdata(pl_list);
                shuashua();

                // A view keeps only one touch listener. When there are comments, this one replaces
                // the listener that cnxi11 set a few lines earlier, so it also refreshes the
                // cnxi11 items at the scroll edges. Returning false leaves the scroll gesture to
                // the ScrollView.
                sv_zz123.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        // At either edge, both the comment list and the current xhq_items are
                        // refreshed. The edge arithmetic matches the other scroll listeners in
                        // this class.
                        if (sv_zz123.getScrollY() == 0) {
                            shuashua();
                            xhq_items.sx();
                        }

                        if (sv_zz123.getChildAt(0).getHeight() - sv_zz123.getHeight() == sv_zz123.getScrollY()) {
                            shuashua();
                            xhq_items.sx();
                        }
                        return false;
                    }
                });
            }else{
                ll_plplpl.setVisibility(View.GONE);
            }

            // Opens the full comment list. The extras are "flag" set to "all" and the id under the
            // upper-case key "FD_ID", unlike the "fd_id" key used elsewhere on this page.
            tv_check_all_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                    if (network != -1) {
                        Intent intent = new Intent();
                        intent.setClass(DianDetailActivity.this, My_PingLun_Activity.class);
                        intent.putExtra("flag", "all");
                        intent.putExtra("FD_ID",fd_id);
                        startActivity(intent);
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                    } else {
                        zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                    }
                }
            });
            // The tapped position indexes the same getB_b() list that was handed to pl_adapter in
            // this call, so the id matches the row drawn. The listener is set on every load, so it
            // always reads the latest Brick.
            lv_pl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    int network = zz_.sugar_getAPNType(DianDetailActivity.this);
                    if (network != -1) {
                        Intent i2 = new Intent();
                        i2.setClass(DianDetailActivity.this, PingLun_Detail_Activity.class);
                        // Each comment's id comes from its image3 field and is passed as "pl_id".
                        i2.putExtra("pl_id", brick.getB_b().get(i).getImage3());
                        startActivity(i2);
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                    } else {
                        zSugar.toast(DianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                    }
                }
            });




        }
    }
}
