/*
 * Collects a booking for one restaurant and sends it to the server on a background task. onCreate
 * does the setup. It reads the restaurant id, the path flag and the bookable hours from the
 * launching Intent, prefills the phone field, sets the initial time text and wires the buttons.
 * onClick checks the form in a fixed order and then starts one of two AsyncTasks, chosen by
 * is_getroom. Each task copies the activity's form fields into a POST map and parses the reply
 * into a Brick. A Brick type of 1 either opens the confirmation screen or starts payment. The
 * wushiyi overlay is shown while a request runs and hidden when it ends.
 */
package com.jalretor.akte.sj.sj_201705041408;

import android.content.Context;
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
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DingzuoOkActivity;
import com.jalretor.akte.love_william.activity.ShoppingCarActivity;
import com.jalretor.akte.love_william.activity.wql_dingcai;
import com.jalretor.akte.love_william.utils.JudgePhoneNum;
import com.jalretor.akte.pay.PayEntity;
import com.jalretor.akte.pay.Pay_Bridge;
import com.jalretor.akte.sj.sj_201705041408.tool.Times_Tool;
import com.jalretor.akte.sj.sj_201705041408.tool.news_TimeView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SJ_DingZuoActivity extends Activity_Father implements View.OnClickListener{
    /**
     * str holds the text of whichever room radio button was checked last and stays null until one
     * is checked. is_getroom decides which task submits the booking and whether the abandon popup
     * shows dc_info.
     */
    String fd_id,str,is_getroom;
    String call_phone;
    /**
     * Static handle set in onCreate. It is used as the Context by the listeners, the tasks and the
     * abandon popup.
     */
    public static SJ_DingZuoActivity instance=null;
    private EditText contact_name,contact_phone;
    private EditText user_numpeople, user_demand;
    private String username, phone, numpeople, demand, preset_time;
    private Button submit_order, giveup_order;
    private TextView tv_baofnag,tv_buxian;
    /**
     * Overlay shown for the length of a submit request.
     */
    private LinearLayout wushiyi;
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    /**
     * Time in milliseconds of the last accepted submit, used for the 5-second throttle. Starting
     * at 0 lets the first tap through.
     */
    private double time = 0;
    public Button startDateTime;//预订时间
    public String str_date;
    public String str_date1;
    private LinearLayout new_timeLayout;
    /**
     * These defaults are replaced in onCreate by the Intent's "start" and "end" extras before any
     * code reads them.
     */
    public String start_time="08:00",end_time="20:00";
    private news_TimeView news_timeView;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_dingzuo);
        // Must be set before the lines below that pass instance as a Context.
        instance = this;
        LinearLayout rootview=(LinearLayout) findViewById(R.id.rootview);
        // Tapping empty space in the root layout dismisses the soft keyboard.
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        houtui("订座");
        // The back arrow closes the keyboard for all four inputs before finishing, then plays the
        // exit transition from SugarConfig.getAnim(1).
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contact_name.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(contact_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(user_numpeople.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(user_demand.getWindowToken(), 0);
                instance.finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });
        Intent intent = getIntent();//获取餐厅ID
        fd_id = intent.getStringExtra("fd_id");
        call_phone=intent.getStringExtra("call_phone");
        is_getroom=intent.getStringExtra("is_getroom");
        // The hours replace the field defaults and are handed to news_TimeView and Times_Tool,
        // which bound the selectable times.
        start_time=intent.getStringExtra("start");
        end_time=intent.getStringExtra("end");


        contact_name = (EditText) findViewById(R.id.contact_name);
        contact_phone = (EditText) findViewById(R.id.contact_phone);

        // Prefills the phone field with the value stored under "login_user" through sugarServer.
        String phone_123=sugarServer.sugar_getSharedPreferences(instance,"login_user",1);
        contact_phone.setText(phone_123);
        user_numpeople = (EditText) findViewById(R.id.numpeople);
        user_demand = (EditText) findViewById(R.id.demand);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        new_timeLayout=(LinearLayout) findViewById(R.id.new_timeLayout);
        // The picker fills new_timeLayout, and onKeyDown checks that layout's visibility so the
        // back key can close it.
        news_timeView =new news_TimeView(this,new_timeLayout,start_time,end_time);

        wushiyi.setVisibility(View.GONE);
        // An empty listener still makes the overlay clickable, so it consumes taps meant for the
        // form beneath it while a request is running.
        wushiyi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        startDateTime = (Button) findViewById(R.id.btn_choosetime);
        startDateTime.setOnClickListener(this);
        // Must run after startDateTime is found, because it writes the initial time into that
        // button's text.
        chushihuashijian();
        submit_order = (Button) findViewById(R.id.btn_submit_order);
        submit_order.setOnClickListener(this);
        giveup_order = (Button) findViewById(R.id.btn_giveup_order);
        giveup_order.setOnClickListener(this);
        RadioButton rb1,rb2;
        rb1=(RadioButton) findViewById(R.id.radioBaoFang);
        rb2=(RadioButton) findViewById(R.id.radioBuXian);
        tv_baofnag=(TextView) findViewById(R.id.tv_baofnag);
        tv_buxian=(TextView) findViewById(R.id.tv_buxian);
        // Only the checked branch writes str, so unchecking a button leaves the value set by its
        // partner.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    str=tv_baofnag.getText().toString();
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    str=tv_buxian.getText().toString();
                }

            }
        });
    }

    /**
     * Opens the time picker bound to startDateTime and hides the keyboard so it does not cover the
     * picker.
     */
    public void lingtian(){

        news_timeView.OnClick_newtime(startDateTime);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contact_name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(contact_phone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(user_numpeople.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(user_demand.getWindowToken(), 0);
    }
    /**
     * Builds the initial time text from the bookable hours. If any step throws, the stack trace is
     * printed and the button keeps its layout text.
     */
    public void chushihuashijian(){
        Times_Tool times_tool=new Times_Tool(start_time,end_time);
        try {

            // Takes the first entry of get7day(1), formats it with to_String(true) and turns it
            // into display text via getDangqianshijian.
            String nyrsj=times_tool.getDangqianshijian(times_tool.get7day(1).get(0).getV8().to_String(true));
            startDateTime.setText(nyrsj);

            } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Submit path order: network check, party size format, time in the future, required
        // fields, phone check, non-zero size, then the 5-second throttle. Each failure stops at
        // its toast.
        if(v.getId()==R.id.btn_choosetime){
            lingtian();


        }else if(v.getId()==R.id.btn_submit_order) {
            // A return of -1 from sugar_getAPNType counts as no network and shows the
            // z_internet_error string.
            if (sugarServer.sugar_getAPNType(instance) != -1){
                username = contact_name.getText().toString();
                phone = contact_phone.getText().toString();
                numpeople = user_numpeople.getText().toString();
                if (!zSugar.zhengze_int(numpeople)) {
                    zSugar.toast(instance, "用餐人数格式不正确，请检查！");
                } else {
                    demand = user_demand.getText().toString();
                    // The button text uses 年, 月 and 日 markers. Turning the first two into hyphens
                    // and dropping 日 gives the yyyy-MM-dd HH:mm form that sdf parses.
                    preset_time = startDateTime.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date datenew = new java.util.Date();
                    java.util.Date datetj = null;
                    try {
                        datetj = sdf.parse(preset_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Date.compareTo gives -1 only when now is strictly earlier than the chosen
                    // time, so a booking for the current minute or any past minute is refused, as is
                    // a button text that does not parse (datetj null).
                    if (datetj == null || datenew.compareTo(datetj) != -1) {
                        zSugar.toast(this, "时间过了，请选择其它时间");
                    } else {
                        //判断手机号、用餐人数和预订时间是否为空
                        if (username.equals("") || phone.equals("") || numpeople.equals("") || preset_time.equals("")) {
                            zSugar.toast(instance, "信息不完整");
                        } else {
                            // The phone number has to pass JudgePhoneNum.judge before any request
                            // is sent.
                            if (JudgePhoneNum.judge(phone)) {
                                //判断用餐人数是否为零
                                if (!numpeople.equals("0")) {
                                    //添加5秒限制方法
                                    double temp = System.currentTimeMillis();
                                    // Taps within 5000 ms of an accepted submit are ignored
                                    // without a toast. For example, with a submit accepted at
                                    // 10000 ms, a tap at 13000 ms gives 3000, which is not above
                                    // 5000, so it does nothing.
                                    if (temp - time > 5000) {
                                        wushiyi.setVisibility(View.VISIBLE);
                                        // The value "dz_" picks the task that leads to the
                                        // confirmation screen. Any other value picks the task that
                                        // leads to payment.
                                        if(is_getroom.equals("dz_")){
                                                // The task runs in the background and reaches
                                                // onPostExecute, which hides the overlay again.
                                                new LoadTask_GetRoom1().execute();
                                            }else {

                                                new LoadTask_GetRoom().execute();
                                        }
                                        // The throttle time is set after the task starts, so the
                                        // next 5 seconds count from this accepted tap.
                                        time = System.currentTimeMillis();


                                    }
                                } else {
                                    zSugar.toast(instance, "用餐人数不能为0");
                                }
                            } else {
                                zSugar.toast(instance, "手机号不正确");
                            }
                        }
                    }
                }
            }else {
                zSugar.toast(instance,getResources().getString(R.string.z_internet_error));
            }
        }
        else if(v.getId()==R.id.btn_giveup_order) {
            // Asks for confirmation before leaving with an unsent booking, using the pop_alert
            // layout.
            AlertPop alertPop = new AlertPop(instance);
            alertPop.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
                @Override
                public void ShiZiListener(final View view,final PopupWindow popuWindow) {
                    TextView tishi=(TextView) view.findViewById(R.id.tv_tishi);
                    tishi.setText("订单尚未提交,确定放弃吗?");
                    TextView dc_info = (TextView) view.findViewById(R.id.dc_info);
                    // dc_info is hidden on the "dz_" path and shown otherwise, matching the split
                    // in the submit branch.
                    if(is_getroom.equals("dz_")){
                        dc_info.setVisibility(View.GONE);


                    }
                    else {
                        dc_info.setVisibility(View.VISIBLE);

                    }
                    // button2 confirms: it closes the popup and finishes the activity with the
                    // exit transition.
                    Button btnqd=(Button) view.findViewById(R.id.button2);
                    btnqd.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popuWindow.dismiss();
                            instance.finish();
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        }
                    });
                    // button1 only closes the popup and leaves the form as it is.
                    Button btnqx=(Button) view.findViewById(R.id.button1);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key stops the default handling, since this method already
        // decides whether to close the picker or the activity.
        boolean b = true;
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // The first back press closes an open time picker and the next one leaves the screen.
            if (new_timeLayout.getVisibility() == View.VISIBLE) {
                new_timeLayout.setVisibility(View.GONE);
            }else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contact_name.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(contact_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(user_numpeople.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(user_demand.getWindowToken(), 0);
                instance.finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        }else{
            // Keys other than back keep the default behaviour.
            b = super.onKeyDown(keyCode, event);

        }
        return b;
    }

    /*数据处理模块*/

    public class LoadTask_GetRoom1  extends AsyncTask<String, Void, Brick> {


        /**
         * Background task for the "dz_" path. It sends the form fields read from the activity,
         * which onClick assigned just before execute, and on success opens DingzuoOkActivity.
         */
        @Override
        protected Brick doInBackground(String... strings) {
            // Posts to URLAll_User joined with new_getroom1, the only difference in the request
            // from LoadTask_GetRoom.
            String url = sourceConfig.URLAll_User+sourceConfig.new_getroom1;
            Brick result = null;
            try {
                GuardServer guardServer=new GuardServerImpl();
                Map<String,String> map=new HashMap<String,String>();
                // Every request carries the JWT and the user id taken from instance.
                map.put("jwtstr",guardServer.getJwt(instance));
                map.put("webuser_id",Get_User_Id_Name.get_User_ID(instance));
                // When sourceConfig.Fz_fdID is set, the fixed id is sent instead of the fd_id from
                // the Intent.
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id","57329e300c1d9b2f4c85f8e6");
                }else{
                    map.put("restaurant_id",fd_id);
                }


                map.put("username",username);
                // This reads the activity's str field, because the local str below is declared
                // only later in this block.
                map.put("is_room",str);
                map.put("phone",phone);
                map.put("demand",demand);
                map.put("numpeople",numpeople);
                // The local time shadows the activity's throttle field. Appending ":00" gives
                // seconds, so "14:08" becomes "14:08:00".
                String time=preset_time+":00";
                map.put("preset_time",time);
                // The raw reply is parsed by wql_json_getroom into a Brick. Its title is the
                // message and its open value is the order id.
                String str=sugarServer.sugar_HttpPost1(url,map);
                result = guardServer.wql_json_getroom(str);
                zSugar.log(str);

            } catch (Exception e) {
                // An exception after parsing, such as one from the log call, marks the parsed
                // result -1 so it is reported as a network error.
                if (result != null) {
                    result.setB_type(-1);
                }
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            // no result when the request failed before a response was parsed
            if (result == null) {
                zSugar.toast(instance, "网络异常请重试！");
                wushiyi.setVisibility(View.GONE);
                return;
            }
            String msg = result.getTitle();
            // Type 1 is success. Both -1 and any other type show the same retry toast.
            if (result.getB_type() == 1) {

                zSugar.toast(instance, msg);
                Intent intent = new Intent();
                intent.setClass(instance, DingzuoOkActivity.class);
                // The order id from the reply goes to the confirmation screen along with the
                // restaurant id and the flag "dingzuo".
                intent.putExtra("order_id", result.getOpen());
                intent.putExtra("fd_id", fd_id);
                intent.putExtra("flag", "dingzuo");
                startActivity(intent);
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                instance.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                // Closes the ordering and cart screens through their static instances. Any
                // exception, such as a NullPointerException when an instance is null, is ignored.
                try {
                    wql_dingcai.instance.finish();
                    ShoppingCarActivity.instance.finish();
                } catch (Exception e) {

                }

            } else if (result.getB_type() == -1) {
                zSugar.toast(instance, "网络异常请重试！");

            } else {
                zSugar.toast(instance, "网络异常请重试！");

            }

            // The overlay is hidden on every non-null outcome.
            wushiyi.setVisibility(View.GONE);
        }

    }
    /**
     * Background task for every is_getroom value other than "dz_". It builds the same request as
     * LoadTask_GetRoom1 but posts to new_getroom, and on success starts payment for the returned
     * order.
     */
    public class LoadTask_GetRoom extends AsyncTask<String, Void, Brick> {


        @Override
        protected Brick doInBackground(String... strings) {
            // The map below mirrors LoadTask_GetRoom1. The is_room value again comes from the
            // activity field, and preset_time gets ":00" appended.
            String url = sourceConfig.URLAll_User+sourceConfig.new_getroom;
            Brick result = null;
            try {
                GuardServer guardServer=new GuardServerImpl();
                Map<String,String> map=new HashMap<String,String>();
                map.put("jwtstr",guardServer.getJwt(instance));
                map.put("webuser_id",Get_User_Id_Name.get_User_ID(instance));
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id","57329e300c1d9b2f4c85f8e6");
                }else{
                    map.put("restaurant_id",fd_id);
                }


                map.put("username",username);
                map.put("is_room",str);
                map.put("phone",phone);
                map.put("demand",demand);
                map.put("numpeople",numpeople);
                String time=preset_time+":00";
                map.put("preset_time",time);
                // The local str shadows the activity field only from here on, after is_room was
                // already read.
                String str=sugarServer.sugar_HttpPost1(url,map);
                result = guardServer.wql_json_getroom(str);
                zSugar.log(str);

            } catch (Exception e) {
                if (result != null) {
                    result.setB_type(-1);
                }
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            // no result when the request failed before a response was parsed
            if (result == null) {
                zSugar.toast(instance, "网络异常请重试！");
                wushiyi.setVisibility(View.GONE);
                return;
            }
            String msg = result.getTitle();
            if (result.getB_type() == 1) {
                // The network is checked again before payment. With no network the order still
                // counts as created, and only the error string is shown.
                if ((sugarServer.sugar_getAPNType(SJ_DingZuoActivity.this)!= -1)) {
                    /*支付*/
                    Pay_Bridge one =new Pay_Bridge();
                    // Pay_Bridge.pay_one is given the order id from result.getOpen() and reports
                    // back through one_success or one_field.
                    one.pay_one(SJ_DingZuoActivity.this, "order",result.getOpen(), new Pay_Bridge.payOneHD() {
                        @Override
                        public void one_success(Context context, String yh, String id, PayEntity payEntity) {
                            wushiyi.setVisibility(View.GONE);
                            Intent intent = new Intent();
                            intent.setClass(SJ_DingZuoActivity.this, ZhiFuStart_Activity_waiami.class);
                            // 传递数据
                            Bundle mBundle = new Bundle();
                            mBundle.putString("dd_id",result.getOpen());
                            mBundle.putString("str_yf",payEntity.getTotal_fee());
                            mBundle.putString("zhifu1",payEntity.getId());
                            mBundle.putString("total_fee",payEntity.getTotal_fee());
                            mBundle.putString("fd_id",fd_id);
                            mBundle.putString("fd_name",getIntent().getStringExtra("fd_name"));
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            // Closes the booking form after the payment screen opens, so back does
                            // not return to it.
                            finish();
                        }

                        @Override
                        public void one_field(Context context, String msg, String id) {
                            zSugar.toast(context,"支付过程中出现错误，请重试。");
                        }
                    });

                }
                else {
                    zSugar.toast(SJ_DingZuoActivity.this,getResources().getString(R.string.z_internet_error));
                }
                // Runs after pay_one returns, whatever the network check decided, and swallows
                // exceptions as the other task does.
                try {
                    wql_dingcai.instance.finish();
                    ShoppingCarActivity.instance.finish();
                } catch (Exception e) {

                }

            } else if (result.getB_type() == -1) {
                zSugar.toast(instance, "网络异常请重试！");

            } else {
                zSugar.toast(instance, "网络异常请重试！");

            }

            // Hides the overlay on every non-null outcome, including after pay_one returns.
            wushiyi.setVisibility(View.GONE);
        }

    }

}
