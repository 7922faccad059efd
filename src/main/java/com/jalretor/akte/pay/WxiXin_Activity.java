/*
 * Starts a WeChat payment from the server's pay_data. onCreate shows the order name and amount,
 * registers the app id with the WeChat API and checks that the client is installed. It then parses
 * pay_data into a PayReq and sends it. The payment result does not return here. The static fields
 * let another Activity read the payment id and close this screen.
 */
package com.jalretor.akte.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.tool.zSugar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：把服务器给的 pay_data 做成 PayReq 发给微信，结果回到 WXPayEntryActivity
 */
public class WxiXin_Activity extends Activity_Father {
    /** WXPayEntryActivity 支付结束后关闭本页面 */
    public static Activity instance;
    /** 支付id，WXPayEntryActivity 确认支付结果时用 */
    public static String ID_ = "";
    private String wxAppID = "YOUR_WX_APP_ID";
    private TextView tv_fd_name, tv_total_fee, tv_pay_result;
    private String pay_data, pay_url, total_fee, fd_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        houtui("微信支付");
        // Overwritten on every onCreate, so it always points to the most recently created
        // instance.
        instance = this;
        tv_fd_name = (TextView) findViewById(R.id.tv_fd_name);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);

        Bundle bundle = getIntent().getExtras();
        // Stored statically rather than as a field, because the payment id is needed after control
        // has passed to another Activity.
        ID_ = bundle.getString("PaymentID");
        pay_data = bundle.getString("pay_data");
        pay_url = bundle.getString("pay_url");
        total_fee = bundle.getString("total_fee");
        fd_name = bundle.getString("fd_name");
        tv_fd_name.setText(fd_name);
        // Same cents-to-yuan display as the Alipay screen. For example, "990" shows as ¥9.9.
        tv_total_fee.setText("¥" + Float.valueOf(total_fee) / 100);

        // Creating the API with a null id and then calling registerApp binds it to wxAppID before
        // any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wxAppID);
        // Returns before parsing pay_data, so a missing client never leads to a request.
        if (!api.isWXAppInstalled()) {
            tv_pay_result.setText("未安装微信，无法使用微信支付");
            zSugar.toast(this, "您还未安装微信客户端");
            return;
        }
        try {
            // pay_data must be a JSON object with exactly these lowercase keys. A missing key
            // throws, and the screen shows the data-error text instead.
            JSONObject o = new JSONObject(pay_data);
            PayReq req = new PayReq();
            req.appId = o.getString("appid");
            req.partnerId = o.getString("partnerid");
            req.prepayId = o.getString("prepayid");
            req.packageValue = o.getString("package");
            req.nonceStr = o.getString("noncestr");
            req.timeStamp = o.getString("timestamp");
            req.sign = o.getString("sign");
            api.sendReq(req);
            // sendReq only hands the request to the client, so this text reports that the client
            // is opening, not that payment is done.
            tv_pay_result.setText("正在打开微信支付…");
        } catch (Exception e) {
            e.printStackTrace();
            tv_pay_result.setText("支付数据有误");
            zSugar.toast(this, "支付过程中出现错误，请重试。");
        }
    }

}
