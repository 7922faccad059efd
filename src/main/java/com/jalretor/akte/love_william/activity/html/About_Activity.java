/*
 * Shows an "about us" page. onCreate wires the back arrow and a loading overlay, then configures
 * the WebView and starts LoadTask_me. The task posts the JWT from GuardServer to the about
 * endpoint off the main thread and turns the reply into a path with gywm. onPostExecute then loads
 * URLRoot plus that path. The overlay i_jiazai is hidden when the page reports full progress, or
 * when the fetch yields nothing, in which case a network-error toast is shown.
 */
package com.jalretor.akte.love_william.activity.html;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class About_Activity extends Activity_Father {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about1);
		// init must run before data, because data reads web_html, which init looks up.
		init();
		data();
	}
	
	private WebView web_html;
	private ImageView iv_back;

	private LinearLayout i_jiazai;
	private void init(){
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Closes the page and uses the animation pair from SugarConfig entry 1 as the exit
				// transition.
				About_Activity.this.finish();
				SugarConfig.animEntity anims = SugarConfig.getAnim(1);
				About_Activity.this.overridePendingTransition(anims.getOne(), anims.getTwo());
				
			}
		});
		

		
		this.web_html = (WebView) this.findViewById(R.id.web_html);
		
		
		i_jiazai = (LinearLayout) this.findViewById(R.id.i_jiazai);
		
		web_html.setWebChromeClient(new WebChromeClient() {
			   public void onProgressChanged(WebView view, int newProgress) {
			      // Only the final progress event, 100, hides the loading overlay; partial
			      // progress leaves it shown.
			      if(newProgress==100){
			    	  i_jiazai.setVisibility(View.GONE);
			    	 
			      }
			   }
			});
		
		
		
	}
	

	
	
	private ZhangZhen_ server = new ZhangZhen_Impl();
	private void data(){
		
		//布局设置JS渲染
		WebSettings webSettings=web_html.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);//设置可以访问文件 
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {     
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  
			} 
		
		//加载关于我们页面
		new LoadTask_me().execute( );
		
		web_html.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page follows is loaded in this same WebView; returning true
				// cancels the default handling.
				view.loadUrl(url);
				return true;
			}
		});
	

	
	}
	
	
	
	

	
	 // 获取关于我们页面地址
		public class LoadTask_me extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				String url = sourceConfig.URLAll_User + sourceConfig.about_us;
				// Stays empty if any step throws, and onPostExecute reports that as a network
				// error.
				String b200 = "";
				GuardServer gs;
				try {
					gs = new GuardServerImpl();
					
					Map<String, String> map = new HashMap<String, String>();
					
					map.put("jwtstr", gs.getJwt(About_Activity.this));
					
					String json = server.sugar_HttpPost1(url,map);
					b200 = gs.gywm(json);
					zSugar.log(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return b200;
			}
			@Override
			protected void onPostExecute(String brick) {
				super.onPostExecute(brick);
				// A null or empty path means the request or parsing failed, so the overlay is
				// dropped and a toast is shown instead of a page.
				if (brick == null || brick.length() == 0) {
					i_jiazai.setVisibility(View.GONE);
					zSugar.toast(About_Activity.this, getResources().getString(R.string.pull_to_refresh_network_error));
					return;
				}
				web_html.loadUrl(sourceConfig.URLRoot+ brick);
			}
		};
		
	
	
public SelectPicPopupWindow menuWindow;	
}
