/*
 * Stand-in for the maker's helper library: QinWuYan, shares a User_Heart as a web page through
 * the WeChat SDK: wuGong(0) to Moments (timeline), wuGong(1) to a chat (session), as the app's
 * callers note ("0朋友圈 1好友"). Without WeChat installed it only shows a toast. Written from the
 * app's calls.
 */
package com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.selvovel.grapefruit.Shadowmourne.Util;
import com.selvovel.grapefruit.User_Heart;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class QinWuYan {

    /** The WeChat app id the app registers (brainApplication, WXPayEntryActivity). */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /** Edge of the thumbnail sent to WeChat, which takes small thumbnails only. */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final User_Heart heart;

    public QinWuYan(Context context, User_Heart heart) {
        this.context = context;
        this.heart = heart;
    }

    /** 0: share to Moments; 1: share to a chat. */
    public void wuGong(int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = heart.getHeart_actionUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = heart.getHeart_title();
        msg.description = heart.getHeart_content();
        Bitmap small = Bitmap.createScaledBitmap(heart.getHeart_thumbImage(), THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(small, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
