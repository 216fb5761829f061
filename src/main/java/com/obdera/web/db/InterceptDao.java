/*
 * Static access to the intercept_url table of the local web database, reading and storing type and
 * URL pairs through the shared InterceptDbManager.
 */
package com.obdera.web.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.web.entity.X5UrlIntercept;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 本地存储 网页拦截相关内容 持久化
 */

public class InterceptDao {

    /**
     * Reads every row into its own new entity; a null cursor gives an empty list, and the cursor
     * is closed after reading.
     */
    public static List<X5UrlIntercept> loadAll() {
        Cursor cursor = InterceptDbManager.getInstance().query("select * from intercept_url", null);
        List<X5UrlIntercept> interceptList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                X5UrlIntercept x5UrlIntercept = new X5UrlIntercept();
                x5UrlIntercept.setType(cursor.getString(cursor.getColumnIndex("type")));
                x5UrlIntercept.setTypeUrl(cursor.getString(cursor.getColumnIndex("typeUrl")));

                interceptList.add(x5UrlIntercept);
            }
            cursor.close();
        }
        return interceptList;
    }

    /**
     * Insert if absent: the update matches rows with the same type and typeUrl, so it changes no
     * data but reports whether the pair exists; only when zero rows match is a new row inserted,
     * so saving the same pair twice keeps one row.
     */
    public static void save(X5UrlIntercept x5UrlIntercept) {
        ContentValues values = new ContentValues();
        values.put("type", x5UrlIntercept.getType());
        values.put("typeUrl", x5UrlIntercept.getTypeUrl());

        String where = "type = ? and typeUrl= ?";
        String[] whereArgs = new String[]{x5UrlIntercept.getType(), x5UrlIntercept.getTypeUrl()};
        int c = InterceptDbManager.getInstance().update("intercept_url", values, where, whereArgs);
        if (c <= 0) {
            InterceptDbManager.getInstance().insert("intercept_url", null, values);
        }
    }

}
