package com.jalretor.akte.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    @Test
    public void insertedRowIsReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        DBManager manager = new DBManager(app);
        manager.insert_("order-7", "paid");
        Cursor cursor = manager.dao_select_one(app, "SELECT aa, ab FROM long");
        assertEquals("order-7", cursor.getString(0));
        assertEquals("paid", cursor.getString(1));
        cursor.close();
        manager.closeDB();
    }
}
