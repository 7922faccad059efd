/*
 * Detail screen that fetches an item by the "cbhrb_list_id" intent extra and shows the URL it
 * returns in a WebView. onCreate sets up the title bar, a wushiyi loading layout, and a
 * WebViewClient that keeps link navigation in the WebView and shows the layout while a page loads.
 * If sugar_getAPNType reports a network, LoadTask_tiezi_detail posts the id to the chibian_info
 * endpoint in the background and parses the reply with GuardServer. On success it loads the
 * returned img_path, and otherwise it shows a toast.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class CBHRB_Detail_Activity extends Activity_Father {
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private WebView web_cbhrb_detail;
    private String cbhrb_list_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbhrb_detail);
        houtui("吃遍哈尔滨详情");
        // getStringExtra returns null when the extra is missing, and that null then goes into the
        // request map.
        cbhrb_list_id = getIntent().getStringExtra("cbhrb_list_id");

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // The empty click listener makes the overlay clickable, so it consumes taps and views
        // beneath it get none while it is visible.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        web_cbhrb_detail = (WebView) findViewById(R.id.web_cbhrb_detail);
        // Mixed content mode is set only above KITKAT because setMixedContentMode exists from API
        // 21. Compatibility mode lets an HTTPS page load some HTTP resources.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            web_cbhrb_detail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web_cbhrb_detail.getSettings().setJavaScriptEnabled(true); //可用JS
        web_cbhrb_detail.getSettings().setBlockNetworkImage(false);// 不阻止加载网络图片

        web_cbhrb_detail.setWebViewClient(new WebViewClient(){//重写这个方法进行，网页里的url跳转

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                wushiyi.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hiding the layout when any page finishes also covers pages reached through
                // links.
                wushiyi.setVisibility(View.GONE);
            }
        });

        if (sugarServer.sugar_getAPNType(this) != -1) {
            new LoadTask_tiezi_detail().execute();
        } else {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        }

    }

    private LinearLayout wushiyi;

    public class LoadTask_tiezi_detail extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test+ sourceConfig.chibian_info;
            // Stays null if the request or parsing throws, and onPostExecute reports that as a
            // failure.
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();

                Map<String, String> map = new HashMap<>();

                map.put("chibian_id", cbhrb_list_id);

                String json = sugarServer.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_chibian_info(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // A null result and a false B_bbbb flag both count as failure.
            if (brick == null || !brick.getB_bbbb()) {
                zSugar.toast(CBHRB_Detail_Activity.this, "获取数据失败，请稍后重试");
            } else {

                web_cbhrb_detail.loadUrl(brick.getImg_path());

            }
        }
    }
}
