/*
 * Starts a payment for an order whose name, payment id and amount arrive as the extras "fd_name",
 * "zhifu1" and "total_fee". init binds the views and makes the two radio buttons mutually
 * exclusive, recording the choice as "0" or "1" in tv_flag's text. OnClick, which must run after
 * init, wires the confirm button to show the overlay and call Pay_Bridge.pay_two with the chosen
 * type. On success it forwards the returned payment data to the Alipay or WeChat activity and
 * finishes; on failure it hides the overlay and shows a toast.
 */
package com.jalretor.akte.gaiban_shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.pay.Alipay_Activity;
import com.jalretor.akte.pay.PayEntity;
import com.jalretor.akte.pay.Pay_Bridge;
import com.jalretor.akte.pay.WxiXin_Activity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * 唯一的作用，进行支付呀
 */
public class ZhiFuStart_Activity_shouye extends Activity_Father {



    private RelativeLayout rl_sysj;
    private TextView tv_version1;
    private TextView tv_version11;
    private Button btn_ok;

    /**
     * Its text selects the payment path: "0" means alipay, and any other text leads to wxpay and
     * WxiXin_Activity.
     */
    private TextView tv_flag;
    private RadioButton rb_zhifubao;
    private RadioButton rb_weixin;

    //中转微信/支付宝之后的传值
    //订单ID
    private String fd_name;
    //付款唯一标识
    private String zhifuid="";
    //付款金额
    private String total_fee = "";


    //遮罩布局
    private LinearLayout wushiyi;

    private ZhangZhen_ zhangZhen =new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_lizf);

        houtui("在线支付");
        init();

        Bundle bundle = getIntent().getExtras();
        //订单
        fd_name=bundle.getString("fd_name");
        //付款标识
        zhifuid=bundle.getString("zhifu1");

        // total_fee must be a numeric string counted in hundredths, because it is parsed with
        // Float.valueOf and divided by 100: "1250" shows ¥12.5.
        total_fee =bundle.getString("total_fee");

        tv_version1.setText(fd_name);
        tv_version11.setText("¥"+Float.valueOf(total_fee)/100);


        OnClick();

    }

    private void init() {
        rl_sysj = (RelativeLayout) findViewById(R.id.rl_sysj);
        rl_sysj.setVisibility(View.GONE);

        tv_version1 = (TextView) findViewById(R.id.tv_version1);
        tv_version11 = (TextView) findViewById(R.id.tv_version11);
        btn_ok = (Button) findViewById(R.id.btn_ddh);

        tv_flag = (TextView) findViewById(R.id.tv_flag);
        rb_zhifubao = (RadioButton) findViewById(R.id.rb_zhifubao);
        // Checking one button unchecks the other; that second callback gets isChecked false and
        // does nothing, so the listeners never loop.
        rb_zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_flag.setText("0");

                    rb_weixin.setChecked(false);

                }
            }
        });
        // rb_weixin is bound after rb_zhifubao's listener is set; this works because the listener
        // reads the field only when a check happens, after init has finished.
        rb_weixin = (RadioButton) findViewById(R.id.rb_weixin);
        rb_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_flag.setText("1");
                    rb_zhifubao.setChecked(false);

                }
            }
        });
    }

    private void OnClick() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线支付并提交订单
                int apn = zhangZhen.sugar_getAPNType(ZhiFuStart_Activity_shouye.this);
                // Without a network, only a toast is shown and the overlay stays hidden.
                if (apn == -1) {
                    zSugar.toast(ZhiFuStart_Activity_shouye.this,
                                        getResources().getString(R.string.z_internet_error));
                }else{

                    // The empty click listener makes the overlay consume taps, so the screen
                    // underneath cannot be used while the payment request runs.
                    wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
                    wushiyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    wushiyi.setVisibility(View.VISIBLE);

                    // The intent is final because the success callback fills in its extras and
                    // starts it; its target class is chosen here before the request.
                    final Intent intent = new Intent();

                    String pay_type="";
                    // 判断单选按钮属于哪个
                    if (tv_flag.getText().toString().equals("0")) {
                        // 支付宝
                        intent.setClass(ZhiFuStart_Activity_shouye.this, Alipay_Activity.class);
                        pay_type="alipay";
                    } else {
                        pay_type="wxpay";
                        intent.setClass(ZhiFuStart_Activity_shouye.this, WxiXin_Activity.class);
                    }

                    Pay_Bridge pay_bridge=new Pay_Bridge();
                    // pay_two gets this activity, "alipay" or "wxpay", and the payment id received
                    // from the intent; exactly one of the two callbacks below then runs.
                    pay_bridge.pay_two(ZhiFuStart_Activity_shouye.this, pay_type, zhifuid, new Pay_Bridge.payTwoHD() {
                        @Override
                        public void two_success(Context context, PayEntity payEntity) {
                            wushiyi.setVisibility(View.GONE);

                            // Stores a one-element list holding an empty string under the key
                            // "understand" before leaving the screen.
                            List<String> l=new ArrayList<>();
                            l.add("");
                            zhangZhen.sugar_setSharedPreferencesEditor(ZhiFuStart_Activity_shouye.this,
                                    "understand", l);

                            // The next activity gets the three values returned in PayEntity, plus
                            // this screen's total_fee and fd_name.
                            Bundle mBundle = new Bundle();
                            mBundle.putString("PaymentID", payEntity.getPaymentID());
                            mBundle.putString("pay_data", payEntity.getPay_data());
                            mBundle.putString("pay_url", payEntity.getPay_url());//后台数据给APP
                            mBundle.putString("total_fee", total_fee);
                            mBundle.putString("fd_name",fd_name);

                            intent.putExtras(mBundle);
                            startActivity(intent);
                            // The transition animation comes from SugarConfig.getAnim(0), and
                            // finish removes this screen so Back does not return to it.
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());

                            finish();
                        }

                        @Override
                        public void two_field(Context context, PayEntity payEntity) {
                            // Hiding the overlay again lets the user pick a method and retry.
                            wushiyi.setVisibility(View.GONE);
                            zSugar.toast(context,"支付过程中出现错误，请重试。");
                        }
                    });
                }
            }
        });
    }
}
