/*
 * A second push receiver for the same SDK callbacks, which logs everything under the tag EE.
 * Notification extras are logged key by key. Plain messages are saved through MessageDao the same
 * way MyMessageReceiver saves them. Opening any notification starts Welcome, whatever its payload,
 * with no login check.
 */
package com.jalretor.akte.push_ts.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalretor.akte.Welcome;
import com.jalretor.akte.push_ts.dao.MessageDao;
import com.jalretor.akte.push_ts.entitys.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义接收器
 */
public class client extends MessageReceiver {
    /**
     * Log tag used by every callback in this receiver.
     */
    public static final String REC_TAG = "EE";
    private Intent inte;
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // 通知的回调方法
        if (extraMap != null) {
            Iterator<Map.Entry<String, String>> it = extraMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                Log.d(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());

                // A value of av is logged a second time, and nothing else is done with it.
                if(entry.getValue().equals("av")){
                    Log.d(REC_TAG, "+++++++Value=" + entry.getValue());
                }
            }
        } else {
            Log.d(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.d(REC_TAG, "收到一条推送通知 ： " + title);

    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {

            Log.d(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle()+":消息内容:"+cPushMessage.getContent());

            MessageDao messageDao = new MessageDao( context );
            // Builds the same record as MyMessageReceiver: characters 6 to 15 of the message id,
            // the app id as an Integer, the title, the content and an HH:mm:ss time. A short id or
            // a non-numeric app id throws, and the error is only logged.
            MessageEntity messageEntity = new MessageEntity( cPushMessage.getMessageId().substring(6,16),Integer.valueOf(cPushMessage.getAppId()),cPushMessage.getTitle() , cPushMessage.getContent(),new SimpleDateFormat("HH:mm:ss").format(new Date()));
            messageDao.add( messageEntity );
        }catch (Exception e){
            Log.d( REC_TAG , e.toString() );
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d(REC_TAG, "onNotificationOpened ：  : " + title +" : "+ summary +" : "+extraMap);
        inte = new Intent();
        // Needed because the context is a receiver's, not an activity's.
        inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extraMap payload is logged but not passed on, so every opened notification lands on
        // Welcome.
        inte.setClass(context, Welcome.class);
        context.startActivity(inte);

    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d(REC_TAG, "onNotificationRemoved ： " + messageId);
    }
}
