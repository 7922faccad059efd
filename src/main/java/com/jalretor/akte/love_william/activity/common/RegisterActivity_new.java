/*
 * Runs a phone-binding screen for an account whose profile arrives in the launching intent: the
 * user requests an SMS code and submits the phone number and the code. The nickname, sex,
 * headimgurl and openid extras are read once in onCreate, and LoadTask_User_Register sends them to
 * wechat_register together with the phone and code. A successful code send starts a 180-second
 * TimeCount that locks the code button. A successful registration stores the returned user id and
 * phone under login_user and closes the screen. The wushiyi overlay stays visible from an accepted
 * register tap until the request finishes.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity_new extends Activity_Father {

    private EditText re_user_phone, re_user_code;

    private Button btn_register, btn_get_code;
    private String user_phone, user_code;
    private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    private LinearLayout wushiyi;
    private double time_ = 0;
    private int yzm;
    protected TimeCount time;
    /**
     * Each field starts as an empty string, but onCreate replaces it with getStringExtra, which
     * returns null when the extra is missing.
     */
    private String nickname = "", sex = "", headimgurl = "", openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new);

        houtui("绑定手机号");

        nickname = getIntent().getStringExtra("nickname");
        sex = getIntent().getStringExtra("sex");
        headimgurl = getIntent().getStringExtra("headimgurl");
        openid = getIntent().getStringExtra("openid");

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

        // Back hides the keyboard for both inputs, closes the screen, then applies the
        // SugarConfig.getAnim(1) animation. The animation call has to follow finish to affect this
        // closing transition.
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(re_user_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_code.getWindowToken(), 0);

                finish();

                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

        // 180000 ms in total with a tick every 1000 ms, so the code button stays locked for three
        // minutes after a successful send.
        time = new TimeCount(180000, 1000);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        wushiyi.setVisibility(View.GONE);
        // The empty listener makes the overlay clickable, so while it is shown it takes the taps
        // instead of the form beneath it.
        wushiyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later timer callbacks from changing the button after the screen is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    //控件获取和按钮监听器
    private void init() {
        re_user_phone = (EditText) findViewById(R.id.re_user_phone);
        re_user_code = (EditText) findViewById(R.id.re_user_code);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: code format, then both fields non-empty, then phone
                // validity. An empty field produces no message.
                user_phone = re_user_phone.getText().toString().trim();
                user_code = re_user_code.getText().toString().trim();

                if (!zSugar.zhengze_int(user_code)) {
                    zSugar.toast(RegisterActivity_new.this, "验证码格式不正确，请检查！");
                } else {
                    if (!user_phone.equals("") && !user_code.equals("")) {
                        btn_register.setBackgroundResource(R.drawable.wql_submit_bg);
                        //如果电话正确
                        if (JudgePhoneNum.judge(user_phone)) {
                            double temp = System.currentTimeMillis();
                            // With time_ at 10000, a tap at 13000 gives a difference of 3000,
                            // which is not above 5000, so the tap is silently dropped. A tap at
                            // 15001 is accepted.
                            if (temp - time_ > 5000) {
                                wushiyi.setVisibility(View.VISIBLE);
                                if (zhangZhen.sugar_getAPNType(RegisterActivity_new.this) != -1) {
                                    // Runs in the background; onPostExecute hides the overlay.
                                    new LoadTask_User_Register().execute();
                                } else {
                                    zSugar.toast(RegisterActivity_new.this, getResources().getString(R.string.z_internet_error));
                                    wushiyi.setVisibility(View.GONE);
                                }
                                // time_ is refreshed even when there is no network, so an
                                // immediate retry is also ignored for 5 seconds.
                                time_ = System.currentTimeMillis();
                            }
                        } else {
                            zSugar.toast(RegisterActivity_new.this, "手机号不正确");
                        }

                    }
                }
            }
        });

        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_get_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only when JudgePhoneNum accepts the untrimmed phone text.
                if (re_user_phone.getText().toString() != null && JudgePhoneNum.judge(re_user_phone.getText().toString())) {
                    new LoadTask_Send_sms().execute();
                } else {
                    zSugar.toast(RegisterActivity_new.this, "手机号错误");
                }
            }
        });

    }

    /**
     * Posts the JWT and phone to send_sms without a flag field and parses the reply with
     * wql_json_send_sms. The result stays null if anything throws.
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
                map.put("jwtstr", gs.getJwt(RegisterActivity_new.this));
                map.put("phone", re_user_phone.getText().toString());
                json = zhangZhen.sugar_HttpPost1(url, map);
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
            if (brick == null) {
                zSugar.toast(RegisterActivity_new.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // getB_bbbb() is the success flag, and getTitle() supplies the toast text in both
            // branches.
            if (brick.getB_bbbb()) {
                zSugar.toast(RegisterActivity_new.this, brick.getTitle() + "发送验证码，请及时查看");

                // Produces a four-digit number. A random 0..9999 below 1000 gets 1000 added, so
                // 0.0421 gives 421 and then 1421.
                yzm = (int) (Math.random() * 10000);
                if (yzm < 1000) {
                    yzm += 1000;
                }

                re_user_phone.setClickable(false);
                // The code button stays locked until onFinish runs three minutes later.
                time.start();
            } else {
                zSugar.toast(RegisterActivity_new.this, brick.getTitle());
            }
        }

    }

    /*倒计时频率，核心部分都在这里，就是把Button当TextView用*/
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, re-enables the code button and changes its label to a
            // resend prompt.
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
     * Posts the phone, the code, a fixed password value and the four intent extras to
     * wechat_register without a JWT, then parses the reply with wql_json_user_register.
     */
    public class LoadTask_User_Register extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.wechat_register;
            String json;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", user_phone);
                map.put("password", "password");
                map.put("code", user_code);
                map.put("openid", openid);
                map.put("nickName", nickname);
                map.put("avatarUrl", headimgurl);
                map.put("gender", sex);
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
            // A null result means the request or the parsing threw. The overlay is hidden here
            // because this path returns before the final hide.
            if (brick == null) {
                zSugar.toast(RegisterActivity_new.this, getResources().getString(R.string.z_internet_error));
                wushiyi.setVisibility(View.GONE);
                return;
            }
            // The getB_sex() text is shown whether or not registration succeeded. On failure the
            // screen stays open for another attempt.
            zSugar.toast(RegisterActivity_new.this, brick.getB_sex());
            if (brick.getB_bbbb()) {
                // Saved as an ordered list under login_user: user id first, then phone.
                List<String> l = new ArrayList<>();
                l.add(brick.getId());// 用户ID
                l.add(user_phone);// 手机号
                zhangZhen.sugar_setSharedPreferencesEditor(RegisterActivity_new.this, "login_user", l);// 存
                // The screen closes only after the login data is saved, and the keyboard for both
                // inputs is hidden afterwards.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(re_user_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(re_user_code.getWindowToken(), 0);
            }
            // The overlay is hidden after both success and failure.
            wushiyi.setVisibility(View.GONE);
        }

    }

}
