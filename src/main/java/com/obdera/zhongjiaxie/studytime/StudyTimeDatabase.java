/*
 * Shares one study-time database manager across the app. getInstance creates it on first call, and
 * openDatabase sets the inherited database field to the writable database of the StudyTimeDbHelper
 * singleton, built with the application context.
 */
package com.obdera.zhongjiaxie.studytime;

import com.obdera.businesscommon.DLBaseApplication;

import lib.base.common.core.db.DatabaseManagerBase;

public class StudyTimeDatabase extends DatabaseManagerBase {
    private static StudyTimeDatabase instance;

    public static StudyTimeDatabase getInstance() {
        if (instance == null) {
            instance = new StudyTimeDatabase();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        database = StudyTimeDbHelper.getInstance(DLBaseApplication.appContext)
                .getWritableDatabase();
    }
}
