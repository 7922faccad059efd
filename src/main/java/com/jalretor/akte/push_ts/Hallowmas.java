/*
 * Turns the JSON text attached to an opened push notification into an Intent for the screen that
 * its goto value names. GetPullIntent passes the text to the sugar server's JSON parser. The
 * parser's callback copies goto, id and message_id into the public static fields flag, strid and
 * message_id. The method then reads those fields, asks GetPullClass for the activity class
 * matching flag, and uses flag again to choose which extras to attach. Because the fields are
 * static, they keep the last parsed values after the call and other classes can read them.
 */
package com.jalretor.akte.push_ts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalretor.akte.love_william.activity.push.Push_10_QingKZT_Activity;
import com.jalretor.akte.love_william.activity.push.Push_11_DingDanXiangXi_Activity2;
import com.jalretor.akte.love_william.activity.push.Push_12_DingDanXiangXi_Activity2;
import com.jalretor.akte.love_william.activity.push.Push_13_DingDanXiangXi_Activity2;
import com.jalretor.akte.love_william.activity.push.Push_14_QingKZT_Activity;
import com.jalretor.akte.love_william.activity.push.Push_16_DingDanXiangXi_Activity2;
import com.jalretor.akte.love_william.activity.push.Push_17_My_XiaoXi_detail;
import com.jalretor.akte.love_william.activity.push.Push_18_DingDanXiangXi_Activity2;
import com.jalretor.akte.love_william.activity.push.Push_19_My_XiaoXi_detail;
import com.jalretor.akte.love_william.activity.push.Push_20_My_XiaoXi_detail;
import com.jalretor.akte.love_william.activity.push.Push_40_My_XiaoXi_detail;
import com.jalretor.akte.love_william.activity.push.Push_8_QingKZT_Activity;
import com.jalretor.akte.love_william.activity.push.Push_9_QingKZT_Activity;
import com.jalretor.akte.waimai.activity.push_waimai.Push_1001_My_waimai_detail_Activity;
import com.jalretor.akte.waimai.activity.push_waimai.Push_1002_My_waimai_detail_Activity;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONException;
import org.json.JSONObject;

public class Hallowmas {
    /**
     * One parser instance, shared by every GetPullIntent call.
     */
    static private ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    /**
     * Last parsed goto value. It starts at 0, which neither switch maps, so before any parse
     * GetPullClass gives null and no extras are added.
     */
    public static int flag = 0;
    /**
     * Last parsed id. Depending on goto, it is sent as code, DD_id or order_id, or as message_id
     * for goto 17.
     */
    public static String strid = "";

    /**
     * Last parsed message_id. It is sent on the intent or in the bundle for every mapped goto
     * value except 17, which sends strid under that key instead.
     */
    public static String message_id="";
    /**
     * Maps a goto code to the activity class to open. Codes that are not listed, such as 0 or 15,
     * match no case and return null. The switch unboxes the Integer, so a null argument would
     * throw NullPointerException.
     */
    private static Class GetPullClass(Integer gotoType) {
        Class tclass = null;
        switch (gotoType) {
            case 8:
                tclass = Push_8_QingKZT_Activity.class;
                break;
            case 9:
                tclass = Push_9_QingKZT_Activity.class;
                break;
            case 10:
                tclass = Push_10_QingKZT_Activity.class;
                break;
            case 11:
                tclass = Push_11_DingDanXiangXi_Activity2.class;
                break;
            case 12:
                tclass = Push_12_DingDanXiangXi_Activity2.class;
                break;
            case 13:
                tclass = Push_13_DingDanXiangXi_Activity2.class;
                break;
            case 14:
                tclass = Push_14_QingKZT_Activity.class;
                break;
            case 16:
                tclass = Push_16_DingDanXiangXi_Activity2.class;
                break;
            case 17:
                tclass = Push_17_My_XiaoXi_detail.class;
                break;
            case 18:
                tclass = Push_18_DingDanXiangXi_Activity2.class;
                break;
            case 19:
                tclass = Push_19_My_XiaoXi_detail.class;
                break;
            case 20:
                tclass = Push_20_My_XiaoXi_detail.class;
                break;
            case 40:
                tclass = Push_40_My_XiaoXi_detail.class;
                break;
            case 1001:
                 tclass=Push_1001_My_waimai_detail_Activity.class;

                break;

            case 1002:
                 tclass=Push_1002_My_waimai_detail_Activity.class;

                break;
        }
        return tclass;
    }

    /**
     * 得到Pull信息，提取信息，获取到相应的intent
     */
    public static Intent GetPullIntent(Context context, String pullinfo) throws Exception {
        // The parse result reaches this method only through the callback's writes to the static
        // fields. getInt and getString throw JSONException when goto, id or message_id is missing.
        sugarServer.sugar_getJson_ONE(pullinfo, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject json) throws JSONException {
                flag = json.getInt("goto");
                strid = json.getString("id");
                message_id = json.getString("message_id");

            }
        });

        Intent inte = new Intent();
        // Reads flag as the callback left it, so the class here and the extras below are chosen by
        // the same goto value.
        inte.setClass(context, Hallowmas.GetPullClass(flag));
        // Collects bundle-style extras. It is merged into the intent at the end, so keys put here
        // and keys put directly on the intent both arrive as ordinary extras.
        Bundle mBundle = new Bundle();
        // The intent is started from a receiver context, not an activity, and Android requires
        // such a launch to carry FLAG_ACTIVITY_NEW_TASK.
        inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Chooses extras per goto code. For example, goto 12 with id "A7" gives DD_id "A7", flag
        // 2, message_id and ts "ts". Goto 11, 13 and 18 give flag 3 instead, and goto 16 gives
        // flag 6.
        switch (flag) {
            // Goto 8, 9 and 10 put the id as code directly on the intent, together with message_id
            // and the fixed ts marker.
            case 8:
                inte.putExtra("code",strid);
                inte.putExtra("message_id", message_id);
                inte.putExtra("ts", "ts");
                break;

            case 9:
                inte.putExtra("code",strid);
                inte.putExtra("message_id", message_id);
                inte.putExtra("ts", "ts");
                break;

            case 10:
                inte.putExtra("code",strid);
                inte.putExtra("message_id", message_id);
                inte.putExtra("ts", "ts");
                break;
            case 11:
                mBundle.putString("DD_id", strid);
                mBundle.putInt("flag", 3);
                inte.putExtra("message_id", message_id);
                inte.putExtra("ts", "ts");
                break;

            case 12:
                mBundle.putString("DD_id", strid);
                mBundle.putInt("flag", 2);

                inte.putExtra("message_id", message_id);
                inte.putExtra("ts", "ts");
                break;
            case 13:
                mBundle.putString("DD_id", strid);
                mBundle.putInt("flag", 3);

                inte.putExtra("message_id", message_id);

                inte.putExtra("ts", "ts");
                break;

            // Unlike 8 to 10, goto 14 puts code in the bundle, but it ends up as the same extra
            // after putExtras.
            case 14:
                mBundle.putString("code", strid);
                inte.putExtra("message_id", message_id);

                inte.putExtra("ts", "ts");
                break;
            case 16:
                mBundle.putString("DD_id", strid);
                mBundle.putInt("flag", 6);

                inte.putExtra("message_id", message_id);

                inte.putExtra("ts", "ts");
                break;
            // Goto 17 passes the id field, not message_id, under the key message_id.
            case 17:
                mBundle.putString("message_id", strid);
                break;
            case 18:
                mBundle.putString("DD_id", strid);
                mBundle.putInt("flag", 3);
                inte.putExtra("message_id", message_id);

                inte.putExtra("ts", "ts");
                break;
            // Goto 19, 20 and 40 send only message_id, with no ts marker.
            case 19:
                mBundle.putString("message_id", message_id);

                break;
            case 20:
                mBundle.putString("message_id", message_id);
                break;
            case 40:
                mBundle.putString("message_id", message_id);
                break;
            // Codes 1001 and 1002 send the id as order_id, plus message_id.
            case 1001:
                mBundle.putString("order_id", strid);
                mBundle.putString("message_id", message_id);
                break;
            case 1002:
                mBundle.putString("order_id", strid);
                mBundle.putString("message_id", message_id);
                break;


            // Any other goto, including the initial 0, adds nothing. The intent then carries only
            // the NEW_TASK flag and whatever GetPullClass returned, which is null for these codes.
            default:
                break;

        }

        // Copies the bundle entries into the intent's extras, next to those already put directly
        // on the intent.
        inte.putExtras(mBundle);
        return inte;
    }
}
