/*
 * Base Application that, in onCreate, publishes itself through static fields and then initializes
 * screen metrics and the API cache with that context.
 */
package com.obdera.businesscommon;

import android.app.Application;
import android.content.Context;

import app.log2.DLLog;
import com.obdera.businesscommon.util.ApiCache;
import com.obdera.businesscommon.util.UiUtil;

public abstract class DLBaseApplication extends Application {

    public final String logTag = "DLBaseApplication";

    public static Context appContext;

    private static DLBaseApplication instance;

    public static String productCode = "kjydkt1";

    public static String appTag;

    public static DLBaseApplication getInstance() {
        return instance;
    }

    public ActivityManager2 getActivityManager() {
        return ActivityManager2.getInstance();
    }

    public static boolean enabled;

    @Override
    public void onCreate() {
        super.onCreate();
        // Statics are set first, so getInstance and appContext are non-null before the
        // initializers below run; before onCreate both are null.
        instance = this;
        appContext = this;
        DLLog.info(logTag, "创建");
        UiUtil.initScreenMetrics(this);

        ApiCache.init(appContext);

    }

}
