// Stand-in for com.umeng.analytics.MobclickAgent (Umeng SDK, not served): page resume/pause and the
// collection mode, kept locally and logged when UMConfigure logging is on.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        if (UMConfigure.isLogEnabled() && context != null) {
            Log.d("MobclickAgent", "onResume " + context.getClass().getName() + " mode " + pageMode);
        }
    }

    public static void onPause(Context context) {
        if (UMConfigure.isLogEnabled() && context != null) {
            Log.d("MobclickAgent", "onPause " + context.getClass().getName());
        }
    }
}
