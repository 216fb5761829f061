/*
 * Keeps screen metrics in static fields for app-wide use. initScreenMetrics fills them from a
 * context's DisplayMetrics and has to run before dpToPx or the scale fields are used; until then
 * density and the scales are 0, and dpToPx returns 0. The metrics are stored portrait-oriented, a
 * tablet is judged by diagonal size, and the scale factors compare the screen to a reference size.
 */
package com.obdera.businesscommon.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obdera.businesscommon.DLBaseApplication;

import app.log2.DLLog;
import com.obdera.dlpermison.permison.util.TouchAreaHelper;

public abstract class UiUtil extends TouchAreaHelper {
    public static String TAG = "UiUtil";

    public static boolean debugEnabled = true;
    public static float baseScale;
    public static int screenHeight;
    public static int screenWidth;
    public static boolean isTablet = false;
    public static int densityDpi;
    public static float density;
    public static float scaleY;
    public static float scaleX;

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10dp give
        // 27.5 plus 0.5, which is 28.
        int px = (int) (density * dp + 0.5f);
        return px;
    }

    public static Context getAppContext() {
        return DLBaseApplication.appContext;
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    public static String getStringById(int stringId) {
        return getResources2().getString(stringId);
    }

    public static void logScreenInfo() {
        if (debugEnabled) {
            String w = "screen_width=" + screenWidth;
            String h = "," + "screen_height=" + screenHeight;
            String d = "," + "density=" + density;
            String dd = "," + "density_dpi=" + densityDpi;
            String x = "," + "scale_x=" + scaleX;
            String y = "," + "scale_y=" + scaleY;
            String s = "[" + w + h + d + dd + x + y + "]";
            DLLog.info(TAG, s);
        }
    }

    public static void initScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Swaps so the width is the shorter side whatever the orientation: 1920 by 1080 in
        // landscape is stored as 1080 wide and 1920 high.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
            screenHeight = dm.widthPixels;
        }
        UiUtil.density = context.getResources().getDisplayMetrics().density;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // if device size is larger than 6inch, we consider it as tablet
        double v = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight)
                / (160 * density);
        if (v > 6) {
            UiUtil.isTablet = true;
        } else {
            UiUtil.isTablet = false;
        }
        // Tablets scale against 768 by 1024 and phones against 480 by 800, while baseScale uses
        // 480 in both cases, so a width of 1080 gives a baseScale of 2.25.
        if (isTablet) {
            scaleX = screenWidth / 768f;
            scaleY = screenHeight / 1024f;
        } else {
            scaleX = screenWidth / 480f;
            scaleY = screenHeight / 800f;
        }
        baseScale = screenWidth / 480f;
        logScreenInfo();
    }
}
