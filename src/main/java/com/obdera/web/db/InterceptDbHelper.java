/*
 * SQLite open helper for the web_intercept database at version 1, whose only table intercept_url
 * holds an auto id, a type and a typeUrl.
 */
package com.obdera.web.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.businesscommon.DLBaseApplication;

public class InterceptDbHelper extends SQLiteOpenHelper {
    private static InterceptDbHelper instance;

    public InterceptDbHelper() {
        super(DLBaseApplication.appContext, "web_intercept", null, 1);
    }

    /**
     * Single instance created lazily on first call, built on the application context.
     */
    public static InterceptDbHelper getInstance() {
        if (instance == null) {
            instance = new InterceptDbHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists " + "intercept_url" + " (" +
                "_id " + "INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type " + "text," +
                "typeUrl " + "text" +
                ")");
    }

    /**
     * Empty; with the version fixed at 1 it is not called, and raising the version would need
     * schema changes written here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
