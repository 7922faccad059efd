/*
 * Shows a seat reservation form, checks what the user entered, and posts it to the server on a
 * background task. onCreate prefills the phone field from the "login_user" shared preference,
 * stamps the time button with the current minute, and wires the buttons and radio choices into
 * fields. The submit branch of onClick copies the inputs into fields that a LoadTask then reads
 * off the main thread. The "is_getroom" intent extra picks which of the two tasks, and so which
 * endpoint, receives the same form. A full-screen overlay and a 5 s window stop a second submit
 * from firing while one is in flight, and the static instance lets other screens reach the live
 * activity.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.utils.JudgePhoneNum;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DingZuoActivity extends Activity_Father implements View.OnClickListener {
    private Button    submit_order;
    private Button    giveup_order;
    private TextView  tv_baofnag;
    private TextView  tv_buxian;
    public  Button    startDateTime;
    private EditText  contact_name;
    private EditText  contact_phone;
    private EditText  user_numpeople;
    private EditText  user_demand;
    /**
     * Copied from the form in the submit branch of onClick; the background tasks read these fields
     * rather than the views.
     */
    private String username, phone, demand, numpeople, preset_time;


    public String        str_date, str_date1;
    /**
     * Points to the live screen; onDestroy clears it only while it still points to this object.
     */
    public static DingZuoActivity instance = null;

    /**
     * fd_id, call_phone and is_getroom come from the launching intent; str holds the label text of
     * the checked room radio button and stays null until one is checked.
     */
    String fd_id, call_phone, is_getroom, str;

    private ZhangZhen_  sugarServer = new ZhangZhen_Impl();
    private LinearLayout wushiyi; //提交期间的遮罩层，防止重复点击
    /**
     * Millisecond time of the last accepted submit; starting at 0 means the first tap always
     * passes the 5 s check.
     */
    private double       time       = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingzuo);

        instance = this;

        //点击空白处隐藏键盘
        LinearLayout rootview = (LinearLayout) findViewById(R.id.rootview);
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager immf = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                immf.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制关闭键盘
            }
        });

        //后退
        houtui("订座");
        // Hides the keyboard for each of the four input fields before finishing, then plays the
        // getAnim(1) pair that this file uses when leaving a screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager immf = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                immf.hideSoftInputFromWindow(contact_name.getWindowToken(), 0);
                immf.hideSoftInputFromWindow(contact_phone.getWindowToken(), 0);
                immf.hideSoftInputFromWindow(user_numpeople.getWindowToken(), 0);
                immf.hideSoftInputFromWindow(user_demand.getWindowToken(), 0);
                finish();
                SugarConfig.animEntity shuye = SugarConfig.getAnim(1);
                overridePendingTransition(shuye.getOne(), shuye.getTwo());
            }
        });

        Intent intent = getIntent();
        fd_id = intent.getStringExtra("fd_id");
        call_phone = intent.getStringExtra("call_phone");
        is_getroom = intent.getStringExtra("is_getroom");

        contact_name = ((EditText) findViewById(R.id.contact_name));
        contact_phone = ((EditText) this.findViewById(R.id.contact_phone));
        // Prefills the contact phone with the value stored under "login_user", so the user only
        // types it when it differs.
        String phone_123 = sugarServer.sugar_getSharedPreferences(this, "login_user", 1);
        contact_phone.setText(phone_123);
        user_numpeople = ((EditText) this.findViewById(R.id.numpeople));
        user_demand = ((EditText) this.findViewById(R.id.demand));

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        wushiyi.setVisibility(View.GONE);
        // The empty click handler makes the overlay consume taps, so while it is visible nothing
        // beneath it, such as the submit button, can be pressed.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        startDateTime = ((Button) this.findViewById(R.id.btn_choosetime));
        // lingtian() below replaces this listener with its own, so tapping the button opens the
        // picker directly.
        startDateTime.setOnClickListener(this);

        lingtian();
        data();

        submit_order = ((Button) this.findViewById(R.id.btn_submit_order));
        submit_order.setOnClickListener(this);

        // 放弃订座
        giveup_order = ((Button) this.findViewById(R.id.btn_giveup_order));
        giveup_order.setOnClickListener(this);

        // 接下来是针对单选框的事件监听
        // 找到id指向控件
        RadioButton rb1 = ((RadioButton) this.findViewById(R.id.radioBaoFang));
        RadioButton rb2 = ((RadioButton) this.findViewById(R.id.radioBuXian));
        tv_baofnag = ((TextView) this.findViewById(R.id.tv_baofnag));
        tv_buxian = ((TextView) this.findViewById(R.id.tv_buxian));
        // The text of the label next to the checked button, not the button id, is what later gets
        // sent as "is_room".
        rb1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str = tv_baofnag.getText().toString();
                }
            }
        });
        rb2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str = tv_buxian.getText().toString();
                }
            }
        });
    }

    public void data() {
        String tv_date = startDateTime.getText().toString();
        tv_date = tv_date.replace("年", "-").replace("月", "-").replace("日", "");
    }

    public void lingtian() {
        // 零天拼接
        long time = System.currentTimeMillis();// 当前时间
        // System.currentTimeMillis() 获得系统时间
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        Date date = new Date(time);
        str_date = sdf1.format(date);// 当前时间格式化之后
        str_date1 = sdf.format(date);

        startDateTime.setText(str_date1);
        // This replaces any earlier click listener on the button, including the one from onCreate.
        startDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the button's current text and is handed the button
                // itself; the callback passed here is empty, so any change to the shown time has
                // to come from the dialog acting on that button.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        DingZuoActivity.this, startDateTime.getText().toString(),
                        startDateTime.getText().toString(), false);
                dateTimePicKDialog.dateTimePicKDialog3(startDateTime, new DateTimePickDialogUtil.OnDateTimeSet() {
                            @Override
                            public void djshijain(Button btime, String time) {

                            }
                        }
                );
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_choosetime) {
            lingtian();
        } else if (v.getId() == R.id.btn_submit_order) {
            //检查网络
            if (sugarServer.sugar_getAPNType(this) == -1) {
                zSugar.toast(this, this.getResources().getString(R.string.z_internet_error));
                return;
            }

            username = contact_name.getText().toString();
            phone = contact_phone.getText().toString();
            numpeople = user_numpeople.getText().toString();
            // The format check runs before the completeness check below, so what an empty count
            // shows depends on zhengze_int.
            boolean zz_number = zSugar.zhengze_int(numpeople);
            if (zz_number == false) {
                zSugar.toast(DingZuoActivity.this, "用餐人数格式不正确，请检查！");
                return;
            }
            demand = user_demand.getText().toString();
            preset_time = startDateTime.getText().toString();
            // Turns the shown "yyyy年MM月dd日 HH:mm" into "yyyy-MM-dd HH:mm"; the tasks later append
            // ":00" for the seconds.
            preset_time = preset_time.replace("年", "-").replace("月", "-").replace("日", "");
            // The demand text is optional and may be empty; the name, phone, count and time are
            // required.
            if (username.equals("") || phone.equals("") || numpeople.equals("")
                    || preset_time.equals("")) {
                zSugar.toast(DingZuoActivity.this, "信息不完整");
                return;
            }
            // The phone must pass JudgePhoneNum.judge after the completeness check, so an empty
            // phone shows "信息不完整" rather than this message.
            if (!JudgePhoneNum.judge(phone)) {
                zSugar.toast(DingZuoActivity.this, "手机号不正确");
                return;
            }
            // Only the exact text "0" is caught here; other ways of writing zero depend on what
            // zhengze_int accepted.
            if (numpeople.equals("0")) {
                zSugar.toast(DingZuoActivity.this, "用餐人数不能为0");
                return;
            }

            double temp = System.currentTimeMillis();
            // For example, an accepted tap at 10000 ms stores that time; a second tap at 13000
            // gives 3000, which is not above 5000, so it is dropped with no message, while one at
            // 15001 passes.
            if (temp - time > 5000) {
                wushiyi.setVisibility(View.VISIBLE);

                // "dz_" sends the form to uesr_getroom1 through LoadTask_GetRoom1; any other value
                // sends it to uesr_dingzuo through LoadTask_GetRoom.
                if(is_getroom.equals("dz_")){
                    // The task runs in the background; onPostExecute hides the overlay when it
                    // finishes.
                    new LoadTask_GetRoom1().execute();
                }else {
                    new LoadTask_GetRoom().execute();
                }
                // This is recorded when the task is started, so the 5 s window counts from the tap.
                time = System.currentTimeMillis();
            }
        } else if (v.getId() == R.id.btn_giveup_order) {
            // Asks before leaving: button2 dismisses the popup and finishes the screen, button1
            // only dismisses it. The dc_info line is hidden in "dz_" mode and shown otherwise.
            AlertPop ap = new AlertPop(this);
            ap.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
                @Override
                public void ShiZiListener(View popuView, final PopupWindow popuWindow) {
                    TextView tv_tishi = ((TextView) popuView.findViewById(R.id.tv_tishi));
                    tv_tishi.setText("订单尚未提交,确定放弃吗?");
                    TextView dc_info = (TextView) popuView.findViewById(R.id.dc_info);
                    if(is_getroom.equals("dz_")){
                        dc_info.setVisibility(View.GONE);
                    }else {
                        dc_info.setVisibility(View.VISIBLE);
                    }

                    Button btnqd = (Button) popuView.findViewById(R.id.button2);
                    btnqd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popuWindow.dismiss();
                            finish();
                            SugarConfig.animEntity shuye = SugarConfig.getAnim(1);
                            overridePendingTransition(shuye.getOne(), shuye.getTwo());
                        }
                    });
                    Button btnqx = (Button) popuView.findViewById(R.id.button1);
                    btnqx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popuWindow.dismiss();
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // The check keeps an older instance being destroyed from clearing the reference to a newer
        // one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // 后退的代码
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the back icon; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //隐藏键盘
            InputMethodManager immf = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            immf.hideSoftInputFromWindow(contact_name.getWindowToken(), 0);
            immf.hideSoftInputFromWindow(contact_phone.getWindowToken(), 0);
            immf.hideSoftInputFromWindow(user_numpeople.getWindowToken(), 0);
            immf.hideSoftInputFromWindow(user_demand.getWindowToken(), 0);
            finish();
            SugarConfig.animEntity shuye = SugarConfig.getAnim(1);
            overridePendingTransition(shuye.getOne(), shuye.getTwo());
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Posts the fields captured by onClick to uesr_getroom1 and parses the reply into a Brick; it
     * differs from LoadTask_GetRoom only in the endpoint.
     */
    public class LoadTask_GetRoom1 extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... arg0) {
            Brick item = null;

            String url = sourceConfig.URLAll_User + sourceConfig.uesr_getroom1;

            try {
                GuardServer guardServer = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", guardServer.getJwt(DingZuoActivity.this));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(DingZuoActivity.this));
                // When sourceConfig.Fz_fdID is set, a fixed restaurant id is sent in place of
                // fd_id from the intent.
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id","57329e300c1d9b2f4c85f8e6");
                }else {
                    map.put("restaurant_id", fd_id);
                }
                map.put("username", username);
                map.put("is_room", str);
                map.put("phone", phone);
                map.put("demand", demand);
                map.put("numpeople", numpeople);
                // preset_time is already "yyyy-MM-dd HH:mm", so ":00" completes it to seconds
                // precision.
                map.put("preset_time", preset_time + ":00");
                // 解析json数据
                String data = sugarServer.sugar_HttpPost1(url, map);
                item = guardServer.wql_json_getroom(data);
                zSugar.log(data);
            } catch (Exception e) {
                // item is assigned only once parsing succeeds, so an exception during the request
                // or the parse returns null; only an exception from the log call leaves a parsed
                // item, which is then marked -1.
                if (item != null) {
                    item.setB_type(-1);
                }
                e.printStackTrace();
            }

            return item;
        }

        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            // time is not reset on failure, so a retry within 5 s of the failed tap is still
            // dropped.
            if (result == null) {
                zSugar.toast(DingZuoActivity.this, "网络异常请重试！");
                wushiyi.setVisibility(View.GONE);
                return;
            }
            String msg = result.getTitle();
            // Type 1 counts as success: the server's title is shown and the order id from getOpen
            // is passed on with fd_id.
            if (result.getB_type() == 1) {
                zSugar.toast(DingZuoActivity.this, msg);
                Intent intent = new Intent();
                intent.setClass(DingZuoActivity.this, DingzuoOkActivity.class);
                intent.putExtra("order_id", result.getOpen());
                intent.putExtra("fd_id", fd_id);
                startActivity(intent);
                SugarConfig.animEntity shuye = SugarConfig.getAnim(0);
                overridePendingTransition(shuye.getOne(), shuye.getTwo());

                // Closing the earlier ordering screens is best effort; if wql_dingcai.instance is
                // null, the exception is swallowed and ShoppingCarActivity is not finished either.
                try {
                    wql_dingcai.instance.finish();
                    ShoppingCarActivity.instance.finish();
                } catch (Exception e) {

                }
            } else if (result.getB_type() == -1) {
                zSugar.toast(DingZuoActivity.this, "网络异常请重试！");
            } else {
                zSugar.toast(DingZuoActivity.this, "网络异常请重试！");
            }
            // Reached for every non-null result; any type other than 1 shows the same retry
            // message before the overlay is hidden.
            wushiyi.setVisibility(View.GONE);
        }
    }

    /**
     * Same request, parsing and result handling as LoadTask_GetRoom1, but posted to uesr_dingzuo.
     */
    public class LoadTask_GetRoom extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... arg0) {
            Brick item = null;

            String url = sourceConfig.URLAll_User + sourceConfig.uesr_dingzuo;

            try {
                GuardServer guardServer = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", guardServer.getJwt(DingZuoActivity.this));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(DingZuoActivity.this));
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id","57329e300c1d9b2f4c85f8e6");
                }else {
                    map.put("restaurant_id", fd_id);
                }
                map.put("username", username);
                map.put("is_room", str);
                map.put("phone", phone);
                map.put("demand", demand);
                map.put("numpeople", numpeople);
                map.put("preset_time", preset_time + ":00");
                // 解析json数据
                String data = sugarServer.sugar_HttpPost1(url, map);
                item = guardServer.wql_json_getroom(data);
                zSugar.log(data);
            } catch (Exception e) {
                if (item != null) {
                    item.setB_type(-1);
                }
                e.printStackTrace();
            }

            return item;
        }

        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            if (result == null) {
                zSugar.toast(DingZuoActivity.this, "网络异常请重试！");
                wushiyi.setVisibility(View.GONE);
                return;
            }
            String msg = result.getTitle();
            if (result.getB_type() == 1) {
                zSugar.toast(DingZuoActivity.this,msg);
                Intent intent = new Intent();
                intent.setClass(DingZuoActivity.this, DingzuoOkActivity.class);
                intent.putExtra("order_id", result.getOpen());
                intent.putExtra("fd_id", fd_id);
                startActivity(intent);
                SugarConfig.animEntity shuye = SugarConfig.getAnim(0);
                overridePendingTransition(shuye.getOne(), shuye.getTwo());

                try {
                    wql_dingcai.instance.finish();
                    ShoppingCarActivity.instance.finish();
                } catch (Exception e) {

                }
            } else if (result.getB_type() == -1) {
                zSugar.toast(DingZuoActivity.this, "网络异常请重试！");
            } else {
                zSugar.toast(DingZuoActivity.this, "网络异常请重试！");
            }
            wushiyi.setVisibility(View.GONE);
        }
    }
}
