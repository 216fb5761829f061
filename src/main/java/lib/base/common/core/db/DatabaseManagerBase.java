/*
 * Routes SQL execution, queries, inserts, updates, deletes and transaction calls to one shared
 * SQLiteDatabase. Each call first goes through getDatabase, which asks the subclass's openDatabase
 * to open it whenever it is null or closed.
 */
package lib.base.common.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the database managers: a subclass opens its SQLiteDatabase into database, and every
 * call here opens it first when it is not open.
 */
public abstract class DatabaseManagerBase {

    /**
     * openDatabase must leave an open database here, because getDatabase returns whatever this
     * field holds right after that call.
     */
    protected SQLiteDatabase database;

    public abstract void openDatabase();

    /**
     * Synchronized so that two threads finding the database closed do not both run openDatabase at
     * once; the returned handle is then used outside the lock.
     */
    protected synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            openDatabase();
        }
        return database;
    }

    public void execute(String sql) {
        getDatabase().execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        getDatabase().execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Same as rawQuery; the returned Cursor belongs to the caller, who must close it.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * begin, setTransactionSuccessful and end must all reach the same open handle, so the database
     * must stay open in between, or getDatabase would open a new one.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }
}
