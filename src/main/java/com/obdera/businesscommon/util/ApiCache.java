/*
 * Gives the app a shared preferences handle for API caching: init takes the lazily built
 * ApiCachePrefs singleton and keeps its preferences in the static prefs field. Building that
 * singleton calls the base init with the application context, then takes over the legacy
 * SharedPreferences file named ApiCache.
 */
package com.obdera.businesscommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.dlutil.MmkvPreference;

public class ApiCache {

    @Deprecated
    protected static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = ApiCachePrefs.getInstance().getPrefs();
    }


    private static class ApiCachePrefs extends MmkvPreference {
        private static class SingletonHolder {
            private static ApiCachePrefs instance = new ApiCachePrefs();
        }

        public static ApiCachePrefs getInstance() {
            return ApiCachePrefs.SingletonHolder.instance;
        }

        public ApiCachePrefs() {
            init(DLBaseApplication.appContext);
            clearCache();
        }

        @Override
        protected String getDefaultName() {
            return "ApiCache";
        }

        @Deprecated
        public SharedPreferences getPrefs() {
            return preferences;
        }

        /**
         * importFromPrefs has to run before the clear, or the legacy entries would be wiped before
         * they are read; apply writes the clear asynchronously.
         */
        public void clearCache() {
            SharedPreferences sharedPreferences = DLBaseApplication.appContext.getSharedPreferences("ApiCache", Context.MODE_PRIVATE);
            importFromPrefs(sharedPreferences);
            sharedPreferences.edit().clear().apply();
        }
    }
}
