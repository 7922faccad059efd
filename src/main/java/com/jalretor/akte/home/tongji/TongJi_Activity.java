/*
 * Shows restaurant statistics for a date range, with reservation counts on one tab and income on
 * the other. onCreate binds the views and fills both date buttons with today's date. It then wires
 * the listeners and starts a LoadTask_Page. Each task reads the two button texts, turns them into
 * dash-separated dates, posts them with a JWT and the user id to the statistics URL, and parses
 * the reply into a Brick. Picking a new date reruns the task only when the range check passes, and
 * onPostExecute writes the Brick's values into five HTML-formatted text views.
 */
package com.jalretor.akte.home.tongji;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.date.DateTimePickDialogUtil.OnDateTimeSet;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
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

/**
 * 统计
 */
public class TongJi_Activity extends Activity_Father{
	private Button btn_start,btn_end;
	private TextView tv_dz,tv_xf;
	private TextView tv_dztj1zn,tv_dztj2zn; 
	private TextView tv_dztj1,tv_dztj2,tv_dztj3;
	private LinearLayout ll_dz,ll_xf;
	private String str_date,str_date1;
	/**
	 * Used both for the start/end comparison in the pickers and for parsing the server reply.
	 */
	private WilliamServer williamServer = new WilliamServerImpl();
	 ZhangZhen_ httpHelper = new ZhangZhen_Impl();
	/**
	 * Shared by every LoadTask_Page run and assigned only when parsing returns, so a failed
	 * request hands onPostExecute whatever an earlier run loaded.
	 */
	Brick brickResult = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongji);
		houtui("统计");
		// init must come first because lingtian writes into the buttons that init binds.
		init();
		lingtian();
		OnClick();
	}
	
	private void init()
	{
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end	  = (Button) findViewById(R.id.btn_end);
		tv_dz     = (TextView) findViewById(R.id.tv_dz);
		tv_xf	  = (TextView) findViewById(R.id.tv_xf);
		
		// Starts with the reservation tab styled as selected (20, black) and the income tab as
		// unselected (16, gray), the same styling the tab listeners swap.
		tv_dz.setTextSize(20);
		tv_dz.setTextColor(Color.BLACK);		
		tv_xf.setTextColor(Color.GRAY);
		tv_xf.setTextSize(16);
		
		// The *zn views hold the reservation lines, while tv_dztj1 to tv_dztj3 are bound to the
		// tv_xftj ids and so show the income lines.
		tv_dztj1zn = (TextView) findViewById(R.id.tv_dztj1);
		tv_dztj2zn = (TextView) findViewById(R.id.tv_dztj2);
		ll_dz = (LinearLayout) findViewById(R.id.ll_dz);
		ll_xf = (LinearLayout) findViewById(R.id.ll_xf);
		tv_dztj1 = (TextView) findViewById(R.id.tv_xftj1);
		tv_dztj2 = (TextView) findViewById(R.id.tv_xftj2);
		tv_dztj3 = (TextView) findViewById(R.id.tv_xftj3);
		
	}
	
	/**
	 * Both buttons get today's date with no time, as yyyy年MM月dd日. The button text is the only
	 * place the range is kept, and both the pickers and the task read it back from there.
	 */
	private void lingtian(){
		long time1=System.currentTimeMillis();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat sdf1=new SimpleDateFormat("yyyy年MM月dd日");
		Date d1=new Date(time1);
		str_date = sdf.format(d1);
		str_date1 = sdf1.format(d1);
		
		btn_start.setText(str_date1);//开始时间
		btn_end.setText (str_date1);//结束时间
	}
	
	private void OnClick()
	{
		// The task is started after the first two onCreate steps because doInBackground reads the
		// button text set in lingtian().
		new LoadTask_Page().execute();
		// Each tab label enlarges and blackens itself, shrinks and grays the other label, and
		// shows only its own panel.
		tv_dz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_dz.setTextSize(20);
				tv_dz.setTextColor(Color.BLACK);		
				tv_xf.setTextSize(16);
				tv_xf.setTextColor(Color.GRAY);
				
				ll_dz.setVisibility(View.VISIBLE);
				ll_xf.setVisibility(View.GONE);
			}
		});
		tv_xf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_xf.setTextSize(20);
				tv_xf.setTextColor(Color.BLACK);		
				tv_dz.setTextSize(16);
				tv_dz.setTextColor(Color.GRAY);
				
				ll_xf.setVisibility(View.VISIBLE);
				ll_dz.setVisibility(View.GONE);
			}
		});
		btn_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets the button's date plus a fixed " 10:10" time as its initial
				// date-time, and the bare date as its second argument.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(TongJi_Activity.this,btn_start.getText().toString()+" 10:10",btn_start.getText().toString(),true);
				dateTimePicKDialog.dateTimePicKDialog2(btn_start,new OnDateTimeSet(){
					@Override
					public void djshijain(Button inputDate,
							String initDateTime2) {//考虑时间
						zSugar.log("00000000000000000000000000000000011111111111111112222222222223333333333333366666666666555555555554444444444444");
						try {
							// Both sides get the same " 10:10" suffix, so only the dates decide
							// the result. True reloads the statistics, and false shows a toast and
							// sets the picked button to initDateTime2. An exception is only
							// printed, so the new text stays and no reload happens.
							if(williamServer.bj_Data_StringAStringB( btn_start.getText().toString() +" 10:10" , btn_end.getText().toString() +" 10:10")){
								new LoadTask_Page().execute();
							}else {
								zSugar.toast(TongJi_Activity.this, "开始时间不能大于结束时间");
								inputDate.setText(initDateTime2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				});
			}
		});
		btn_end.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(TongJi_Activity.this,btn_end.getText().toString()+" 10:10",btn_end.getText().toString(),true);
				dateTimePicKDialog.dateTimePicKDialog2(btn_end,new OnDateTimeSet(){
					@Override
					public void djshijain(Button inputDate,
							String initDateTime2) {
						try {
							// Here the end text is passed without the time suffix, while the start
							// text still carries it.
							if(williamServer.bj_Data_StringAStringB( btn_start.getText().toString() +" 10:10" , btn_end.getText().toString())){
								new LoadTask_Page().execute();
							}else {
								zSugar.toast(TongJi_Activity.this, "结束时间不能小于开始时间");
								inputDate.setText(initDateTime2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
						
					}
				});
			}
		});
		
	}
	
	class LoadTask_Page extends AsyncTask<String,Void,Brick>{
		/**
		 * Built once per task instance from the base URL and the statistics path in sourceConfig.
		 */
		String url = sourceConfig.URLAll + sourceConfig.tongji;
		@Override
		protected Brick doInBackground(String... params) {
			 
			 GuardServer gs = new GuardServerImpl();
			 Map<String,String> map = new HashMap<String,String>();
			 try {
				// Turns the button's date form into dashes, so yyyy年MM月dd日 becomes yyyy-MM-dd,
				// which is what start_time and end_time carry.
				String s1 = btn_start.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
				String s2 = btn_end.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
				map.put("jwtstr", gs.getJwt(TongJi_Activity.this));
				map.put("end_time", s2);
				map.put("start_time", s1);
				map.put("restaurant_id", Get_User_Id_Name.get_User_ID(TongJi_Activity.this));
				String json = httpHelper.sugar_HttpPost1(url, map);
				brickResult = williamServer.getjson_TongJi(json);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			 
			return brickResult;
		}
		@Override
		protected void onPostExecute(Brick brick) {
			super.onPostExecute(brick);
			// request failed and nothing was loaded before
			if (brick == null) {
				return;
			}
			
			// Brick's getters are used as plain carriers. Here getTitle is shown as total tables
			// and getB_timeB as total diners, and zSugar.html renders the font tags so each number
			// appears in red.
			String str1zn = "共接收座位预定订单  <font color='red'>"+brick.getTitle()+"</font>  "
					+ "桌，就餐人数  <font color='red'>"+brick.getB_timeB()+"</font>  人";
			String str2zn = "美食地图预定  <font color='red'>"+brick.getB_timeA()+"</font>  桌，"
					+ "就餐人数  <font color='red'>"+brick.getB_jiage()+"</font>  人；"
					+ "其他方式预定  <font color='red'>"+brick.getDg_b_id()+"</font>  桌，"
							+ "就餐人数  <font color='red'>"+brick.getB_gx_describe()+"</font>  人";
			tv_dztj1zn.setText(zSugar.html(str1zn));
			tv_dztj2zn.setText(zSugar.html(str2zn));
			
			// Each income line shows a total, a settled and an unsettled amount in 万元. The three
			// lines cover overall income, the food-map channel and other channels.
			String str1 = "总收入：  <font color='red'>"+brick.getB_xianjia()+"</font>  万元，"
					+ "已结算  <font color='red'>"+brick.getB_gx_url()+"</font>  万元，"
					+ "未结算  <font color='red'>"+brick.getDb_phone()+"</font>  万元";
			String str2 = "美食地图收入  <font color='red'>"+brick.getDb_id()+"</font>  万元，"
					+ "已结算  <font color='red'>"+ brick.getMessage()+"</font>  万元，"
					+ "未结算  <font color='red'>"+ brick.getB_gx_version()+"</font>  万元";
			String str3 = "其他收入  <font color='red'>"+ brick.getDg_a_id() +"</font>  万元，"
					+ "已结算  <font color='red'>"+ brick.getDb_name()+"</font>  万元，"
					+ "未结算  <font color='red'>"+ brick.getCode()+"</font>  万元";
			tv_dztj1.setText(zSugar.html(str1));
			tv_dztj2.setText(zSugar.html(str2));
			tv_dztj3.setText(zSugar.html(str3));
			
		}
		
	}

}
