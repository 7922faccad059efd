/*
 * Static input checks: a network check that shows a toast when sugar_getAPNType returns -1,
 * non-empty checks for two text fields, and an 11-digit phone check.
 */
package com.jalretor.akte.nescafes;

import android.content.Context;

import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PD {
    static ZhangZhen_ zz_ = new ZhangZhen_Impl();

    public static boolean pd_net(Context context) {
        boolean b = true;
        int i = zz_.sugar_getAPNType(context);
        if (i == -1) {
            b = false;
            zSugar.toast(context, "没有可用网络");
        }

        return b;
    }

    /**
     * Only length is checked, so a string of spaces passes and null throws; pd_ed_title behaves
     * the same.
     */
    public static boolean pd_ed_miaoshu(String phone) {
        boolean b = true;
        if (phone.length() == 0) {
            b = false;
        }

        return b;
    }

    public static boolean pd_ed_title(String phone) {
        boolean b = true;
        if (phone.length() == 0) {
            b = false;
        }

        return b;
    }

    /**
     * Both tests must pass, e.g. "13800138000" is true, "1380013800" fails on length and
     * "1380013800a" fails isNumeric.
     */
    public static boolean pd_ed_phone(String phone) {
        boolean b = true;
        if (!isNumeric(phone)) {
            b = false;
        }
        if (phone.length() != 11) {
            b = false;
        }

        return b;
    }

    /**
     * The * lets the empty string match and return true; pd_ed_phone rejects it by length.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
