package com.jalretor.akte.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.jalretor.akte.entity.Brick;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类使用方式举例 
 * 
 * 方法比较少就写这么几个适应基本的逻辑操作就可以了
 * 
 * 方法归类：
 * 
 * 增：add
 * 删：deleteOldPerson
 * 改：updateAge
 * 查：query
 * 查：queryTheCursor
 * 关：closeDB
 */
public class DBManager {

	private DBHelper helper;
	private SQLiteDatabase db;

	/**
	 * The constructor opens a writable database right away. The first open creates the file and
	 * runs DBHelper.onCreate. The handle stays open until closeDB.
	 */
	public DBManager(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Runs the given insert once for each entry of the list.
	 * 
	 * @param persons
	 *            Brick entities
	 */
	public void add(List<Brick> persons, String tablename, String listkey,
			String listvalue, Object[] valuestring) {
		// All inserts share one transaction. An exception skips setTransactionSuccessful, so
		// endTransaction rolls every row back. An empty list commits nothing.
		db.beginTransaction();
		try {
			for (Brick person : persons) {
				// tablename, listkey and listvalue go into the SQL text unescaped. The number of
				// "?" in listvalue must match valuestring's length, and the same arguments are
				// bound on every pass.
				db.execSQL("INSERT INTO " + tablename + " (" + listkey + ")"
						+ "VALUES(" + listvalue + ")", valuestring);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void insert_(String aa, String ab) {
		db.beginTransaction();
		try {
			// Only aa and ab are bound; ac, ad and ae stay NULL.
			db.execSQL("INSERT INTO " + "long" + " (" + "aa,ab" + ")"
					+ "VALUES(" + "?, ?" + ")", new Object[] { aa, ab });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Not implemented; changes nothing.
	 */
	public void updateAge(Brick person) {
		ContentValues cv = new ContentValues();
	}

	/**
	 * Not implemented; deletes nothing.
	 */
	public void deleteOldPerson(Brick person) {

	}

	/**
	 * Walks the long table without reading rows.
	 * 
	 * @return always null
	 */
	public List<Brick> query() {
		ArrayList<Brick> persons = new ArrayList<Brick>();
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {
		}
		c.close();
		return null;
	}

	/**
	 * query all rows of the long table, return cursor
	 * 
	 * @return Cursor
	 */
	public Cursor queryTheCursor() {
		// The caller owns the returned cursor and must close it.
		Cursor c = db.rawQuery("SELECT * FROM long", null);
		return c;
	}

	/**
	 * close database
	 */
	public void closeDB() {
		// After this, any method here that uses the db field fails on the closed database.
		db.close();
	}

	//追加
	public Cursor dao_select_one(Context context, String sql) {
		final DBHelper openHelper = new DBHelper(context);
		final SQLiteDatabase db = openHelper.getReadableDatabase();
		// The database and helper are closed when the caller closes the returned cursor.
		Cursor cursor = new CursorWrapper(db.rawQuery(sql, null)) {
			@Override
			public void close() {
				super.close();
				DBManager.this.close(openHelper, db);
			}
		};
		// moveToFirst returns false when there are no rows, and that result is not checked here.
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * The database is closed before its helper.
	 */
	public void close(DBHelper dbHelper, SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.close();
		dbHelper.close();
	}
}
