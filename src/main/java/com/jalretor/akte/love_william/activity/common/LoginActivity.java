/*
 * Logs a user in with phone number and password. denglu_ trims and checks the inputs, applies a
 * 5-second throttle and a network check, then runs LoadTask_Verify_Login. That task posts phone,
 * password, DEVICE_ID, phonetype "0" and a token from GuardServerImpl. On success it stores the
 * user id and phone under "login_user" and closes the screen. The other buttons open
 * RegisterActivity, Quick_Login_Activity and FindPassWordActivity. The static loginActivity
 * exposes the live instance so code elsewhere can call zhucedenglu, which fills the fields and
 * runs the same denglu_ path.
 */
package com.jalretor.akte.love_william.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.utils.JudgePhoneNum;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.SugarConfig.animEntity;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity_Father {
	private Button btn_right;
	/**
	 * Used for the preference read, the network-type check, the HTTP post and saving the login
	 * result.
	 */
	private ZhangZhen_ sugarApi = new ZhangZhen_Impl();
	private EditText user_phone;
	private EditText user_pw;
	private String phone;
	private String password;
	Button verify_login;
	Button quick_login;
	Button find_pw;
	String DEVICE_ID;
	/**
	 * Time of the last accepted login attempt in milliseconds; 0 lets the first attempt through.
	 */
	private double time = 0;
	private LinearLayout wushiyi;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no login screen is alive.
	 */
	public static LoginActivity loginActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loginActivity = LoginActivity.this;
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("注册");
		btn_right.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				animEntity animEntity = SugarConfig.getAnim(0);
				LoginActivity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
			}
		});
		houtui("登录");
		LinearLayout rootview = (LinearLayout) findViewById(R.id.login_rootview);
		rootview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	        	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		//获取DEVICE_ID
		DEVICE_ID = sugarApi.sugar_getSharedPreferences(this, "DEVICE_ID", 0);
		// An empty stored value falls back to the push service's device id; the fallback value is
		// only kept in this field, not written back here.
		if (DEVICE_ID.length() == 0) {
			PushServiceFactory.init(this);
	          CloudPushService pushService = PushServiceFactory.getCloudPushService();
	          DEVICE_ID = pushService.getDeviceId();
		}
		user_phone = (EditText) findViewById(R.id.user_phone);
		user_pw = (EditText) findViewById(R.id.user_pw);
		verify_login = (Button) findViewById(R.id.btn_verify_login);
		quick_login = (Button) findViewById(R.id.quick_login);
		find_pw = (Button) findViewById(R.id.find_pw);
		OnClick();
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        	imm.hideSoftInputFromWindow(user_phone.getWindowToken(), 0);
	        	imm.hideSoftInputFromWindow(user_pw.getWindowToken(), 0);
				LoginActivity.this.finish();
				animEntity animEntity = SugarConfig.getAnim(1);
				LoginActivity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
			}
		});
		wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
		wushiyi.setVisibility(View.GONE);
		wushiyi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// A newer LoginActivity may already have replaced the reference, so only this instance's
		// own entry is cleared.
		if (loginActivity == this) {
			loginActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * 登录
	 */
	private void denglu_(){
		phone = user_phone.getText().toString().trim();
		password = user_pw.getText().toString().trim();
		// Both inputs must be non-empty after trimming, so a password of only spaces counts as
		// empty.
		if (phone.equals("") || password.equals("")) {
			zSugar.toast(this,"填入信息登录");
			return ;
		}
		// The button background changes before the phone check, so it changes even when validation
		// then fails.
		verify_login.setBackgroundResource(R.drawable.wql_submit_bg);
		//判断手机号
		if (JudgePhoneNum.judge(phone)) {
			//判断密码
			if (password.length() < 6 || password.length() > 16) {
				zSugar.toast(this, "6~16位的密码哦~");
			}else{
				double temp = System.currentTimeMillis();
				// Attempts less than 5000 ms after the last accepted one are dropped silently;
				// time is reset even when the network check below fails.
				if (temp - time > 5000) {
					//点击时，显示图片
					wushiyi.setVisibility(View.VISIBLE);
					//网络连接异常检测
					int apnType = sugarApi.sugar_getAPNType(this);
					if (apnType!=-1) {
						new LoadTask_Verify_Login().execute();
					}else {
						zSugar.toast(this, getResources().getString(R.string.z_internet_error));
						wushiyi.setVisibility(View.GONE);
					}
					time = System.currentTimeMillis();
				}
			}
		}else{
			zSugar.toast(this, "手机号不正确");
		}
	}
	
	/**
	 * Fills both fields and then runs the normal validation, so the supplied values must pass the
	 * same phone and length checks.
	 */
	public void zhucedenglu(String username_,String password_){
		user_phone.setText(username_);
		user_pw.setText(password_);
		denglu_();
	}
	
	public void OnClick(){
		/**
		 * 登录验证
		 */
		verify_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				denglu_();
			}
		});
		/**
		 * 快速登录
		 */
		quick_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,Quick_Login_Activity.class);
				startActivity(intent);
				animEntity animEntity = SugarConfig.getAnim(0);
				LoginActivity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
			}
		});
		/**
		 * 找回密码
		 */
		find_pw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转链接
				Intent intent = new Intent(LoginActivity.this,FindPassWordActivity.class);
				startActivity(intent);
				animEntity animEntity = SugarConfig.getAnim(0);
				LoginActivity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
			}
		});
	}
	
//----------------------------------登陆返回异步开始--------------------------------------
	/**
	 * 登陆异步类
	 */
	public class LoadTask_Verify_Login extends AsyncTask<String,Void,Brick>{
		@Override
		protected Brick doInBackground(String... params) {
			// The login endpoint is the shared user base URL plus the verify_login path.
			String url = sourceConfig.URLAll_User + sourceConfig.verify_login;
			//声明结果
			Brick brick = null;
			try {
				GuardServer gs = new GuardServerImpl();
				//设置将要发送到服务器端的数据
				Map<String,String> map = new HashMap<String,String>();
				map.put("jwtstr", gs.getJwt(LoginActivity.this));
				map.put("phone", phone);
				map.put("password", password);
				map.put("ident", DEVICE_ID);
				// phonetype is always sent as "0", and ident is whatever DEVICE_ID held when
				// onCreate ran.
				map.put("phonetype", "0");
				String hpo = sugarApi.sugar_HttpPost1(url, map);
				brick = gs.wql_json_verify_login(hpo);
				zSugar.log(hpo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return brick;
		}
		
		@Override
		protected void onPostExecute(Brick result) {
			super.onPostExecute(result);
			// A null result means the post or the parse threw; it is reported as a network error,
			// and the overlay is hidden before returning.
			if (result == null) {
				zSugar.toast(LoginActivity.this, getResources().getString(R.string.z_internet_error));
				wushiyi.setVisibility(View.GONE);
				return;
			}
			result.getId();
			String info = result.getB_sex();
			// A true getB_bbbb is success; otherwise the server message from getB_sex is shown and
			// the screen stays open.
			if (result.getB_bbbb()) {
				zSugar.toast(LoginActivity.this, "登录成功啦~");
				List<String> l = new ArrayList<String>();
				l.add(result.getId());
				l.add(user_phone.getText().toString());
				// Stores the list in a fixed order under "login_user": index 0 is the user id from
				// the reply and index 1 is the phone number from the field.
				sugarApi.sugar_setSharedPreferencesEditor(LoginActivity.this, 
						"login_user", l);
				LoginActivity.this.finish();
			}else{
				zSugar.toast(LoginActivity.this, info);
			}
			wushiyi.setVisibility(View.GONE);
			// The keyboard is closed after both outcomes, using the login button's window token.
			InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(verify_login.getWindowToken(), 0);
		}
	}
//----------------------------------登陆返回异步结束--------------------------------------
	
}
