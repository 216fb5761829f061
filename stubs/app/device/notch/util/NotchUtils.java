// Stand-in for the notch-screen helper library (not served by Maven Central): orientation check.
package app.device.notch.util;

import android.content.Context;
import android.content.res.Configuration;

public class NotchUtils {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
