/*
 * Normalises an image source before loading, upgrading plain-http links to one host and passing
 * everything else, null included, through unchanged.
 */
package imageload.util;

import android.text.TextUtils;

public class ImageUrls {
    public static Object normalizeSource(Object source) {
        if (source instanceof Integer) {
            return source;
        }
        if (source instanceof String) {
            String value = (String) source;
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            if (value.startsWith("http://") && value.contains("cdn.example")) {
                return value.replace("http://", "https://");
            }
            return value;
        }
        return source;
    }
}
