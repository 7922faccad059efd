/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a loading
 * overlay that gives way to the WebView once loading finishes.
 */
package com.jalretor.akte.love_william.activity.html;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class LunHuanTu_Activity extends Activity_Father {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunhuantu_a);
		houtui("");
		init();
		data();
	}
	
	private WebView web_html;

	private LinearLayout i_jiazai;
	private void init(){
	
		
		this.web_html = (WebView) this.findViewById(R.id.web_html);
		
		
		i_jiazai = (LinearLayout) this.findViewById(R.id.i_jiazai);
		
		web_html.setWebChromeClient(new WebChromeClient() {
			   public void onProgressChanged(WebView view, int newProgress) {
			      if(newProgress==100){
			    	  // At progress 100 the WebView is shown and the overlay is hidden in the same
			    	  // step; earlier progress changes neither.
			    	  web_html.setVisibility(View.VISIBLE);
			    	  i_jiazai.setVisibility(View.GONE);
			      }
			   }
			});
		
	
		
	}

	
	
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

			
		// The intent must carry extras holding a "url" string; a null bundle would throw when it
		// is read.
		Bundle b = this.getIntent().getExtras();
		
		
		
		web_html.loadUrl(b.getString("url"));
		web_html.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links stay in this WebView; returning true cancels the default
				// handling.
				view.loadUrl(url);
				return true;
			}
		});
	
		
		
		
		
	}
}
