/*
 * Saves push messages to a local SQLite database. Each add call opens the writable database,
 * inserts one row built from a MessageEntity and closes the database again. The private helper
 * creates the message table on first use, at schema version 1.
 */
package com.jalretor.akte.push_ts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalretor.akte.push_ts.entitys.MessageEntity;

/**
 * 把收到的推送消息存进本地库 push_message.db 的 message 表
 */
public class MessageDao {

    private final MessageDBHelper helper;

    public MessageDao(Context context) {
        helper = new MessageDBHelper(context);
    }

    public void add(MessageEntity messageEntity) {
        // getWritableDatabase creates the file and runs onCreate on first use. The finally block
        // closes the database even if the insert throws.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("message_id", messageEntity.getId());
            values.put("app_id", messageEntity.getAppId());
            values.put("title", messageEntity.getTitle());
            values.put("content", messageEntity.getContent());
            values.put("time", messageEntity.getTime());
            // message_id has no unique constraint, so adding the same message twice stores two
            // rows with different _id values.
            db.insert("message", null, values);
        } finally {
            db.close();
        }
    }

    private static class MessageDBHelper extends SQLiteOpenHelper {

        MessageDBHelper(Context context) {
            // The name and version are fixed. Changing the table needs a higher version number
            // plus code in onUpgrade, which is currently empty, so existing databases would
            // otherwise keep the old schema.
            super(context, "push_message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS message"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id VARCHAR, app_id INTEGER,"
                    + " title VARCHAR, content VARCHAR, time VARCHAR)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
