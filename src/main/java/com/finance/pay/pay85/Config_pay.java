/*
 * Builds the payment order URL once, at class load, by joining two constants.
 */
package com.finance.pay.pay85;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;

/**
 * 支付参数接口地址（收订单信息，返回签名后的 pay_data）
 */
public class Config_pay {
    public static String pay_url = sourceConfig.URLAll_User_test + waimai_config.pay_payorder;
}
