/*
 * Declares a contract with no implementation here; most methods take one String and return a Brick
 * or a List of Brick. wifiName, getJwt, jx_yz and viewDate_StartEnd have the same signatures as in
 * GuardServer, so one class implementing both interfaces supplies each of them once. Every method
 * except viewDate_StartEnd declares throws Exception, so callers must catch or rethrow.
 */
package com.jalretor.akte.guard;

import android.content.Context;
import android.widget.Button;

import com.jalretor.akte.entity.Brick;

import java.util.List;

public interface WilliamServer {
	
	public String wifiName(Context wagetImeiContext) throws Exception;

	public String getJwt(Context wgetJwt) throws Exception;

	public Brick getjson_youhui(String youhui) throws Exception;

	public Brick getjson_youhui_jiu(String youhui_jiu) throws Exception;

	public Brick getjson_dianfenyouhui(String dianfenlanmu) throws Exception;

	public Brick getjson_qt_youhui(String dianfenlanmu2) throws Exception;

	public Brick getjson_dianfenyouhui2(String dianfenlanmu22) throws Exception;

	public Brick getjson_fandiantype(String fandiantype) throws Exception;

	public Brick getjson_dianfen(String dfmcmaodian) throws Exception;

	public Brick getjson_dingdan_detail(String dingdan_detail) throws Exception;

	public List<Brick> getjson_xiaoxi(String xiaoxi) throws Exception;

	/** The shop's order list (/order/allorder/): username, id, numpeople, preset_time, add_time, status, type. */
	public List<Brick> getjson_dingdan_shop(String dingdan) throws Exception;

	/**
	 * getjson_dingdan and getjson_dingdan_new are the only list methods that also take a Context,
	 * passed second, so keep that argument order when calling.
	 */
	public List<Brick> getjson_dingdan(String dingdan,Context wifiserverContext) throws Exception;

	public List<Brick> getjson_dingdan_new(String dingdan_new,Context wifiserverContext) throws Exception;

	public Brick getjson_CanWei(String jsonCanWei) throws Exception;
	public Brick getjson_TongJi(String jsonTongJi) throws Exception;

	public Brick jx_yz(String value) throws Exception;

	public void viewDate_StartEnd(Context getDateStartEnd_new, Button startButton, Button endButton);

	/**
	 * This is the only boolean result here, and it takes two Strings in the order dateA, dateB.
	 */
	public boolean bj_Data_StringAStringB(String dateA, String dateB) throws Exception;

}
