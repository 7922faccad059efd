/*
 * Shows a message text and a start and end date, loads their saved values, lets the user pick new
 * dates through a dialog and posts the edits. onActivityCreated binds the views, puts today's date
 * on both date buttons, wires the listeners and then starts LoadTask, whose reply overwrites those
 * defaults when it parses. Both date pickers check the pair through williamServer and put back a
 * value from the dialog on a false result. The save button starts LoadTask_bc. Both tasks share
 * the brick field.
 */
package com.jalretor.akte.home.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GongCe_Privilege_Second_Fragment extends Fragment {
	private String str_date, str_date1;
	/**
	 * williamServer parses replies and checks the date pair; sugarServer checks the network and
	 * sends the POST requests.
	 */
	private WilliamServer williamServer = new WilliamServerImpl();
	private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	private Button btn_start, btn_end;// 选择时间btn.
	private EditText ed_neirong;// 内容
	private Button btn_bc;
	
	/**
	 * Each task writes this field and returns it, so after an exception a task returns whatever
	 * the other task or an earlier run left here.
	 */
	private Brick brick;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, since the fragment machinery attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_gongce_second_greens,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first because lingtian and OnClick use the bound buttons; data comes last
		// so server values replace today's date.
		init();
		lingtian();
		OnClick();
		data();
		
	}

	private void init() {
		btn_start = (Button) getView().findViewById(R.id.btn_start);
		btn_end = (Button) getView().findViewById(R.id.btn_end);
		ed_neirong = (EditText) getView().findViewById(R.id.et_neirong);
		btn_bc = (Button) getView().findViewById(R.id.btn_dingzuo_next);
	}
	
	private void data(){
		// Runs in the background; the task fills the fields when it finishes.
		new LoadTask().execute();
	}

	// 当前系统时间
	private void lingtian() {
		long sysTime = System.currentTimeMillis();// 获取系统时间
		// Both formats come from the same instant; the buttons get the date-only form.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
		Date d1 = new Date(sysTime);

		str_date = sdf1.format(d1);
		str_date1 = sdf2.format(d1);
		btn_start.setText(str_date1);
		btn_end.setText(str_date1);
	}

	private void OnClick() {
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets the button's date with a fixed " 10:10" time appended, plus the
				// bare date text.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						GongCe_Privilege_Second_Fragment.this.getActivity(),
						btn_start.getText().toString() + " 10:10", btn_start.getText().toString(), true);
				dateTimePicKDialog.dateTimePicKDialog2(btn_start,
						new DateTimePickDialogUtil.OnDateTimeSet() {
							@Override
							public void djshijain(Button inputDate,
												  String initDateTime2) {
								zSugar.log("00000000000000000000000000000000011111111111111112222222222223333333333333366666666666555555555554444444444444");
								try {
									// A start after the end is refused: a toast shows and the
									// button goes back to its previous date.
									if (!williamServer
											.bj_Data_StringAStringB(btn_start.getText().toString()
														+ " 10:10", btn_end.getText()
													.toString())) {
										zSugar.toast(getActivity(), "开始时间不能大于结束时间");
										inputDate.setText(initDateTime2);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}

						});
			}
		});

		// Same check as the start picker: start plus " 10:10" against the end text, and on false
		// the end button gets initDateTime2 back with its own toast.
		btn_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						GongCe_Privilege_Second_Fragment.this.getActivity(),
						btn_end.getText().toString() + " 10:10", btn_end.getText().toString(), true);
				dateTimePicKDialog.dateTimePicKDialog2(btn_end,
						new DateTimePickDialogUtil.OnDateTimeSet() {
                            @Override
                            public void djshijain(Button inputDate,
                                                  String initDateTime2) {
                                try {
                                    if (!williamServer
                                            .bj_Data_StringAStringB(btn_start.getText().toString()
                                                    + " 10:10", btn_end.getText().toString())) {
                                        zSugar.toast(getActivity(), "结束时间不能小于开始时间");
                                        inputDate.setText(initDateTime2);
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }

                        });
			}
		});

		btn_bc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					// The three values are passed in, but the task uses only the third for the
					// message and reads both dates from the buttons again.
					new LoadTask_bc().execute(btn_start.getText().toString(),
							btn_end.getText().toString(), ed_neirong.getText()
									.toString());
				}
		});
	}

	// ----------------------------------------------------保存其他优惠修改的异步
	class LoadTask_bc extends AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... arg0) {
			// With no network the task returns null and onPostExecute does nothing.
			if (sugarServer
					.sugar_getAPNType(getActivity()) != -1) {
				try {
					Map<String, String> params = new HashMap<String, String>();
					GuardServer gs = new GuardServerImpl();
					params.put("jwtstr", gs.getJwt(GongCe_Privilege_Second_Fragment.this.getActivity()));
					params.put("restaurant_id", Get_User_Id_Name.get_User_ID(GongCe_Privilege_Second_Fragment.this.getActivity()));

					// Same conversion as on load: yyyy年MM月dd日 becomes yyyy-MM-dd before posting as
					// start_time and end_time.
					String kas = btn_start.getText().toString()
							.replace("年", "-").replace("月", "-")
							.replace("日", "");
					String jies = btn_end.getText().toString()
							.replace("年", "-").replace("月", "-")
							.replace("日", "");

					params.put("start_time", kas);
					params.put("end_time", jies);
					// The message comes from the third argument, the text of ed_neirong at click
					// time.
					params.put("message", arg0[2]);
					zSugar.log(arg0[0] + arg0[1] + arg0[2]);
					String json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll
							+ sourceConfig.qt_youhui_up, params);
					// The save reply is parsed with getjson_dianfen, unlike the load reply, which
					// uses getjson_qt_youhui.
					brick = williamServer.getjson_dianfen(json);
				} catch (Exception e) {

					e.printStackTrace();
				}
				return brick;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Brick b) {
			// A save result is only logged; no toast or view change follows, whether or not the
			// save worked.
			if (b != null) {
				zSugar.log(b.getMessage()+"其他优惠修改");
			}
		}
	}

	// ----------------------------------------------------获取其他优惠的异步
	class LoadTask extends AsyncTask<Integer, Void, Brick> {

		@Override
		protected Brick doInBackground(Integer... arg0) {
			if (sugarServer
					.sugar_getAPNType(GongCe_Privilege_Second_Fragment.this.getActivity()) != -1) {
				try {
					// The load request sends only the JWT and the restaurant id.
					Map<String, String> params = new HashMap<String, String>();
					GuardServer gs = new GuardServerImpl();
					params.put("jwtstr", gs.getJwt(GongCe_Privilege_Second_Fragment.this.getActivity()));
					params.put("restaurant_id", Get_User_Id_Name.get_User_ID(GongCe_Privilege_Second_Fragment.this.getActivity()));
					
					String json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll
							+ sourceConfig.qt_youhui, params);
					brick = williamServer.getjson_qt_youhui(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return brick;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Brick b) {
			if (b != null) {
				// Message, start and end are replaced together, so the date defaults from lingtian
				// stay only when the reply is null.
				ed_neirong.setText(b.getMessage());
				btn_start.setText(b.getB_timeA());
				btn_end.setText(b.getB_timeB());
			}
		}
	}
}
