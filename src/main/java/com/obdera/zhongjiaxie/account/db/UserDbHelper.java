/*
 * Defines the on-device SQLite file that stores the logged-in user. The helper is a singleton that
 * creates the user_login table the first time the file is created and reports version 3. onUpgrade
 * does nothing, so an existing file keeps the schema it already has.
 */
package com.obdera.zhongjiaxie.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

    private static UserDbHelper instance;

    private UserDbHelper(Context context) {
        // SQLiteOpenHelper calls onCreate only when the file has no schema yet, and onUpgrade when
        // the stored version is lower than 3.
        super(context, "jsjxjy_user.db", null, 3);
    }

    public static UserDbHelper getInstance(Context context) {
        if (instance == null) {
            // Only the context passed on the first call is kept; later arguments are ignored.
            instance = new UserDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String TABLE_STR = "CREATE TABLE IF NOT EXISTS user_login(_id integer primary key autoincrement,"
                + "userName TEXT, "
                + "userPsw TEXT, "
                + "loginType TEXT, "
                + "idCardName TEXT, "
                + "idCardNo TEXT, "
                + "outSystemSign TEXT, "
                + "userType TEXT, "
                + "phone TEXT"
                + ")";
        db.execSQL(TABLE_STR);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
