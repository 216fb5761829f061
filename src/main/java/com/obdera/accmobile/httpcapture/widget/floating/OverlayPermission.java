/*
 * Overlay permission counts as granted below Android M, which has no runtime check; from M on,
 * Settings.canDrawOverlays decides.
 */
package com.obdera.accmobile.httpcapture.widget.floating;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限查询
 */
public class OverlayPermission {

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
