// Stand-in for ExoPlayer 2 (not served by Maven Central): utility methods: content type from the URI path, user agent.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class Util {
    /** 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other. */
    public static int inferContentType(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return 3;
        }
        path = path.toLowerCase();
        if (path.endsWith(".mpd")) {
            return 0;
        } else if (path.endsWith(".m3u8")) {
            return 2;
        } else if (path.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return 1;
        }
        return 3;
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
