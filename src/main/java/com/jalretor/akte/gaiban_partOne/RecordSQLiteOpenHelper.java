/*
 * Opens the temp.db SQLite database at version 1 and creates its records table the first time the
 * database is created.
 */
package com.jalretor.akte.gaiban_partOne;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索记录库：表 records(id, name)
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String name = "temp.db";
    private static final int version = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id auto-increments, and name holds one record's text; SQLite does not enforce the
        // varchar(200) length.
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    /**
     * Left empty: the version is fixed at 1, and raising it would keep the existing schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
