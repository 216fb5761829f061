// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng SDK, not served): nothing is collected or
// sent; with logging on, the init calls are logged.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static boolean logEnabled;

    public static void preInit(Context context, String appkey, String channel) {
        if (logEnabled) {
            Log.d("UMConfigure", "preInit " + appkey + " " + channel);
        }
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.d("UMConfigure", "init " + appkey + " " + channel + " " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
