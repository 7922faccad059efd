/*
 * Shows one post's detail. It reads the post id from the launching intent and, when a connection
 * is reported, fetches the detail in a background task. It then fills the like count and icon and
 * loads the returned page into the WebView. The like row only gets its click listener after a
 * detail load succeeds. A tap there checks the network, passes a login gate, posts a like, redraws
 * the icon and count from the reply, and asks other screens that expose a static instance to
 * refresh.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.gaiban_partTwo.TanDianFragment;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class TieZi_Detail_Activity extends Activity_Father {
    private ImageView iv_is_dz;
    private TextView tv_is_dz_num;
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private LinearLayout wushiyi;
    private WebView web_tiezi_center;
    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent. Both
     * background tasks send this field as postbar_id.
     */
    private String tz_id = "";
    private LinearLayout ll_zan;

    private LinearLayout ll_fx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiezi_detail);
        // Must be set before the detail task starts, because doInBackground reads the field rather
        // than taking a parameter.
        tz_id = getIntent().getStringExtra("tz_id");
        houtui("帖子详情");
        init();
        //如果网络正常，就获取详情
        if (sugarServer.sugar_getAPNType(TieZi_Detail_Activity.this) != -1) {
            new TieZi_Detail_Activity.LoadTask_tiezi_detail().execute();
        } else {
            zSugar.toast(TieZi_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
        }
    }

    private void init() {
        iv_is_dz = (ImageView) findViewById(R.id.iv_is_dz);
        tv_is_dz_num = (TextView) findViewById(R.id.tv_is_dz_num);

        // Loading overlay shown and hidden by the WebViewClient below. The empty listener makes it
        // clickable, so it consumes taps instead of letting them reach the views underneath.
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        web_tiezi_center = (WebView) findViewById(R.id.web_tiezi_center);
        // An HTTPS page may load HTTP images and scripts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            web_tiezi_center.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        web_tiezi_center.getSettings().setJavaScriptEnabled(true);
        web_tiezi_center.getSettings().setBlockNetworkImage(false);
        // Keeps every link navigation inside this WebView by loading it here and returning true.
        // Each page start shows the overlay and each finish hides it again.
        web_tiezi_center.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                wushiyi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wushiyi.setVisibility(View.GONE);
            }
        });
        // No listener is attached here; it is added in LoadTask_tiezi_detail.onPostExecute only
        // when the detail reply is valid.
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
    }

    /**
     * Posts the stored user id and tz_id to the detail endpoint and parses the JSON with
     * wql_json_tz_xq. Any exception is printed and leaves the result null, and onPostExecute
     * treats that as a failure.
     */
    public class LoadTask_tiezi_detail extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test + sourceConfig.postbar_info;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(TieZi_Detail_Activity.this));
                map.put("postbar_id", tz_id);
                String json = sugarServer.sugar_HttpPost1(url, map);//有参
                b200 = gs.wql_json_tz_xq(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // A null result or a false getB_bbbb flag counts as failure. The like row then keeps
            // no listener.
            if (brick == null || !brick.getB_bbbb()) {
                zSugar.toast(TieZi_Detail_Activity.this, "获取数据失败，请稍后重试");
            } else {
                // getB_type carries the like count and is wrapped in parentheses, e.g. 12 becomes
                // "(12)".
                tv_is_dz_num.setText("(" + brick.getB_type() + ")");//点赞个数
                web_tiezi_center.loadUrl(brick.getImage3());//详情
                //中红或者白根据状态判断
                if (brick.getImage5().equals("hong")) {
                    iv_is_dz.setImageDrawable(getResources().getDrawable(R.mipmap.tz_dz1));
                } else {
                    iv_is_dz.setImageDrawable(getResources().getDrawable(R.mipmap.tz_dz));
                }
                //点击事件

                ll_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点赞
                        if (sugarServer.sugar_getAPNType(TieZi_Detail_Activity.this) != -1) {
                            // The like task starts only from the login callback. It reads the user
                            // id itself rather than using the userid passed in.
                            Get_User_Id_Name.pblogin(TieZi_Detail_Activity.this, new Get_User_Id_Name.Login_hd() {
                                @Override
                                public void runjx(String userid) {
                                    new LoadTask_tiezi_dz().execute();
                                }
                            });
                        } else {
                            zSugar.toast(TieZi_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });


            }
        }

    }

    //动态加载分享布局
    public SelectPicPopupWindow menuWindow;

    /**
     * Sends the same two parameters as the detail task to the like endpoint, parsed by
     * wql_json_tz_dz. The reply supplies the new icon state and count, so the screen shows the
     * server's value rather than a local increment.
     */
    public class LoadTask_tiezi_dz extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test + sourceConfig.zan;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(TieZi_Detail_Activity.this));
                map.put("postbar_id", tz_id);
                String json = sugarServer.sugar_HttpPost1(url, map);//有参
                b200 = gs.wql_json_tz_dz(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            if (brick == null || !brick.getB_bbbb()) {
                zSugar.toast(TieZi_Detail_Activity.this, "操作失败，请稍后重试");
            } else {
                //刷新数据
                if (brick.getImage5().equals("hong")) {
                    iv_is_dz.setImageDrawable(getResources().getDrawable(R.mipmap.tz_dz1));
                } else {
                    iv_is_dz.setImageDrawable(getResources().getDrawable(R.mipmap.tz_dz));
                }
                tv_is_dz_num.setText("(" + brick.getB_type() + ")");
                //刷新其他也跟着变
                if (HuaTi_List.instance != null)
                    HuaTi_List.instance.shuaxin();
                if (TanDianFragment.instance != null)
                    TanDianFragment.instance.shuaxin();
                if (new_TanDian_Detail_Activity.instance != null)
                    new_TanDian_Detail_Activity.instance.shuaxin();
            }
        }
    }

    /**
     * Dismisses the popup first, then picks the share target by view id: fx_ll_01 calls wuGong(0),
     * fx_ll_02 calls wuGong(1), and any other id only dismisses.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            int id = v.getId();

            if (id == R.id.fx_ll_01) {

                User_Heart userHeart01 = new User_Heart();
                userHeart01.setHeart_actionUrl("url");
                userHeart01.setHeart_title("title");
                userHeart01.setHeart_content("content");
                // The thumbnail bitmap is decoded from R.drawable.fx again on each click.
                Bitmap bitmap = BitmapFactory.decodeResource(TieZi_Detail_Activity.this.getResources(), R.drawable.fx);
                userHeart01.setHeart_setThumbImage(bitmap);
                QinWuYan helper = new QinWuYan(TieZi_Detail_Activity.this, userHeart01);
                helper.wuGong(0);

            } else if (id == R.id.fx_ll_02) {

                User_Heart userHeart02 = new User_Heart();
                userHeart02.setHeart_actionUrl("url");
                userHeart02.setHeart_title("title");
                userHeart02.setHeart_content("content");
                Bitmap bitmap = BitmapFactory.decodeResource(TieZi_Detail_Activity.this.getResources(), R.drawable.fx);
                userHeart02.setHeart_setThumbImage(bitmap);
                QinWuYan helper = new QinWuYan(TieZi_Detail_Activity.this, userHeart02);
                helper.wuGong(1);
            }
        }
    };
}
