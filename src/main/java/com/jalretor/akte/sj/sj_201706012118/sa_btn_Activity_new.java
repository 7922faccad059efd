/*
 * Drives an event landing screen. On creation it resolves a device id, wires four entry buttons
 * and a share button, and, when the network is reachable, runs a background request. The reply
 * decides whether one section is shown and which image fills the banner. A full-screen loading
 * layer covers the screen and swallows taps until that request finishes. Buttons 18 and 19 go
 * through a login step, then open a web page whose address embeds the user id and that device id.
 */
package com.jalretor.akte.sj.sj_201706012118;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.html.FDGS_Html_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class sa_btn_Activity_new extends Activity_Father {
	
	private LinearLayout ll_tianyi;
	private LinearLayout ll_shoujuan;
	private LinearLayout ll_diu;
	private ImageView iv_diu;
	private Button button16;
	private Button button17;
	private Button button18;
	private Button button19;
	
	private ImageView iv_back;
	private ImageView iv_fx;
	
	/**
	 * Single helper shared by the activity and its background task for preferences, network-type
	 * checks and the HTTP post.
	 */
	private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();	//  管家助手
	
	public SelectPicPopupWindow menuWindow; //分享弹出层
	
	/**
	 * Assigned in onCreate and read by the login callbacks of buttons 18 and 19 when they build
	 * their page address.
	 */
	private String DEVICE_ID;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sa_btn_new);

		init(); //按钮
		
		// A stored value wins. Only when the stored string is empty is the push service
		// initialised to supply an id, and that id is not written back here.
		DEVICE_ID = sugarHelper.sugar_getSharedPreferences(sa_btn_Activity_new.this, "DEVICE_ID", 0);
		if (DEVICE_ID.length()==0) {
			PushServiceFactory.init(sa_btn_Activity_new.this);
			CloudPushService pushService = PushServiceFactory.getCloudPushService();
			DEVICE_ID = pushService.getDeviceId();
		}
		
		// The empty listener makes taps land on the loading layer instead of the buttons beneath
		// it. Only onPostExecute hides this layer.
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_tianyi.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//loading时  禁点
			}
		});
		ll_tianyi.setVisibility(View.VISIBLE);
		
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 1 animates leaving and index 0 animates opening another screen.
				// overridePendingTransition must directly follow finish or startActivity to apply
				// to that transition.
				finish();
				SugarConfig.animEntity ae=SugarConfig.getAnim(1);
				overridePendingTransition(ae.getOne(),ae.getTwo());
			}
		});
		
		iv_fx = (ImageView) findViewById(R.id.iv_fx);//分享
		iv_fx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap and kept in menuWindow so itemsOnClick can
				// dismiss it.
				menuWindow = new SelectPicPopupWindow(sa_btn_Activity_new.this, itemsOnClick);
				menuWindow.showAtLocation(sa_btn_Activity_new.this.findViewById(R.id.main), //设置layout在PopupWindow中显示的位置  
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		init();  //按钮
		
		// A result of -1 from sugar_getAPNType is treated as no connection, so the request is
		// skipped and only a toast is shown.
		if(sugarHelper.sugar_getAPNType(sa_btn_Activity_new.this)!=-1){
			new LoadTask_kaiguan().execute();
		}else{
			zSugar.toast(sa_btn_Activity_new.this,getResources().getString(R.string.z_internet_error));
		}
	}
	
	/**
	 * Fetches the screen's switch settings. The Brick's code serves as the banner image source and
	 * its message decides whether ll_shoujuan is shown.
	 */
	public class LoadTask_kaiguan extends AsyncTask<String
	, Void
	, Brick> {
		
		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLRoot + sourceConfig.kaiguan;
			Brick result = null;
			// Any exception from the post or the parse leaves result null.
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				String json = sugarHelper.sugar_HttpPost1(url, map); //post   网络请求
				result=gs.wql_json_kaiguan(json); //解析
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(final Brick brick) {
			
			super.onPostExecute(brick);
			// With no result only the loading layer is removed, and no banner image load is
			// attempted.
			if (brick == null) {
				ll_tianyi.setVisibility(View.GONE);
				return;
			}
			// An empty code leaves ll_shoujuan at its layout visibility. Otherwise only the exact
			// text "true" shows it; "false" or "TRUE" both hide it.
			if(!brick.getCode().equals("")){
				if(brick.getMessage().equals("true")){
					//显示
					ll_shoujuan.setVisibility(View.VISIBLE);
				}else{
					//隐藏
					ll_shoujuan.setVisibility(View.GONE);
				}
			}
			ll_tianyi.setVisibility(View.GONE);
			// mswhj_bg is passed for both drawable arguments, with a 720 by 1280 target size.
			zSugar.loadImage(brick.getCode(), iv_diu, R.drawable.mswhj_bg, R.drawable.mswhj_bg, 720, 1280);
		}
	}
	
	// 按钮监听
	private void init() {
		// Looks up the banner views and attaches the four button listeners. Each listener rechecks
		// connectivity at tap time and shows the network error toast instead of navigating.
		iv_diu = (ImageView) findViewById(R.id.iv_diu);
		ll_diu = (LinearLayout) findViewById(R.id.ll_diu);
		ll_shoujuan = (LinearLayout) findViewById(R.id.ll_shoujuan);
		button16 = (Button) findViewById(R.id.button16);
		button16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (sugarHelper.sugar_getAPNType(sa_btn_Activity_new.this)!=-1) {
					Intent intent = new Intent();
					intent.setClass(sa_btn_Activity_new.this,
							ChouJiang_Activity.class);
					startActivity(intent);
					SugarConfig.animEntity ae=SugarConfig.getAnim(0);
					overridePendingTransition(ae.getOne(),ae.getTwo());
				} else {
					zSugar.toast(sa_btn_Activity_new.this,getResources().getString(R.string.z_internet_error));
				}
			}
		});

		// Opens the web page with flag "yes" and a fixed address, with no login step.
		button17 = (Button) findViewById(R.id.button17);
		button17.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sugarHelper.sugar_getAPNType(sa_btn_Activity_new.this)!=-1) {
					Intent intent = new Intent();
					intent.setClass(sa_btn_Activity_new.this, FDGS_Html_Activity.class);
					Bundle b = new Bundle();
					b.putString("flag", "yes");
					b.putString("url","https://www.foodfest.example/action/b_m/");
					intent.putExtras(b);
					startActivity(intent);
					SugarConfig.animEntity ae=SugarConfig.getAnim(0);
					overridePendingTransition(ae.getOne(),ae.getTwo());
				} else {
					zSugar.toast(sa_btn_Activity_new.this,getResources().getString(R.string.z_internet_error));
				}
			}
		});

		button18 = (Button) findViewById(R.id.button18);
		button18.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sugarHelper.sugar_getAPNType(sa_btn_Activity_new.this)!=-1) {
					// Navigation runs inside the login callback. The user id is read again through
					// get_User_ID rather than from the callback's userid argument, so the address
					// ends in <userId>/<DEVICE_ID>/.
					Get_User_Id_Name.pblogin(sa_btn_Activity_new.this, new Get_User_Id_Name.Login_hd() {

						@Override
						public void runjx(String userid) {
							Intent intent = new Intent();
							intent.setClass(sa_btn_Activity_new.this, FDGS_Html_Activity.class);
							Bundle b = new Bundle();
							b.putString("flag", "yes");
							b.putString("url","https://www.foodfest.example/action/t_p/"+Get_User_Id_Name.get_User_ID(sa_btn_Activity_new.this)+"/"+DEVICE_ID+"/");
							intent.putExtras(b);
							startActivity(intent);
							SugarConfig.animEntity ae=SugarConfig.getAnim(0);
							overridePendingTransition(ae.getOne(),ae.getTwo());
						}
					});
				} else {
					zSugar.toast(sa_btn_Activity_new.this,getResources().getString(R.string.z_internet_error));
				}
			}
		});

		// Follows the same flow as button 18 and differs only in the page path.
		button19 = (Button) findViewById(R.id.button19);
		button19.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sugarHelper.sugar_getAPNType(sa_btn_Activity_new.this)!=-1) {
					Get_User_Id_Name.pblogin(sa_btn_Activity_new.this, new Get_User_Id_Name.Login_hd() {

						@Override
						public void runjx(String userid) {
							Intent intent = new Intent();
							intent.setClass(sa_btn_Activity_new.this, FDGS_Html_Activity.class);
							Bundle b = new Bundle();
							b.putString("flag", "yes");
							b.putString("url","https://www.foodfest.example/action/t_p1/"+Get_User_Id_Name.get_User_ID(sa_btn_Activity_new.this)+"/"+DEVICE_ID+"/");
							intent.putExtras(b);
							startActivity(intent);
							SugarConfig.animEntity ae=SugarConfig.getAnim(0);
							overridePendingTransition(ae.getOne(),ae.getTwo());
						}
					});
				} else {
					zSugar.toast(sa_btn_Activity_new.this,getResources().getString(R.string.z_internet_error));
				}
			}
		});
	}
	
	/**
	 * Dismisses the popup for every tapped id; ids other than the two share entries do nothing
	 * more.
	 */
	public OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.fx_ll_01: //朋友圈	
				//行为地址
				User_Heart uh1 = new User_Heart();
				uh1.setHeart_actionUrl("https://www.foodfest.example/action/x_c/");
				
				//标题
				uh1.setHeart_title("首届龙江美食文化节，“食”不可待，全城联欢");
				
				//内容
				uh1.setHeart_content("有优惠、有活动、有惊喜，吃货王大比拼，全城“转”福气，饭店大PK，应“食”而生，参与有礼，就等你了！");
				
				//缩略图
				Bitmap thumb=BitmapFactory.decodeResource(sa_btn_Activity_new.this.getResources(), R.drawable.fx);
				uh1.setHeart_setThumbImage(thumb);
				
				// Before sharing, a list holding "status" is passed to
				// sugar_setSharedPreferencesEditor under the name choubaguai. Both share entries
				// do this.
				List<String> l1 = new ArrayList<String>();
				l1.add("status");
				sugarHelper.sugar_setSharedPreferencesEditor(sa_btn_Activity_new.this, "choubaguai", l1);
				//分享  0朋友圈     1好友
				QinWuYan wcsh = new QinWuYan(sa_btn_Activity_new.this,uh1);
				wcsh.wuGong(0);
				break;
			// Builds the same content as the first entry; only the argument to wuGong differs.
			case R.id.fx_ll_02: //好友

				//行为地址
				User_Heart uh2 = new User_Heart();
				uh2.setHeart_actionUrl("https://www.foodfest.example/action/x_c/");
				
				//标题
				uh2.setHeart_title("首届龙江美食文化节，“食”不可待，全城联欢");
				
				//内容
				uh2.setHeart_content("有优惠、有活动、有惊喜，吃货王大比拼，全城“转”福气，饭店大PK，应“食”而生，参与有礼，就等你了！");
				
				//缩略图
				Bitmap thumb2=BitmapFactory.decodeResource(sa_btn_Activity_new.this.getResources(), R.drawable.fx);
				uh2.setHeart_setThumbImage(thumb2);
				
				List<String> l2 = new ArrayList<String>();
				l2.add("status");
				sugarHelper.sugar_setSharedPreferencesEditor(sa_btn_Activity_new.this, "choubaguai", l2);
				//分享  0朋友圈     1好友
				QinWuYan wcsh2 = new QinWuYan(sa_btn_Activity_new.this,uh2);
				wcsh2.wuGong(1);
				break;
			default:
				break;
			}
		}

	};
}
