/*
 * Applies the TransparentTheme style resource to the activity. All of its look comes from that
 * style.
 */
package com.obdera.dlpermison.permison.util;

import android.app.Activity;

import lib.core.res.R;

/**
 * 权限页主题：透明、无标题，须在super.onCreate之前调用
 */
public class ThemeHelper {
    public static void apply(Activity activity) {
        activity.setTheme(R.style.TransparentTheme);
    }
}
