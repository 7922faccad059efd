/*
 * A mutable holder for the two-step payment flow. Pay_Bridge.json_one fills message, id, total_fee
 * and subject. Pay_Bridge.json_two fills message, paymentID, pay_data and pay_url. The activities
 * that open the Alipay or WeChat payment screens read these values from intent extras.
 */
package com.jalretor.akte.pay;

/**
 * 支付单：服务器消息、订单 id、金额（分）、商品名，以及第二步拿到的支付流水号、签名后的支付数据和支付地址
 */
public class PayEntity {

    /**
     * Every field starts as "" rather than null, so a half-filled entity can still be read without
     * null checks. Pay_Bridge overwrites message first with "field" and then with the server's
     * value.
     */
    private String message = "";
    private String id = "";
    /**
     * Amount in cents, kept as a string. Alipay_Activity and WxiXin_Activity divide it by 100 for
     * display.
     */
    private String total_fee = "";
    private String subject = "";
    private String paymentID = "";
    private String pay_data = "";
    private String pay_url = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getPay_data() {
        return pay_data;
    }

    public void setPay_data(String pay_data) {
        this.pay_data = pay_data;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
