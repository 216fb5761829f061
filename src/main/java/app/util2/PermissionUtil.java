/*
 * Despite their names, isGranted, hasPermission and the three immersion checks only compare the
 * SDK level. isGranted and hasPermission require 8.0, and the immersion checks require 4.4. Only
 * hasRecordPermission checks an actual grant.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import base.core.common.http.AppContext;

public class PermissionUtil {

    /**
     * Notification channels and the foreground-service start exist from Android 8.0.
     */
    public static boolean isGranted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasPermission() {
        return isGranted();
    }

    /**
     * Translucent status bars exist from Android 4.4.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isImmersionAllowed() {
        return isEnabled();
    }

    public static boolean isImmersiveSupported() {
        return isEnabled();
    }

    public static boolean hasRecordPermission() {
        Context context = AppContext.getContext();
        // Returns false when AppContext has no context yet, and true only for an exact
        // PERMISSION_GRANTED.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
