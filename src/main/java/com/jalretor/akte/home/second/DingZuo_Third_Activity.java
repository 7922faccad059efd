/*
 * Shows a booking confirmation and reports the accepted order to the server. onCreate reads the
 * "id" extra into sid and runs LoadTask_Page01, waiting on get() for at most SugarConfig.timeout
 * ms. Its result Brick, together with the "name" extra, fills tv_123. The OK button starts
 * LoadTask_Page02 with status "3" to post the order's new status, and both buttons close the
 * screen with animation pair 1.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DingZuo_Third_Activity extends Activity_Father {

    private Button btn_ok;
    private Button btn_qx;
    private TextView tv_123;

    private Intent inte;
    /**
     * Only sid is assigned in the shown code; it is sent as "id" to the detail request and as
     * "order_id" to the status request.
     */
    private String sid = "", srenshu = "", sshijan = "", syaoqiu = "", sname = "";

    public ZhangZhen_ zz_ = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_dingzuo_third);
        inte = this.getIntent();
        // The launching Intent must carry extras with "id"; getExtras() is called here without a
        // check.
        sid = inte.getExtras().getString("id");
        houtui("订座D");

        init();
        onClick();
        try {
            // get() blocks onCreate on the main thread until the background work ends or times
            // out. onPostExecute can only run after onCreate returns, and after a timeout the task
            // keeps running, so tv_123 may still be filled later.
            new LoadTask_Page01().execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_qx = (Button) findViewById(R.id.btn_qx);
        tv_123 = (TextView) findViewById(R.id.tv_123);

    }

    private void onClick() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task outlives this activity: finish() below does not cancel it, and its
                // onPostExecute calls finish() again and shows the toast through the application
                // context.
                new LoadTask_Page02().execute("3");
                DingZuo_Third_Activity.this.finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DingZuo_Third_Activity.this.finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });

    }

    public class LoadTask_Page01 extends AsyncTask<String, Void, Brick> {
        /**
         * Stays null unless both the request and json_dingdanxiangxi succeed; any exception is
         * printed and null is returned.
         */
        Brick result = null;

        @Override
        protected Brick doInBackground(String... strings) {
            String url = sourceConfig.URLAll + sourceConfig.dingdanxiangxi;
            try {
                GuardServer guardServer = new GuardServerImpl();
                Map<String, String> map123 = new HashMap<>();
                // The request sends the JWT from GuardServer and the order id as form fields.
                map123.put("jwtstr", guardServer.getJwt(DingZuo_Third_Activity.this));
                map123.put("id", sid);
                String strs = zz_.sugar_HttpPost1(url, map123);
                result = guardServer.json_dingdanxiangxi(strs);
                // Logging comes after parsing, so a parse failure skips the log.
                zSugar.log(strs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            // On null the text view keeps its layout text.
            if (result == null) {
                return;
            }

            // The "name" extra is read again here, so the Intent must also carry it.
            String x = "    您好：尊敬的"+result.getTitle()+"，"+
                    "隐厨"+result.getB_timeA()+"为您预留"+inte.getExtras().getString("name")+"房间。"+
                    "电话："+result.getB_phone()+"，祝您用餐愉快。";
            tv_123.setText(x);


        }
    }

    /**
     * The result is null on any exception and otherwise whatever pd_Yao returns; onPostExecute
     * shows a failure message when it is null or false.
     */
    public class LoadTask_Page02 extends AsyncTask<String, Void, Boolean> {
        String i12 = "";

        @Override
        protected Boolean doInBackground(String... s) {
            String url = sourceConfig.URLAll + sourceConfig.xiugaidingdanzhuangtai;
            Boolean result = null;
            // At least one argument must be passed to execute, or s[0] throws.
            i12 = s[0];
            try {
                GuardServer guardServer = new GuardServerImpl();
                Map<String, String> map123 = new HashMap<>();
                map123.put("jwtstr", guardServer.getJwt(DingZuo_Third_Activity.this));
                map123.put("order_id", sid);
                map123.put("status", i12);
                String strs = zz_.sugar_HttpPost1(url, map123);
                result = guardServer.pd_Yao(strs);
                zSugar.log(strs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Finishing comes first, so the screen closes whatever the result.
            DingZuo_Third_Activity.this.finish();
            if (result == null || !result) {
                zSugar.toast(getApplicationContext(), "订单状态修改失败");
                return;
            }
            // Logged only when pd_Yao returned true.
            zSugar.log("\u8ba2\u5355\u63a5\u5355\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f\u6210\u529f");
        }
    }

}
