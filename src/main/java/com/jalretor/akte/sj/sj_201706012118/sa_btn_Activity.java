/*
 * Screen with a back arrow, a share icon and four buttons that lead either to ChouJiang_Activity
 * or to FDGS_Html_Activity with a fixed address. onCreate sets the layout, wires every listener in
 * init, then resolves DEVICE_ID, first from saved preferences and, when that is empty, from the
 * push service. Three of the buttons check connectivity first, and three go through
 * Get_User_Id_Name.pblogin, whose callback does the navigation. Two of the page addresses embed
 * the user id and DEVICE_ID, so those listeners depend on onCreate having finished. Every forward
 * navigation uses SugarConfig.getAnim(0) for its transition, and going back uses getAnim(1).
 */
package com.jalretor.akte.sj.sj_201706012118;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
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
import java.util.List;

public class sa_btn_Activity extends Activity_Father {


	private ImageView iv_back;
	private ImageView iv_fx;
	private Button button16;
	private Button button17;
	private Button button18;
	private Button button19;
	/**
	 * Rebuilt on each tap of the share icon, and dismissed by itemsOnClick, so a share item click
	 * expects the window to have been shown.
	 */
	public  SelectPicPopupWindow menuWindow;      //分享
	/**
	 * Helper used here for the preference read and write and for the connectivity check.
	 */
	private ZhangZhen_ zz_ = new ZhangZhen_Impl();
	/**
	 * Set in onCreate, then used as a path segment in the button18 and button19 addresses.
	 */
	private String DEVICE_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sa_btn);

		init();

		DEVICE_ID = zz_.sugar_getSharedPreferences(sa_btn_Activity.this, "DEVICE_ID", 0);
		//本地没有保存设备ID时从推送服务获取
		if(DEVICE_ID.length()==0){
			// The push service is initialised before getCloudPushService is asked for the id. The
			// fetched id is kept in the field only and is not written back to preferences here.
			PushServiceFactory.init(sa_btn_Activity.this);
			CloudPushService pushService = PushServiceFactory.getCloudPushService();
			DEVICE_ID = pushService.getDeviceId();
		}
	}

	private void init() {
		//实例化
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish runs first, then the back animation pair from getAnim(1) replaces the
				// default closing transition.
				finish();
				SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
				overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
			}
		});
		iv_fx = (ImageView)findViewById(R.id.iv_fx);
		iv_fx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new window is built on every tap with itemsOnClick as its item handler, and
				// the previous menuWindow reference is replaced.
				menuWindow = new SelectPicPopupWindow(sa_btn_Activity.this, itemsOnClick);
				//显示窗口
				menuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			}
		});
		button16 = (Button)findViewById(R.id.button16);
		button16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The navigation happens only inside runjx once pblogin calls back; sUserID itself
				// is not used.
				Get_User_Id_Name.pblogin(sa_btn_Activity.this, new Get_User_Id_Name.Login_hd() {
					@Override
					public void runjx(String sUserID) {
						Intent intent = new Intent();
						intent.setClass(sa_btn_Activity.this,ChouJiang_Activity.class);
						startActivity(intent);
						SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
						overridePendingTransition(animEntity.getOne(),animEntity.getTwo());						}
				});
			}
		});
		button17 = (Button)findViewById(R.id.button17);
		button17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A result of -1 from sugar_getAPNType is treated as no connection: only the error
				// toast is shown and no page opens.
				if(zz_.sugar_getAPNType(sa_btn_Activity.this)==-1){
					zSugar.toast(sa_btn_Activity.this,getResources().getString(R.string.z_internet_error));
				}else{
					Intent intent = new Intent();
					intent.setClass(sa_btn_Activity.this,FDGS_Html_Activity.class);
					Bundle bundle = new Bundle();
					// The page activity receives two extras: flag set to yes, and url holding the
					// address.
					bundle.putString("flag","yes");
					bundle.putString("url","https://www.foodmap.example/action/b_m/");
					intent.putExtras(bundle);
					startActivity(intent);
					SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
					overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}
			}
		});
		button18 = (Button)findViewById(R.id.button18);
		button18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(sa_btn_Activity.this)==-1){
					zSugar.toast(sa_btn_Activity.this,getResources().getString(R.string.z_internet_error));
				}else{
					Get_User_Id_Name.pblogin(sa_btn_Activity.this, new Get_User_Id_Name.Login_hd() {
						@Override
						public void runjx(String sUserID) {
							Intent intent = new Intent();
							intent.setClass(sa_btn_Activity.this,FDGS_Html_Activity.class);
							Bundle bundle = new Bundle();
							bundle.putString("flag","yes");
							// The address is the base path followed by the id from get_User_ID and
							// then DEVICE_ID, each ending in a slash. For user 42 and device abc
							// this gives the base plus 42/abc/.
							bundle.putString("url","https://www.foodmap.example/action/t_p/" + Get_User_Id_Name.get_User_ID(sa_btn_Activity.this) +"/"+DEVICE_ID+"/");
							intent.putExtras(bundle);
							startActivity(intent);
							SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
							overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}
					});
				}
			}
		});
		button19 = (Button)findViewById(R.id.button19);
		button19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(sa_btn_Activity.this)==-1){
					zSugar.toast(sa_btn_Activity.this,getResources().getString(R.string.z_internet_error));
				}else{
					Get_User_Id_Name.pblogin(sa_btn_Activity.this, new Get_User_Id_Name.Login_hd() {
						@Override
						public void runjx(String sUserID) {
							Intent intent = new Intent();
							intent.setClass(sa_btn_Activity.this,FDGS_Html_Activity.class);
							Bundle bundle = new Bundle();
							bundle.putString("flag","yes");
							// Same shape as the button18 address, but under the t_p1 path.
							bundle.putString("url","https://www.foodmap.example/action/t_p1/" + Get_User_Id_Name.get_User_ID(sa_btn_Activity.this) +"/"+DEVICE_ID+"/");
							intent.putExtras(bundle);
							startActivity(intent);
							SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
							overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}
					});
				}
			}
		});
	}

	/**
	 * 分享按钮组
	 */
	public View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before any item is handled, including ids that no case
			// matches.
			menuWindow.dismiss();
			// Both cases build the same User_Heart content, thumbnail and preference write. They
			// differ only in the value passed to wuGong: 0 for fx_ll_01 and 1 for fx_ll_02.
			switch (v.getId()) {
				case R.id.fx_ll_01:
					User_Heart uh01 = new User_Heart();
					uh01.setHeart_actionUrl("https://www.foodmap.example/action/x_c/");
					uh01.setHeart_title("首届龙江美食文化节，“食”不可待，全城联欢");
					uh01.setHeart_content("有优惠、有活动、有惊喜，吃货王大比拼，全城“转”福气，饭店大PK，应“食”而生，参与有礼，就等你了！");
					// The thumbnail is decoded again from the fx drawable on each click.
					Bitmap bmp_01 = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
					uh01.setHeart_setThumbImage(bmp_01);
					List<String> strings_01 = new ArrayList<>();
					strings_01.add("status");
					// Saves a one-item list holding status under the key choubaguai before the
					// share starts.
					zz_.sugar_setSharedPreferencesEditor(sa_btn_Activity.this, "choubaguai", strings_01);
					// The prepared User_Heart and this activity are handed to QinWuYan, and wuGong
					// then runs the share.
					QinWuYan qinWuYan_01 = new QinWuYan(sa_btn_Activity.this,uh01);
					qinWuYan_01.wuGong(0);
					break;
				case R.id.fx_ll_02:
					User_Heart uh = new User_Heart();
					uh.setHeart_actionUrl("https://www.foodmap.example/action/x_c/");
					uh.setHeart_title("首届龙江美食文化节，“食”不可待，全城联欢");
					uh.setHeart_content("有优惠、有活动、有惊喜，吃货王大比拼，全城“转”福气，饭店大PK，应“食”而生，参与有礼，就等你了！");
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
					uh.setHeart_setThumbImage(bmp);
					List<String> strings = new ArrayList<>();
					strings.add("status");
					zz_.sugar_setSharedPreferencesEditor(sa_btn_Activity.this, "choubaguai", strings);
					QinWuYan qinWuYan = new QinWuYan(sa_btn_Activity.this,uh);
					qinWuYan.wuGong(1);
					break;

			}
		}
	};
}
