package com.obdera.web;

import android.app.Activity;
import android.content.Context;

import com.obdera.dlpermison.permison.util.PermissionDialogs;

/**
 * 带JS桥的网页Activity，并提供宿主状态判断
 */
public class X5JSNewWebActivity extends X5JSWebActivity {

    /**
     * True when the context is not an Activity or the Activity is finishing or destroyed, so no
     * dialog may be shown on it.
     */
    public static boolean isActivityDestroyed(Context context) {
        return !(context instanceof Activity) || PermissionDialogs.isActivityInvalid((Activity) context);
    }
}
