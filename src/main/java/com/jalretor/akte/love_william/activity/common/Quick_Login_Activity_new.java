/*
 * Runs a login screen that signs in with a phone number and an SMS code, or hands off to WeChat
 * authorization. init wires up the WeChat row, the login button and the get-code button. The last
 * two start background tasks that post form fields to a server and parse the JSON reply into a
 * Brick. A successful code request starts a 180-second countdown on the get-code button. A
 * successful login stores the user id and phone in shared preferences, refreshes the home fragment
 * if one is registered and finishes the activity, while the wushiyi overlay covers pending WeChat
 * or login requests.
 */
package com.jalretor.akte.love_william.activity.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.brainApplication;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.gaiban_shouye.shouye_Fragment_new;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.utils.JudgePhoneNum;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Quick_Login_Activity_new extends Activity_Father {

    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared in onDestroy.
     */
    public static Quick_Login_Activity_new instance = null;
    /**
     * One helper instance, shared by the click handlers and both background tasks, for preference
     * reads and writes, the network check and HTTP posts.
     */
    private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    /**
     * Read once in onCreate from the "DEVICE_ID" preference and sent as "ident" with the login
     * request.
     */
    String DEVICE_ID;
    /**
     * Created in onCreate and cancelled in onDestroy, which assumes it is non-null by then.
     */
    protected TimeCount time;

    private LinearLayout ll_weixin;
    private EditText quick_login_phone;
    private EditText quick_login_code;
    private Button btn_quick_login;
    private Button btn_quick_login_getcode;
    /**
     * Captured from the trimmed fields at click time; the login task posts these values rather
     * than reading the EditTexts again.
     */
    private String user_phone;
    private String user_code;
    private LinearLayout wushiyi;
    private int yzm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_login_new);

        instance = this;

        houtui("登录");

        LinearLayout rootview = (LinearLayout) findViewById(R.id.quick_login_rootview);
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击空白处隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }});

        DEVICE_ID = zhangZhen.sugar_getSharedPreferences(this, "DEVICE_ID", MODE_PRIVATE);

        // Runs after setContentView so that findViewById can resolve the form views it wires up.
        init();

        /** 返回键监听 */
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(quick_login_phone.getWindowToken(), 0);  //强制隐藏键盘
                imm.hideSoftInputFromWindow(quick_login_code.getWindowToken(), 0);  //强制隐藏键盘
                finish();
                // The animation entity supplies the enter and exit resource ids applied right
                // after finish.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                Quick_Login_Activity_new.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

        // 180秒
        time = new TimeCount(180000, 1000);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        wushiyi.setVisibility(View.GONE);
        // The empty listener makes the overlay clickable, so taps landing on it are consumed
        // instead of being handled elsewhere.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this activity, so a newer
        // instance created before this one is destroyed stays registered.
        if (instance == this) {
            instance = null;
        }
        // Stops further ticks from writing to the get-code button after the activity is gone.
        time.cancel();
    }

    /**
     * 微信授权登录
     */
    public void wxLogin() {
        // Without the WeChat client, the overlay the click handler just showed is hidden again;
        // after sendReq it stays visible.
        if (!brainApplication.mWxApi.isWXAppInstalled()) {
            zSugar.toast(this, "您还未安装微信客户端");
            wushiyi.setVisibility(View.GONE);
        } else {
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            // WeChat returns the state string with the authorization response, so the response can
            // be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            brainApplication.mWxApi.sendReq(req);
        }
    }

    /**
     * Shared by the WeChat row and the login button, so a click on either one opens a 5-second
     * window that blocks both. Starting at 0 lets the first click through.
     */
    private double lastClickTime = 0;
    private void init() {

        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double temp = System.currentTimeMillis();
                // Example: a click at time t followed by another at t+3000 gives 3000, which is
                // not more than 5000, so the toast appears. A click at t+5001 passes.
                if (temp - lastClickTime > 5000){
                    wushiyi.setVisibility(View.VISIBLE);
                    // A result of -1 is treated as no network; the overlay is hidden and the error
                    // string is shown.
                    if (zhangZhen.sugar_getAPNType(Quick_Login_Activity_new.this) != -1) {
                        wxLogin();
                    }else {
                        zSugar.toast(Quick_Login_Activity_new.this, getResources().getString(R.string.z_internet_error));
                        wushiyi.setVisibility(View.GONE);
                    }
                    // Updated even on the no-network path, so that attempt also starts the
                    // 5-second window.
                    lastClickTime = System.currentTimeMillis();
                }else {
                    zSugar.toast(Quick_Login_Activity_new.this,"正在调取微信，请勿重复操作");
                }
            }
        });

        quick_login_phone = (EditText) findViewById(R.id.quick_login_phone);
        quick_login_code = (EditText) findViewById(R.id.quick_login_code);
        btn_quick_login = (Button) findViewById(R.id.btn_quick_login);
        btn_quick_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_phone = quick_login_phone.getText().toString().trim();
                user_code = quick_login_code.getText().toString().trim();
                // The trim above makes whitespace-only input count as empty.
                if(!user_phone.isEmpty() && !user_code.isEmpty()) {
                    btn_quick_login.setBackgroundResource(R.drawable.wql_submit_bg);
                    if (JudgePhoneNum.judge(user_phone)) {
                        double temp = System.currentTimeMillis();
                        // Unlike the WeChat handler, a click inside the 5-second window is dropped
                        // without a toast.
                        if (temp - lastClickTime > 5000){
                            wushiyi.setVisibility(View.VISIBLE);
                            if (zhangZhen.sugar_getAPNType(Quick_Login_Activity_new.this) != -1) {
                                // The task runs in the background, and its onPostExecute hides the
                                // overlay once a result arrives.
                                new LoadTask_Code_Login().execute();
                            }else {
                                zSugar.toast(Quick_Login_Activity_new.this, getResources().getString(R.string.z_internet_error));
                                wushiyi.setVisibility(View.GONE);
                            }
                            lastClickTime = System.currentTimeMillis();
                        }
                    } else {
                        zSugar.toast(Quick_Login_Activity_new.this, "手机号不正确");
                    }
                } else {
                    zSugar.toast(Quick_Login_Activity_new.this, "填入信息登录");
                }
            }
        });


        btn_quick_login_getcode = (Button) findViewById(R.id.btn_quick_login_getcode);
        btn_quick_login_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the untrimmed text and ignores lastClickTime. Only the countdown
                // started after a successful send stops repeated taps.
                if (quick_login_phone.getText().toString() != null && JudgePhoneNum.judge(quick_login_phone.getText().toString())) {
                    new LoadTask_Send_sms().execute();
                } else {
                    zSugar.toast(Quick_Login_Activity_new.this, "手机号错误");
                }
            }
        });
    }

    /**
     * 本类内部的计时器类 实现获取验证码倒计时效果
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores clickability that onTick removed, so a new code can be requested.
            btn_quick_login_getcode.setText("重新发送验证");
            btn_quick_login_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Reapplied on every tick, which keeps the button disabled for the whole countdown.
            btn_quick_login_getcode.setClickable(false);
            // Integer division of the remaining milliseconds: 59500 ms left shows "59秒".
            btn_quick_login_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    public class LoadTask_Send_sms extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {

            // The request carries the JWT, the phone read from the field and the flag
            // "user_login".
            String url = sourceConfig.URLAll_User + sourceConfig.send_sms;
            String json = null;
            Brick brick = null;
            try {
                GuardServer guardServer = new GuardServerImpl();

                Map<String, String> map = new HashMap();
                map.put("jwtstr", guardServer.getJwt(Quick_Login_Activity_new.this));
                map.put("phone", quick_login_phone.getText().toString());
                map.put("flag", "user_login");

                // Any exception while building the JWT, posting or parsing leaves brick null,
                // which onPostExecute reports as a network error.
                json = zhangZhen.sugar_HttpPost1(url, map);
                brick = guardServer.wql_json_send_sms(json);

                zSugar.log(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // 请求失败时没有结果
            if (brick == null) {
                zSugar.toast(Quick_Login_Activity_new.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // A true getB_bbbb marks success, and the server's title is shown with both outcomes.
            if (brick.getB_bbbb()) {
                zSugar.toast(Quick_Login_Activity_new.this, brick.getTitle() + "发送验证码，请及时查看");
                // 生成随机验证码
                yzm = (int) (Math.random() * 10000);
                if (yzm < 1000) yzm = yzm + 1000;
                quick_login_phone.setClickable(false);
                // The countdown starts only after a successful send, so a failed send leaves the
                // get-code button usable.
                time.start();
            } else {
                zSugar.toast(Quick_Login_Activity_new.this, brick.getTitle());
            }
        }

    }

    public class LoadTask_Code_Login extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            Brick brick = null;

            // Posts the captured phone and code together with the JWT, the device id and a fixed
            // phonetype of "0".
            String url = sourceConfig.URLAll_User + sourceConfig.code_login_new;// 加载网址数据

            String json = null;
            try {
                GuardServer guardServer = new GuardServerImpl();
                Map<String, String> map = new HashMap();

                map.put("jwtstr", guardServer.getJwt(Quick_Login_Activity_new.this));

                map.put("phone", user_phone);
                map.put("code", user_code);
                map.put("ident", DEVICE_ID);
                map.put("phonetype", "0");

                json = zhangZhen.sugar_HttpPost1(url, map);
                // As with the SMS task, any exception leaves brick null.
                brick = guardServer.wql_json_code_login(json);
                zSugar.log(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);

            // A null brick from a failed request shows the network error and hides the overlay.
            if (brick == null) {
                zSugar.toast(Quick_Login_Activity_new.this, getResources().getString(R.string.z_internet_error));
                wushiyi.setVisibility(View.GONE);
                return;
            }
            try {
                String user_id = brick.getId();
                // The getB_sex value serves as the message text: it is logged with the id on
                // success and shown as a toast on failure.
                String info = brick.getB_sex();
                if (brick.getB_bbbb()) {
                    zSugar.tiaoShi(Quick_Login_Activity_new.this, info+user_id);
                    List<String> loginInfo = new ArrayList<String>();
                    loginInfo.add(brick.getId());
                    loginInfo.add(user_phone);
                    // Saved under "login_user" as a two-element list: the user id first, then the
                    // phone.
                    zhangZhen.sugar_setSharedPreferencesEditor(Quick_Login_Activity_new.this, "login_user", loginInfo);
                    // Refreshes the home fragment only when one is registered through its static
                    // instance.
                    if(shouye_Fragment_new.instance != null) shouye_Fragment_new.instance.shuaxin();
                    // 结束Activity
                    finish();
                    // The keyboard is hidden after finish is called, while the view tokens are
                    // still available.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(quick_login_phone.getWindowToken(), 0);  //强制隐藏键盘
                    imm.hideSoftInputFromWindow(quick_login_code.getWindowToken(), 0);  //强制隐藏键盘

                    List<String> xueshengka = new ArrayList<String>();
                    xueshengka.add("true");
                    // After a successful login, a one-element list holding "true" is stored under
                    // "xueshengka".
                    zhangZhen.sugar_setSharedPreferencesEditor(Quick_Login_Activity_new.this, "xueshengka", xueshengka);
                } else {
                    zSugar.toast(Quick_Login_Activity_new.this, info);
                }
            } catch (Exception e) {
                // Any exception while reading the result or writing preferences shows the register
                // prompt instead.
                zSugar.toast(Quick_Login_Activity_new.this, "无法登录,请先注册");
            }
            // Reached after success, after a server-side failure and after the catch, so the
            // overlay is hidden in each of these cases.
            wushiyi.setVisibility(View.GONE);
        }
    }
}
