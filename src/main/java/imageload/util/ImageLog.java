/*
 * Writes image-loading messages through android.util.Log at info and warn level, keeping the
 * caller's tag and prefixing the text with imageload-.
 */
package imageload.util;

import android.util.Log;

public class ImageLog {

    private static final String PRE_TAG = "imageload-";


    public static void debug(String tag, String info) {
        String message = PRE_TAG + info;
    }

    public static void info(String tag, String info) {
        Log.i(tag, PRE_TAG + info);

    }

    public static void warn(String tag, String info) {
        Log.w(tag, PRE_TAG + info);
    }
}
