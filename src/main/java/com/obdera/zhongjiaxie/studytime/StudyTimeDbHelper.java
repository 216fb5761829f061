/*
 * Opens the jijiao.db SQLite file at version 1 through a single helper instance and creates
 * NEW_STUDY_TIME when the file is first created. Every column except the id has TEXT affinity, so
 * the numbers StudyTimeDao writes are stored as text. onUpgrade does nothing.
 */
package com.obdera.zhongjiaxie.studytime;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StudyTimeDbHelper extends SQLiteOpenHelper {

    private static StudyTimeDbHelper instance;

    private StudyTimeDbHelper(Context context) {
        super(context, "jijiao.db", null, 1);
    }

    public static StudyTimeDbHelper getInstance(Context context) {
        // Only the context passed on the first call is kept; later arguments are ignored.
        if (instance == null) {
            instance = new StudyTimeDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String TABLE_STR = "CREATE TABLE IF NOT EXISTS NEW_STUDY_TIME (_id integer primary key autoincrement, "
                + "videoID TEXT, "
                + "studyTime TEXT, "
                + "uid TEXT, "
                + "createTime TEXT, "
                + "courseid TEXT, "
                + "position TEXT)";
        db.execSQL(TABLE_STR);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
