/*
 * Shows one table-slot order in one of two modes, chosen by the "moshi" intent extra. LAI_A
 * (tianjia) fills an add form from extras and offers a time picker. LAI_B (chakan_xiugai) loads
 * the order by id in LoadTask_Page01. That task either fills the editable form or, when the
 * order's flag is "6", replaces it with a read-only summary. In LAI_B the right button runs
 * LoadTask_Page02, which posts status "6" and closes the screen on success. btn_judan forwards the
 * current form values to CanWei_C_Activity. Both tasks read sid from the field, so it must be set
 * before either runs.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.canwei.CanWei_C_Activity;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CanWeiGuanLi_Activity extends Activity_Father {
	/**
	 * Points at the most recently created instance; assigned in onCreate and not cleared anywhere
	 * here.
	 */
	public static CanWeiGuanLi_Activity instance = null;

	/**
	 * Mode value from "moshi"; any value other than LAI_A or LAI_B runs neither mode method,
	 * leaving the layout's default buttons and texts.
	 */
	private int FLAG = 0;

	/** 顶部右侧按钮 */
	private Button btn_right;
	private Button btn_judan;
	private Button startDateTime;

	public ZhangZhen_ zz_ = new ZhangZhen_Impl();
	private Bundle bundle;
	private TextView tv_id;
	private TextView tv_name;
	private LinearLayout ll_time;
	private EditText et_renshu;
	private EditText et_lxr;
	private EditText tv_tle;
	private EditText tv_yq;
	private TextView tv_tuidan2;
	private Button btn_time;

	private ScrollView sl_tuidan;

	private String str_date;
	private String str_bcDate;
	private String str_date1;
	private Intent inte;
	private String sid = "";
	private String sbfname="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_canweiguanli);
		instance = this;

		inte = getIntent();
		bundle = inte.getExtras();

		// The intent must carry extras, since getExtras() is dereferenced directly; an absent
		// "moshi" key reads as 0.
		FLAG = bundle.getInt("moshi");

		// Must come before the mode branch, because both mode methods use the views that init()
		// looks up.
		init();

		if (FLAG == sourceConfig.LAI_A) {
			tianjia();
		} else if (FLAG == sourceConfig.LAI_B) {
			chakan_xiugai();
		}
	}

	private void chakan_xiugai() {
		houtui("修改餐位2/2");
		ll_time.setVisibility(View.GONE);
		// 修改
		sid = bundle.getString("itemsid");
		sbfname = bundle.getString("weizhi");
		// The id passed to execute is ignored; doInBackground reads the sid field set just above.
		// The form is filled later, in onPostExecute.
		new LoadTask_Page01().execute(sid);
		tv_id.setText(sid);

		// Read right after the task starts, so both strings hold the button's text at this moment,
		// before onPostExecute can replace it with the loaded date.
		str_date = startDateTime.getText().toString();
		str_date1 = startDateTime.getText().toString();

		startDateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Seeded with the button's current text, so reopening the picker starts from the
				// last shown date rather than a fixed one.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						CanWeiGuanLi_Activity.this, startDateTime.getText().toString(),
						startDateTime.getText().toString(), false);
				dateTimePicKDialog.dateTimePicKDialog(startDateTime);
			}			
		});
		
		// 退单
		btn_right.setText("退单");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(0xffffffff);
		// 退单确定
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Runs in the background. The task closes the screen once the cancel succeeds.
				new LoadTask_Page02().execute();
			}
		});
		// 继续下单
		btn_judan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zSugar.tiaoShi(CanWeiGuanLi_Activity.this, "继续");

				// Sends whatever the fields show now, including user edits, under the keys id,
				// lxr, phone, shijian, renshu and yaoqiu.
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("id", sid);
				mBundle.putString("lxr", et_lxr.getText().toString());
				mBundle.putString("phone", tv_tle.getText().toString());
				mBundle.putString("shijian", startDateTime.getText().toString());
				mBundle.putString("renshu", et_renshu.getText().toString());
				mBundle.putString("yaoqiu", tv_yq.getText().toString());
				intent.putExtras(mBundle);
				intent.setClass(CanWeiGuanLi_Activity.this,
						CanWei_C_Activity.class);
				startActivity(intent);
				SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
				overridePendingTransition(animEntity1.getOne(),
						animEntity1.getTwo());
			}
		});
	}

	private void tianjia() {
		houtui("添加餐位1/2");
		// 添加
		str_bcDate = bundle.getString("time");
		// Add mode expects "time", "weizhi" and "name" extras; here the position text goes into
		// tv_id instead of an order id.
		String weizhi = bundle.getString("weizhi");
		String name = bundle.getString("name");

		// 日期
		startDateTime.setText(str_bcDate);
		// 保存
		btn_right.setText("保存");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(0xffffffff);

		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				zSugar.tiaoShi(CanWeiGuanLi_Activity.this, "保存");
			}
		});
		btn_judan.setVisibility(View.GONE);
		// 位置
		tv_id.setText(weizhi);
		tv_name.setText(name);

		startDateTime.setClickable(false); // 不可再输入

		// Prefills the time with the current clock in 24-hour form, e.g. 9:05 in the morning gives
		// "09:05".
		long time = System.currentTimeMillis();
		SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
		Date d1 = new Date(time);
		String str_date12 = format1.format(d1);
		btn_time.setText(str_date12);

		btn_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertPop alertPop = new AlertPop(CanWeiGuanLi_Activity.this);
				alertPop.initPopuWindow1(v, R.layout.pop_timeview,
						new AlertPop.APListener() {

							@Override
							public void ShiZiListener(View view,
									final PopupWindow popuWindow) {
								Button btnqd = (Button) view
										.findViewById(R.id.button2);
								Button btnqx = (Button) view
										.findViewById(R.id.button1);
								final TimePicker timePicker = (TimePicker) view
										.findViewById(R.id.timePicker);
								btnqd.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										String h = timePicker
												.getCurrentHour().toString();
										String m = timePicker
												.getCurrentMinute().toString();
										// Hour and minute are joined without zero padding, so 9
										// and 5 give "9:5"; the split below still reads that back
										// as 9 and 5.
										btn_time.setText(h + ":" + m);
										popuWindow.dismiss();
									}
								});
								btnqx.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										popuWindow.dismiss();
									}
								});

								// Reopening seeds the picker from the button text. For "09:05", s1
								// is ["09","05"], and Integer.valueOf gives hour 9 and minute 5.
								// The text must keep an "H:M" form, which both writers in this
								// method produce.
								String[] s1 = btn_time.getText().toString()
										.split(":");
								timePicker.setIs24HourView(true);
								timePicker.setCurrentHour(Integer
										.valueOf(s1[0]));
								timePicker.setCurrentMinute(Integer
										.valueOf(s1[1]));
							}
						});
			}
		});

	}

	/**
	 * Shows str_date on the date button and seeds its picker from str_date, not from the current
	 * button text, passing true as the last argument.
	 */
	private void jiazai() {
		// 日期
		startDateTime.setText(str_date);
		startDateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						CanWeiGuanLi_Activity.this, str_date, str_date, true);
				dateTimePicKDialog.dateTimePicKDialog(startDateTime);
			}
		});

	}

	// 初始化
	private void init() {
		startDateTime = (Button) findViewById(R.id.btn_data);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_time = (Button) findViewById(R.id.btn_time);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		et_renshu = (EditText) findViewById(R.id.et_renshu);
		et_lxr = (EditText) findViewById(R.id.et_lxr);
		sl_tuidan = (ScrollView) findViewById(R.id.sl_tuidan);
		tv_tuidan2 = (TextView) findViewById(R.id.tv_tuidan2);
		tv_tle = (EditText) findViewById(R.id.tv_tle);
		tv_yq = (EditText) findViewById(R.id.tv_yq);
		btn_judan = (Button) findViewById(R.id.btn_judan);
	}

	// 查看
	public class LoadTask_Page01 extends AsyncTask<String, Void, Brick> {

		/**
		 * Stays null if the request or parsing throws, and onPostExecute then returns without
		 * touching the form.
		 */
		Brick brick = null;

		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll + sourceConfig.dingdanxiangxi;
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<>();
				// The POST sends the token from gs.getJwt under "jwtstr" and the order id under
				// "id".
				map.put("jwtstr", gs.getJwt(CanWeiGuanLi_Activity.this));
				zSugar.log(gs.getJwt(CanWeiGuanLi_Activity.this));
				map.put("id", sid);

				String json = zz_.sugar_HttpPost1(url, map);
				brick = gs.json_dingdanxiangxi(json);
				zSugar.log(json);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return brick;
		}

		@Override
		protected void onPostExecute(Brick result) {

			super.onPostExecute(result);
			// 请求失败时没有数据
			if (result == null) {
				return;
			}
			// 判断是否退单
			if (result.getDb_flag().equals("6")) {
				tv_tuidan2.setVisibility(View.VISIBLE);
				houtui("已经退单");
				sl_tuidan.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				String str = "位置：" + sbfname + "\n日期"
						+ result.getB_timeA() + "就餐人数+"
						+ result.getB_jiage() + "\n联系人："
						+ result.getTitle() + "\n电话："
						+ result.getB_phone() + "\n要求："
						+ result.getB_xianjia();
				tv_tuidan2.setText(str);
			} else {
				// Brick fields are reused here with the same mapping as the summary above:
				// getTitle fills the contact, getB_phone the phone, getB_timeA the date,
				// getB_jiage the party size and getB_xianjia the requirements.
				et_lxr.setText(result.getTitle());
				tv_tle.setText(result.getB_phone());
				startDateTime.setText(result.getB_timeA());
				et_renshu.setText(result.getB_jiage());
				tv_yq.setText(result.getB_xianjia());

				tv_name.setText(sbfname);
			}
		}

	}
		// 退单
				public class LoadTask_Page02 extends AsyncTask<String, Void, Boolean> {

					String message = "";
					@Override
					protected Boolean doInBackground(String... params) {
						// Stays null when an exception is thrown; onPostExecute treats null the
						// same as false.
						Boolean b = null;
						String url = sourceConfig.URLAll + sourceConfig.xiugaidingdanzhuangtai;
						try {
							GuardServer gs = new GuardServerImpl();
							Map<String, String> map = new HashMap<>();
							map.put("jwtstr", gs.getJwt(CanWeiGuanLi_Activity.this));
							zSugar.log(gs.getJwt(CanWeiGuanLi_Activity.this));
							map.put("order_id", sid);
							// Status "6" is the value LoadTask_Page01 checks to show an order as
							// cancelled.
							map.put("status", "6");

							String json = zz_.sugar_HttpPost1(url, map);
							// Success is whatever gs.pd_Yao reads from the response JSON.
							b = gs.pd_Yao(json);
							zSugar.log(json);

						} catch (Exception e) {
							e.printStackTrace();
						}
						return b;
					}

					@Override
					protected void onPostExecute(Boolean b) {

						super.onPostExecute(b);
						// Closes the screen only when the cancel succeeded.
						if (b == null || !b) {
							zSugar.toast(CanWeiGuanLi_Activity.this, "退单失败");
							return;
						}
						// Reached only for a true result; failure keeps the screen open and shows
						// a toast instead.
						finish();
						zSugar.log("\u8ba2\u5355\u63a5\u5355\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f");

					}

				}
}
