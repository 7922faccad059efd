/*
 * Posts a bug report to the gather_bug path under URLAll_User, with the given data and error
 * fields plus the stored user id when there is one.
 */
package com.jalretor.akte.bug;

import android.content.Context;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.HashMap;
import java.util.Map;

/*****
 * Bug处理类
 */
public class Bug_GC {
    static ZhangZhen_ sugarApi = new ZhangZhen_Impl();
    static String url = sourceConfig.URLAll_User + "/restaurant/gather_bug/";

    public static void HUISHOU(String data, String error, Context context) {
        String user_;
        try {
            user_ = Get_User_Id_Name.get_User_ID(context);
            Map<String, String> params = new HashMap<String, String>();
            // An empty id leaves the user field out rather than sending it blank.
            if (!user_.equals("")) {
                params.put("user", user_);
            }
            params.put("data", data);
            params.put("error", error);
            sugarApi.sugar_HttpPost1(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
