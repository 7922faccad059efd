/*
 * Opens or creates the SQLite file vibrate.db at version 1 and, on first creation only, builds
 * table long with an autoincrement _id, four VARCHAR columns and one INTEGER column; onUpgrade
 * does nothing, so a version bump keeps the old schema.
 */
package com.jalretor.akte.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private final static String DATABASE_NAME = "vibrate.db";
	private final static int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS long"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, aa VARCHAR, ab VARCHAR, ac VARCHAR, ad VARCHAR, ae INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
