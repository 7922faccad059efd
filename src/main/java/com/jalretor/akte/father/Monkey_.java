/*
 * Baidu location listener. On each non-null fix it passes longitude and latitude to the run hook
 * and stores longitude, latitude, province and city in shared preferences under "location". It
 * stores when the saved value differs from the new longitude and that longitude is not "4.9E-324",
 * or when nothing is saved yet.
 */
package com.jalretor.akte.father;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

public class Monkey_ implements BDLocationListener {
	Context context;
	ZhangZhen_ sugarServer = new ZhangZhen_Impl();

	public Monkey_(Context context){
		this.context = context;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			try {
				//保存到本地
				String StrJingDu= String.valueOf(location.getLongitude());
				String StrWeiDu= String.valueOf(location.getLatitude());
				String StrSheng= String.valueOf(location.getProvince());
				String StrShi= String.valueOf(location.getCity());

				List<String> l = new ArrayList<>();
				l.add(StrJingDu);
				l.add(StrWeiDu);
				l.add(StrSheng);
				l.add(StrShi);

                // run is called before the stored value is read, so it gets every fix whether or
                // not storage happens.
                run(StrJingDu,StrWeiDu,location);

				//如果当前数据与存储数据不符合
				String ss=sugarServer.sugar_getSharedPreferences(context,"location",0);

				if((!ss.equals(StrJingDu)) && (!StrJingDu.equals("4.9E-324"))){
					//本地存储
					sugarServer.sugar_setSharedPreferencesEditor(context,"location",l);
				}else{
					// Even with an unchanged or "4.9E-324" longitude, an empty saved value is
					// still filled with the new list.
					if(ss.equals("")){
						sugarServer.sugar_setSharedPreferencesEditor(context,"location",l);
					}
				}

			} catch (Exception e) {
				// Any exception from reading or writing preferences is printed and the fix is
				// dropped.
				e.printStackTrace();
			}
		}

	}

	public void run(String sjd,String swd,BDLocation location){

	}
}
