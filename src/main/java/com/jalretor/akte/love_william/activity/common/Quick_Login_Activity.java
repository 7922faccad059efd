/*
 * Runs a quick login screen where the user enters a phone number, requests an SMS verification
 * code, then logs in with the phone number and that code. The get-code button starts
 * LoadTask_Send_sms. When the server reports success, it starts a 180-second TimeCount that keeps
 * the button disabled. The login button checks the input, allows one attempt per 5 seconds, shows
 * the wushiyi overlay and starts LoadTask_Code_Login. On success that task saves the user id and
 * closes both login screens. user_phone and user_code are set on the main thread before the login
 * task reads them in the background.
 */
package com.jalretor.akte.love_william.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.utils.JudgePhoneNum;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速登录
 */
public class Quick_Login_Activity extends Activity_Father {

    private EditText quick_login_phone;
    private EditText quick_login_code;
    private Button btn_quick_login;
    private Button btn_quick_login_getcode;
    private Button other_login;
    private String user_phone;
    private String user_code;
    private int yzm;
    private ZhangZhen_ sugarApi = new ZhangZhen_Impl();

    /**
     * Read from shared preferences in onCreate and sent as the "ident" field of the login request.
     */
    String DEVICE_ID;
    /**
     * Wall-clock millis of the last accepted login click, kept as a double. Starting at 0 lets the
     * first click pass the 5-second check.
     */
    private double time_ = 0;
    /**
     * Built in onCreate and started only after a successful SMS send. onDestroy cancels it.
     */
    protected TimeCount time;
    /**
     * Full-screen overlay shown while the login request runs; its empty click listener swallows
     * taps on the views beneath it.
     */
    private LinearLayout wushiyi;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_login);
        //设置后退
        houtui("快速登录");

        // Tapping empty space on the root layout hides the soft keyboard.
        LinearLayout rootview = (LinearLayout)findViewById(R.id.quick_login_rootview);
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Loaded before init so the value is in place by the time a login task can run.
        DEVICE_ID = sugarApi.sugar_getSharedPreferences(this,"DEVICE_ID", Context.MODE_PRIVATE);

        init();

        // Hides the keyboard for both fields before finishing, then applies exit animation 1.
        // overridePendingTransition has to follow finish to affect this transition.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(quick_login_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(quick_login_code.getWindowToken(), 0);
                Quick_Login_Activity.this.finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());

            }
        });

        // 180000 ms total with a tick every 1000 ms gives a label counting down roughly 179, 178
        // and so on to 0 seconds before onFinish.
        time = new TimeCount(180000,1000);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        wushiyi.setVisibility(View.GONE);
        // 遮罩层拦截点击
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Cancelling the timer stops onTick and onFinish from touching the button after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    private void init(){
        quick_login_phone = (EditText)findViewById(R.id.quick_login_phone);
        quick_login_code = (EditText)findViewById(R.id.quick_login_code);

        btn_quick_login = (Button) findViewById(R.id.btn_quick_login);
        btn_quick_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed values are stored in fields because LoadTask_Code_Login reads them later
                // from its background thread.
                user_phone = quick_login_phone.getText().toString().trim();
                user_code = quick_login_code.getText().toString().trim();
                if (user_phone.isEmpty() || user_code.isEmpty()){
                    zSugar.toast(Quick_Login_Activity.this, "填入信息登录");
                } else {
                    btn_quick_login.setBackgroundResource(R.drawable.wql_submit_bg);
                    if (JudgePhoneNum.judge(user_phone)) {
                        // Throttle example: if the last attempt was at t=10000 and this click
                        // comes at t=13000, the 3000 ms gap is not over 5000, so the click is
                        // ignored without any message.
                        double temp = System.currentTimeMillis();
                        if (temp - time_ > 5000.0) {
                            wushiyi.setVisibility(View.VISIBLE);
                            // An APN type of -1 is treated as no network, so no request is made.
                            if(sugarApi.sugar_getAPNType(Quick_Login_Activity.this)!=-1) {
                                // The request runs in the background. onPostExecute runs on the
                                // main thread when it finishes, so the overlay stays up until then.
                                new LoadTask_Code_Login().execute();
                            }else{
                                zSugar.toast(Quick_Login_Activity.this, getResources().getString(R.string.z_internet_error));
                                wushiyi.setVisibility(View.GONE);
                            }
                            // Recorded both when the task starts and when there is no network, so
                            // either case blocks further attempts for 5 seconds.
                            time_ = System.currentTimeMillis();
                        }
                    } else{
                        zSugar.toast(Quick_Login_Activity.this,"手机号不正确");
                    }
                }
            }
        });

        btn_quick_login_getcode = (Button) findViewById(R.id.btn_quick_login_getcode);
        btn_quick_login_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the login button, the text is not trimmed here, so a number with
                // surrounding spaces must pass JudgePhoneNum as typed. The task later reads the
                // field again itself.
                if (quick_login_phone.getText().toString()!=null && JudgePhoneNum.judge(quick_login_phone.getText().toString())) {
                    new LoadTask_Send_sms().execute();

                }
                else{
                    zSugar.toast(Quick_Login_Activity.this, "手机号错误");
                }
            }
        });

        // Opens the password login screen on top with enter animation 0. This screen is not
        // finished, so it stays on the back stack.
        other_login = (Button) findViewById(R.id.other_login);
        other_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Quick_Login_Activity.this, LoginActivity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

    }

    //验证码计时器
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Making the button clickable again lets the user request a new code once the
            // countdown ends.
            btn_quick_login_getcode.setText("重新发送验证");
            btn_quick_login_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_quick_login_getcode.setClickable(false); // 防止重复点击
            btn_quick_login_getcode.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    /**
     * 验证码登录
     */
    public class LoadTask_Code_Login extends AsyncTask<String, Void, Brick> {
        /**
         * Builds the form fields, posts them, then parses the reply with wql_json_code_login. Any
         * exception leaves the result null, and onPostExecute handles null as a network error. The
         * raw reply is logged only after parsing succeeds.
         */
        @Override
        protected Brick doInBackground(String... params) {
            Brick b200 = null;
            String url = sourceConfig.URLAll_User + sourceConfig.code_login;
            try {   
                GuardServer gs = new GuardServerImpl();
                Map<String,String> map = new HashMap<>();
                // A JWT from GuardServer goes with every request, along with phone, code, device
                // id and a fixed phonetype of "0".
                map.put("jwtstr",gs.getJwt(Quick_Login_Activity.this));
                map.put("phone",user_phone);
                map.put("code",user_code);
                map.put("ident",DEVICE_ID);
                map.put("phonetype","0");
                String json = sugarApi.sugar_HttpPost1(url,map);
                b200 = gs.wql_json_code_login(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // A null result from doInBackground means the request failed, so the network error
            // is shown.
            if (brick == null) {
                zSugar.toast(Quick_Login_Activity.this, getResources().getString(R.string.z_internet_error));
                wushiyi.setVisibility(View.GONE);
                return;
            }
            try {
                //获取返回码
                String user_id = brick.getId();
                // The text in the B_sex field is used as the message shown to the user, both in
                // the debug output on success and in the toast on rejection.
                String info = brick.getB_sex();
                // A true B_bbbb flag marks a successful login; anything else is treated as a
                // rejection whose reason is in info.
                if (brick.getB_bbbb() == true) {
                    zSugar.tiaoShi(Quick_Login_Activity.this,info+user_id );
                    // The id is saved as a one-element list under the "login_user" preference key.
                    List<String> l = new ArrayList<>();
                    l.add(brick.getId());
                    sugarApi.sugar_setSharedPreferencesEditor(Quick_Login_Activity.this, "login_user", l);

                    // finish only queues the close, so the keyboard-hiding calls below still run
                    // on this activity's views.
                    finish();
                    // Closes the password login screen as well, so both login screens leave the
                    // back stack. It is null once that screen has been destroyed.
                    if (LoginActivity.loginActivity != null) LoginActivity.loginActivity.finish();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(quick_login_phone.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(quick_login_code.getWindowToken(), 0);

                }else{
                    zSugar.toast(Quick_Login_Activity.this,info);
                }
            } catch (Exception e) {
                // Any exception while reading the response, such as a missing field, is reported
                // as the user needing to register first.
                zSugar.toast(Quick_Login_Activity.this, "无法登录,请先注册");
            }
            // This runs after every other login result, success, rejection or exception, so the
            // overlay never stays on.
            wushiyi.setVisibility(View.GONE);
        }
    }

    /**
     * 发送验证码
     */
    public class LoadTask_Send_sms extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            // Runs off the main thread and reads the phone field directly, then posts it with the
            // "user_login" flag. As with login, an exception returns null.
            Brick b200 = null;
            String url = sourceConfig.URLAll_User + sourceConfig.send_sms;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String,String> map = new HashMap<>();
                map.put("jwtstr",gs.getJwt(Quick_Login_Activity.this));
                map.put("phone",quick_login_phone.getText().toString());
                map.put("flag","user_login");
                String json = sugarApi.sugar_HttpPost1(url,map);
                b200 = gs.wql_json_send_sms(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // 请求失败时没有返回结果
            if (brick == null) {
                zSugar.toast(Quick_Login_Activity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            //获取返回码
            if (brick.getB_bbbb() == true) {
                zSugar.toast(Quick_Login_Activity.this, brick.getTitle()+"发送验证码，请及时查看");
                // Math.random()*10000 gives 0 to 9999, and values under 1000 get 1000 added, so
                // yzm always ends up between 1000 and 9999. For example, 523 becomes 1523.
                yzm = (int)(Math.random() * 10000); //定义验证码
                if(yzm < 1000) yzm = yzm+1000;
                quick_login_phone.setClickable(false);//发送验证码后不允许修改phone
                time.start();//开始计时

            }else{
                // On failure the server's title text is shown as is, and the timer is not started,
                // so the button stays clickable.
                zSugar.toast(Quick_Login_Activity.this, brick.getTitle());
            }
        }

    }



}
