/*
 * Reads whether the app may post notifications, hands a "1" or "0" result to the page's JS
 * callback, and opens the system notification settings.
 */
package com.obdera.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.obdera.web.widget.X5WebView;

/**
 * 通知权限：查询、把结果回传页面 JS、打开系统通知设置
 */
public class NotificationPermissionHelper {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Calls the page's appNotificationPermissionsCallback(result) on the UI thread; result is "1"
     * (enabled) or "0".
     */
    public static void sendPermissionResult(final X5WebView webView, final String result) {
        // Posting to the view queues the call on the view's thread, so callers on other threads
        // can use it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The result goes between single quotes unescaped; X5JSWebActivity sends only "1"
                // or "0".
                webView.loadUrlDirect("javascript:appNotificationPermissionsCallback('" + result + "')");
            }
        });
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // API 26 and up opens the app's own notification page. Older versions open the app details
        // page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        // Starting an Activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
