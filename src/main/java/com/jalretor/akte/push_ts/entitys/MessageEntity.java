/*
 * Holds one received push message in a read-only form. All five values are set in the constructor,
 * and only getters exist. MessageDao writes them to the message table.
 */
package com.jalretor.akte.push_ts.entitys;

/**
 * 收到的一条推送消息
 */
public class MessageEntity {

    private String id;
    private int appId;
    private String title;
    private String content;
    private String time;

    public MessageEntity(String id, int appId, String title, String content, String time) {
        this.id = id;
        this.appId = appId;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public int getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
