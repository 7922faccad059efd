/*
 * Checks mobile numbers against one anchored pattern, so "13812345678" passes, "12812345678" fails
 * and null gives false.
 */
package com.jalretor.akte.love_william.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验：11 位，以 1 开头，第二位 3-9
 */
public class JudgePhoneNum {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean judge(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
