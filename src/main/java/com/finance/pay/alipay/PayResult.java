/*
 * Splits a raw payment result into resultStatus, memo and result with one regex; absent keys and a
 * null input leave the empty defaults.
 */
package com.finance.pay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回结果："resultStatus={9000};memo={...};result={...}"，拆成三段
 */
public class PayResult {

    /**
     * The lazy group ends only at a brace followed by ";key={" or the end, so braces inside a
     * value survive: "result={a}b}" yields "a}b". DOTALL lets values span lines.
     */
    private static final Pattern PART = Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;\\w+=\\{|$)",
            Pattern.DOTALL);

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = PART.matcher(rawResult);
        while (m.find()) {
            String key = m.group(1);
            String value = m.group(2);
            // A repeated key overwrites the earlier value, so the last one wins.
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
