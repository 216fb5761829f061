/*
 * Stores the logged-in user in the user_login table through the UserDatabase singleton. saveUser
 * deletes every row before inserting, so afterwards the table holds just that user. getUser reads
 * the first row back into a User, and clear empties the table, as on logout.
 */
package com.obdera.zhongjiaxie.account.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.zhongjiaxie.login.bean.User;

public class UserDao {

    public static void clear() {
        UserDatabase.getInstance().execute("delete from user_login");
    }

    public static User getUser() {
        // Stays null when the table is empty, so callers must handle a missing user.
        User user = null;
        String sql = "select * from user_login";
        Cursor cursor = UserDatabase.getInstance().rawQuery(sql, null);
        // Only the first row is read; the clear-then-insert in saveUser keeps it the most recently
        // saved user.
        if (cursor.moveToNext()) {
            user = new User();
            user.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            user.setUserPsw(cursor.getString(cursor.getColumnIndex("userPsw")));
            user.setIdCardNo(cursor.getString(cursor.getColumnIndex("idCardNo")));
            user.setLoginType(cursor.getString(cursor.getColumnIndex("loginType")));
            user.setIdCardName(cursor.getString(cursor.getColumnIndex("idCardName")));
            user.setOutSystemSign(cursor.getString(cursor.getColumnIndex("outSystemSign")));
            user.setUserType(cursor.getString(cursor.getColumnIndex("userType")));
            user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();

        return user;
    }

    public static void saveUser(User user) {
        // Clearing first means getUser, which reads only the first row, returns this user rather
        // than an older one.
        clear();
        UserDatabase instance = UserDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("userName", user.getUserName());
        values.put("userPsw", user.getUserPsw());
        values.put("idCardNo", user.getIdCardNo());
        values.put("loginType", user.getLoginType());
        values.put("idCardName", user.getIdCardName());
        values.put("outSystemSign", user.getOutSystemSign());
        values.put("userType", user.getUserType());
        values.put("phone", user.getPhone());
        instance.insert("user_login", null, values);
    }
}
