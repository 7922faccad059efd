/*
 * Shows or hides a clickable ImageView. On click, it opens FDGS_Html_Activity on a /wheel2/ URL
 * built from the stored user id, fd_id and the screen width in density-independent pixels. The
 * static cj_flag starts false, so hello hides the image unless other code sets the flag to true;
 * Y_N false also hides it. Clicks need a network type other than -1 from zhangZhen and are
 * throttled to one every two seconds using the time field.
 */
package com.jalretor.akte.sj.sj_201705191408;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.activity.common.LoginActivity;
import com.jalretor.akte.love_william.activity.html.FDGS_Html_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

public class ZHONGDAJIANG {

	private ImageView iv_zhongjiang;
	private String user_id = "";
	private String fd_id = "";
	private Context context;

	// false为不做
	public static boolean cj_flag = false;
	private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
	
	/**
	 * Time of the last accepted click in milliseconds; the initial 0 lets the first click through.
	 */
	private double time=0;


	public ZHONGDAJIANG(Context context) {
		this.context = context;
	}

	public void hello(ImageView iv_zhongjiang, boolean Y_N, String user_id1, String fd_id) {
		this.iv_zhongjiang = iv_zhongjiang;
		this.fd_id = fd_id;
		if (!cj_flag) {
			iv_zhongjiang.setVisibility(View.GONE);
		} else {
			iv_zhongjiang.setVisibility(View.VISIBLE);
			if (Y_N) {
				iv_zhongjiang.setVisibility(View.VISIBLE);
				iv_zhongjiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (zhangZhen.sugar_getAPNType(context) != -1) {
							double temp = System.currentTimeMillis(); // 当前毫秒数
							// 时间大于两秒
							if (temp - time > 2000) {
								Get_User_Id_Name.pblogin(context, new Get_User_Id_Name.Login_hd() {

									@Override
									public void runjx(String userid) {
										Intent inte = new Intent();
										inte.setClass(context, FDGS_Html_Activity.class);
										Bundle bundle = new Bundle();
										bundle.putString("flag", "yes");

										// The id is read again from Get_User_Id_Name rather than
										// taken from the runjx argument. The value "-1" sends the
										// user to LoginActivity without opening the page.
										user_id = Get_User_Id_Name.get_User_ID(context);
										if (!user_id.equals("-1")) {
											try {
												zhangZhen.sugar_get_width_height_zz1(context);
												WindowManager wm = (WindowManager) ((Activity) context).getSystemService(Context.WINDOW_SERVICE);
												DisplayMetrics dm = new DisplayMetrics();
												wm.getDefaultDisplay().getMetrics(dm);
												int device_wid = dm.widthPixels;
												float device_density = dm.density;
												// Pixel width divided by density gives the width in
												// dp, truncated: 1080 pixels at density 3.0 give
												// 360. If anything in this block throws, for example
												// when context is not an Activity, the URL uses 0 as
												// the width.
												int final_wid = (int) (device_wid / device_density);
												bundle.putString("url", sourceConfig.URLRoot + "/wheel2/" + user_id + "/" + fd_id + "/" + final_wid + "/");
											} catch (Exception e) {
												zhangZhen.sugar_get_width_height_zz1(context);
												bundle.putString("url", sourceConfig.URLRoot + "/wheel2/" + user_id + "/" + fd_id + "/" + 0 + "/");
											}
											inte.putExtras(bundle);
											context.startActivity(inte);
										} else {
											Intent loginIntent = new Intent();
											loginIntent.setClass(context, LoginActivity.class);
											context.startActivity(loginIntent);
										}
									}
								});
								// The timestamp is taken after pblogin is called, whether or not
								// its callback has run, so a second tap within 2000 ms of this
								// point is ignored.
								time=System.currentTimeMillis();
							}
						} else {
							zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
						}
					}
				});
			} else {
				iv_zhongjiang.setVisibility(View.GONE);
			}
		}

	}
}
