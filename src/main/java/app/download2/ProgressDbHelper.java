/*
 * Opens the progress.db SQLite database. Its download_temp table stores a path, a thread id and a
 * downloaded length per row, plus an updateFlag column. Version-1 databases gain that column on
 * upgrade.
 */
package app.download2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.CursorUtils;

/**
 * 记录下载信息的数据库
 */

public class ProgressDbHelper extends SQLiteOpenHelper {
	/**
	 * getInstance is not synchronized; the Context passed on the first call is used, and later
	 * ones are ignored.
	 */
	private static ProgressDbHelper helper = null;
	private final static int VERSION = 2;
	private final static String TABLE = "download_temp";

	private ProgressDbHelper(Context context) {
		super(context, "progress.db", null, VERSION);
	}

	public static ProgressDbHelper getInstance(Context context) {
		if (helper == null) {
			helper = new ProgressDbHelper(context);
		}
		return helper;
	}

	/**
	 * 表中缺少updateFlag列时添加该列
	 */
	private void addUpdateFlagColumn(SQLiteDatabase db) {
		if (db != null) {
			Cursor cursor = null;
			String sql = "select sql from sqlite_master where tbl_name='"
					+ TABLE + "'";
			try {
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					if (!cursor.getString(0).contains("updateFlag")) {

						db.execSQL("alter table " + TABLE
								+ " add column updateFlag NUMERIC");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CursorUtils.close(cursor);
			}

		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ TABLE
				+ " (_id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER, updateFlag NUMERIC)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Thanks to IF NOT EXISTS, onCreate only builds a missing table; a version-1 table then
		// gets the new column, and one that already has it is skipped by the text check.
		onCreate(db);
		if (oldVersion < 2) {
			addUpdateFlagColumn(db);
		}
	}

}
