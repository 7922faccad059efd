/*
 * Settlement screen for an order: it shows the order's details, three item lists and payment
 * figures, and lets the user cancel or go on to payment. onCreate binds the text views through
 * init, gives each ChildListView an adapter over an empty list, wires the cancel and pay buttons,
 * then starts LoadTask_settlement. On success the task swaps the parsed lists into the adapters
 * and fills the text views; on failure it only shows a toast. Cancelling asks for confirmation in
 * an AlertPop before finishing, while paying opens ZhiFuStart_Activity_waiami and keeps this
 * screen open.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.JiuPinAdapter;
import com.jalretor.akte.love_william.Adapter.YouhuiAdapter;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.view.AlertPop;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JieSuanActivity extends Activity_Father {
    private TextView r_name;
    private TextView preset_time;
    private TextView numpeople;
    private TextView room;
    private TextView address;
    private TextView total;
    private TextView yingfu;
    private TextView deposit;
    private TextView dianfu;

    /**
     * The caipin and jiushui lists share the JiuPinAdapter type, but each has its own instance and
     * its own list.
     */
    private JiuPinAdapter mCaipinAdapter;
    private JiuPinAdapter mJiuPinAdapter;
    private YouhuiAdapter mYouhuiAdapter;

    /**
     * Backing lists for the three adapters; a successful load replaces each reference with the
     * list taken from the parsed Brick.
     */
    List<Brick> mList_A;
    List<Brick> mList_B;
    List<Brick> mList_C;

    private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuan);
        houtui("结算");
        // init has to run after setContentView, since it looks the text views up in that layout.
        init();

        ChildListView mCaipin_lv = (ChildListView) findViewById(R.id.caipin_lv);
        mCaipinAdapter = new JiuPinAdapter();
        mList_A = new ArrayList<Brick>();
        mCaipinAdapter.setmList(mList_A);
        mCaipin_lv.setAdapter(mCaipinAdapter);

        ChildListView jiushui_lv = (ChildListView) findViewById(R.id.jiushui_lv);
        mJiuPinAdapter = new JiuPinAdapter();
        mList_B = new ArrayList<Brick>();
        mJiuPinAdapter.setmList(mList_B);
        jiushui_lv.setAdapter(mJiuPinAdapter);

        ChildListView youhui_lv = (ChildListView) findViewById(R.id.youhui_lv);
        mYouhuiAdapter = new YouhuiAdapter();
        mList_C = new ArrayList<Brick>();
        mYouhuiAdapter.setmList(mList_C);
        youhui_lv.setAdapter(mYouhuiAdapter);


        Button pay_cancel = (Button) findViewById(R.id.btn_pay_cancel);
        pay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not leave at once: a popup carrying the unpaid-order warning asks
                // first.
                AlertPop alertPop = new AlertPop(JieSuanActivity.this);
                alertPop.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
                    @Override
                    public void ShiZiListener(View view, final PopupWindow popuWindow) {
                        TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
                        tv_tishi.setText("尚未付款，确定放弃吗？\n放弃后，20分钟内可在“我的订单”中付款");
                        // button2 confirms by dismissing the popup, finishing the activity and
                        // applying the getAnim(1) transition; button1 below only dismisses,
                        // leaving the screen as it was.
                        Button btnqd = (Button) view.findViewById(R.id.button2);
                        btnqd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuWindow.dismiss();
                                finish();
                                SugarConfig.animEntity entity = SugarConfig.getAnim(1);
                                overridePendingTransition(entity.getOne(), entity.getTwo());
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

        Button pay_sure = (Button) findViewById(R.id.btn_pay);
        pay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finish here, so this screen stays on the back stack and returning from
                // payment lands on it again.
                startActivity(new Intent(JieSuanActivity.this, ZhiFuStart_Activity_waiami.class));
                SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                overridePendingTransition(entity.getOne(), entity.getTwo());
            }
        });


        // The task runs in the background without holding onCreate. onPostExecute is posted to
        // the main thread, so it runs after onCreate returns, when all three adapters are set.
        new LoadTask_settlement().execute();
    }


    /**
     * Binds the nine text views that onPostExecute fills; they keep their layout text until a load
     * succeeds.
     */
    private void init() {
        r_name = (TextView) findViewById(R.id.r_name);
        preset_time = (TextView) findViewById(R.id.preset_time);
        numpeople = (TextView) findViewById(R.id.numpeople);
        room = (TextView) findViewById(R.id.room);
        address = (TextView) findViewById(R.id.address);
        total = (TextView) findViewById(R.id.total);
        yingfu = (TextView) findViewById(R.id.yingfu);
        deposit = (TextView) findViewById(R.id.deposit);
        dianfu = (TextView) findViewById(R.id.dianfu);
    }

    /**
     * Fetches the settlement for a fixed literal order id, authenticated with the jwtstr from
     * GuardServer; any exception on the way leaves the result null.
     */
    public class LoadTask_settlement extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.settlement;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(JieSuanActivity.this));
                map.put("order_id", "57ea07fb231a766222b360f5");
                String json = zhangZhen.sugar_HttpPost1(url, map);
                // Parsing precedes logging, so a parse failure skips the log and returns null.
                result = gs.wql_json_settlement(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;


        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // a failed request yields no result; tell the user and leave the views as they are
            if (brick == null) {
                zSugar.toast(JieSuanActivity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // Lists go to the adapters in this order: B_a to the caipin_lv adapter, B_b to
            // jiushui_lv and B_c to youhui_lv, each followed by a refresh.
            mList_A = brick.getB_a();
            mCaipinAdapter.setmList(mList_A);
            mCaipinAdapter.notifyDataSetChanged();
            mList_B = brick.getB_b();
            mJiuPinAdapter.setmList(mList_B);
            mJiuPinAdapter.notifyDataSetChanged();
            mList_C = brick.getB_c();
            mYouhuiAdapter.setmList(mList_C);
            mYouhuiAdapter.notifyDataSetChanged();

            String mName = brick.getName();
            String mPreset_time = brick.getB_timeA();
            // The head count is read from getImage3, and like the other values it is shown as
            // returned, without any check.
            String mNumpeople = brick.getImage3();
            String mRoom = brick.getRoom_name();
            String mAddress = brick.getAddress();
            String mTotal = brick.getZj();
            String mYingfu = brick.getYf();
            String mDeposit = brick.getYj();
            String mDianfu = brick.getDdf();

            r_name.setText(mName);
            preset_time.setText(mPreset_time);
            // Units are appended by string concatenation, so a null value shows as null followed
            // by the unit, for example null元, and amounts appear exactly as the server sent them.
            numpeople.setText(mNumpeople + "人");
            room.setText(mRoom);
            address.setText(mAddress);
            total.setText(mTotal + "元");
            yingfu.setText(mYingfu + "元");
            deposit.setText(mDeposit + "元");
            dianfu.setText(mDianfu + "元");
        }
    }
}
