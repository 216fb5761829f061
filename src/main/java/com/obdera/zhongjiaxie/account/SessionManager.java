/*
 * Ends the current session by clearing the privacy-accepted flag and deleting the stored login row
 * through UserDao. It then sends the user to the login screen in a fresh task.
 */
package com.obdera.zhongjiaxie.account;

import android.content.Context;
import android.content.Intent;

import com.obdera.businesscommon.settings.PrivacyHelper;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.login.ui.LoginActivity;

public class SessionManager {
    public static void logout(Context context) {
        PrivacyHelper.setPrivacyAccepted(Boolean.FALSE);
        UserDao.clear();
        startLoginActivity(context);
    }

    /**
     * Opens LoginActivity with fromSplash set to true in a new, cleared task.
     */
    private static void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.putExtra("fromSplash", true);
        intent.setClass(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TASK removes every
        // existing activity in the task, so Back cannot return to screens from the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
