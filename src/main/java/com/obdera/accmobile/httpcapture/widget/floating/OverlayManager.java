package com.obdera.accmobile.httpcapture.widget.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.PermissionHelper;

/**
 * 申请悬浮窗权限
 */
public class OverlayManager {
    private static final OverlayManager INSTANCE = new OverlayManager();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the permission is already there. Otherwise opens the system overlay settings for
     * this app (result code PermissionHelper.REQUEST_CODE from an Activity) and returns false.
     */
    public boolean requestPermission(Context context) {
        if (OverlayPermission.hasPermission(context)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, PermissionHelper.REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }
}
