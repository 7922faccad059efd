/*
 * Shows the detail screen for one entry whose id arrives as the "fd_id" intent extra. onCreate
 * binds the views, wires the click handlers, shows the blocking overlay and starts LoadTask, which
 * posts the id, JWT and user id, then fills the text views, the image and a WebView. The follow
 * button is wired only when the reply says the entry is not yet followed; pressing it asks for
 * login and then runs LoadTask_gz, which updates the button from the reply. The share popup passes
 * the clicked item id to FenXiangComment, and LoadTask_Page_FX builds a share payload for the two
 * share item ids.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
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

public class FaXianDetailActivity extends Activity_Father {
    /**
     * Shared by all tasks and click handlers; a sugar_getAPNType result of -1 is treated as no
     * network throughout this class.
     */
    ZhangZhen_ networkService = new ZhangZhen_Impl();
   private LinearLayout ll_tiao,wushiyi;
    private  TextView dian_add,dian_type,restaurant_name_A;
    private ImageView iv_back,iv_fandian_pic,fengxiang;
    private TextView summary_A,tv_title1,iv_hui;
    /**
     * Set once in onCreate and read by every request, the share handler and the jump to
     * DianDetailActivity, so it must be set before LoadTask starts.
     */
    private String fd_id;
    /**
     * Only the exact value "0" hides the iv_hui badge; any other value leaves it visible.
     */
    private String you_hui;
    private WebView web_html;
    private Button btn_gz;
/**
 * Rebuilt on each share click, so itemsOnClick always dismisses the most recently shown popup.
 */
SelectPicPopupWindow menuWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_faxian_detail);
        // Views must be bound before they are read below or given listeners in onClick().
        init();
        Intent intent = getIntent();
        fd_id = intent.getStringExtra("fd_id");
        you_hui = intent.getStringExtra("you_hui");
        if (you_hui.equals("0")){
            iv_hui.setVisibility(View.GONE);
        }
        onClick();
        // The overlay stays up until LoadTask.onPostExecute hides it on both success and failure;
        // its empty click listener from init swallows taps meanwhile.
        wushiyi.setVisibility(View.VISIBLE);
        new LoadTask().execute();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 查询 数据
    // //////////////////////////////////////////////////////////////////////////
    public class LoadTask extends AsyncTask<String, Void, Brick> {


        @Override
        protected Brick doInBackground(String... params) {

            String url = sourceConfig.URLAll_User + sourceConfig.tsmxcxq;
            Brick b200 = null;
            try {
                GuardServer gs =new GuardServerImpl();
                Map<String , String> map = new HashMap<>();
                map.put("jwtstr",gs.getJwt(FaXianDetailActivity.this));
                // When the Fz_fdID flag is on, the fixed id is sent and fd_id is ignored; Fz_yhID
                // does the same for the user id.
                if (sourceConfig.Fz_fdID){
                    map.put("restaurant_id","57932b1a0c1d9b54106fb7f2");}
                else {
                    map.put("restaurant_id",fd_id);}
                if (sourceConfig.Fz_yhID){
                    map.put("webuser_id","57396ec17c1f31a9cce960f4");}
                else {
                    String ss = Get_User_Id_Name.get_User_ID(FaXianDetailActivity.this);
                    // A user who is not logged in has an empty id, which is sent as "-1" so the
                    // parameter is never empty.
                    if (ss.length()==0){
                        ss="-1";
                    }
                    map.put("webuser_id",ss);}
                String json =
                        networkService.sugar_HttpPost1(url, map);
               // Any failure in the JWT, the post or the parsing leaves b200 null, which
               // onPostExecute reports as a network error.
               b200 = gs.json_shilian(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick b200) {
            super.onPostExecute(b200);
            // Hidden before the null check so a failed load also releases the screen.
            wushiyi.setVisibility(View.GONE);
            if (b200 == null) {
                zSugar.toast(FaXianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // The Brick fields map to screen fields by position: getB_bfid gives the activity
            // title, getTitle fills both name views, and getDb_name gives the cuisine.
            summary_A.setText(b200.getB_bfid());//活动标题
            restaurant_name_A.setText(b200.getTitle());
            tv_title1.setText(b200.getTitle());
            dian_type.setText(b200.getDb_name());//菜系

            // The path is joined with a slash, so a root of "R" and image1 "a.jpg" give "R/a.jpg";
            // n_logo is used both as placeholder and on error.
            String urlPic = sourceConfig.URLPicRoot + "/" + b200.getImage1();
            zSugar.loadImage(urlPic, iv_fandian_pic,R.drawable.n_logo,R.drawable.n_logo,250,248);

            dian_add.setText(b200.getAddress()+"|"+b200.getB_bfname());

            web_html.getSettings().setLightTouchEnabled(true);
            web_html.getSettings().setJavaScriptEnabled(true);
            //允许http和https混合使用
            web_html.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // image2 here holds a page address rather than an image, rendered with JavaScript on
            // and mixed content allowed.
            web_html.loadUrl(b200.getImage2());

            //如果不设置WebViewClient，请求会跳转系统浏览器
            web_html.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the link in this same view keeps navigation
                    // inside the page instead of opening another app.
                    view.loadUrl(url);
                    return true;
                }

            });

            //关注按钮 绑定
            try {
                // A flag of "0" means not followed; only then is a listener attached, so an
                // already followed entry shows a button that does nothing here. Any exception in
                // this block is swallowed and the button keeps its layout state.
                if (b200.getDb_flag().equals("0")) {
                    btn_gz.setText("关注");
                    btn_gz.setBackgroundResource(R.color.orange);
                    btn_gz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Network is checked before the login prompt and again in the
                            // callback, since the login step may end after connectivity has
                            // changed.
                            if (networkService.sugar_getAPNType(FaXianDetailActivity.this) != -1) {
                                // The user_id passed back is not used; LoadTask_gz reads the
                                // stored id itself.
                                Get_User_Id_Name.pblogin(FaXianDetailActivity.this, new Get_User_Id_Name.Login_hd() {
                                    @Override
                                    public void runjx(String user_id) {
                                        if (networkService.sugar_getAPNType(FaXianDetailActivity.this) != -1) {
                                            new LoadTask_gz().execute();
                                        } else {
                                            zSugar.toast(FaXianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                                        }
                                    }
                                });
                            } else {
                                zSugar.toast(FaXianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                } else {
                    btn_gz.setText("已关注");
                    btn_gz.setBackgroundResource(R.color.gray_light);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * 分享弹窗条目点击
     */

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first, then the share helper gets type 3, the displayed name and summary,
            // and fd_id, and the clicked view id picks the action.
            menuWindow.dismiss();
            int i = v.getId();
            FenXiangComment ltp = new FenXiangComment(FaXianDetailActivity.this,3,restaurant_name_A.getText().toString(),fd_id,summary_A.getText().toString());
            ltp.run(i);
        }
    };


    ///////////////////////////////////////////////////////////////////////////
    // 关注 数据
    // //////////////////////////////////////////////////////////////////////////
    public class LoadTask_gz extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User +sourceConfig.df_gz;
            Brick b200 = null;
            try {
                GuardServer gs =new GuardServerImpl();
                Map<String , String> map = new HashMap<>();
                map.put("jwtstr",gs.getJwt(FaXianDetailActivity.this));
                // Unlike LoadTask, an empty user id is sent as is, not replaced by "-1".
                if (sourceConfig.Fz_yhID){
                    map.put("webuser_id","57396ec17c1f31a9cce960f4");}
                else {map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaXianDetailActivity.this));}
                if (sourceConfig.Fz_fdID){
                    map.put("restaurant_id","57932b1a0c1d9b54106fb7f2");}
                else {
                    map.put("restaurant_id",fd_id);}
                zSugar.log(gs.getJwt(FaXianDetailActivity.this));
                String json =
                        networkService.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_df_gz(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }
        @Override
        protected void onPostExecute(Brick b200) {
            super.onPostExecute(b200);
            if (b200 == null) {
                zSugar.toast(FaXianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // The reply's image2 carries the new state: "0" means now unfollowed, anything else
            // means followed. The listener set in LoadTask stays, so a further press sends the
            // same request and the new reply again decides the label.
            if (b200.getImage2().equals("0")){
                btn_gz.setText("关注");
                btn_gz.setBackgroundResource(R.color.orange);
                zSugar.toast(FaXianDetailActivity.this,"已取消关注");
            }else {
                btn_gz.setText("已关注");
                btn_gz.setBackgroundResource(R.color.gray_light);
                zSugar.toast(FaXianDetailActivity.this,"关注成功");
            }

        }
    }

    private void init(){
        tv_title1 = (TextView) findViewById( R.id.tv_title1);
        iv_hui = (TextView) findViewById( R.id.iv_hui);
        summary_A = (TextView) findViewById(R.id.summary_A);
        iv_fandian_pic = (ImageView) findViewById(R.id.iv_fandian_pic);
        dian_add= (TextView) findViewById(R.id.dian_add);
        web_html= (WebView) findViewById(R.id.web_html);
        dian_type = (TextView) findViewById(R.id.dian_type);
        restaurant_name_A = (TextView) findViewById(R.id.restaurant_name_A);
        iv_back = (ImageView) findViewById(R.id.iv_return);
        fengxiang = (ImageView) findViewById(R.id.fengxiang);

        ll_tiao = (LinearLayout) findViewById(R.id.ll_tiao);

        btn_gz = (Button) findViewById(R.id.btn_gz);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // Hidden at start; the empty listener makes the overlay consume taps so views below cannot
        // be pressed while it is shown.
        wushiyi.setVisibility(View.GONE);
        wushiyi.setOnClickListener(new View.OnClickListener() {//空方法不关闭
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();//返回
                // Animation set 1 is used when closing and set 0 when opening DianDetailActivity;
                // each must follow finish or startActivity to apply to that transition.
                SugarConfig.animEntity ro = SugarConfig.getAnim(1);
                overridePendingTransition(ro.getOne(),ro.getTwo());
            }
        });
        fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow = new SelectPicPopupWindow(FaXianDetailActivity.this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        ll_tiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the detail screen is not opened and only a toast is shown.
                if (networkService.sugar_getAPNType(FaXianDetailActivity.this)!=-1) {
                    Intent intent = new Intent();
                    intent.setClass(FaXianDetailActivity.this, DianDetailActivity.class);
                    intent.putExtra("fd_id", fd_id);
                    startActivity(intent);
                    SugarConfig.animEntity ro = SugarConfig.getAnim(0);
                    overridePendingTransition(ro.getOne(), ro.getTwo());
                }else{
                    zSugar.toast(FaXianDetailActivity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }
    ///////////////////////////////////////////////////////////////////////////
    // 分享 数据
    // //////////////////////////////////////////////////////////////////////////
    public class LoadTask_Page_FX extends AsyncTask<String, Void, Brick> {

        /**
         * The clicked share item's view id; onPostExecute compares it with fx_ll_01 and fx_ll_02
         * to pick the target.
         */
        int i;

        public LoadTask_Page_FX(int i) {
            this.i = i;
        }

        @Override
        protected Brick doInBackground(String... params) {

            // Uses URLAll rather than URLAll_User and sends only the JWT, so the share text comes
            // from the server and not from this entry.
            String url = sourceConfig.URLAll+sourceConfig.fenxiangdizhi;
            Brick b200 = null;
            try {
                GuardServer gs =new GuardServerImpl();
                Map<String , String> map = new HashMap<>();
                map.put("jwtstr",gs.getJwt(FaXianDetailActivity.this));
                zSugar.log(gs.getJwt(FaXianDetailActivity.this));
                String json =
                        networkService.sugar_HttpPost1(url, map);
               b200 = gs.json_fx(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick b200) {
            super.onPostExecute(b200);
            // Failure is silent here, with no toast, unlike the other two tasks.
            if (b200 == null) {
                return;
            }
            String username = "分享";
            if(i==R.id.fx_ll_01){
                //分享到微信好友
                User_Heart uh = new User_Heart();
                uh.setHeart_actionUrl(b200.getB_gx_url());
                // The {{NAME}} placeholder is replaced with "分享", so a title "{{NAME}}推荐" becomes
                // "分享推荐".
                String ss = b200.getTitle().replace("{{NAME}}", username);
                uh.setHeart_title(ss);
                uh.setHeart_content(b200.getB_jiage());
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
                uh.setHeart_setThumbImage(thumb);
                // The two branches build identical payloads and differ only in the argument to
                // wuGong, 0 here and 1 below; any other id shares nothing.
                new QinWuYan(FaXianDetailActivity.this, uh).wuGong(0);
            }else if(i==R.id.fx_ll_02){
                //分享到朋友圈
                User_Heart uh = new User_Heart();
                uh.setHeart_actionUrl(b200.getB_gx_url());
                String ss = b200.getTitle().replace("{{NAME}}", username);
                uh.setHeart_title(ss);
                uh.setHeart_content(b200.getB_jiage());
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
                uh.setHeart_setThumbImage(thumb);
                new QinWuYan(FaXianDetailActivity.this, uh).wuGong(1);
            }

        }
    }

}
