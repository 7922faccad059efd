/*
 * Runs the server side of a payment in two calls, each as an AsyncTask that posts the JWT plus its
 * parameters. pay_one creates a payment for an order of a given type and parses id, total_fee and
 * subject. pay_two asks for the provider-specific data for that payment and parses PaymentID,
 * pay_data and pay_url. Each step reports through its own callback interface on the main thread.
 * Success requires the message to be exactly "success". Every other case, including exceptions,
 * goes to the failure callback with the entity or message as it stands.
 */
package com.jalretor.akte.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付桥：第一步按订单创建支付(/pay/deal/)，第二步按支付方式取支付数据(/pay/payorder/)。
 */
public class Pay_Bridge {
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private GuardServer guardServer = new GuardServerImpl();

    /** 第一步的回调 */
    public interface payOneHD {
        void one_success(Context context, String type, String id, PayEntity payEntity);

        void one_field(Context context, String msg, String id);
    }

    /** 第二步的回调 */
    public interface payTwoHD {
        void two_success(Context context, PayEntity payEntity);

        void two_field(Context context, PayEntity payEntity);
    }

    /**
     * 创建支付 type: order / group / bargain ...，id: 订单号
     */
    public void pay_one(final Context context, final String type, final String id, final payOneHD hd) {
        // A new AsyncTask is created on each call. execute() must be called from the main thread
        // so that onPostExecute, and so the callbacks, run there.
        new AsyncTask<String, Void, PayEntity>() {
            @Override
            protected PayEntity doInBackground(String... params) {
                // The "field" default is what the failure callback sees if the request or parsing
                // throws, because the exception is swallowed and this first entity is returned.
                PayEntity payEntity = new PayEntity();
                payEntity.setMessage("field");
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("jwtstr", guardServer.getJwt(context));
                    map.put("type", type);
                    map.put("deal_id", id);
                    // The response is logged before parsing. json_one then replaces payEntity only
                    // if it returns normally.
                    String json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User_test + waimai_config.pay_deal, map);
                    zSugar.log(json);
                    payEntity = json_one(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return payEntity;
            }

            @Override
            protected void onPostExecute(PayEntity payEntity) {
                // Comparing with "success".equals is null-safe on the message. On failure,
                // one_field gets the raw server message (or "field") together with the original
                // order id.
                if ("success".equals(payEntity.getMessage())) {
                    hd.one_success(context, type, id, payEntity);
                } else {
                    hd.one_field(context, payEntity.getMessage(), id);
                }
            }
        }.execute();
    }

    /**
     * 取支付数据 type: alipay / wxpay，payId: 第一步返回的支付id
     */
    public void pay_two(final Context context, final String type, final String payId, final payTwoHD hd) {
        // Same pattern as pay_one, but posts payment_id, the id from the first step, together with
        // the payment type.
        new AsyncTask<String, Void, PayEntity>() {
            @Override
            protected PayEntity doInBackground(String... params) {
                PayEntity payEntity = new PayEntity();
                payEntity.setMessage("field");
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("jwtstr", guardServer.getJwt(context));
                    map.put("type", type);
                    map.put("payment_id", payId);
                    String json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User_test + waimai_config.pay_payorder, map);
                    zSugar.log(json);
                    payEntity = json_two(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return payEntity;
            }

            @Override
            protected void onPostExecute(PayEntity payEntity) {
                // two_field gets the whole entity rather than just the message, so the caller can
                // inspect every field filled so far.
                if ("success".equals(payEntity.getMessage())) {
                    hd.two_success(context, payEntity);
                } else {
                    hd.two_field(context, payEntity);
                }
            }
        }.execute();
    }

    /** {message, data:{id, total_fee, subject}} */
    private PayEntity json_one(String json) throws Exception {
        // Starts at "field" so that the result still reads as failure if the callback never runs.
        // When the callback does run, the server's message overwrites it.
        final PayEntity payEntity = new PayEntity();
        payEntity.setMessage("field");
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                if (message.equals("success")) {
                    // getString turns "data" into text whether the server sends a nested object or
                    // a JSON-encoded string. Re-parsing with JSONTokener then gives a JSONObject
                    // in either case.
                    JSONObject o = (JSONObject) new JSONTokener(jsonObject.getString("data")).nextValue();
                    payEntity.setId(o.getString("id"));
                    payEntity.setTotal_fee(o.getString("total_fee"));
                    payEntity.setSubject(o.getString("subject"));
                }
                // The message is set after the data fields, so a JSONException while reading data
                // leaves it at "field".
                payEntity.setMessage(message);
            }
        });
        return payEntity;
    }

    /** {message, data:{PaymentID, pay_data, pay_url}} */
    private PayEntity json_two(String json) throws Exception {
        final PayEntity payEntity = new PayEntity();
        payEntity.setMessage("field");
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                if (message.equals("success")) {
                    // Same double decode as json_one. pay_data is kept as raw text, for example
                    // the JSON that WxiXin_Activity parses into a PayReq.
                    JSONObject o = (JSONObject) new JSONTokener(jsonObject.getString("data")).nextValue();
                    payEntity.setPaymentID(o.getString("PaymentID"));
                    payEntity.setPay_data(o.getString("pay_data"));
                    payEntity.setPay_url(o.getString("pay_url"));
                }
                payEntity.setMessage(message);
            }
        });
        return payEntity;
    }
}
