/*
 * Gives one shared manager for the user_login database. getInstance creates it on first call, and
 * openDatabase fills the inherited database field with the writable database from the UserDbHelper
 * singleton, built with the application context.
 */
package com.obdera.zhongjiaxie.account.db;

import com.obdera.businesscommon.DLBaseApplication;

import lib.base.common.core.db.DatabaseManagerBase;

public class UserDatabase extends DatabaseManagerBase {

    private static UserDatabase instance;

    public static UserDatabase getInstance() {
        if (instance == null) {
            instance = new UserDatabase();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        database = UserDbHelper.getInstance(DLBaseApplication.appContext)
                .getWritableDatabase();
    }
}
