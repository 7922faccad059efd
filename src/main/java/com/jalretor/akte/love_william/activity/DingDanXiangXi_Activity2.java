/*
 * Shows one order's details loaded from the server, refreshes them on a pull-down gesture, and
 * lets the user dial a number and pay for the order or give up paying. onCreate reads the order
 * id, a flag and an optional push marker from the intent. zhixing then binds the views through
 * init, starts LoadTask_settlement and attaches three adapters with empty lists. The background
 * task posts the JWT and order id and parses the JSON reply into a Brick; when the screen was
 * opened from a push, it also posts a message-handled request. onPostExecute fills the views and
 * fields, then calls nihao111, which uses flag to decide whether to wire the pay and cancel
 * buttons. A successful Pay_Bridge payment hands the fields kept from the last load to
 * ZhiFuStart_Activity_waiami.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.db.DBManager;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.JiuPinAdapter;
import com.jalretor.akte.love_william.Adapter.YouhuiAdapter;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.pay.PayEntity;
import com.jalretor.akte.pay.Pay_Bridge;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views and order values are kept as mutable instance fields. The pay callback reads fields set in
 * onPostExecute, and nihao111 only wires that callback after a load, so payment always carries
 * server data.
 */
public class DingDanXiangXi_Activity2 extends Activity_Father {
    public ScrollView scrollV;
    /**
     * Mode read from the "flag" extra, which Bundle.getInt turns into 0 when absent. nihao111
     * compares it with 2 through 6 and ignores any other value.
     */
    public int flag;
    public Button btn_pay;
    public ImageView iv_back, call_;
    public TextView yingfu, deposit, dianfu, total, ddzt_info;
    public DBManager dbManager;
    public LinearLayout ll_bottom, ll_caipinjiushuia, ll_caipinjiushuib, wushiyi;
    public TextView tv_1234, preset_time, time_info, address, room, tv_jiushui,
            numpeople, tv_caipin, tv_title, r_name, tv_nin, tv_wait_time, tv_info, tv_yuanyin, tv_djs;
    /**
     * Order values copied from the last loaded Brick. dd_id comes from the server response, while
     * DD_id below comes from the launching intent.
     */
    public String dd_id, str_xdsj, str_zj, str_yf, str_yj, sysj, fd_name, ts, deal_url;

    /**
     * These lists back the dish, drink and coupon adapters, in that order.
     */
    public List<Brick> mList_A, mList_B, mList_C;
    public JiuPinAdapter mCaipinAdapter;
    public JiuPinAdapter mJiuPinAdapter;
    public YouhuiAdapter mYouhuiAdapter;
    // 控件
    public Button btn_pay_cancel;
    public RelativeLayout relativeLayout, relativeLayout1, relativeLayout2, relativeLayout3, rl_wait, rl_youhui, rl_yuanyin;
    public RelativeLayout rl_time_info;
    public View view1, view2;
    public Intent intent;
    /**
     * Supplies the network check and the HTTP POST calls used both on the main thread and inside
     * the background task.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    /**
     * DD_id is the key for both the detail request and pay_one. message_id stays empty unless the
     * screen was opened from a push.
     */
    public String DD_id = "", message_id = "";

    private PullToRefreshScrollView ES_ddxx_scrollView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdanxiangxi2);
        dbManager = new DBManager(this);
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        DD_id = bundle.getString("DD_id");
        flag = bundle.getInt("flag");
        // 判断是不是推送过来的
        ts = intent.getStringExtra("ts");
        zhixing();// 执行
    }

    private void zhixing() {
        // 控件在此处初始化---执行前的准备

        // 返回键
        iv_back = (ImageView) findViewById(R.id.iv_return);
        // Closing uses the transition pair from getAnim(1), the same pair used by every other exit
        // path on this screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        call_ = (ImageView) findViewById(R.id.call_);

        // 初始化
        init();

        // It is fine to start the task before the adapters below exist. onPostExecute is posted to
        // the main thread and cannot run until onCreate has returned, and by then all three
        // adapters are set.
        yibu();// 异步

        // 菜品
        ChildListView mCaipin_lv = (ChildListView) findViewById(R.id.caipin_lv);
        // Each adapter starts with an empty list so it has data before the load. onPostExecute
        // later swaps in the Brick's lists instead of adding to these.
        mCaipinAdapter = new JiuPinAdapter();
        mList_A = new ArrayList<Brick>();
        mCaipinAdapter.setmList(mList_A);
        mCaipin_lv.setAdapter(mCaipinAdapter);

        // 酒水
        ChildListView mJiushui_lv = (ChildListView) findViewById(R.id.jiushui_lv);
        mJiuPinAdapter = new JiuPinAdapter();
        mList_B = new ArrayList<Brick>();
        mJiuPinAdapter.setmList(mList_B);
        mJiushui_lv.setAdapter(mJiuPinAdapter);

        // 优惠
        ChildListView mYouhui_lv = (ChildListView) findViewById(R.id.youhui_lv);
        mYouhuiAdapter = new YouhuiAdapter();
        mList_C = new ArrayList<Brick>();
        mYouhuiAdapter.setmList(mList_C);
        mYouhui_lv.setAdapter(mYouhuiAdapter);
    }

    /**
     * Empty hook that nihao111 calls as its last step for every flag value; it does nothing here
     * and can be overridden.
     */
    public void chongxie() {
    }

    /**
     * Runs after each successful load, so every pull-to-refresh sets fresh listeners on the same
     * buttons and replaces the earlier ones.
     */
    private void nihao111() {
        // Example: flag 4 only hides tv_1234, and flag 2 shows the bottom bar and wires both
        // buttons. Flag 0 or 1 changes nothing and keeps the visibility chosen from the order
        // status.
        if (flag == 4 || flag == 5 || flag == 6 || flag == 3) {
            tv_1234.setVisibility(View.GONE);
        } else if (flag == 2) {
            ll_bottom.setVisibility(View.VISIBLE);
            btn_pay_cancel.setVisibility(View.VISIBLE);
            btn_pay.setVisibility(View.VISIBLE);

            // 取消支付
            btn_pay_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 放弃支付
                    AlertPop alertPop = new AlertPop(DingDanXiangXi_Activity2.this);
                    alertPop.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
                        @Override
                        public void ShiZiListener(View view, PopupWindow popuWindow) {
                            TextView tv = (TextView) view.findViewById(R.id.tv_tishi);
                            tv.setText("尚未付款，确定放弃吗？\n放弃后，可在“我的消费”中付款");
                            // button2 confirms giving up, which dismisses the popup and closes the
                            // screen; button1 only dismisses the popup.
                            Button btnqd = (Button) view.findViewById(R.id.button2);
                            btnqd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuWindow.dismiss();
                                    finish();
                                    SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                                    overridePendingTransition(anim.getOne(), anim.getTwo());
                                }
                            });
                            Button btnqx = (Button) view.findViewById(R.id.button1);
                            btnqx.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuWindow.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sugar_getAPNType result of -1 is treated as no network. In that case only
                    // the error toast appears and no payment request is sent.
                    if (zz_.sugar_getAPNType(DingDanXiangXi_Activity2.this) != -1) {
                        // Setting a click listener makes wushiyi clickable. While it is visible
                        // during the payment request, it consumes taps instead of letting them
                        // reach the views beneath.
                        wushiyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        wushiyi.setVisibility(View.VISIBLE);
                        Pay_Bridge pay = new Pay_Bridge();
                        // Pays with the intent's order id under the type "order". Each callback
                        // below hides the overlay again.
                        pay.pay_one(DingDanXiangXi_Activity2.this, "order", DD_id, new Pay_Bridge.payOneHD() {
                            @Override
                            public void one_success(Context context, String type, String cp_id, PayEntity payEntity) {
                                wushiyi.setVisibility(View.GONE);
                                Intent intent = new Intent();
                                intent.setClass(DingDanXiangXi_Activity2.this, ZhiFuStart_Activity_waiami.class);
                                Bundle mBundle = new Bundle();
                                // The payment screen receives dd_id, fd_name, str_zj and sysj from
                                // the last load, plus the payment id and raw total_fee from
                                // payEntity.
                                mBundle.putString("dd_id", dd_id);
                                mBundle.putString("fd_name", fd_name);
                                // total_fee is divided by 100 for display, so "1250" becomes
                                // "12.5". The raw string is also passed unchanged as "total_fee".
                                mBundle.putString("str_yf", Float.valueOf(payEntity.getTotal_fee()).floatValue() / 100 + "");
                                mBundle.putString("str_zj", str_zj);
                                mBundle.putString("zhifu1", payEntity.getId());
                                mBundle.putString("total_fee", payEntity.getTotal_fee());
                                mBundle.putString("sysj", sysj);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                                overridePendingTransition(anim.getOne(), anim.getTwo());
                                // This screen finishes after starting the payment screen, so going
                                // back from there does not return here.
                                finish();
                            }

                            @Override
                            public void one_field(Context context, String type, String cp_id) {
                                // On failure the overlay is removed and the pay button remains
                                // wired, so the user can tap it again.
                                wushiyi.setVisibility(View.GONE);
                                zSugar.toast(context, "支付过程中出现错误，请重试。");
                            }
                        });
                    } else {
                        zSugar.toast(DingDanXiangXi_Activity2.this, getResources().getString(R.string.z_internet_error));
                    }


                }
            });
        }
        chongxie();
    }

    public void yibu() {
        // Starts the load in the background without blocking the calling thread; onPostExecute
        // binds the result on the main thread when the task finishes.
        new LoadTask_settlement().execute();
    }

    /**
     * Must run before any load completes, because onPostExecute writes to the views found here;
     * zhixing calls it before yibu.
     */
    private void init() {
        ES_ddxx_scrollView = (PullToRefreshScrollView) findViewById(R.id.ES_ddxx_scrollView);
        // The detail layout is inflated and added as the scroll view's content. Once it is
        // attached to the content view, the findViewById calls below can locate views inside it.
        View view = View.inflate(DingDanXiangXi_Activity2.this, R.layout.ddxx_scrollview_item, null);
        ES_ddxx_scrollView.getRefreshableView().addView(view);
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh stays empty.
        ES_ddxx_scrollView.setPullLoadEnabled(false);
        ES_ddxx_scrollView.setPullRefreshEnabled(true);
        ES_ddxx_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With a network, a refresh reruns the same load, and the task itself stops the
                // refresh indicator in onPostExecute.
                if (zz_.sugar_getAPNType(DingDanXiangXi_Activity2.this) != -1) {
                    yibu();
                } else {
                    zSugar.toast(DingDanXiangXi_Activity2.this, getResources().getString(R.string.z_internet_error));
                    // Without a network no task runs, so both indicators must be stopped here.
                    ES_ddxx_scrollView.onPullUpRefreshComplete();
                    ES_ddxx_scrollView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        r_name = (TextView) findViewById(R.id.r_name);
        tv_1234 = (TextView) findViewById(R.id.tv_1234);
        preset_time = (TextView) findViewById(R.id.preset_time);
        numpeople = (TextView) findViewById(R.id.numpeople);
        room = (TextView) findViewById(R.id.room);
        address = (TextView) findViewById(R.id.address);
        total = (TextView) findViewById(R.id.total);
        yingfu = (TextView) findViewById(R.id.yingfu);
        deposit = (TextView) findViewById(R.id.deposit);
        dianfu = (TextView) findViewById(R.id.dianfu);
        ddzt_info = (TextView) findViewById(R.id.ddzt_info);
        time_info = (TextView) findViewById(R.id.time_info);
        tv_nin = (TextView) findViewById(R.id.tv_nin);
        tv_caipin = (TextView) findViewById(R.id.tv_caipin);
        tv_jiushui = (TextView) findViewById(R.id.tv_jiushui);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        rl_youhui = (RelativeLayout) findViewById(R.id.rl_youhui);


        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        ll_caipinjiushuia = (LinearLayout) findViewById(R.id.ll_caipinjiushuia);
        ll_caipinjiushuib = (LinearLayout) findViewById(R.id.ll_caipinjiushuib);
        tv_wait_time = (TextView) findViewById(R.id.tv_wait_time);
        tv_djs = (TextView) findViewById(R.id.tv_djs);
        rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
        rl_yuanyin = (RelativeLayout) findViewById(R.id.rl_yuanyin);
        tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        tv_info = (TextView) findViewById(R.id.tv_info);

        btn_pay_cancel = (Button) findViewById(R.id.btn_pay_cancel);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        rl_time_info = (RelativeLayout) findViewById(R.id.rl_time_info);
    }

    // 加载
    public class LoadTask_settlement extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // Detail endpoint built from two sourceConfig constants. The message endpoint below is
            // built only for push launches.
            String settlement_url = sourceConfig.URLAll_User + sourceConfig.new_order_info;
            Brick wl = null;
            if ("ts".equals(ts)) {
                // The intent is read on the background thread into shared fields. message_id and
                // deal_url are used only later in this same method.
                message_id = intent.getStringExtra("message_id");
                deal_url = sourceConfig.URLRoot + sourceConfig.deal_mess;
            }
            try {
                GuardServer guard = new GuardServerImpl();
                Map<String, String> wql_params = new HashMap<String, String>();
                // Each request carries the JWT from GuardServer, and the detail request also sends
                // DD_id as order_id.
                wql_params.put("jwtstr", guard.getJwt(DingDanXiangXi_Activity2.this));
                wql_params.put("order_id", DD_id);
                String settlement_json = zz_.sugar_HttpPost1(settlement_url, wql_params);
                // An empty reply becomes a Brick with B_type -1, which onPostExecute treats as a
                // server error that closes the screen. B_type 1 marks a parsed result.
                if (settlement_json.length() != 0) {
                    wl = guard.wql_json_settlement(settlement_json);
                    wl.setB_type(1);
                } else {
                    wl = new Brick();
                    wl.setB_type(-1);
                }

                // 处理消息
                if ("ts".equals(ts)) {
                    // The push message is reported as handled after the detail request, with the
                    // current user id sent as restaurant_id; the reply is ignored.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("jwtstr", guard.getJwt(DingDanXiangXi_Activity2.this));
                    map.put("message_id", message_id);
                    map.put("restaurant_id", Get_User_Id_Name.get_User_ID(DingDanXiangXi_Activity2.this));
                    zz_.sugar_HttpPost1(deal_url, map);
                }

                zSugar.log(settlement_json);
            } catch (Exception e) {
                e.printStackTrace();
                // A Brick is only created here when the exception came before wl was set. If the
                // failure came later, for example in the message request, the parsed result with
                // B_type 1 is still returned and shown.
                if (wl == null) {
                    wl = new Brick();
                    wl.setB_type(-1);
                }
            }
            return wl;
        }

        @Override
        protected void onPostExecute(final Brick wl) {
            super.onPostExecute(wl);
            // Both refresh indicators are stopped first, so they end on the error path and the
            // success path alike.
            ES_ddxx_scrollView.onPullUpRefreshComplete();
            ES_ddxx_scrollView.onPullDownRefreshComplete();
            str_xdsj = wl.getWiFi();
            // The dial listener is set before the error check and captures this wl, so after each
            // refresh it dials the number from the latest load. ACTION_DIAL only opens the dialer
            // with the number filled in.
            call_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Go to dial activity
                    Intent dialIntent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + wl.getOpen());
                    dialIntent.setData(data);
                    startActivity(dialIntent);
                }
            });
            // B_type -1 means an empty reply or an exception before parsing. The screen shows a
            // toast and closes without touching the other views.
            if(wl.getB_type() == -1) {
                zSugar.toast(DingDanXiangXi_Activity2.this, "服务器错误~");
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
                return;
            }

            // When both dishes and drinks are empty, the whole items block is hidden; otherwise
            // each section is shown or hidden on its own.
            if (wl.getB_a().size() == 0 && wl.getB_b().size() == 0) {
                tv_nin.setVisibility(View.GONE);
                ll_caipinjiushuia.setVisibility(View.GONE);
                ll_caipinjiushuib.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                relativeLayout1.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.GONE);
            } else {
                // 菜品
                if (wl.getB_a().size() == 0) {
                    // Dishes come from B_a and drinks from B_b. An empty list hides that section's
                    // header and container.
                    tv_caipin.setVisibility(View.GONE);
                    ll_caipinjiushuia.setVisibility(View.GONE);
                } else {
                    ll_caipinjiushuia.setVisibility(View.VISIBLE);
                    mList_A = wl.getB_a();
                    mCaipinAdapter.setmList(mList_A);
                    mCaipinAdapter.notifyDataSetChanged();
                }

                // 酒水(酒水、饮品、小吃)
                if (wl.getB_b().size() == 0) {
                    ll_caipinjiushuib.setVisibility(View.GONE);
                    tv_jiushui.setVisibility(View.GONE);
                } else {
                    mList_B = wl.getB_b();
                    mJiuPinAdapter.setmList(mList_B);
                    mJiuPinAdapter.notifyDataSetChanged();
                    ll_caipinjiushuib.setVisibility(View.VISIBLE);
                }
            }

            // 优惠
            if (wl.getB_c() == null) {
                // The coupon row is hidden only when B_c is null. An empty non-null list keeps
                // rl_youhui shown with no rows.
                rl_youhui.setVisibility(View.GONE);
            } else {
                mList_C = wl.getB_c();
                mYouhuiAdapter.setmList(mList_C);
                mYouhuiAdapter.notifyDataSetChanged();
            }

            // 给全局变量赋值
            dd_id = wl.getId();
            fd_name = wl.getName();
            str_yf = wl.getYf();
            str_zj = wl.getZj();
            str_yj = wl.getYj();

            r_name.setText(fd_name);
            preset_time.setText(wl.getB_timeA());
            numpeople.setText(wl.getImage3() + "人");

            // Example: an empty room name shows 待安置座位 when the status is 待就餐 and 未安置座位 for any
            // other status; a non-empty name is shown as is.
            if (wl.getRoom_name().equals("")) {
                if (wl.getImage5().equals("待就餐")) {
                    room.setText("待安置座位");
                } else {
                    room.setText("未安置座位");
                }
            } else {
                room.setText(wl.getRoom_name());
            }
            // Only the statuses 失效订单 and 已退单 show the reason row. The label depends on which
            // status it is, and the text comes from getShixiao_yuanyin.
            if (wl.getImage5().equals("失效订单") || wl.getImage5().equals("已退单")) {
                rl_yuanyin.setVisibility(View.VISIBLE);
                if (wl.getImage5().equals("失效订单")) {
                    tv_info.setText("失效原因");
                } else if (wl.getImage5().equals("已退单")) {
                    tv_info.setText("退单原因");
                }
                tv_yuanyin.setText(wl.getShixiao_yuanyin());
            } else {
                rl_yuanyin.setVisibility(View.GONE);
            }
            address.setText(wl.getAddress());
            total.setText(str_zj + "元");// 显示：总计
            yingfu.setText(str_yf + "元");// 显示：应付
            deposit.setText(wl.getYj() + "元");
            dianfu.setText(wl.getDdf() + "元");
            ddzt_info.setText(wl.getImage5());
            // Status 待付款 reveals the pay bar based on the server status alone. The buttons only
            // get click listeners when nihao111 sees flag 2.
            if (wl.getImage5().equals("待付款")) {
                ll_bottom.setVisibility(View.VISIBLE);
                btn_pay_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);

            } else {
                tv_1234.setVisibility(View.GONE);
            }
            // getImage4 is kept as sysj, rendered as HTML in time_info and later passed to the
            // payment screen.
            sysj = wl.getImage4();
            // The time row is hidden for 待就餐 and 已就餐 and shown with sysj for every other status.
            if (wl.getImage5().equals("待就餐") || wl.getImage5().equals("已就餐")) {
                rl_time_info.setVisibility(View.GONE);
            } else {
                rl_time_info.setVisibility(View.VISIBLE);
                time_info.setText(zSugar.html(sysj));// 显示：剩余时间
            }
            // Called last so the flag checks can override what the status checks above set, for
            // example hiding tv_1234 for flag 3 to 6 even when the status showed it.
            nihao111();
        }
    }
}
