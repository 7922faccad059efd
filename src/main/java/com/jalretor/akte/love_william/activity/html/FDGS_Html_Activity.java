/*
 * Opens a web page given by the launching intent and offers a share menu for it. onCreate reads
 * the intent extras, wires the back arrow and loading overlay in init, and configures and loads
 * the WebView in data. It then attaches the share icon, which opens SelectPicPopupWindow with
 * itemsOnClick as its item handler. Both share items build the same fixed share content, record a
 * status entry in shared preferences and hand the content to QinWuYan. They differ only in the
 * argument passed to wuGong.
 */
package com.jalretor.akte.love_william.activity.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

public class FDGS_Html_Activity extends Activity_Father {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fandiangushi);
		// The launching intent must carry extras with a "url" string; a null bundle would throw on
		// the next line.
		extras = getIntent().getExtras();
		flag = extras.getString("flag");
		url1 = extras.getString("url");
		iv_fx = (ImageView) this.findViewById(R.id.iv_fx);
		init();
		data();
		
		iv_fx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new popup is built on each tap and kept in menuWindow so itemsOnClick can
				// dismiss it.
				menuWindow = new SelectPicPopupWindow(FDGS_Html_Activity.this, itemsOnClick);
  		    	menuWindow.showAtLocation(FDGS_Html_Activity.this
  		    			.findViewById(R.id.main), Gravity.BOTTOM
  		    			| Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	String url1 = "";

	private Bundle extras ;
	private WebView web_html;
	private ImageView iv_back;
	private ImageView iv_fx;
	private LinearLayout i_jiazai;
	public SelectPicPopupWindow menuWindow;
	
	private void init(){
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				FDGS_Html_Activity.this.finish();
				SugarConfig.animEntity anims = SugarConfig.getAnim(1);
				FDGS_Html_Activity.this.overridePendingTransition(anims.getOne(), anims.getTwo());
				
			}
		});
		

		
		this.web_html = (WebView) this.findViewById(R.id.web_html);
		
		
		i_jiazai = (LinearLayout) this.findViewById(R.id.i_jiazai);
		
		web_html.setWebChromeClient(new WebChromeClient() {
			   public void onProgressChanged(WebView view, int newProgress) {
			      // Only progress 100 hides the loading overlay.
			      if(newProgress==100){
			    	  i_jiazai.setVisibility(View.GONE);
			    	 
			      }
			   }
			});
		
		
		
	}
	

	private String flag = "";
	private void data(){
		
		//布局设置JS渲染
		WebSettings webSettings=web_html.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);//设置可以访问文件 
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {     
				// Unlike the other two pages in this package, this one lets a secure page load
				// insecure subresources on Android 5.0 and later.
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  
			} 
		
		// Loads the address passed as the "url" extra.
		web_html.loadUrl(extras.getString("url"));
		web_html.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every followed link inside this WebView; returning true cancels the
				// default handling.
				view.loadUrl(url);
				return true;
			}
		});
	

	
	}
	
	
	
	
	private ZhangZhen_ zz_ = new ZhangZhen_Impl();
	
	public View.OnClickListener itemsOnClick = new View.OnClickListener() {

	public void onClick(View v) {
	// The popup is dismissed first for any clicked view; ids other than the two share items do
	// nothing more.
	menuWindow.dismiss();
	int id = v.getId();
	if (id == R.id.fx_ll_01) {
		
		User_Heart uh = new User_Heart();
		
		
		uh.setHeart_actionUrl("https://share.example/action/x_c/");//分享的动态地址
		uh.setHeart_title("首届龙江美食文化节，“食”不可待，全城联欢");//分享的标题
		uh.setHeart_content("有优惠、有活动、有惊喜，吃货王大比拼，全城“转”福气，饭店大PK，应“食”而生，参与有礼，就等你了！");//分享的详细内容
		Bitmap thumb=BitmapFactory.decodeResource(FDGS_Html_Activity.this.getResources(), R.drawable.fx);//分享的图片
		uh.setHeart_setThumbImage(thumb);
		
		//保存分享状态
		List<String> l = new ArrayList<String>();
		l.add("status");
		// Stores a one-item list, "status", under the key "choubaguai" through ZhangZhen_ before
		// sharing starts.
		zz_.sugar_setSharedPreferencesEditor(FDGS_Html_Activity.this, "choubaguai", l);
		
		QinWuYan wch = new QinWuYan(FDGS_Html_Activity.this, uh);
		// fx_ll_01 passes 0 and fx_ll_02 passes 1 to wuGong; everything else in the two branches
		// is identical.
		wch.wuGong(0);
		
	} else if (id == R.id.fx_ll_02) {
		
		User_Heart uh = new User_Heart();

		
		uh.setHeart_actionUrl("https://share.example/action/x_c/");//分享的动态地址
		uh.setHeart_title("首届龙江美食文化节，“食”不可待，全城联欢");//分享的标题
		uh.setHeart_content("有优惠、有活动、有惊喜，吃货王大比拼，全城“转”福气，饭店大PK，应“食”而生，参与有礼，就等你了！");//分享的详细内容
		Bitmap thumb =BitmapFactory.decodeResource(FDGS_Html_Activity.this.getResources(), R.drawable.fx);//分享的图片
		uh.setHeart_setThumbImage(thumb);
		
			//保存分享状态
		List<String> l2 = new ArrayList<String>();
		l2.add("status");
		zz_.sugar_setSharedPreferencesEditor(FDGS_Html_Activity.this, "choubaguai", l2);
		
		QinWuYan wch1 = new QinWuYan(FDGS_Html_Activity.this, uh);
		wch1.wuGong(1);
		
	}
	}

	};
}
