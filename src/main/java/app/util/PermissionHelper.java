/*
 * Supplies a request code, a label-and-version description of the app, and a network-type label
 * taken from NetUtils.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obdera.dlmobilelog.util.NetUtils;

/**
 * 抓包悬浮窗用到的权限请求码、应用描述与网络类型
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 5001;

    /**
     * The app's label and version name, e.g. "中建教育 1.2.0".
     */
    public static String describe(Context context) {
        String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return label + " " + info.versionName;
        } catch (Exception e) {
            return label;
        }
    }

    /**
     * WIFI, 移动网络 or 无网络.
     */
    public static String getNetworkType(Context context) {
        return NetUtils.Companion.getNetworkState(context);
    }
}
