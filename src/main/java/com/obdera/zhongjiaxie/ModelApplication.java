/*
 * Starts the app process: it configures logging before the base application runs, then loads the
 * asset properties and fixed site settings, and starts the third-party SDKs only when stored
 * privacy consent is true. initSdks is the single entry for SDK setup and is guarded, so later
 * callers such as the splash screen can call it again without effect. It fills the shared
 * pendingParams map with common request fields and hands it to AppContext, and an activity
 * lifecycle callback later adds the current page name to that same map. Umeng starts lazily from
 * onAppForeground, only on its first counted call.
 */
package com.obdera.zhongjiaxie;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.VolleyLog;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.businesscommon.util.DeviceInfoUtil;
import com.obdera.kt.router.DLRouter;
import com.obdera.web.X5Initializer;
import com.obdera.web.router.BbsRouter;
import com.obdera.zhongjiaxie.account.AutoLoginProvider;
import com.obdera.zhongjiaxie.settings.PrivacyPrefs;
import com.obdera.zhongjiaxie.util.AppWebNavigator;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import base.core.common.http.AppContext;
import base.core.common.http.env.ApiEnvironment;
import app.util2.AssetConfig;
import app.util2.DeviceInfo;
import app.util2.PathUtils;
import app.auth.GatewayHosts;
import app.auth.GatewayInterceptor;
import app.log2.DLLog;
import app.log2.LogConfig;
import app.resources2.PaperHostConfig;
import analytics.mobile.AnalyticsManager;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.WeakHashMap;

import okhttp3.Interceptor;

public class ModelApplication extends DLBaseApplication {

    /**
     * Common request parameters handed to AppContext; initHttpParams fills them and each created
     * activity updates the AppPage key.
     */
    private WeakHashMap<String, String> pendingParams = new WeakHashMap<>();

    private boolean sdkInitialized = false;
    /**
     * Counts foreground checks that passed the two-second gap; Umeng starts only when this reaches
     * 1.
     */
    private int umengInitCount = 0;
    /**
     * Milliseconds of the last accepted foreground check; starting at 0 lets the first check pass.
     */
    private long lastCheckTime = 0;

    public static Context getAppContext() {
        return DLBaseApplication.appContext;
    }

    @Override
    public void onCreate() {


        // Logging and gateway settings are applied before the base onCreate, so they are in place
        // for anything it starts.
        initNetwork();
        super.onCreate();

        // Runs after super.onCreate and reads appContext from the base class.
        initProperties();

        PrivacyPrefs prefs = PrivacyPrefs.getInstance2();
        // Without stored consent no SDK starts here; SplashActivity calls initSdks later in its
        // start flow.
        if (prefs.isPrivacyAllowed()) {
            initSdks();
        }
    }

    protected void initProperties() {
        // Loads the asset file named properties; its DOMAIN value becomes appTag, with a fixed
        // fallback when missing or empty.
        AssetConfig.getInstance().load(appContext, "properties");
        appTag = AssetConfig.getInstance().getProperties().getProperty("DOMAIN");
        if (TextUtils.isEmpty(appTag)) {
            appTag = "@buildlearn.example";
        }
        productCode = "jsgcjyw1";

        PaperHostConfig.setHostName("http://resource.example/");
        PaperHostConfig.setBaseUrl("eiiskdui");
        ApiEnvironment.setSite("jianshe99");
        AppPreferences.getInstance().setAppFlag("1");
    }

    public void onAppForeground() {
        // In browse mode, which initAnalytics copies into enabled, Umeng never starts from here.
        if (DLBaseApplication.enabled) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A call within 2000 ms of the last accepted one is dropped without counting: accepted at
        // 10000 ms, a call at 11500 ms returns, one at 12500 ms is counted.
        if (currentTime - lastCheckTime < 2000) {
            return;
        }
        setLastCheckTime(System.currentTimeMillis());
        umengInitCount++;
        // Later counted calls only raise the count, so Umeng is not started again.
        if (umengInitCount == 1) {
            initUmeng();
        }
    }

    protected void initUmeng() {
        String channelId = DeviceInfoUtil.getChannelId(this);
        String appKey = DeviceInfoUtil.getUmengAppKey(this);
        String unionidValue = DeviceInfoUtil.getUnionId(this);
        String TAG = UMConfigure.class.getSimpleName();
        Log.i(TAG, "initUmeng channel: " + channelId
                + ",unionidValue: " + unionidValue + ",umengAppKey: " + appKey);
        AnalyticsManager.getInstance().initUMeng(this, appKey, channelId, 1, null);
        AnalyticsManager.getInstance().setLogEnabled(false);
        AnalyticsManager.getInstance().enablePageCollection();
    }

    public void initSdks() {
        if (sdkInitialized) {
            return;
        }
        // The flag is set before any step runs, so a second call never retries, even if a later
        // step threw.
        sdkInitialized = true;
        // HTTP setup comes first, so AppContext holds the common params and interceptors before
        // the router, analytics and web components are set up.
        initHttpParams();
        DLRouter.Companion.getInstance().register(AutoLoginProvider.PATH, new AutoLoginProvider());
        BbsRouter.handler = new AppWebNavigator();
        initAnalytics();
        registerLifecycleCallbacks();
        VolleyLog.DEBUG = false;
        PathUtils.init(this);
        MobileLogStart.start(this);
        initPlaceholder();
        initX5();
    }

    private void initX5() {
        // X5 start-up failures are only logged so the rest of start-up continues; the callbacks
        // just log completion.
        try { // QbSdk初始化
            X5Initializer.init(appContext
                    , new QbSdk.PreInitCallback() {

                        @Override
                        public void onViewInitFinished(boolean isX5) {
                            DLLog.logVerbose(DLBaseApplication.class.getSimpleName(),
                                    "X5 onViewInitFinished:" + isX5);
                        }

                        @Override
                        public void onCoreInitFinished() {
                            DLLog.logVerbose(DLBaseApplication.class.getSimpleName(),
                                    "X5 init finish");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DLLog.logError(DLBaseApplication.class.getSimpleName(), e.toString());
        }
    }

    private void initHttpParams() {
        pendingParams.put("appkey", DeviceInfo.getAppKey(appContext));
        pendingParams.put("appFlag", "1");
        pendingParams.put("version", DeviceInfo.getVersionName(this));
        pendingParams.put("platformSource", "1");

        AppContext.init(this);
        // Configures the HTTP layer with product code, params, the gateway interceptor list under
        // the INTERCEPTOR option and a timeout of 30; apply commits these settings.
        AppContext.getInstance()
                .setProductCode("jsgcjyw1")
                .setSourceType("1")
                .setParams(pendingParams)
                .setType(1)
                .putOption("INTERCEPTOR", buildInterceptors())
                .setTimeout(30)
                .apply();
    }

    private void initNetwork() {
        DLLog.init(this, new LogConfig.Builder()
                .setDebugEnabled(false)
                .build());
        GatewayHosts.loggingEnabled = false;
    }

    private void initAnalytics() {
        // Copies the stored browse-mode flag into the shared enabled flag, which onAppForeground
        // checks before starting Umeng.
        DLBaseApplication.enabled = PrivacyPrefs.getInstance2().isBrowseMode();
        initRxErrorHandler();
        String channelId = DeviceInfoUtil.getChannelId(this);
        String appKey = DeviceInfoUtil.getUmengAppKey(this);
        AnalyticsManager.getInstance().preInit(this, appKey, channelId);
    }

    private void initRxErrorHandler() {
        Consumer<Throwable> throwable = new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                DLLog.error("RxJava catch global exception", throwable.getMessage());
            }
        };
        // Installs a process-wide handler so RxJava errors that reach no subscriber are logged
        // instead of going to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable);
    }

    private void initPlaceholder() {

    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(createLifecycleCallbacks());
    }

    private void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    @NonNull
    private ActivityLifecycleCallbacks createLifecycleCallbacks() {
        // Only onActivityCreated acts; all other callbacks are empty.
        return new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Stores the created activity's class name under AppPage and re-applies the map,
                // so later requests carry the most recently created page; opening SplashActivity
                // sets AppPage to its full class name.
                String name = activity.getClass().getName();
                pendingParams.put("AppPage", name);
                AppContext.getInstance()
                        .setParams(pendingParams)
                        .apply();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }

    private ArrayList<Interceptor> buildInterceptors() {
        // A one-element list holding the shared gateway interceptor.
        ArrayList<Interceptor> interceptors = new ArrayList<>(1);
        interceptors.add(GatewayInterceptor.getInstance());
        return interceptors;
    }


}
