/*
 * Loads the allowed-domain list and the X5 intercept configuration, first obtaining a user token
 * when none is stored. Without a token, both loads run only from runAfterLoad's success callback,
 * so a failed token request skips them. With a token, they run immediately, in the same order.
 */
package com.obdera.web.bridge;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.web.intercept.X5InterceptProvider;
import com.obdera.web.url.AllowDomainRequest;

import app.auth.UserTokenClient;

/**
 * 获取token后加载域名与X5拦截配置。
 */
public class SessionInitializer {

    public static void initSession() {
        // An empty or null stored token sends the loads through runAfterLoad.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            runAfterLoad(new Callback2() {
                @Override
                public void onReady() {
                    new AllowDomainRequest().load();
                    new X5InterceptProvider(X5InterceptProvider.buildRequestUrl()).load();
                }
            });
        }
        else {
            new AllowDomainRequest().load();
            new X5InterceptProvider(X5InterceptProvider.buildRequestUrl()).load();
        }
    }

    public static void runAfterLoad(final Callback2 callback) {
        // Only onSuccess triggers the callback; a null callback is tolerated, and onError does
        // nothing.
        new UserTokenClient().requestTokenWithCallback(DLBaseApplication.appContext, new UserTokenClient.TokenCallback() {
            @Override
            public void onSuccess(String token, String jumpUrl, String testCodeUrl) {
                if (callback != null) callback.onReady();
            }

            @Override
            public void onError(Throwable errorMsg) {
            }
        });
    }

    /**
     * Single-method callback invoked once a token request succeeds.
     */
    public abstract static class Callback2 {
        public abstract void onReady();
    }
}
