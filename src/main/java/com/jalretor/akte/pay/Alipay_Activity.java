/*
 * Pays with the Alipay SDK and shows the outcome on screen. onCreate reads the order name, the
 * amount in cents and the signed pay_data from the intent extras. It then calls zhifu, which runs
 * the blocking PayTask.pay on a worker thread. The raw result comes back through mHandler on the
 * main thread, where PayResult's status code is turned into a status text and a toast.
 */
package com.jalretor.akte.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.finance.pay.alipay.PayResult;
import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.tool.zSugar;

/**
 * 支付宝支付：把服务器给的 pay_data 交给 PayTask，显示支付结果
 */
public class Alipay_Activity extends Activity_Father {
    private static final int SDK_PAY_FLAG = 1;
    private TextView tv_fd_name, tv_total_fee, tv_pay_result;
    private String PaymentID, pay_data, pay_url, total_fee, fd_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        houtui("支付宝支付");
        tv_fd_name = (TextView) findViewById(R.id.tv_fd_name);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);

        Bundle bundle = getIntent().getExtras();
        PaymentID = bundle.getString("PaymentID");
        pay_data = bundle.getString("pay_data");
        pay_url = bundle.getString("pay_url");
        total_fee = bundle.getString("total_fee");
        fd_name = bundle.getString("fd_name");

        tv_fd_name.setText(fd_name);
        // total_fee must be a numeric string in cents. For example, "1250" becomes 1250.0f / 100
        // and shows as ¥12.5.
        tv_total_fee.setText("¥" + Float.valueOf(total_fee) / 100);
        tv_pay_result.setText("支付中…");
        zhifu(pay_data);
    }

    private void zhifu(final String sjson) {
        // PayTask.pay 会阻塞，放在子线程里
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask needs the Activity to present the payment UI. The second argument asks
                // the SDK to show its own loading indicator while pay() blocks.
                PayTask alipay = new PayTask(Alipay_Activity.this);
                String result = alipay.pay(sjson, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created during Activity construction, so it is bound to the main thread's Looper. That is
     * why handleMessage may update tv_pay_result directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the raw result string returned by pay(). PayResult extracts
                // resultStatus from it, and that status alone picks the text shown.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                String text;
                // 9000 支付成功，8000 支付结果确认中，其他为未支付
                if (TextUtils.equals(resultStatus, "9000")) {
                    text = "支付成功";
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    text = "支付结果确认中";
                } else {
                    text = "未支付";
                }
                tv_pay_result.setText(text);
                zSugar.toast(Alipay_Activity.this, text);
            }
        }
    };
}
