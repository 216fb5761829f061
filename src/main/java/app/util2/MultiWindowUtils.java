package app.util2;

import android.app.Activity;
import android.os.Build;

public class MultiWindowUtils {

    /**
     * True when the activity runs in split-screen or freeform mode (Android 7.0 and later).
     */
    public static boolean isMultiWindow(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }
}
