/*
 * Fetches a share template from the server and fills it in for one item before handing it to
 * QinWuYan. The constructor keeps the item's name, id, summary and share type. run starts
 * LoadTask_Page_FX, whose background step posts the JWT and type to the share endpoint and parses
 * the reply into a Brick with json_fx. onPostExecute fills in the placeholders and shares through
 * wuGong(0) for fx_ll_01 or wuGong(1) for fx_ll_02.
 */
package com.jalretor.akte.love_william.activity.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FenXiangComment {
	
	/**
	 * ======================【使用方法】============================
	 * FenXiangComment f = new FenXiangComment(Context, 
	 * type,				//分享类型
	 * name,				//名称
	 * id,					//ID
	 * "",					//概要
	 * );
	 * f.run(R.id.fx_ll_01);
	 * ===============================================================
	 */
	
	
	
	
	private Context context;
	private String id_, name, summary;
	private int type = 0;		//分享类型,为3时内容中替换概要
	
	public FenXiangComment(Context context, int type, String name, String id_, String summary){
		this.context 	= context;
		this.type		= type;
		this.name		= name;
		this.id_		= id_;
		this.summary	= summary;
	}
	public void run(int buttonId){
		try {
			// Blocks the caller for at most SugarConfig.timeout milliseconds while waiting for the
			// task. An interrupt, task failure or timeout is only printed, and run returns
			// normally.
			new LoadTask_Page_FX(buttonId).execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
	}
	private ZhangZhen_ zz_ = new ZhangZhen_Impl();
	public class LoadTask_Page_FX extends AsyncTask<String, Void, Brick> {

		int buttonId;
		public LoadTask_Page_FX(int buttonId){
			this.buttonId = buttonId;
		}
		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User + sourceConfig.fenxiangdizhi;
			// Remains null when the request or parsing throws, and onPostExecute then shares
			// nothing.
			Brick b200 = null;
			GuardServer gs;
			try {
				gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("jwtstr", gs.getJwt(context));
				// The type is sent as its decimal string; for example, 3 becomes "3".
				map.put("type", type + "");
				String json = zz_.sugar_HttpPost1(url, map);
				b200 = gs.json_fx(json);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b200;
		}
		@Override
		protected void onPostExecute(Brick brick) {
			super.onPostExecute(brick);
			if (brick == null) {
				return;
			}
			
			if(buttonId == R.id.fx_ll_01){
				User_Heart uh = new User_Heart();
				// Placeholders are plain text replacements: a title "Try {{NAME}}" with name
				// "Noodles" becomes "Try Noodles". name and id_ must not be null, because
				// String.replace rejects a null replacement.
				uh.setHeart_actionUrl(brick.getB_gx_url().replace("{{id}}", id_));//分享的动态地址
				String ss = brick.getTitle().replace("{{NAME}}", name);
				uh.setHeart_title(ss);//分享的标题
				// Only type 3 fills {{summary}} into the content. Other types use the server text
				// unchanged, so summary may be empty for them.
				uh.setHeart_content(type==3?brick.getB_jiage().replace("{{summary}}", summary):brick.getB_jiage());//分享的详细内容
				Bitmap thumb=BitmapFactory.decodeResource(context.getResources(), R.drawable.fx);//分享的图片
				uh.setHeart_setThumbImage(thumb);
				QinWuYan wch = new QinWuYan(context, uh);
				wch.wuGong(0);
			}else if(buttonId == R.id.fx_ll_02){
				User_Heart uh = new User_Heart();
				uh.setHeart_actionUrl(brick.getB_gx_url().replace("{{id}}", id_));//分享的动态地址
				String ss = brick.getTitle().replace("{{NAME}}", name);
				uh.setHeart_title(ss);//分享的标题
				uh.setHeart_content(type==3?brick.getB_jiage().replace("{{summary}}", summary):brick.getB_jiage());//分享的详细内容
				Bitmap thumb=BitmapFactory.decodeResource(context.getResources(), R.drawable.fx);//分享的图片
				uh.setHeart_setThumbImage(thumb);
				QinWuYan wch1 = new QinWuYan(context, uh);
				wch1.wuGong(1);
			}
		}
	};
	
}
