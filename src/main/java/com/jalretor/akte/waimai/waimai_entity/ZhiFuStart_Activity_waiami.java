/*
 * Shows a payment choice screen for one order. It reads a name, an amount, a payment id and an
 * optional dd_id from the launching intent, and lets the user pick Alipay or WeChat, with
 * tv_flag's text carrying the choice from the radio listeners to the click handler. On confirm it
 * calls Pay_Bridge.pay_two. On success it saves a marker in shared preferences, forwards the
 * returned payment fields to the chosen payment activity and closes itself. On failure it hides
 * the overlay and shows a toast.
 */
package com.jalretor.akte.waimai.waimai_entity;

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

public class ZhiFuStart_Activity_waiami extends Activity_Father {
	
	private TextView tv_version1,tv_version11,tv_flag;
	private RadioButton rb_zhifubao,rb_weixin;
	private Button btn_ok;
	private RelativeLayout rl_sysj;
	private String zhifuid="",total_fee="",dd_id,fd_name;
	private ZhangZhen_ zhangZhenServer = new ZhangZhen_Impl();
	private LinearLayout wushiyi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yh_zhifu_start);
		houtui("在线支付");
		
		init();

		// getExtras returns null when the intent carries no extras, so the launcher must always
		// supply them; dd_id may be absent, but total_fee must be a number string or Float.valueOf
		// throws.
		Bundle bundle=this.getIntent().getExtras();
		dd_id=bundle.getString("dd_id");
		fd_name=bundle.getString("fd_name");
		zhifuid=bundle.getString("zhifu1");
		total_fee=bundle.getString("total_fee");
		
		tv_version1.setText(fd_name);
		// The amount is divided by 100 for display: a total_fee of "1250" becomes 1250.0/100 =
		// 12.5 and shows as ¥12.5, while the raw string is passed on unchanged after payment.
		tv_version11.setText("¥"+Float.valueOf(total_fee)/100);
		
		OnClick();
	}

	private void init(){
		rl_sysj=(RelativeLayout) findViewById(R.id.rl_sysj);
		rl_sysj.setVisibility(View.GONE);
		
		tv_version1=(TextView) findViewById(R.id.tv_version1);
		tv_version11=(TextView) findViewById(R.id.tv_version11);
		
		btn_ok=(Button) findViewById(R.id.btn_ddh);
		tv_flag=(TextView) findViewById(R.id.tv_flag);
		
		// tv_flag holds the chosen payment: "0" Alipay, "1" WeChat
		rb_zhifubao=(RadioButton) findViewById(R.id.rb_zhifubao);
		rb_zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Acts only on becoming checked; unchecking the other button re-enters that
				// button's listener with false, which does nothing, so the two handlers do not
				// loop.
				if (isChecked) {
					tv_flag.setText("0");
					rb_weixin.setChecked(false);
				}
				
			}
		});
		rb_weixin=(RadioButton) findViewById(R.id.rb_weixin);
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
	
	private void OnClick(){
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A result of -1 from sugar_getAPNType takes the error-toast branch and starts no
				// payment.
				if (zhangZhenServer.sugar_getAPNType(ZhiFuStart_Activity_waiami.this) != -1) {
					wushiyi=(LinearLayout) findViewById(R.id.wushiyi);
					// swallows clicks while the overlay is shown
					wushiyi.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
					wushiyi.setVisibility(View.VISIBLE);
					
					// Declared final because the success callback below attaches extras to it and
					// starts it.
					final Intent intent = new Intent();
					String type;
					// Any text other than "0", including whatever tv_flag shows before either
					// button is touched, selects WeChat.
					if (tv_flag.getText().toString().equals("0")) {
						intent.setClass(ZhiFuStart_Activity_waiami.this, Alipay_Activity.class);
						type = "alipay";
					}else {
						intent.setClass(ZhiFuStart_Activity_waiami.this, WxiXin_Activity.class);
						type = "wxpay";
					}
					Pay_Bridge bridge= new Pay_Bridge();
					bridge.pay_two(ZhiFuStart_Activity_waiami.this, type, zhifuid, new Pay_Bridge.payTwoHD() {

						@Override
						public void two_success(Context context, PayEntity payEntity) {
							wushiyi.setVisibility(View.GONE);
							List<String> l = new ArrayList<String>();
							// A booking order (dd_id given) marks the WeChat result to open the booking confirmation.
							l.add(dd_id == null ? "" : "老街");
							// Saves the one-element list under the key "understand" before leaving
							// this screen.
							zhangZhenServer.sugar_setSharedPreferencesEditor(ZhiFuStart_Activity_waiami.this, "understand", l);
							
							Bundle mBundle = new Bundle();
							mBundle.putString("PaymentID", payEntity.getPaymentID());
							mBundle.putString("pay_data",payEntity.getPay_data());
							mBundle.putString("pay_url", payEntity.getPay_url());
							mBundle.putString("total_fee", total_fee);
							mBundle.putString("fd_name", fd_name);
							
							// Extras are attached before the activity starts, and this screen
							// finishes after the transition is set, so back navigation does not
							// return here.
							intent.putExtras(mBundle);
							startActivity(intent);
							SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
							overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
							ZhiFuStart_Activity_waiami.this.finish();
						}

						@Override
						public void two_field(Context context, PayEntity payEntity) {
							// Hides the overlay shown at the start of the click, then reports the
							// error; the activity stays open for another attempt.
							wushiyi.setVisibility(View.GONE);
							zSugar.toast(context, "支付过程中出现错误，请重试。");
						}
					});
				}else {
					zSugar.toast(ZhiFuStart_Activity_waiami.this, getResources().getString(R.string.z_internet_error));
				}
			}
		});
	}
	
	
}
