/*
 * Package lookup and a main-thread test.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

public class PackageUtil {

    /**
     * This app's PackageInfo; an empty one (null versionName) when the lookup fails.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A blank PackageInfo lets callers read its fields without a null check; its
            // versionName is null.
            return new PackageInfo();
        }
    }

    public static boolean isMainThread() {
        // On a thread with no looper, myLooper is null, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
