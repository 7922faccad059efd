/*
 * Shows a restaurant detail screen. onCreate reads fd_id and you_hui from the intent, wires the
 * back, share and bottom-bar clicks, then starts LoadTask to fetch the restaurant info. When the
 * task completes it fills the name, summary, type and address, the banner image and a WebView
 * page. The bottom bar opens DianDetailActivity with the same fd_id. Share items go to
 * FenXiangComment with the displayed name, fd_id and summary. LoadTask_Page_FX builds a share
 * payload from a JWT-authenticated request for one of two targets.
 */
package com.jalretor.akte.gaiban_new.tandian;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.html.FenXiangComment;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class TanDianDetailActivity extends Activity_Father {
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private LinearLayout ll_tiao;//底部条的点击事件
    private ImageView fengxiang;
    private TextView dian_type;
    private TextView dian_add;
    private TextView restaurant_name_A;
    private TextView tv_title1;
    private TextView summary_A;
    private ImageView iv_fandian_pic;
    private TextView iv_hui;
    private WebView web_html;
    /**
     * Sent as restaurant_id unless sourceConfig.Fz_fdID is set, and forwarded to
     * DianDetailActivity and FenXiangComment.
     */
    private String fd_id;
    private LinearLayout wushiyi;
    /**
     * Only compared against "0", which hides the iv_hui label; any other value leaves it visible.
     */
    private String you_hui;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tandian_detail);
        // Runs before the intent is read because the you_hui check below needs iv_hui from init.
        init();
        //获取fd_id值
        Intent intent = getIntent();
        fd_id = intent.getStringExtra("fd_id");
        you_hui = intent.getStringExtra("you_hui");
        if (you_hui.equals("0")) {
            iv_hui.setVisibility(View.GONE);
        }
        onClick();
        // Shown before the request starts; onPostExecute hides it whether or not data arrived.
        wushiyi.setVisibility(View.VISIBLE);
        // The result is applied when the task completes.
        new LoadTask().execute();
    }

    private void init() {
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        iv_hui = (TextView) findViewById(R.id.iv_hui);
        summary_A = (TextView) findViewById(R.id.summary_A);
        iv_fandian_pic = (ImageView) findViewById(R.id.iv_fandian_pic);
        // The banner height becomes a third of the first returned value using integer division,
        // e.g. 1080 gives 360 and 1000 gives 333.
        int[] wh = sugarServer.sugar_get_width_height_zz1(TanDianDetailActivity.this);
        ViewGroup.LayoutParams layoutParams = iv_fandian_pic.getLayoutParams();
        int hhh = wh[0] * 1 / 3;
        layoutParams.height = hhh;
        iv_fandian_pic.setLayoutParams(layoutParams);
        dian_add = (TextView) findViewById(R.id.dian_add);
        web_html = (WebView) findViewById(R.id.web_html);
        dian_type = (TextView) findViewById(R.id.dian_type);
        restaurant_name_A = (TextView) findViewById(R.id.restaurant_name_A);
        iv_back = (ImageView) findViewById(R.id.iv_return);
        fengxiang = (ImageView) findViewById(R.id.fengxiang);
        ll_tiao = (LinearLayout) findViewById(R.id.ll_tiao);
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // Starts hidden. The empty listener below consumes taps that would otherwise reach views
        // beneath the overlay while it is visible.
        wushiyi.setVisibility(View.GONE);
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    private void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition takes effect when called right after finish or
                // startActivity. getAnim(1) is used when leaving and getAnim(0) when opening the
                // next screen.
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on every tap, replacing the field. Its items route to
                // itemsOnClick, and it is anchored at the bottom centre of R.id.main.
                menuWindow = new SelectPicPopupWindow(TanDianDetailActivity.this, itemsOnClick);
                menuWindow.showAtLocation(TanDianDetailActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            }
        });
        ll_tiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when a connection is reported (not -1); otherwise it shows the
                // network error toast.
                if (sugarServer.sugar_getAPNType(TanDianDetailActivity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(TanDianDetailActivity.this, DianDetailActivity.class);
                    intent.putExtra("fd_id", fd_id);
                    startActivity(intent);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(TanDianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    /**
     * Posts restaurant_id and webuser_id and parses the reply with json_shilian. The sourceConfig
     * flags Fz_fdID and Fz_yhID swap in fixed ids instead of fd_id or the stored user id.
     */
    public class LoadTask extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.tandian_restaurant_info;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                if (sourceConfig.Fz_fdID) {
                    map.put("restaurant_id", "57932b1a0c1d9b54106fb7f2");
                } else {
                    map.put("restaurant_id", fd_id);
                }
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57396ec17c1f31a9cce960f4");
                } else {
                    String ss = Get_User_Id_Name.get_User_ID(TanDianDetailActivity.this);
                    // An empty stored user id is sent as "-1" instead of an empty value.
                    if (ss.length() == 0)
                        ss = "-1";
                    map.put("webuser_id", ss);
                }
                String json = sugarServer.sugar_HttpPost1(url, map);//有参
                b200 = gs.json_shilian(json);
                zSugar.log(json);
            } catch (Exception e) {
                // Exceptions are printed and leave b200 null, which onPostExecute handles by
                // returning early.
                e.printStackTrace();
            }
            return b200;
        }

        /**
         * Suppresses the lint API-level warning that setMixedContentMode would otherwise raise.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // Hidden before the null check so the overlay also clears on failure. A null result
            // leaves all fields with their layout text.
            wushiyi.setVisibility(View.GONE);
            if (brick == null) {
                return;
            }
            //源数据
            summary_A.setText(brick.getB_bfid());
            restaurant_name_A.setText(brick.getTitle());
            tv_title1.setText(brick.getTitle());
            dian_type.setText(brick.getDb_name());
            //通过imgUrl加载图片
            String urlPic = sourceConfig.URLPicRoot + "/" + brick.getImage1();
            zSugar.loadImage(urlPic, iv_fandian_pic, R.drawable.n_logo, R.drawable.n_logo, 1280, 720);
            // Address and getB_bfname joined by "|", e.g. "Main St|Downtown".
            dian_add.setText(brick.getAddress() + "|" + brick.getB_bfname());
            web_html.getSettings().setLightTouchEnabled(true);
            web_html.getSettings().setJavaScriptEnabled(true);
            // Blocks HTTP resources on an HTTPS page.
            web_html.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            web_html.loadUrl(brick.getImage2());
            // The client keeps every later link navigation inside web_html by loading it here and
            // returning true.
            web_html.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        }

    }

    //动态加载分享布局
    SelectPicPopupWindow menuWindow;

    public class LoadTask_Page_FX extends AsyncTask<String, Void, Brick> {
        /**
         * View id of the chosen share item; onPostExecute compares it against fx_ll_01 and
         * fx_ll_02.
         */
        int fxId;

        public LoadTask_Page_FX(int fxId) {
            this.fxId = fxId;
        }

        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll + sourceConfig.fenxiangdizhi;//微信添加的地址
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                // The JWT from getJwt is the only parameter sent to the share-address endpoint.
                map.put("jwtstr", gs.getJwt(TanDianDetailActivity.this));
                zSugar.log(gs.getJwt(TanDianDetailActivity.this));
                String json = sugarServer.sugar_HttpPost1(url, map);//有参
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
            String username = "分享";
            if (fxId == R.id.fx_ll_01) {
                User_Heart userHeart01 = new User_Heart();
                userHeart01.setHeart_actionUrl(brick.getB_gx_url());
                // Every "{{NAME}}" placeholder in the returned title is replaced by the fixed
                // username. getB_gx_url supplies the link and getB_jiage the body text.
                String ss = brick.getTitle().replace("{{NAME}}", username);
                userHeart01.setHeart_title(ss);
                userHeart01.setHeart_content(brick.getB_jiage());
                Bitmap bitmap = BitmapFactory.decodeResource(TanDianDetailActivity.this.getResources(), R.drawable.fx);
                userHeart01.setHeart_setThumbImage(bitmap);
                QinWuYan helper = new QinWuYan(TanDianDetailActivity.this, userHeart01);
                // Target 0 is chosen for fx_ll_01 and target 1 for fx_ll_02. Any other id builds
                // nothing.
                helper.wuGong(0);
            } else if (fxId == R.id.fx_ll_02) {
                User_Heart userHeart02 = new User_Heart();
                userHeart02.setHeart_actionUrl(brick.getB_gx_url());
                String ss = brick.getTitle().replace("{{NAME}}", username);
                userHeart02.setHeart_title(ss);
                userHeart02.setHeart_content(brick.getB_jiage());
                Bitmap bitmap = BitmapFactory.decodeResource(TanDianDetailActivity.this.getResources(), R.drawable.fx);
                userHeart02.setHeart_setThumbImage(bitmap);
                QinWuYan helper = new QinWuYan(TanDianDetailActivity.this, userHeart02);
                helper.wuGong(1);
            }

        }
    }

    /**
     * Dismisses the popup, then hands the clicked item id to FenXiangComment with type 3. The name
     * and summary are read from the TextViews, so they reflect the last successful load or the
     * layout text if none succeeded.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            int id = v.getId();
            FenXiangComment f = new FenXiangComment(TanDianDetailActivity.this, 3,
                    restaurant_name_A.getText().toString(), fd_id, summary_A.getText().toString());
            f.run(id);
        }
    };
}
