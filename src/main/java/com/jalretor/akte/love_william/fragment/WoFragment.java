/*
 * Builds a profile tab. It inflates a pull-to-refresh page, gives each menu row a screen to open,
 * and fills the header with the signed-in user's data fetched in the background. The stored
 * "login_user" preference decides whether the login row or the profile block is shown. When a user
 * is logged in, LoadTask_me posts a token and a user id and parses the reply into a Brick. Its
 * onPostExecute saves the name, phone, image keys and an invite value in fields that later clicks
 * pass on as Intent extras. The load starts from onClick() on creation, from onResume on every
 * later resume, and from pull-down refresh. Most rows check the network type first, then call
 * Get_User_Id_Name.pblogin and open their screen inside its callback.
 */
package com.jalretor.akte.love_william.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_2018_one.My_PL_Activity;
import com.jalretor.akte.gaiban_2018_one.My_TieZi_Activity;
import com.jalretor.akte.gaiban_partTwo.My_BaoMing_Activity;
import com.jalretor.akte.gaiban_shouye.My_KLLB_Activity;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.ChangePersonInfoActivity;
import com.jalretor.akte.love_william.activity.My_GuanZhu_Activity2;
import com.jalretor.akte.love_william.activity.My_QK_Activity;
import com.jalretor.akte.love_william.activity.My_XiaoXi_Activity;
import com.jalretor.akte.love_william.activity.My_YouHui_Activity;
import com.jalretor.akte.love_william.activity.SettingActivity;
import com.jalretor.akte.love_william.activity.ShoppingCarActivity;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.love_william.activity.student.JiFenActivity;
import com.jalretor.akte.love_william.activity.student.StudentLieBiao_Activity;
import com.jalretor.akte.love_william.activity.student.XSYqingma_Activity;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.sj.sj_201706051432.my_caipindianzan;
import com.jalretor.akte.sj.sj_201706051432.my_daipingjia;
import com.jalretor.akte.sj.sj_201706051432.my_dianping;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.jalretor.akte.waimai.activity.address.My_add_Activity;
import com.jalretor.akte.waimai.activity.my_waimai.My_waimai_Activity;
import com.jalretor.akte.waimai.kongzhi_xianshi;
import com.jalretor.akte.youhualiucheng_20171127.My_XiaoFei_Activity_new;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields hold view references looked up in init(), plus profile values that LoadTask_me fills and
 * the click handlers read. Everything here runs on the main thread except
 * LoadTask_me.doInBackground.
 */
public class WoFragment extends Fragment {
    private ImageView my_head_pic;
    private LinearLayout my_message;//消息管理
    private LinearLayout my_gz;//我的关注
    private LinearLayout my_orders;//我的订单
    private LinearLayout my_yh;//我的优惠
    private LinearLayout my_xf;//我的消费
    private LinearLayout my_qk;//我的欠款
    private LinearLayout ll_my_add;//我的地址
    private LinearLayout ll_waimai;//我的外卖
    private LinearLayout ll_my_waimai;
    private LinearLayout ll_my_yqm;//邀请码
    private TextView xsjf;//学生积分
    private LinearLayout ll_my_kj;

    private LinearLayout xsyhlb;//学生优惠列表
    private LinearLayout ll_my_btn1;
    private LinearLayout ll_my_btn2;
    private LinearLayout ll_my_btn3;
    private LinearLayout ll_my_tiezi;
    private LinearLayout ll_my_baoming;//我的报名
    private LinearLayout ll_my_pinglun;//我的评论
    private LinearLayout ll_wo_add;

    private RelativeLayout setting;
    private RelativeLayout rl_set_d;
    private TextView my_nickname;
    private LinearLayout denglu;
    private LinearLayout xiangxixsk;
    /**
     * Head-picture key from Brick.getImage2(). It is sent as the "picmd5" extra when the head
     * picture is tapped, so a tap before the first successful load sends the initial value.
     */
    private String tx_str = "";//头像的

    private ImageView erweima;//二维码显示图片

    /**
     * nickname and phone are null until a load succeeds, and they are passed as they are to
     * ChangePersonInfoActivity.
     */
    String nickname;
    String img_path;
    String phone;
    String editname;
    private ImageView iv_wo_fx;

    private PullToRefreshScrollView wo_scrollView;
    /**
     * Shared helper for preference reads, the network-type check and the HTTP post in LoadTask_me.
     * In this class a network type of -1 always leads to the internet-error toast.
     */
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private LinearLayout ll_ewm;

    private ImageView erweima111;
    /**
     * Holds Brick.getTese_content() from the latest successful load and is forwarded as the "ewm"
     * extra to XSYqingma_Activity.
     */
    private String erweima1111 = "";
    /**
     * Stays false until the first onResume has run and is never reset afterwards.
     */
    boolean byu = false;

    /**
     * True only when the "xueshengka" preference equals "true". It is recomputed in onCreateView
     * and on each later resume.
     */
    private boolean xsk = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not added to container here; the fragment
        // manager attaches it.
        View view = inflater.inflate(R.layout.fragment_wql_wo, container,
                false);

        // ll_ewm must be assigned before init(), because init() calls xueshengka(), which sets its
        // click listener. This lookup also runs before init() adds the wdxsk child layout, so it
        // only searches the fragment layout as inflated.
        ll_ewm=(LinearLayout) view.findViewById(R.id.ll_ewm);
        //判断是否是学生卡

       if(sugarServer.sugar_getSharedPreferences(getActivity(),"xueshengka",0).equals("true")){//是学生卡
            xsk=true;
        }else{
            xsk=false;
        }
        // init() must come first, because onClick() sets listeners on views and toggles denglu and
        // xiangxixsk, and init() is what assigns them. Swapping the two calls would hit null
        // fields.
        init(view);
        onClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(byu){
            // The offline check wraps the whole block, so with no network the visibility of the
            // login row and the profile block is left as it was and only a toast appears.
            // onClick() behaves differently: it sets visibility before checking the network.
            if(sugarServer.sugar_getAPNType(getActivity())!=-1){

                String ss=sugarServer.sugar_getSharedPreferences(getActivity(),"login_user", 0);
                if(sugarServer.sugar_getSharedPreferences(getActivity(),"xueshengka",0).equals("true")){//是学生卡
                    xsk=true;
                }else{
                    xsk=false;
                }
                // An empty "login_user" preference is the logged-out state: the login row is
                // shown, the profile block is hidden, and nothing is fetched.
                if(ss.length()==0){
                    denglu.setVisibility(View.VISIBLE);
                    xiangxixsk.setVisibility(View.GONE);
                }else{

                    denglu.setVisibility(View.GONE);
                    xiangxixsk.setVisibility(View.VISIBLE);
                    // The profile loads in the background, and onPostExecute updates the views
                    // when it finishes.
                    new LoadTask_me().execute();
                }
            }else{
                zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
            }

        }else{
            // Arms later resumes to reload; this first resume makes no request of its own.
            byu=true;
        }

    }

    /**
     * Looks up views, adds the extra scroll content, sets up pull-to-refresh and the share popup,
     * and wires the rows that need a login. It runs once per onCreateView, before onClick().
     */
    private void init(View view) {
        iv_wo_fx = (ImageView) view.findViewById(R.id.iv_wo_fx);

       //弹窗
        iv_wo_fx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new popup is built on every tap and stored in menuWindow. itemsOnClick
                // dismisses it, so itemsOnClick depends on this assignment having happened first.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                // The anchor R.id.main is looked up in the host activity, not in this fragment's
                // view, so the host layout must contain that id.
                menuWindow.showAtLocation(getActivity().findViewById(R.id.main), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        wo_scrollView = (PullToRefreshScrollView)view.findViewById(R.id.ES_wo_scrollView);


        // The wdxsk content is added inside the scroll view before the remaining lookups, so
        // view.findViewById can also reach ids declared in that layout.
        View childView = View.inflate(getActivity(), R.layout.wdxsk, null);
        wo_scrollView.getRefreshableView().addView(childView);


        // Only pull-down triggers a reload; the pull-up callback below does nothing.
        wo_scrollView.setPullLoadEnabled(false);//设置上啦刷新未启用
        wo_scrollView.setPullRefreshEnabled(true);//设置下拉刷新可用

        wo_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each exit from this handler has to end the refresh indicators or the header
                // stays in its refreshing state. The offline branch and the not-logged-in branch
                // call both complete methods themselves.
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){

                    // A user id of "-1" or "-" is treated as logged out, so the login screen opens
                    // instead of a fetch. get_User_ID is called once for each comparison.
                    if(Get_User_Id_Name.get_User_ID(getActivity()).equals("-1")|| Get_User_Id_Name.get_User_ID(getActivity()).equals("-")) {
                        Intent intent = new Intent(getActivity(), Quick_Login_Activity_new.class);
                        getActivity().startActivity(intent);

                        // Most screen launches in this class apply the transition pair from
                        // SugarConfig.getAnim(0) right after starting the activity.
                        SugarConfig.animEntity view = SugarConfig.getAnim(0);
                        getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        wo_scrollView.onPullUpRefreshComplete();
                        wo_scrollView.onPullDownRefreshComplete();
                    }else{
                        // After a fetch, onPostExecute resets the refresh indicators.
                        new LoadTask_me().execute();
                    }

                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                    wo_scrollView.onPullUpRefreshComplete();
                    wo_scrollView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });



        ll_waimai = (LinearLayout) view.findViewById(R.id.ll_waimai);
        // flag_waimai is a static flag read once here. Changing it later has no effect on this row
        // until the view is created again.
        if(kongzhi_xianshi.flag_waimai){
            ll_waimai.setVisibility(View.VISIBLE);
        }else{
            ll_waimai.setVisibility(View.GONE);
        }


        ll_my_add=(LinearLayout) view.findViewById(R.id.ll_my_add);
        ll_my_waimai=(LinearLayout) view.findViewById(R.id.ll_my_waimai);
        my_head_pic = (ImageView)view.findViewById(R.id.head_picxsk);
        erweima=(ImageView)view.findViewById(R.id.iv_ewm1);//二维码显示图片
        erweima111=(ImageView)view.findViewById(R.id.erweima111);

        my_message = (LinearLayout)view.findViewById(R.id.ll_my_message);
        my_gz = (LinearLayout)view.findViewById(R.id.ll_my_gz);
        my_orders = (LinearLayout)view.findViewById(R.id.ll_my_orders);
        ll_my_yqm=(LinearLayout)view.findViewById(R.id.ll_my_yqm);//学员邀请码
        my_yh = (LinearLayout)view.findViewById(R.id.ll_my_yh);
        my_xf = (LinearLayout)view.findViewById(R.id.ll_my_xf);
        my_qk = (LinearLayout)view.findViewById(R.id.ll_my_qk);
        xsjf=(TextView)view.findViewById(R.id.xsjf);
        xsyhlb=(LinearLayout)view.findViewById(R.id.xsyhlb);

        // The invite-code row is made visible unconditionally, whatever the login state or the
        // student-card flag.
        ll_my_yqm.setVisibility(View.VISIBLE);
        // xueshengka() uses ll_ewm, xsjf and xsyhlb, so it has to come after the lookups above.
        xueshengka(view);



        setting = (RelativeLayout)view.findViewById(R.id.rl_set_e);
        rl_set_d=(RelativeLayout)view.findViewById(R.id.rl_set_d);
        my_nickname= (TextView)view.findViewById(R.id.my_nicknamexsk);
        denglu= (LinearLayout)view.findViewById(R.id.denglu);
        xiangxixsk= (LinearLayout) view.findViewById(R.id.xiangxixsk);

        ll_wo_add=(LinearLayout)view.findViewById(R.id.ll_wo_add);


        //分类信息的
        ll_my_btn1=(LinearLayout)view.findViewById(R.id.ll_my_btn1);
        ll_my_btn2=(LinearLayout)view.findViewById(R.id.ll_my_btn2);
        ll_my_btn3=(LinearLayout)view.findViewById(R.id.ll_my_btn3);


        // Each row wired this way follows the same pattern. If offline, it shows the
        // internet-error toast. Otherwise it calls Get_User_Id_Name.pblogin and starts the target
        // screen inside the runjx callback instead of starting it directly.
        ll_my_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),my_dianping.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());

                        }
                    });

                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });
        ll_my_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),my_daipingjia.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });

                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }


            }
        });
        ll_my_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),my_caipindianzan.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });

                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });

        ll_my_yqm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            // erweima1111 is read when the callback runs, not when the listener is
                            // built, so it carries the value from the most recent successful load.
                            intent.putExtra("ewm",erweima1111);
                            intent.setClass(getActivity(),XSYqingma_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });

                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });

        //我的评论
        ll_my_pinglun = (LinearLayout)view.findViewById(R.id.ll_my_pinglun);
        ll_my_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_PL_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });

        //我的报名
        ll_my_baoming = (LinearLayout)view.findViewById(R.id.ll_my_baoming);
        ll_my_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_BaoMing_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });
        //我的帖子
        ll_my_tiezi = (LinearLayout)view.findViewById(R.id.ll_my_tiezi);
        ll_my_tiezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_TieZi_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });
        ll_my_kj=(LinearLayout)view.findViewById(R.id.ll_my_kj);
        ll_my_kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_KLLB_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });



    }

    /**
     * Wires the three controls of the student section. Unlike most rows, none of them checks the
     * network or the login before acting.
     */
    private void xueshengka(View viewxsk) {
        ll_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping ll_ewm hides it, and nothing in this class makes it visible again.
                ll_ewm.setVisibility(View.GONE);
            }
        });

        xsjf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent =new Intent();
                    intent.setClass(getActivity(),JiFenActivity.class);
                    startActivity(intent);
                    SugarConfig.animEntity view1 = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(view1.getOne(), view1.getTwo());


            }
        });

        xsyhlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                intent.setClass(getActivity(),StudentLieBiao_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity view1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(view1.getOne(), view1.getTwo());
            }
        });


    }


    /**
     * Wires the remaining rows and does the initial login-state check and the first profile load.
     * It must run after init(), which assigns every view it touches.
     */
    private  void onClick(){

        ll_my_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_add_Activity.class);
                            // The extra is the string "no", not a boolean, so the receiving screen
                            // has to read it as a string.
                            intent.putExtra("flag", "no");
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }
            }
        });

        ll_my_waimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_waimai_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getActivity().getResources().getString(R.string.z_internet_error));
                }

            }
        });
        // On creation, visibility is set before the network check. An offline user who is logged
        // in still sees the profile block, showing only the layout's contents, together with the
        // error toast.
        String ss=sugarServer.sugar_getSharedPreferences(getActivity(),"login_user", 0);
        if(ss.length()==0){
            denglu.setVisibility(View.VISIBLE);
            xiangxixsk.setVisibility(View.GONE);
        }else{

            denglu.setVisibility(View.GONE);
            xiangxixsk.setVisibility(View.VISIBLE);
            if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                // This is the load that the first onResume skips by only setting byu.
                new LoadTask_me().execute();
            }else{
                zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
            }

        }
        // Checks only the network, not the login state. The row is visible only in the logged-out
        // state set here and in onResume.
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1) {
                    Intent intent = new Intent(getActivity(), Quick_Login_Activity_new.class);
                    getActivity().startActivity(intent);

                    SugarConfig.animEntity view1 = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(view1.getOne(), view1.getTwo());
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });

        // Passes the values from the latest successful load. Before one, nickname and phone are
        // null. The screen is started with startActivityForResult on the fragment, using request
        // code 1.
        my_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChangePersonInfoActivity.class);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("phone", phone);
                    intent.putExtra("picmd5", tx_str);
                    startActivityForResult(intent, 1);

                    SugarConfig.animEntity view1 = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(view1.getOne(), view1.getTwo());
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });

        erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Settings opens with no network or login check.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent();
                intent.setClass(getActivity(),SettingActivity.class);
                startActivity(intent);
                SugarConfig.animEntity view1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(view1.getOne(), view1.getTwo());
            }
        });

        rl_set_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:"+"0000-55501234");
                    intent.setData(data);
                    startActivity(intent);
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });

        //消息管理
        my_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_XiaoXi_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });

        //我的关注
        my_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(), My_GuanZhu_Activity2.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });

        my_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),ShoppingCarActivity.class);
                            // Both extras are strings, so the receiving screen must read them with
                            // getStringExtra, not as integers.
                            intent.putExtra("flag", "2");
                            intent.putExtra("dz", "1");
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });
        my_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_YouHui_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });
        my_xf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_XiaoFei_Activity_new.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });

        my_qk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sugarServer.sugar_getAPNType(getActivity())!=-1){
                    Get_User_Id_Name.pblogin(getActivity(),new Get_User_Id_Name.Login_hd(){
                        @Override
                        public void runjx(String t1) {
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),My_QK_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity view = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(view.getOne(), view.getTwo());
                        }
                    });
                }else{
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }


    /**
     * 个人信息
     */
    public class  LoadTask_me extends AsyncTask<String, Void, Brick> {

        /**
         * Runs off the main thread: it builds the form map, posts it and parses the reply. Any
         * exception is printed and swallowed. If it is thrown before parsing finishes, the result
         * stays null, and onPostExecute takes that as a failure.
         */
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User+sourceConfig.me;
            Brick b200=null;
            try {
                GuardServer gs=new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                // jwtstr carries the token that GuardServer.getJwt returns for the current
                // activity.
                map.put("jwtstr", gs.getJwt(getActivity()));
                // When the config switch Fz_yhID is on, a fixed id replaces the signed-in user's
                // id, so every install requests the same profile.
                if(sourceConfig.Fz_yhID){
                    map.put("webuser_id", "5770c069dcc88e5b8591d3bd");
                }else{
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
                }
                String json = sugarServer.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_me(json);
                // The raw reply is logged only after parsing, so an exception in wql_json_me skips
                // this log line.
                zSugar.log(json);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            if(brick != null && brick.getFlag()!=0) {
                wo_scrollView.onPullUpRefreshComplete();
                wo_scrollView.onPullDownRefreshComplete();
                //获得数据
                nickname = brick.getName();
                my_nickname.setText(nickname);
                brick.getId();
                phone = brick.getPhone();
                img_path = brick.getImage1();
                // Builds the erweima image URL from Image1. For an img_path of "a.png" the result
                // is URLPicRoot + "/a.png?w=250&h=250&p=0".
                String sss=sourceConfig.URLPicRoot + "/" + img_path+"?w=250&h=250&p=0";
                // The student-points label shows the Brick's b_jiage value as text.
                xsjf.setText(brick.getB_jiage());
                erweima1111=brick.getTese_content();
                tx_str = brick.getImage2();
                // The head-picture URL is built the same way from Image2 but with w=550&h=550. The
                // loader call below still passes 250 and 248 as its size arguments.
                String tx_url = sourceConfig.URLPicRoot + "/" + tx_str+"?w=550&h=550&p=0";
                // The same drawable is passed twice to each loader call, as the two fallback
                // images.
                zSugar.loadImage(sss, erweima, R.drawable.n_logo, R.drawable.n_logo,250,250);
                zSugar.loadImagePic_TouXiang(tx_url,my_head_pic, R.drawable.my_header, R.drawable.my_header,250,248);
            }else{
                // A failed or unusable response ends the refresh and reports to debug output and
                // the log. The fields and views keep their previous values.
                wo_scrollView.onPullUpRefreshComplete();
                wo_scrollView.onPullDownRefreshComplete();
                zSugar.tiaoShi(getActivity(),"接口数据出现异常");
                zSugar.log("我的信息接口出现问题");
            }
        }

    }


    /**
     * 分享用到的弹窗
     */
    public SelectPicPopupWindow menuWindow;
    //为弹出窗口实现监听类
    public View.OnClickListener itemsOnClick = new View.OnClickListener(){
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.fx_ll_01:
                    User_Heart uh=new User_Heart();
                    // The share link is fx_url followed by the current user id and a slash. For
                    // user id 42 it is fx_url + "42/". A logged-out id is appended the same way,
                    // because no login check runs here.
                    uh.setHeart_actionUrl(sourceConfig.fx_url+ Get_User_Id_Name.get_User_ID(getActivity())+"/");
                    uh.setHeart_title(sourceConfig.fx_title);
                    uh.setHeart_content(sourceConfig.fx_zhaiyao);
                    // The thumbnail is decoded from R.drawable.fx again on every tap and is not
                    // kept between shares.
                    Bitmap imagedata= BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.fx);
                    uh.setHeart_setThumbImage(imagedata);
                    new QinWuYan(getActivity(),uh).wuGong(0);
                    break;
                case R.id.fx_ll_02:
                    User_Heart uh1=new User_Heart();
                    uh1.setHeart_actionUrl(sourceConfig.fx_url+Get_User_Id_Name.get_User_ID(getActivity())+"/");
                    uh1.setHeart_title(sourceConfig.fx_title);
                    uh1.setHeart_content(sourceConfig.fx_zhaiyao);
                    Bitmap imagedata1= BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.fx);
                    uh1.setHeart_setThumbImage(imagedata1);
                    new QinWuYan(getActivity(),uh1).wuGong(1);
                    break;
                // Taps on any other view id only dismiss the popup.
                default:
                    break;
            }
        }
    };
}
