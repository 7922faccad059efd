/*
 * Handles callbacks from the Alibaba push SDK. Plain messages are saved through MessageDao. An
 * opened notification launches the screen that Hallowmas builds from its extra JSON, but only when
 * a login_user value is stored; otherwise a toast asks the user to log in. Arrival and removal of
 * notifications are only logged.
 */
package com.jalretor.akte.push_ts.component;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalretor.akte.push_ts.Hallowmas;
import com.jalretor.akte.push_ts.dao.MessageDao;
import com.jalretor.akte.push_ts.entitys.MessageEntity;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 推送过来的消息，进行判断，处理
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * Holds the intent built on the last open. It is replaced on each open and not read elsewhere
     * in this class.
     */
    private Intent inte;
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

        // A missing extras map is only logged, and nothing else here depends on it.
        if (extraMap == null) {
            zSugar.log("@收到通知 && 自定义消息为空");
        }
        zSugar.log( "收到一条推送通知 ： " + title );
    }
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {

            zSugar.log( "收到一条推送消息 ： " + cPushMessage.getTitle()+":消息内容:"+cPushMessage.getContent());

            MessageDao messageDao = new MessageDao( context );
            // The stored key is characters 6 to 15 of the SDK message id, so an id shorter than 16
            // characters throws. A non-numeric app id throws NumberFormatException. Either way the
            // catch below only logs the error, and the message is not saved. The time holds
            // HH:mm:ss only, with no date.
            MessageEntity messageEntity = new MessageEntity( cPushMessage.getMessageId().substring(6,16),Integer.valueOf(cPushMessage.getAppId()),cPushMessage.getTitle() , cPushMessage.getContent(),new SimpleDateFormat("HH:mm:ss").format(new Date()));
            messageDao.add( messageEntity );
        }catch (Exception e){
            zSugar.log( e.toString() );
        }
    }
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        zSugar.log(  "onNotificationOpened ：  : " + title +" : "+ summary +" : "+extraMap);

        inte = new Intent();
        // Reads login_user from shared preferences with mode 0. An empty string counts as not
        // logged in.
        String ss=new ZhangZhen_Impl().sugar_getSharedPreferences(context,"login_user",0);

        // 未登录时只提示，不打开消息页面
        if(ss.length()==0)
        {
            zSugar.toast(context,"请登录再查看消息内容");
        }
        else
        {
            try {
                inte= Hallowmas.GetPullIntent(context,extraMap);
                // Parse and launch failures are printed and swallowed, so a bad payload opens
                // nothing.
                context.startActivity(inte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        zSugar.log( "onNotificationRemoved ： " + messageId ) ;
    }
}
