/*
 * Receives the WeChat pay SDK's result callback and reacts to its result code. On success it shows
 * a toast, starts a background task that posts the JWT and payment id to the server and reads back
 * a "success" field, closes the order screens through their static instance fields, may open the
 * booking confirmation screen depending on a stored preference, and refreshes the home fragment.
 * For every code it then finishes the payment activity and itself.
 */
package com.alroza.catemapclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.gaiban_shouye.shouye_Fragment_new;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DingzuoOkActivity;
import com.jalretor.akte.pay.WxiXin_Activity;
import com.jalretor.akte.waimai.activity.my_waimai.My_waimai_Activity;
import com.jalretor.akte.waimai.activity.my_waimai.My_waimai_List;
import com.jalretor.akte.waimai.activity.my_waimai.My_waimai_detail_Activity;
import com.jalretor.akte.waimai.activity.waimai_list.JieSuan_Activity;
import com.jalretor.akte.waimai.activity.waimai_list.WaiMai_detail_Activtiy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.alroza.catemapclient.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	/**
	 * Shared by onResp, for the preference read, and by the background task, for the HTTP post and
	 * JSON parsing.
	 */
	ZhangZhen_ sugarService=new ZhangZhen_Impl();
	
	String wxAppID="YOUR_WX_APP_ID";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The API must be created and registered before handleIntent, which dispatches the SDK's
        // intent to onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wxAppID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when the activity is reused, and the new intent is
		// handled again so a later result still reaches onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
		Intent intent = new Intent();
		// 0 is success, -1 and -2 only log, and any other code falls through to the finish calls
		// below.
		switch (errCode) {
		case 0:
			zSugar.tiaoShi(getApplicationContext(), "支付成功");
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			// Runs asynchronously, so this activity may already be finished when the server reply
			// arrives.
			new jieguoLoadTask().execute();
			
			// Each screen is finished only if its static instance is set.
			if (WaiMai_detail_Activtiy.instance != null) {
				WaiMai_detail_Activtiy.instance.finish();
			}
			if (JieSuan_Activity.instance != null) {
				JieSuan_Activity.instance.finish();
			}

			if (My_waimai_List.instance != null) {
				My_waimai_List.instance.finish();
			}
			if(My_waimai_detail_Activity.instance!=null){
				My_waimai_detail_Activity.instance.finish();
			}
			 
			if(My_waimai_Activity.instance!=null){
				My_waimai_Activity.instance.finish();
			}
			
			
			// Reads the string preference "understand" with mode 0. Only when it equals the
			// literal compared here is the booking confirmation screen started, with empty ids and
			// the flag "diancai".
			String category = sugarService.sugar_getSharedPreferences(WXPayEntryActivity.this, "understand", 0);
			if(category.equals("老街"))
			{
				intent.setClass(WXPayEntryActivity.this, DingzuoOkActivity.class);
				intent.putExtra("order_id", "");
				intent.putExtra("fd_id", "");
				intent.putExtra("flag", "diancai");
				startActivity(intent);	
			}
			if(shouye_Fragment_new.instance!=null){
				shouye_Fragment_new.instance.shuaxin();
			}
			break;
		case -1:
			zSugar.tiaoShi(getApplicationContext(), "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、您的微信账号异常等。");
			break;
		 case -2:
			  //用户取消
			  zSugar.tiaoShi(getApplicationContext(), "用户取消支付后的界面"+"00_"+resp.openId+"-00");
			  break;
		 default:
			 
			 break;
		}
		// Runs after every branch, including the default one.
		WxiXin_Activity.instance.finish();
		finish();
	}

	//到服务器确认支付结果
		public class jieguoLoadTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				// The endpoint is the concatenation of two config constants.
				String strURL = sourceConfig.URLAll_User + sourceConfig.zhifujieguo;
				// Stays "" if any step below throws, so onPostExecute then receives "".
				String returnCode = "";
				try {

					String jsonResult = "";
					GuardServer userServer = new GuardServerImpl();
					Map<String, String> map = new HashMap<>();
					map.put("jwtstr", userServer.getJwt(WXPayEntryActivity.this));
					// The payment id is read from a static field on the payment activity.
					map.put("payment_id", WxiXin_Activity.ID_);
						
					jsonResult = sugarService.sugar_HttpPost1(strURL, map);

					returnCode = json_jieguo(jsonResult);
					zSugar.log(jsonResult);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return returnCode;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result.equals("1")) {
				}

			}

		}
		//解析结果
			public String json_jieguo(String json) throws Exception {
				// A one-element array lets the anonymous callback assign the value. It stays "" if
				// the callback never runs.
				final String[] jsonResult = {""};
				sugarService.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
					@Override
					public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
						// getString throws JSONException when "success" is missing.
						jsonResult[0] = jsonObject.getString("success");
					}
				});

				return jsonResult[0];
			}
}
