/*
 * Runs a phone-number registration screen where the user requests an SMS code, then submits the
 * phone number, the code and a password typed twice. Tapping the code button posts to send_sms in
 * LoadTask_Send_sms, and a successful send starts a 180-second TimeCount that locks that button
 * and shows the seconds left. Tapping register checks the inputs in a fixed order, shows the
 * wushiyi overlay and runs LoadTask_User_Register. The click handler saves the trimmed inputs in
 * fields, and the register task reads those fields later on its background thread.
 */
package com.jalretor.akte.love_william.activity.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends Activity_Father {

    private EditText re_user_phone,re_user_code,re_user_pw,re_user_pw1;

    private Button btn_register,btn_get_code;
    /**
     * Trimmed copies of the inputs, written by the register click handler before
     * LoadTask_User_Register starts, so the request sends these values and does not read the
     * EditTexts again.
     */
    private String user_phone,user_code,user_pw,user_pw1;
    private ZhangZhen_ zhangZhen=new ZhangZhen_Impl();
    /**
     * Overlay that is visible while a registration request is pending; every exit path of that
     * request hides it again.
     */
    private LinearLayout wushiyi;
    /**
     * Time in milliseconds of the last accepted register tap. Starting at 0 lets the first tap
     * through, and any tap within 5000 ms of an accepted one is ignored.
     */
    private double time_=0;
    private int yzm;
    /**
     * Countdown for the code button, created in onCreate and cancelled in onDestroy.
     */
    protected TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        houtui("注册");

        LinearLayout rootview = (LinearLayout) findViewById(R.id.register_rootview);
        // Tapping empty space on the root layout dismisses the soft keyboard.
        rootview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        init();

        // Back hides the keyboard for each of the four inputs, closes the screen, then applies the
        // exit animation from SugarConfig.getAnim(1). overridePendingTransition has to come after
        // finish to affect this closing transition.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(re_user_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_code.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_pw.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_pw1.getWindowToken(), 0);

                finish();

                SugarConfig.animEntity  animEntity=SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

        // 180000 ms in total with a tick every 1000 ms, so the code button stays locked for three
        // minutes after a successful send.
        time = new TimeCount(180000, 1000);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        wushiyi.setVisibility(View.GONE);
        // The empty listener makes the overlay clickable, so while it is visible it takes the taps
        // instead of the buttons and fields beneath it.
        wushiyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from changing the button after the
        // screen is gone.
        if(time != null){
            time.cancel();
        }
        super.onDestroy();
    }

    //控件获取和按钮监听器
    private void init() {
        re_user_phone = (EditText) findViewById(R.id.re_user_phone);
        re_user_code = (EditText) findViewById(R.id.re_user_code);
        re_user_pw = (EditText) findViewById(R.id.re_user_pw);
        re_user_pw1 = (EditText) findViewById(R.id.re_user_pw1);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: code format, then that no field is empty, then phone,
                // password length and matching confirmation. Only the first failing check produces
                // a toast.
                user_phone = re_user_phone.getText().toString().trim();
                user_code = re_user_code.getText().toString().trim();

                if(!zSugar.zhengze_int(user_code)){
                    zSugar.toast(RegisterActivity.this, "验证码格式不正确，请检查！");
                }else{
                    user_pw = re_user_pw.getText().toString().trim();
                    user_pw1 = re_user_pw1.getText().toString().trim();

                    // If any of the four fields is empty, nothing happens and no message is shown.
                    if(!user_phone.equals("") && !user_code.equals("") && !user_pw.equals("") && !user_pw1.equals("")){
                        // This point is reached only when all four fields are filled. The password
                        // length test that follows is inclusive, so 5 or 17 characters are
                        // rejected and 6 or 16 are accepted.
                        btn_register.setBackgroundResource(R.drawable.wql_submit_bg);
                        //如果电话正确
                        if(JudgePhoneNum.judge(user_phone)){
                            //如果密码是6~16位
                            if(user_pw.length()>=6 && user_pw.length() <= 16){
                                //如果密码和确认密码一致
                                if(user_pw.equals(user_pw1)){
                                    // With time_ at 10000, a tap at 13000 gives a difference of
                                    // 3000, which is not above 5000, so the tap is dropped without
                                    // a message. A tap at 15001 goes through.
                                    double temp = System.currentTimeMillis();
                                    if(temp-time_ > 5000){
                                        wushiyi.setVisibility(View.VISIBLE);
                                        if(zhangZhen.sugar_getAPNType(RegisterActivity.this)!=-1){
                                            // Runs in the background; its onPostExecute hides
                                            // the overlay.
                                            new LoadTask_User_Register().execute();
                                        }else{
                                            zSugar.toast(RegisterActivity.this, getResources().getString(R.string.z_internet_error));
                                            wushiyi.setVisibility(View.GONE);
                                        }
                                        // time_ is refreshed even when the network check fails, so
                                        // a retry right after the network-error toast is also
                                        // ignored for 5 seconds.
                                        time_ = System.currentTimeMillis();
                                    }
                                }else{
                                    zSugar.toast(RegisterActivity.this, "密码不一致");
                                }
                            }else{
                                zSugar.toast(RegisterActivity.this, "6~16位的密码哦~");
                            }
                        }else{
                            zSugar.toast(RegisterActivity.this, "手机号不正确");
                        }

                    }
                }
            }
        });

        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_get_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only when JudgePhoneNum accepts the untrimmed field text.
                // Otherwise a wrong-number toast is shown.
                if(re_user_phone.getText().toString() != null && JudgePhoneNum.judge(re_user_phone.getText().toString())){
                    new LoadTask_Send_sms().execute();
                }else{
                    zSugar.toast(RegisterActivity.this, "手机号错误");
                }
            }
        });

    }

    /**
     * Posts the JWT from GuardServerImpl, the phone and the flag user_register to send_sms, then
     * parses the reply with wql_json_send_sms. On success it starts the countdown.
     */
    public class LoadTask_Send_sms extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.send_sms;
            String json;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(RegisterActivity.this));
                map.put("phone", re_user_phone.getText().toString());
                map.put("flag", "user_register");
                json = zhangZhen.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_send_sms(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null when the post or the parsing throws, and onPostExecute reports a null
            // result as a network error.
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            if(brick == null){
                zSugar.toast(RegisterActivity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // getB_bbbb() is the success flag, and getTitle() supplies the message text in both
            // branches.
            if(brick.getB_bbbb()){
                zSugar.toast(RegisterActivity.this, brick.getTitle()+"发送验证码，请及时查看");

                // Produces a four-digit number. Math.random()*10000 truncates to 0..9999, and
                // values under 1000 get 1000 added, so 0.0421 gives 421 and then 1421.
                yzm = (int) (Math.random()*10000);
                if(yzm < 1000){
                    yzm += 1000;
                }

                re_user_phone.setClickable(false);
                // Starting the timer locks the code button, which unlocks only in onFinish three
                // minutes later.
                time.start();
            }else{
                zSugar.toast(RegisterActivity.this, brick.getTitle());
            }
        }

    }

    /*倒计时频率，核心部分都在这里，就是把Button当TextView用*/
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Once the time runs out, re-enables the code button and changes its label to a resend
         * prompt.
         */
        @Override
        public void onFinish() {
            btn_get_code.setText("重新发送验证");
            btn_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_code.setClickable(false);
            // Integer division drops the fraction, so 179999 ms left shows as 179秒.
            btn_get_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Posts the JWT, phone, password and code to user_register and parses the reply with
     * wql_json_user_register. onPostExecute then reports the outcome and hides the overlay.
     */
    public class LoadTask_User_Register extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.user_register;
            String json;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(RegisterActivity.this));
                map.put("phone", user_phone);
                map.put("password", user_pw);
                map.put("code", user_code);
                json = zhangZhen.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_user_register(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // A null result means the request or the parsing threw. The overlay must be hidden
            // here because this path returns before the final hide.
            if(brick == null){
                zSugar.toast(RegisterActivity.this, getResources().getString(R.string.z_internet_error));
                wushiyi.setVisibility(View.GONE);
                return;
            }
            // The text for both the success and the failure toast comes from getB_sex().
            String info = brick.getB_sex();
            if(brick.getB_bbbb()){
                zSugar.toast(RegisterActivity.this, info);
                // On success, the phone and password are passed to
                // LoginActivity.loginActivity.zhucedenglu before this screen closes and the
                // keyboard is hidden.
                LoginActivity.loginActivity.zhucedenglu(user_phone, user_pw);
                finish();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(re_user_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_code.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_pw.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_pw1.getWindowToken(), 0);

            }else{
                // On failure the screen stays open with its inputs intact, so the user can correct
                // them and tap register again.
                zSugar.toast(RegisterActivity.this, info+ "请重新注册");
            }
            wushiyi.setVisibility(View.GONE);
        }

    }

}
