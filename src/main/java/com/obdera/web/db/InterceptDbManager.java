/*
 * Singleton database manager for the intercept database; openDatabase fills the inherited database
 * field with the helper's writable database.
 */
package com.obdera.web.db;

import lib.base.common.core.db.DatabaseManagerBase;

public class InterceptDbManager extends DatabaseManagerBase {
    private static InterceptDbManager instance;

    public static InterceptDbManager getInstance() {
        if (instance == null) {
            instance = new InterceptDbManager();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        database = InterceptDbHelper.getInstance().getWritableDatabase();
    }
}
