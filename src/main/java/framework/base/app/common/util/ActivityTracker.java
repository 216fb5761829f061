/*
 * Holds, in one static field, the class name of the last activity passed to recordActivity; a null
 * activity leaves it unchanged.
 */
package framework.base.app.common.util;

import android.app.Activity;

/**
 * 记录最近打开的页面名称
 */
public class ActivityTracker {

    private static String lastActivityName;

    public static void recordActivity(Activity activity) {
        if (activity != null) {
            lastActivityName = activity.getClass().getName();
        }
    }
}
