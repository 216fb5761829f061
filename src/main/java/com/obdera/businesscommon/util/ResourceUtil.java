/*
 * Resolves a string resource id through the application context, needing no Activity.
 */
package com.obdera.businesscommon.util;

import com.obdera.businesscommon.DLBaseApplication;

public class ResourceUtil {
    public static String getStringById(int resId) {
        return DLBaseApplication.appContext.getResources().getString(resId);
    }
}
