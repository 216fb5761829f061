/*
 * Keeps a weak reference to the activity passed most recently to register, replacing the earlier
 * one.
 */
package com.obdera.businesscommon.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录最近创建的activity
 */
public class ActivityRegistry {

    private static WeakReference<Activity> current;

    public static void register(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
