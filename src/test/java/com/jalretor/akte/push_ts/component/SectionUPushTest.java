/*
 * Sends push broadcasts from the Alibaba push SDK to the app's own package and checks what the
 * receiver does. An opened notification starts the screen its goto number names, carrying the
 * payload id under a per-screen key, and it starts none when no one is logged in or for an
 * unhandled goto. A plain message is written to the push_message.db database, which is then read
 * back with SQLite.
 */
package com.jalretor.akte.push_ts.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.push.Push_11_DingDanXiangXi_Activity2;
import com.jalretor.akte.love_william.activity.push.Push_17_My_XiaoXi_detail;
import com.jalretor.akte.love_william.activity.push.Push_8_QingKZT_Activity;
import com.jalretor.akte.waimai.activity.push_waimai.Push_1001_My_waimai_detail_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A push broadcast is stored, and opening its notification opens the screen its goto names. */
@RunWith(RobolectricTestRunner.class)
public class SectionUPushTest extends AppTestBase {

    /**
     * Sends a notification-opened broadcast carrying the payload as its extra map and idles the
     * main looper so the receiver runs. It returns the activity the receiver started, or null if
     * it started none.
     */
    private static Intent opened(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "点滴").putExtra(MessageReceiver.EXTRA_SUMMARY, "新消息")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, payload));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedPushOpensItsScreen() {
        // With no login, no screen opens and the receiver asks the user to log in.
        assertNull(opened("{\"goto\": 17, \"id\": \"7001\", \"message_id\": \"7001\"}"));
        assertEquals("请登录再查看消息内容", ShadowToast.getTextOfLatestToast());

        loginAs("5301", "13900003301");
        Intent message = opened("{\"goto\": 17, \"id\": \"7001\", \"message_id\": \"7001\"}");
        assertEquals(Push_17_My_XiaoXi_detail.class.getName(), message.getComponent().getClassName());
        Push_17_My_XiaoXi_detail detail = Robolectric.buildActivity(Push_17_My_XiaoXi_detail.class, message).setup().get();
        settle();
        assertEquals("欢迎使用", ((TextView) detail.findViewById(R.id.xiaoxi_title2)).getText().toString());

        Intent order = opened("{\"goto\": 11, \"id\": \"8001\", \"message_id\": \"7002\"}");
        assertEquals(Push_11_DingDanXiangXi_Activity2.class.getName(), order.getComponent().getClassName());
        // For goto 11 the payload id is passed as DD_id. Goto 8 passes it as "code" and goto 1001
        // as "order_id".
        assertEquals("8001", order.getStringExtra("DD_id"));
        Intent group = opened("{\"goto\": 8, \"id\": \"123456\", \"message_id\": \"7002\"}");
        assertEquals(Push_8_QingKZT_Activity.class.getName(), group.getComponent().getClassName());
        assertEquals("123456", group.getStringExtra("code"));
        Intent takeout = opened("{\"goto\": 1001, \"id\": \"9001\", \"message_id\": \"7002\"}");
        assertEquals(Push_1001_My_waimai_detail_Activity.class.getName(), takeout.getComponent().getClassName());
        assertEquals("9001", takeout.getStringExtra("order_id"));
        // goto 15 starts no screen.
        assertNull(opened("{\"goto\": 15, \"id\": \"1\", \"message_id\": \"7002\"}"));
    }

    private static void message(String id) {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a message broadcast with an id, an app id, a title and content. The app id
        // "24680" is read back as an integer.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, id).putExtra(MessageReceiver.EXTRA_APP_ID, "24680")
                .putExtra(MessageReceiver.EXTRA_TITLE, "订单提醒").putExtra(MessageReceiver.EXTRA_CONTENT, "您的订座已确认"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushMessageIsStoredAndAShortIdIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        message("m-1");
        message("msg-20261217-0001");
        // The database is opened read-only from the app's database path so the test cannot change
        // it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("push_message.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT message_id, app_id, title, content FROM message", null);
        assertTrue(c.moveToFirst());
        // Two messages were sent but one row is stored, because "m-1" is not saved.
        assertEquals(1, c.getCount());
        // The stored id is ten characters from the middle of "msg-20261217-0001", characters 6
        // through 15 of its 17.
        assertEquals("261217-000", c.getString(0));
        assertEquals(24680, c.getInt(1));
        assertEquals("订单提醒", c.getString(2));
        assertEquals("您的订座已确认", c.getString(3));
        c.close();
        db.close();
    }
}
