/*
 * Ends the app by asking the application's activity manager to finish all activities, logging, and
 * then killing the current process.
 */
package com.obdera.businesscommon.util;

import android.content.Context;
import android.os.Process;

import com.obdera.businesscommon.DLBaseApplication;

import app.log2.DLLog;
import app.util2.PackageUtil;

public class AppExitUtil extends PackageUtil {
    /**
     * The application context must be a DLBaseApplication, or the cast throws.
     */
    public static void exitApp(Context context) {
        ((DLBaseApplication) context.getApplicationContext())
                .getActivityManager().finishAllActivities();
        DLLog.info("BusinessCommonAppUtil", "已关闭APP");
        Process.killProcess(Process.myPid());
    }
}
