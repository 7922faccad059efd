/*
 * onCreate finds the views in init() and then wires them in servlet(). Both buttons go through
 * LoadTask_Page01, which posts to one login URL on a background thread and tags the returned Brick
 * with a type that onPostExecute switches on. The SMS button also starts a TimeCountUtil that
 * keeps it unclickable for a minute. A remember-number checkbox mirrors the "jzhm" preference.
 */
package com.jalretor.akte.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.HomeFragmentActivity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone login by SMS code. One button requests a code and the other submits the phone number and
 * code. On success it stores id and title under login_user and opens HomeFragmentActivity.
 */
public class ZhuCeActivity extends Activity_Father {

    private EditText et_phone, et_yzm;
    private CheckBox cb_jzmm;
    private Button btn_login, btn_yzm;
    private TextView tv_error;
    /**
     * Shown while a request is running and hidden again at the end of every onPostExecute.
     */
    private LinearLayout ll_tianyi;

    /**
     * Each of these strings both picks the branch in doInBackground and is sent to the server as
     * the "method" value.
     */
    private static String SMS = "send_sms";
    private static String SHOPID = "shop_id";
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_zhuce);

        // init() must run first because servlet() uses btn_yzm and cb_jzmm, which are only
        // assigned there.
        init();
        servlet();
    }

    private void init() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_error = (TextView) findViewById(R.id.tv_error);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        cb_jzmm = (CheckBox) findViewById(R.id.cb_jzmm);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_tianyi.setVisibility(View.GONE);

        btn_yzm = (Button) findViewById(R.id.btn_yzm);
    }

    private void servlet() {
        btn_yzm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the length is checked, so any 11 characters are sent as the phone number.
                if (et_phone.getText().toString().length() == 11) {
                    new LoadTask_Page01().execute(SMS);
                } else {
                    zSugar.toast(ZhuCeActivity.this, "请输入正确手机号");
                    return;
                }
                // The progress view and countdown start only when the number is accepted.
                ll_tianyi.setVisibility(View.VISIBLE);

                // 60000 ms with a 1000 ms interval gives about one tick per second. For example,
                // 45300 ms remaining shows "45秒后重发".
                TimeCountUtil timer = new TimeCountUtil(ZhuCeActivity.this,
                        60000, 1000, btn_yzm);// 倒计时1分钟，每秒钟运行一次
                timer.start();
            }
        });

        // 读取记住号码选项
        String jzhm = sugarServer.sugar_getSharedPreferences(this, "jzhm", 0);
        if (jzhm.length() == 0) {
            List<String> l = new ArrayList<String>();
            l.add("1");
            sugarServer.sugar_setSharedPreferencesEditor(this, "jzhm", l);
        } else {
            // Any value other than "1" unchecks the box, including the "-1" written by the
            // listener below.
            if (jzhm.equals("1")) {
                cb_jzmm.setChecked(true);
            }else
            {
                cb_jzmm.setChecked(false);
            }
        }
        // The listener is attached after the saved state has been applied, so restoring the
        // checkbox does not write the preference again.
        cb_jzmm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (arg1) {
                    List<String> l = new ArrayList<String>();
                    l.add("1");
                    sugarServer.sugar_setSharedPreferencesEditor(ZhuCeActivity.this, "jzhm",l);
                } else {
                    List<String> l = new ArrayList<String>();
                    l.add("-1");
                    sugarServer.sugar_setSharedPreferencesEditor(ZhuCeActivity.this, "jzhm", l);
                }
            }
        });
    }

    private void submit() {
        // 点击验证
        String username = et_phone.getText().toString();
        String yzm = et_yzm.getText().toString();
        // Hiding the error first keeps a message from an earlier failed attempt from staying on
        // screen.
        tv_error.setVisibility(View.GONE);
        // The phone number must be 11 characters and the code 6. The non-short-circuit & evaluates
        // both checks, and for booleans it gives the same result as &&.
        if (username.length() == 11 & yzm.length() == 6) {
            ll_tianyi.setVisibility(View.VISIBLE);
            new LoadTask_Page01().execute(SHOPID);
        } else {
            zSugar.toast(this, "请填写正确的电话号与验证码");
        }
    }

    /**
     * 用户信息数据保存
     */
    private void record() {
         // Stores a fixed value as the single entry of the "kaogu" preference. It is called only
         // from the successful-login branch.
         String StrJingDu = "126623609";

        List<String> l = new ArrayList<String>();
        l.add(StrJingDu);
        sugarServer.sugar_setSharedPreferencesEditor(this, "kaogu", l);
    }

    // 相关登陆后台调用
    public class LoadTask_Page01 extends AsyncTask<String, Void, Brick> {
        /**
         * The URL is built once for each task, and every click creates a new task.
         */
        String url = sourceConfig.URLRoot + "/admin" + sourceConfig.NUM + sourceConfig.denglu;

        @Override
        protected Brick doInBackground(String... arg0) {
            Brick b100 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", et_phone.getText().toString());
                map.put("ident",
                        sugarServer.sugar_androidIdentityCard(ZhuCeActivity.this));
                // The first argument picks the request. SMS posts phone and ident only, while
                // SHOPID also adds the typed code.
                if (arg0[0].equals(SMS)) {
                    map.put("method", SMS);
                    String json = sugarServer.sugar_HttpPost1(url,map);
                    b100 = gs.getgetSMS(json);
                    // The type tag tells onPostExecute which request produced this result: 0 for
                    // the SMS request and 1 for the code check.
                    b100.setB_type(0);
                } else if (arg0[0].equals(SHOPID)) {
                    map.put("method", SHOPID);
                    map.put("code", et_yzm.getText().toString());
                    String json = sugarServer.sugar_HttpPost1(url,map);
                    b100 = gs.json_denglu1(json);
                    b100.setB_type(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                b100 = new Brick();
                // Any exception produces a Brick with type 10086, which matches no case, so
                // onPostExecute only hides ll_tianyi.
                b100.setB_type(10086);
            }
            return b100;
        }

        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            switch (result.getB_type()) {
                case 0:
                    // A message other than "true" gives no feedback at all.
                    if (result.getMessage().equals("true")) {
                        zSugar.toast(ZhuCeActivity.this, "验证码发送成功");
                    }
                    break;
                case 1:
                    // A code of "true" logs the user in and "false" shows the error. Any other
                    // value changes nothing except hiding the progress view.
                    if (result.getCode().equals("true")) {
                        Intent intent = new Intent();
                        intent.setClass(ZhuCeActivity.this,
                                HomeFragmentActivity.class);
                        startActivity(intent);
                        // finish() only schedules the close, so the steps below still run in this
                        // call.
                        finish();
                        SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                        record();
                        zSugar.tiaoShi(ZhuCeActivity.this, "登录成功id为:"+result.getId()+"店名为"+result.getTitle());
                        // The order matters: id goes to index 0 and title to index 1, which
                        // Get_User_Id_Name reads back as the user id and the name.
                        List<String> l = new ArrayList<String>();
                        l.add(result.getId());
                        l.add(result.getTitle());
                        sugarServer.sugar_setSharedPreferencesEditor(ZhuCeActivity.this, "login_user", l);
                    } else if (result.getCode().equals("false")) {
                        tv_error.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // This runs for every result type, including the 10086 failure.
            ll_tianyi.setVisibility(View.GONE);
        }
    }

    class TimeCountUtil extends CountDownTimer {
        private Activity mActivity;
        private Button btn;
        /**
         * A tick counter used only for logging; i++ logs the current value and then increments it.
         */
        int i=1;

        public TimeCountUtil(Activity activity, long millisInFuture,
                             long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            mActivity = activity;
            this.btn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability comes back only in onFinish.
            btn.setClickable(false);//防止重复点击
            // Integer division drops the remainder, so 59400 ms becomes 59.
            btn.setText(millisUntilFinished / 1000 + "秒后重发");

            zSugar.log(i+++"");
            Spannable span = new SpannableString(btn.getText().toString());//获取按钮的文字
            // Characters 0 to 2 are colored red, which covers the seconds when there are two
            // digits. For example, in "59秒后重发" the "59" is red. With one digit, as in "9秒后重发", the
            // red covers "9秒".
            span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            btn.setText(span);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends the button is reset so the user can request a new code.
            btn.setText("获取验证码");
            btn.setClickable(true);
        }
    }
}
