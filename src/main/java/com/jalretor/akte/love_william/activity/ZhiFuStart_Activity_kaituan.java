/*
 * Reads order details from the launching Intent, shows the name and price, and lets the user pick
 * one of two payment methods with radio buttons. The chosen method is kept as text in tv_flag, "0"
 * for the Alipay path and "1" for the WeChat path; the confirm handler reads it back to pick both
 * the target activity and the type string. On confirm, the handler first checks for a network. It
 * then shows the wushiyi overlay and calls Pay_Bridge.pay_two with zhifuid. Both callbacks hide
 * the overlay again. On success the returned payment data goes to the chosen payment activity, and
 * this screen finishes.
 */
package com.jalretor.akte.love_william.activity;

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
 * 支付
 */
public class ZhiFuStart_Activity_kaituan extends Activity_Father {
    private TextView tv_version1,tv_version11;
    private String dd_id ,fd_name,str_yf;
    private Button btn_ok;
    private TextView tv_flag;
    private RadioButton rb_zhifubao,rb_weixin;
    private RelativeLayout rl_sysj;
    /**
     * Both start as empty strings but are overwritten in onCreate with the Intent values, which
     * are null if a key is absent.
     */
    private String zhifuid= "", total_fee= "";
    private LinearLayout wushiyi;// 支付中
    private ZhangZhen_ serverApi = new ZhangZhen_Impl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_zhifu_start);
        houtui("在线支付");
        init();
        // The activity must be started with extras: getExtras returns null otherwise, and the
        // reads that follow would throw.
        Bundle bundle = getIntent().getExtras();
        dd_id = bundle.getString("dd_id");
        fd_name = bundle.getString("fd_name");
        str_yf = bundle.getString("str_yf");
        zhifuid = bundle.getString("zhifu1");
        total_fee = bundle.getString("total_fee");
        tv_version1.setText(fd_name);
        // The price is shown with a yen sign in front, so str_yf "25" is displayed as "¥25".
        tv_version11.setText("¥"+str_yf);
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
        // This listener uses rb_weixin, which is assigned a few lines later. That works because
        // the listener only runs when the user checks the button, after init has finished.
        rb_zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tv_flag.setText("0");
                    // Unchecking the other button fires its listener with isChecked false, which
                    // does nothing, so the two listeners never loop.
                    rb_weixin.setChecked(false);
                }
            }
        });
        rb_weixin = (RadioButton) findViewById(R.id.rb_weixin);
        rb_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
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
                // A result of -1 from sugar_getAPNType is taken to mean there is no network, which
                // leads to the error toast in the else branch.
                if( serverApi.sugar_getAPNType( ZhiFuStart_Activity_kaituan.this ) !=  -1 ) {
                    wushiyi = ((LinearLayout) findViewById(R.id.wushiyi));
                    /**下面的都只是为了让他不动*/
                    wushiyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    wushiyi.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    String type = "";
                    // Only the exact text "0" picks Alipay. Any other text, including whatever the
                    // layout starts with before a radio button is checked, goes to the WeChat
                    // path.
                    if (tv_flag.getText().toString().equals("0")) {
                        intent.setClass(ZhiFuStart_Activity_kaituan.this, Alipay_Activity.class);
                        type = "alipay";
                    } else {
                        intent.setClass(ZhiFuStart_Activity_kaituan.this, WxiXin_Activity.class);
                        type = "wxpay";
                    }
                    new Pay_Bridge().pay_two(ZhiFuStart_Activity_kaituan.this, type, zhifuid, new Pay_Bridge.payTwoHD() {
                        @Override
                        public void two_success(Context arg0, PayEntity arg1) {
                            wushiyi.setVisibility(View.GONE);
                            List<String> l = new ArrayList<String>();
                            // Saves a one-element list holding an empty string under the key
                            // "understand" before leaving the screen.
                            l.add("");
                            serverApi.sugar_setSharedPreferencesEditor(ZhiFuStart_Activity_kaituan.this, "understand",
                                    l);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("PaymentID", arg1.getPaymentID());
                            mBundle.putString("pay_data", arg1.getPay_data());
                            mBundle.putString("pay_url", arg1.getPay_url());
                            mBundle.putString("total_fee",total_fee);
                            mBundle.putString("fd_name",fd_name);
                            // The intent comes from the enclosing handler and already has its
                            // target class set by the flag check, so only the extras are added
                            // here.
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                            overridePendingTransition(entity.getOne(), entity.getTwo());
                            // Finishing removes this screen, so pressing back from the payment
                            // activity does not return to it.
                            ZhiFuStart_Activity_kaituan.this.finish();
                        }

                        @Override
                        public void two_field(Context arg0, PayEntity arg1) {
                            wushiyi.setVisibility(View.GONE);
                            // On failure the activity stays open with the overlay hidden, so the
                            // user can press the confirm button again.
                            zSugar.toast(arg0, "支付过程中出现错误，请重试。");
                        }
                    });
                }
                else{
                    zSugar.toast( ZhiFuStart_Activity_kaituan.this , getResources().getString( R.string.z_internet_error) );
                }
            }
        });
    }
}
