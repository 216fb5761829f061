/*
 * Decides whether a Context can still be used for Activity-bound work: it finds an Activity,
 * either directly or one wrapper level down, and checks that the Activity is neither finishing nor
 * destroyed.
 */
package com.obdera.businesscommon.picture;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextValidator {

    public static boolean isContextUsable(Context context) {
        if (context instanceof Activity) {
            return !isActivityGone((Activity) context);
        }
        // Only one wrapper level is unwrapped. Every other context, including null and
        // non-Activity contexts, counts as usable.
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                return !isActivityGone((Activity) wrapper.getBaseContext());
            }
        }
        return true;
    }

    private static boolean isActivityGone(Activity activity) {
        if (activity == null) return true;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
