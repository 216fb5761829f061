/*
 * Opens study_record.db at schema version 1 and creates the STUDY_RECORD and PLAY_RECORD tables
 * that RecordDbManager reads and writes. Every column except _id is TEXT, so times, positions and
 * synStatus flags are stored as strings.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import base.core.common.http.AppContext;

public class StudyRecordDbHelper extends SQLiteOpenHelper {
    public static StudyRecordDbHelper getInstance() {
        return DbHelperHolder.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // 创建表
            db.execSQL("CREATE TABLE IF NOT EXISTS STUDY_RECORD(_id INTEGER primary key autoincrement,uid TEXT,guid TEXT,cwareID TEXT,videoID TEXT,time TEXT,recordJson TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS PLAY_RECORD(_id INTEGER primary key autoincrement,uid TEXT,cwareID TEXT,videoID TEXT,nextBeginTime TEXT,updateTime TEXT,cwareUrl TEXT,eduSubjectID TEXT,synStatus TEXT,videoName TEXT,cwareName TEXT,cwID TEXT)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs onCreate again. Because of IF NOT EXISTS, existing tables keep their columns and
        // rows, and only missing tables are created.
        onCreate(db);
    }

    /**
     * 单例模式
     */
    private StudyRecordDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private static class DbHelperHolder {
        /**
         * Built on the first getInstance call, using the context from AppContext and no cursor
         * factory.
         */
        private static final StudyRecordDbHelper instance = new StudyRecordDbHelper(AppContext.getContext(), "study_record.db", null, 1);

    }
}
