/*
 * Resets a user's password using a code sent by SMS to their phone. The code button checks the
 * phone number and runs LoadTask_Send_sms; on a successful reply a 180-second TimeCount starts and
 * keeps that button unclickable while it shows the seconds left. The submit button checks the code
 * format, the four fields, the phone number, the password length and that both password entries
 * match. It then applies a 5-second throttle and a network check before running LoadTask_Find_PW,
 * which posts phone, password and code with a token from GuardServerImpl. The user_* fields are
 * filled on the UI thread and read by that background task. The wushiyi layout is shown while the
 * reset request runs and is hidden again on every result path.
 */
package com.jalretor.akte.love_william.activity.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

import java.util.HashMap;
import java.util.Map;

public class FindPassWordActivity extends Activity_Father {

	/**
	 * Shared by both tasks for the HTTP post, and by the submit handler for the network-type
	 * check.
	 */
	private ZhangZhen_ sugarApi = new ZhangZhen_Impl();
	private Button btn_sure;
	private EditText pw_phone;
	private Button btn_pw_getcode;
	private EditText pw_code;
	private EditText pw_pw;
	private EditText pw_pw1;
	private String user_phone;
	private String user_code;
	private String user_pw;
	private String user_pw1;
	/**
	 * Created in onCreate and cancelled in onDestroy, so its ticks stop touching btn_pw_getcode
	 * once the activity is gone.
	 */
	protected TimeCount time_;
	private LinearLayout wushiyi;
	/**
	 * Time in milliseconds of the last accepted submit; starting at 0 means the first tap always
	 * passes the 5000 ms test.
	 */
	private double time = 0;
	private int yzm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pw);
		houtui("重置密码");
		LinearLayout rootview = (LinearLayout) findViewById(R.id.find_pw_rootview);
		// Tapping the page background closes the soft keyboard.
		rootview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		init();
		// iv_back comes from Activity_Father; the keyboard is hidden for each of the four inputs
		// before finishing, then the exit animation from SugarConfig.getAnim(1) plays.
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        	imm.hideSoftInputFromWindow(pw_phone.getWindowToken(), 0);
	        	imm.hideSoftInputFromWindow(pw_code.getWindowToken(), 0);
	        	imm.hideSoftInputFromWindow(pw_pw.getWindowToken(), 0);
	        	imm.hideSoftInputFromWindow(pw_pw1.getWindowToken(), 0);
				FindPassWordActivity.this.finish();
				animEntity animEntity = SugarConfig.getAnim(1);
				FindPassWordActivity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
			}
		});
		// 180000 ms in 1000 ms steps, so onTick shows a count that runs down from about 180 to 0
		// seconds.
		time_ = new TimeCount(180000, 1000);
		wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
		wushiyi.setVisibility(View.GONE);
		// The empty listener gives the overlay its own click handling while it is visible.
		wushiyi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		// Without this, the running countdown would keep calling onTick and onFinish on this
		// activity's button after destruction.
		time_.cancel();
		super.onDestroy();
	}

	private void init() {
		pw_phone = (EditText) findViewById(R.id.pw_phone);
		pw_code = (EditText) findViewById(R.id.pw_code);
		pw_pw = (EditText) findViewById(R.id.pw_pw);
		pw_pw1 = (EditText) findViewById(R.id.pw_pw1);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stored in fields because LoadTask_Find_PW reads them later on its background
				// thread.
				user_phone = pw_phone.getText().toString().trim();
				user_code = pw_code.getText().toString().trim();
				// The format check runs before the empty-field check, so the message an empty code
				// gets depends on zSugar.zhengze_int.
				if (!zSugar.zhengze_int(user_code)) {
					zSugar.toast(FindPassWordActivity.this, "验证码格式不正确，请检查！");
				}else{
					user_pw = pw_pw.getText().toString().trim();
					user_pw1 = pw_pw1.getText().toString().trim();
					// Any empty field ends the handler with no message.
					if (user_phone.equals("") || user_code.equals("") || user_pw.equals("") || user_pw1.equals("")) {
						return ;
					}
					btn_sure.setBackgroundResource(R.drawable.wql_submit_bg);
					//判断手机号
					if (JudgePhoneNum.judge(user_phone)) {
						//判断密码
						if (user_pw.length() < 6 || user_pw.length() > 16) {
							zSugar.toast(FindPassWordActivity.this, "6~16位的密码哦~");
						}else{
							if (user_pw.equals(user_pw1)) {
								double temp = System.currentTimeMillis();
								// Throttle: after an accepted tap at t, a tap at t+3000 is ignored
								// silently and a tap at t+6000 goes through. time is reset below
								// even when the network check fails.
								if (temp - time > 5000) {
									//点击时，显示网络加载动画，断网数据
									wushiyi.setVisibility(View.VISIBLE);
									//网络连接异常检测
									int apnType = sugarApi.sugar_getAPNType(FindPassWordActivity.this);
									// -1 is treated as no connection; any other value starts the
									// request.
									if (apnType!=-1) {
										new LoadTask_Find_PW().execute();
									}else {
										zSugar.toast(FindPassWordActivity.this, getResources().getString(R.string.z_internet_error));
										wushiyi.setVisibility(View.GONE);
									}
									time = System.currentTimeMillis();
								}
							}else{
								zSugar.toast(FindPassWordActivity.this, "密码不一致");
							}
						}
					}else{
						zSugar.toast(FindPassWordActivity.this, "手机号不正确");
					}
				}
			}
		});
		btn_pw_getcode = (Button) findViewById(R.id.btn_pw_getcode);
		btn_pw_getcode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断手机号是否为空且正确
				if (pw_phone.getText().toString()!=null && JudgePhoneNum.judge(pw_phone.getText().toString())) {
					new LoadTask_Send_sms().execute();
				}else{
					zSugar.toast(FindPassWordActivity.this, "手机号错误");
				}
			}
		});
	}
	
	/**
	 * TimeCount继承CountDownTime，3分钟倒计时
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long interval) {   
            super(millisInFuture, interval);
        }
		
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_pw_getcode.setText("重新发送验证");
			btn_pw_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {  // 计时过程显示
			btn_pw_getcode.setClickable(false);
			btn_pw_getcode.setText(millisUntilFinished / 1000 +"秒");
		}
	}
	
//----------------------------------找密码返回异步开始--------------------------------------
	/**
	 * 找密码异步类
	 */
	public class LoadTask_Find_PW extends AsyncTask<String,Void,Brick>{
		@Override
		protected Brick doInBackground(String... params) {
			// The reset endpoint is the shared user base URL plus the resetpassword path.
			String url = sourceConfig.URLAll_User + sourceConfig.resetpassword;
			//声明结果
			Brick brick = null;
			try {
				GuardServer gs = new GuardServerImpl();
				//设置将要发送到服务器端的数据
				Map<String,String> map = new HashMap<String,String>();
				map.put("jwtstr", gs.getJwt(FindPassWordActivity.this));
				map.put("phone", user_phone);
				map.put("password", user_pw);
				map.put("code", user_code);
				String hpo = sugarApi.sugar_HttpPost1(url, map);
				// Any exception in the token, post or parse steps leaves brick null, which
				// onPostExecute reports as a network error.
				brick = gs.wql_json_resetpassword(hpo);
				zSugar.log(hpo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return brick;
		}
		
		@Override
		protected void onPostExecute(Brick result) {
			super.onPostExecute(result);
			if (result == null) {
				zSugar.toast(FindPassWordActivity.this, getResources().getString(R.string.z_internet_error));
				wushiyi.setVisibility(View.GONE);
				return;
			}
			// getB_sex carries the server's message, shown in both branches; only a true getB_bbbb
			// closes the screen.
			String info = result.getB_sex();
			if (result.getB_bbbb()) {
				zSugar.toast(FindPassWordActivity.this, info);
				FindPassWordActivity.this.finish();
			}else{
				zSugar.toast(FindPassWordActivity.this, info);
			}
			wushiyi.setVisibility(View.GONE);
		}
	}
//----------------------------------找密码返回异步结束--------------------------------------
	
	
	/**
	 * 发送验证码异步类
	 */
	public class LoadTask_Send_sms extends AsyncTask<String,Void,Brick>{
		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User + sourceConfig.send_sms;
			//声明结果
			Brick brick = null;
			try {
				GuardServer gs = new GuardServerImpl();
				//设置将要发送到服务器端的数据
				Map<String,String> map = new HashMap<String,String>();
				map.put("jwtstr", gs.getJwt(FindPassWordActivity.this));
				// Reads the phone field directly at send time, so the text is taken untrimmed and
				// unvalidated beyond the click check.
				map.put("phone", pw_phone.getText().toString());
				map.put("flag", "user_login");
				String hpo = sugarApi.sugar_HttpPost1(url, map);
				brick = gs.wql_json_send_sms(hpo);
				zSugar.log(hpo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return brick;
		}
		
		@Override
		protected void onPostExecute(Brick result) {
			super.onPostExecute(result);
			if (result == null) {
				zSugar.toast(FindPassWordActivity.this, getResources().getString(R.string.z_internet_error));
				return;
			}
			// Only a successful reply starts the countdown; a failure just shows getTitle() and
			// leaves the button usable.
			if (result.getB_bbbb()) {
				zSugar.toast(FindPassWordActivity.this, result.getTitle()+"发送验证码，请及时查看");
				//不要改动
				yzm = (int) (Math.random()*10000);
				if (yzm < 1000) {
					yzm = yzm + 1000;
				}
				pw_phone.setClickable(false);
				time_.start();
			}else{
				zSugar.toast(FindPassWordActivity.this, result.getTitle());
			}
		}
	}

}
