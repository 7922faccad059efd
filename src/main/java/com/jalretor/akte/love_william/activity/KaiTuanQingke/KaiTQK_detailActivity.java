/*
 * Shows the detail screen for one group deal, whose id comes from the "group_id" intent extra.
 * onCreate wires the views, shows a blocking overlay and starts LoadTask_ktqk_detail, which posts
 * a jwt and the group id, parses the reply into a Brick, hides the overlay, loads the deal's web
 * page and fills the text, image and buttons. Fields of that Brick decide which action button
 * shows and what it does; the active one, after pblogin, runs LoadTask_NewOrder, whose status
 * value "0" to "3" picks the next screen or a toast. The share popup passes the tapped item id to
 * FenXiangComment, and LoadTask_Page_FX maps two share item ids to QinWuYan.wuGong(0) or
 * wuGong(1).
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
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
import android.widget.RelativeLayout;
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
import java.util.List;
import java.util.Map;

/**
 * Every network step runs in an AsyncTask, and each result is applied to the views in
 * onPostExecute on the main thread.
 */
public class KaiTQK_detailActivity extends Activity_Father {
    /**
     * Holds the latest created activity. Each onCreate overwrites it, and onDestroy clears it while
     * it still refers to the destroyed activity.
     */
    public static KaiTQK_detailActivity instance=null;
    /**
     * Used for every HTTP post here and for the network check; each click handler treats a
     * sugar_getAPNType result of -1 as no connection and shows z_internet_error instead of acting.
     */
    private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    private ImageView fengxiang,iv_back,pic;
    private TextView kt_name,types,now,old,addr,end,now_1,old_1;
    private TextView tv_size_1,tv_title3,tv_qkcd;
    /**
     * phone and fd_id stay null until the detail load succeeds; the click handlers read these
     * fields when clicked, not when the listeners are set.
     */
    private String phone,fd_id;
    private Button i_qk,call_phone,btn_no_order;
    private View view_qk;
    private RelativeLayout rl_fd_detail;
    private LinearLayout wushiyi;
    private List<Brick> cp_list;
    private WebView web_w;
    /**
     * Read in onCreate and used by both post requests (unless Fz_groupID is set), the web page URL
     * and the share call.
     */
    String group_id;

    /**
     * Replaced by a new popup on each share click; itemsOnClick dismisses whichever one is
     * current.
     */
    SelectPicPopupWindow menuWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaituan_detail);
        // Set before init so the static reference is available as soon as the screen starts
        // building.
        instance=this;
        init();
        // Must be read before the load task starts, because doInBackground reads this field on the
        // worker thread.
        group_id = getIntent().getStringExtra("group_id");
        onClick();

        // init hid the overlay; it is shown here so it covers the screen until
        // LoadTask_ktqk_detail's onPostExecute hides it again, which happens whether or not the
        // load succeeded.
        wushiyi.setVisibility(View.VISIBLE);
        // The task runs in the background, and onPostExecute fills the screen once it finishes.
        new LoadTask_ktqk_detail().execute();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**初始化view*/
    private void init() {
        web_w = (WebView)findViewById(R.id.web_w);
        tv_qkcd = (TextView)findViewById(R.id.tv_qkcd);
        view_qk =findViewById(R.id.view_qk);
        tv_size_1 = (TextView)findViewById(R.id.tv_size_1);
        tv_title3 = (TextView)findViewById(R.id.tv_title3);
        fengxiang = (ImageView)findViewById(R.id.fengxiang);
        iv_back = (ImageView)findViewById(R.id.iv_return);
        pic= (ImageView)findViewById(R.id.pic);
        kt_name = (TextView)findViewById(R.id.kt_name);
        types = (TextView)findViewById(R.id.types);
        now = (TextView)findViewById(R.id.now);
        old = (TextView)findViewById(R.id.old);
        addr = (TextView)findViewById(R.id.addr);
        i_qk = (Button)findViewById(R.id.btn_i_qk);
        btn_no_order = (Button)findViewById(R.id.btn_no_order);
        call_phone = (Button)findViewById(R.id.call_phone);
        rl_fd_detail = (RelativeLayout)findViewById(R.id.rl_fd_detail);
        end = (TextView)findViewById(R.id.end);
        wushiyi = (LinearLayout)findViewById(R.id.wushiyi);

        // Starts hidden. The empty click listener makes the overlay consume taps while visible, so
        // buttons under it cannot fire before their data is loaded.
        wushiyi.setVisibility(View.GONE);
        // 加载遮罩层拦截点击
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**设置点击事件*/
    private void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Closing uses animation pair 1, while the screens opened from here use pair 0.
                SugarConfig.animEntity a = SugarConfig.getAnim(1);
                overridePendingTransition(a.getOne(), a.getTwo());
            }
        });
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                callIntent.setData(data);
                startActivity(callIntent);
            }
        });
        fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built for each click, with itemsOnClick as its item listener, and
                // anchored at the bottom centre of R.id.main.
                menuWindow = new SelectPicPopupWindow(KaiTQK_detailActivity.this, itemsOnClick);
                menuWindow.showAtLocation(findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // "geo:0,0?q=" asks a map app to search for the encoded address text, e.g.
                    // "geo:0,0?q=1%20Main%20St". With no map app, startActivity throws and the
                    // toast is shown.
                    Uri mUri = Uri.parse("geo:0,0?q="+Uri.encode(addr.getText().toString()));
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                }
                catch (Exception e)
                {
                    zSugar.toast(KaiTQK_detailActivity.this,"抱歉，您没有地图软件可供使用");
                }
            }
        });
    }

    //新建订单
    public class LoadTask_NewOrder extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // Endpoint is the user base URL joined with the neworder path.
            String url = sourceConfig.URLAll_User + sourceConfig.neworder;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(KaiTQK_detailActivity.this));
                //地点集合ID在这里
                if (sourceConfig.Fz_groupID) {
                    map.put("group_id", "57c53441612c5e14344b3fec");
                }else{
                    map.put("group_id", group_id);
                }

                // Likewise, Fz_yhID swaps the stored user id for a fixed one.
                if (sourceConfig.Fz_yhID) {
                    map.put("user_id", "5747bd310b05552c4c57181044");
                }else {
                    map.put("user_id", Get_User_Id_Name.get_User_ID(KaiTQK_detailActivity.this));
                }
                // Any exception from the post or the parse is printed and result stays null, so
                // onPostExecute returns without any message to the user.
                String json = zhangZhen.sugar_HttpPost1(url, map);
                result = gs.wql_json_neworder(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }
        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            String id = result.getId();
            String code = result.getOpen();
            String sex = result.getB_sex();
            String size = result.getTitle();
            // The order outcome is read from getImage1; values "0" to "3" each have a branch
            // below, and any other value changes nothing on screen.
            String status = result.getImage1();

            // Each branch checks the network again at this point, so a lost connection shows
            // z_internet_error instead of opening the next screen.
            if (status.equals("0")) {
                if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {

                    zSugar.toast(KaiTQK_detailActivity.this, "恭喜你，成功开团");
                    final Intent inte1 = new Intent();
                    // YaoQingHaoYou_Activity receives "size" from getTitle and "code" from
                    // getOpen.
                    inte1.setClass(KaiTQK_detailActivity.this, YaoQingHaoYou_Activity.class);
                    inte1.putExtra("size", size);
                    inte1.putExtra("code", code);
                    startActivity(inte1);
                    SugarConfig.animEntity a = SugarConfig.getAnim(0);
                    overridePendingTransition(a.getOne(), a.getTwo());
                }else{
                    zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                }
            } else if (status.equals("1")) {
                if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {
                    zSugar.toast(KaiTQK_detailActivity.this, "抢过啦~快快邀请好友一起享受美食吧");
                    final Intent intent=new Intent();
                    // QingKZT_Activity receives the same "code" plus "ts" set to "no".
                    intent.setClass(KaiTQK_detailActivity.this, QingKZT_Activity.class);
                    intent.putExtra("code",code);
                    intent.putExtra("ts","no");
                    startActivity(intent);
                    SugarConfig.animEntity a = SugarConfig.getAnim(0);
                    overridePendingTransition(a.getOne(), a.getTwo());
                }else{
                    zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                }
            } else if (status.equals("2")) {
                if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {

                    zSugar.toast(KaiTQK_detailActivity.this, "您来晚了，该团刚刚被抢光");
                    Intent inte = new Intent();
                    // QiangYouHui_Activity is opened with no extras.
                    inte.setClass(KaiTQK_detailActivity.this, QiangYouHui_Activity.class);
                    startActivity(inte);
                    SugarConfig.animEntity a = SugarConfig.getAnim(0);
                    overridePendingTransition(a.getOne(), a.getTwo());
                }else{
                    zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                }
            }
            // A separate if rather than else-if, but status can equal only one string, so this
            // runs only for "3"; it shows a toast and stays on this screen.
            if (status.equals("3")) {
                if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {

                    zSugar.toast(KaiTQK_detailActivity.this, "抱歉，系统繁忙，稍后再试");
                }else{
                    zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                }
            }




        }
    }


    /**
     * Loads the deal shown on this screen; started once from onCreate.
     */
    public class LoadTask_ktqk_detail extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.ktqk_detail;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(KaiTQK_detailActivity.this));
                //地点集合ID在这里
                if (sourceConfig.Fz_groupID) {
                    map.put("group_id", "57c53441612c5e14344b3fec");
                }else{
                    map.put("group_id", group_id);
                }
                // Failures are printed and leave result null, which onPostExecute handles after
                // loading the web page.
                String json = zhangZhen.sugar_HttpPost1(url, map);
                result = gs.wql_json_ktqk_detail(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(final Brick result) {
            super.onPostExecute(result);

            // Hidden before any other step so the overlay never stays up, even when result is null
            // or a later step throws.
            wushiyi.setVisibility(View.GONE);
            try {
                // Wrapped in try so a failure while changing settings does not stop the page from
                // loading below.
                web_w.getSettings().setLightTouchEnabled(true);
                // MIXED_CONTENT_ALWAYS_ALLOW lets http resources load inside an https page.
                web_w.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page URL always uses the group_id field, e.g. group_id "g1" gives URLRoot +
            // "/m/ktmenu/g1", even when the request above sent the fixed id.
            web_w.loadUrl(sourceConfig.URLRoot + "/m/ktmenu/" + group_id);
            web_w.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL in this view and returning true keeps link taps inside this
                    // WebView instead of handing them to another app.
                    view.loadUrl(url);
                    return true;
                }
            });

            // On a null result the web page still loads, but the text views keep their layout
            // values and the action buttons get no listeners from this method.
            if (result == null) {
                return;
            }

            // The store id comes from getImage5 and is sent as the "fd_id" extra to
            // DianDetailActivity.
            fd_id = result.getImage5();
            rl_fd_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {
                        final Intent intent=new Intent();
                        intent.setClass(KaiTQK_detailActivity.this, DianDetailActivity.class);
                        intent.putExtra("fd_id",fd_id);
                        // tiaoShi receives fd_id before the activity starts.
                        zSugar.tiaoShi(KaiTQK_detailActivity.this,fd_id);
                        startActivity(intent);
                        SugarConfig.animEntity a = SugarConfig.getAnim(0);
                        overridePendingTransition(a.getOne(), a.getTwo());
                    }else{
                        zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                    }
                }
            });
            // Image URL is URLPicRoot + "/" + getImg_path + tpfbl, e.g. path "a/b.jpg" gives
            // URLPicRoot/a/b.jpg followed by tpfbl; n_logo is passed for both drawable arguments.
            String picurl = sourceConfig.URLPicRoot + "/" + result.getImg_path()+sourceConfig.tpfbl;
            zSugar.loadImage(picurl, pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            kt_name.setText(result.getName());
            tv_title3.setText(result.getName());

            types.setText(result.getImage2());
            // now shows "¥" before getRoom_name, and old wraps getRoom_type, e.g. "25" becomes
            // "原价：25元", drawn with a strike-through paint flag.
            now.setText("¥" +  result.getRoom_name());
            old.setText("原价：" + result.getRoom_type() + "元");
            old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            addr.setText(result.getAddress());

            // The usage limit text puts getYanyi inside the sentence, e.g. "3" gives "优惠券限3人使用".
            tv_size_1.setText("优惠券限"+ result.getYanyi()+"人使用");
            // getWiFi "0" hides i_qk and shows btn_no_order, whose click only shows a toast from
            // the pblogin callback; any other value shows i_qk and hides btn_no_order.
            if (result.getWiFi().equals("0")) {
                i_qk.setVisibility(View.GONE);
                btn_no_order.setVisibility(View.VISIBLE);
                btn_no_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {
                            // The toast lives in the runjx callback handed to pblogin, which
                            // receives the user id.
                            Get_User_Id_Name.pblogin(KaiTQK_detailActivity.this, new Get_User_Id_Name.Login_hd() {
                                @Override
                                public void runjx(String userid) {
                                    zSugar.toast(KaiTQK_detailActivity.this, "去看看其他优惠吧~");
                                }
                            });
                        }else{
                            zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            } else {
                i_qk.setVisibility(View.VISIBLE);
                btn_no_order.setVisibility(View.GONE);
                // getB_gx_url "1" greys i_qk and its click only gives a toast through pblogin; any
                // other value makes the click start a new order.
                if (result.getB_gx_url().equals("1")) {
                    i_qk.setBackgroundColor(Color.GRAY);
                    i_qk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {
                                Get_User_Id_Name.pblogin(KaiTQK_detailActivity.this, new Get_User_Id_Name.Login_hd() {
                                    @Override
                                    public void runjx(String userid) {
                                        zSugar.toast(KaiTQK_detailActivity.this, "时间还没到，请看看其他的优惠~");
                                    }
                                });
                            }else{
                                zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                } else {
                    i_qk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zhangZhen.sugar_getAPNType(KaiTQK_detailActivity.this)!=-1) {
                                // The order is created only from pblogin's runjx callback, so
                                // LoadTask_NewOrder reads the user id afterwards through
                                // Get_User_Id_Name.
                                Get_User_Id_Name.pblogin(KaiTQK_detailActivity.this, new Get_User_Id_Name.Login_hd() {
                                    @Override
                                    public void runjx(String userid) {
                                        // Like the detail load, this runs in the background,
                                        // and it starts from the pblogin callback.
                                        new LoadTask_NewOrder().execute();
                                    }
                                });
                            }else{
                                zSugar.toast(KaiTQK_detailActivity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }
            }
            // phone is assigned after the button setup; the dial button reads it at click time.
            phone=result.getPhone();
            // An empty getShuaka shows "长期"; otherwise the value follows the prefix, e.g. "X"
            // becomes "截止至 X".
            if (result.getShuaka().equals("")) end.setText("长期");
            else end.setText("截止至 " + result.getShuaka());
        }
    }

    //响应按钮
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismisses the current popup first, then hands the tapped item's view id to
            // FenXiangComment.run.
            menuWindow.dismiss();
            int i = v.getId();
            // Passes type 4, the deal name shown in kt_name (filled by the detail load), group_id
            // and an empty last argument.
            FenXiangComment web = new FenXiangComment(KaiTQK_detailActivity.this,4,kt_name.getText().toString(),group_id,"");
            web.run(i);

        }

    };



    /**
     * Fetches share content for the share item whose view id is stored in i.
     */
    public class LoadTask_Page_FX extends AsyncTask<String, Void, Brick> {
        /**
         * View id of the tapped share item; only fx_ll_01 and fx_ll_02 lead to an action in
         * onPostExecute.
         */
        int i;

                                                public LoadTask_Page_FX(int i) {
                                                    this.i=i;
                                                }

                                                @Override
                                                protected Brick doInBackground(String... params) {
                                                    // Uses the URLAll base, not URLAll_User as the other
                                                    // two tasks do, with the fenxiangdizhi path.
                                                    String url = sourceConfig.URLAll + sourceConfig.fenxiangdizhi;
                                                    Brick result = null;
                                                    try {
                                                        GuardServer gs = new GuardServerImpl();
                                                        Map<String, String> map = new HashMap<String, String>();
                                                        map.put("jwtstr", gs.getJwt(KaiTQK_detailActivity.this));

                                                        String json = zhangZhen.sugar_HttpPost1(url, map);
                                                        // Parsed with json_fx; exceptions are printed and
                                                        // leave result null, which ends onPostExecute early.
                                                        result = gs.json_fx(json);
                                                        zSugar.log(json);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    return result;

                                                }
                                                @Override
                                                protected void onPostExecute(Brick result) {
                                                    super.onPostExecute(result);
                                                    if (result == null) {
                                                        return;
                                                    }
                                                    // Fixed text put in place of the "{{NAME}}"
                                                    // placeholder in the share title.
                                                    String username = "分享";
                                                    // fx_ll_01 and fx_ll_02 build the same User_Heart
                                                    // and differ only in the wuGong argument; any other
                                                    // id does nothing.
                                                    if(i==R.id.fx_ll_01){
                                                        User_Heart uh = new User_Heart();

                                                        // The action URL comes from getB_gx_url and the
                                                        // content from getB_jiage.
                                                        uh.setHeart_actionUrl(result.getB_gx_url());
                                                        // Every "{{NAME}}" is replaced, e.g. "{{NAME}}邀请你"
                                                        // becomes "分享邀请你".
                                                        String ss = result.getTitle().replace("{{NAME}}",username);
                                                        uh.setHeart_title(ss);
                                                        uh.setHeart_content(result.getB_jiage());
                                                        // The thumbnail is always R.drawable.fx, decoded
                                                        // again on each share.
                                                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fx);

                                                        uh.setHeart_setThumbImage(thumb);
                                                        QinWuYan qinWuYan = new QinWuYan(KaiTQK_detailActivity.this, uh);
                                                        // Shares through QinWuYan with argument 0 for this
                                                        // item.
                                                        qinWuYan.wuGong(0);
                                                    }else if(i==R.id.fx_ll_02){
                                                        User_Heart uh = new User_Heart();
                                                        uh.setHeart_actionUrl(result.getB_gx_url());
                                                        String ss = result.getTitle().replace("{{NAME}}",username);
                                                        uh.setHeart_title(ss);
                                                        uh.setHeart_content(result.getB_jiage());
                                                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fx);
                                                        uh.setHeart_setThumbImage(thumb);
                                                        QinWuYan qinWuYan = new QinWuYan(KaiTQK_detailActivity.this, uh);
                                                        // Same share with argument 1 for the second item.
                                                        qinWuYan.wuGong(1);
                                                    }

                                                }
                                            }

}
