/*
 * Static helpers that read the "login_user" preference entry, where slot 0 holds the user id and
 * slot 1 holds the name. pblogin either opens the login screen when no id is stored or hands the
 * stored id to the caller's callback.
 */
package com.jalretor.akte.user;

import android.content.Context;
import android.content.Intent;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

public class Get_User_Id_Name {
	static ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	/**
	 * 获取user_ID
	 * 
	 * @return 未登录时返回-1
	 */
	public static String get_User_ID(Context context) {
		String userid=null;
		// When the Fz_yhID flag is set, a fixed id is returned and the stored preference is not
		// read.
		if(sourceConfig.Fz_yhID){
			userid="57396ec17c1f31a9cce960f4";
		}else{
			userid=sugarServer.sugar_getSharedPreferences(context, "login_user", 0);
			// An empty stored id means nobody is logged in, and it is mapped to "-1".
			if (userid.equals("")) {
				userid="-1";
			} 
		}
	
		return userid;

	}

	/**
	 * 获取user_name
	 */
	public static String get_User_Name(Context context) {
		return sugarServer.sugar_getSharedPreferences(context, "login_user", 1);
		
	}

	
	/**
	 * 获取user_phone
	 */
	public static String getphone(Context context) {
		String mobilePhoneNumber = "";
		try {
			// This reads the same slot 1 as get_User_Name, and any exception leaves the result as
			// "".
			mobilePhoneNumber = sugarServer.sugar_getSharedPreferences(context, "login_user", 1);
		} catch (Exception e) {
		}
		return mobilePhoneNumber;
	}
	/**
	 * Only the most recent callback is kept, and in this class it is invoked only from the else
	 * branch of pblogin.
	 */
	private static Login_hd  loginCallback;
	/**
	 * 登陆验证
	 */
	public static void pblogin(Context context,Login_hd hd) {
		loginCallback=hd;
		String userid = sugarServer.sugar_getSharedPreferences(context, "login_user", 0);
		if (userid.length() == 0) {
			// 用户没登陆,跳转到登陆界面
			Intent inte = new Intent();
			inte.setClass(context, Quick_Login_Activity_new.class);
			context.startActivity(inte);
		} else {
			loginCallback.runjx(userid);
		}
	}
	
	//登陆回调函数接口
	public interface Login_hd {
		void runjx(String userid);
	}
}
