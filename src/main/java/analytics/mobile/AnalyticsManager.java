/*
 * Wraps the Umeng analytics SDK behind one lazily created shared instance. preInit and initUMeng
 * forward their arguments to UMConfigure, and initUMeng skips the SDK call when no context is
 * given. setLogEnabled keeps the flag locally and passes it on to the SDK. enablePageCollection
 * switches MobclickAgent to legacy automatic page collection.
 */
package analytics.mobile;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.log2.DLLog;

public class AnalyticsManager {

    private String tag = "MobileTrackManager";

    private static AnalyticsManager instance;

    private boolean logEnabled = false;
    private boolean enabled = true;
    private boolean pageCollection = true;

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static AnalyticsManager getInstance() {
        if (null == instance) {
            synchronized (AnalyticsManager.class) {
                instance = new AnalyticsManager();
            }
        }
        return instance;
    }

    /**
     * 友盟预初始化
     */
    public void preInit(Context context, String appkey, String channel) {
        UMConfigure.preInit(context, appkey, channel);
    }

    /**
     * 友盟初始化，context 为空时只记录日志
     */
    public void initUMeng(Context context, String appKey, String channel, int type, String pushSecret) {
        // A null context would reach the SDK init, so it is only logged as a warning here.
        if (context == null) {
            DLLog.logWarn(tag, "initUMeng context is null");
        } else {
            UMConfigure.init(context, appKey, channel, type, pushSecret);
        }
    }

    /**
     * 打印统计日志
     */
    public void setLogEnabled(boolean isEnable) {
        // The local copy is only stored here; the SDK's own switch is set by the next call.
        logEnabled = isEnable;
        UMConfigure.setLogEnabled(isEnable);
    }

    /**
     * 页面采集模式设为 LEGACY_AUTO
     */
    public void enablePageCollection() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }


}
