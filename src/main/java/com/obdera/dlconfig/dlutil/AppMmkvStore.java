/*
 * Deprecated singleton key-value store on MMKV, named after the appname property in the asset
 * config. Its constructor sets up MMKV and then moves any SharedPreferences file with the same
 * name into the store, clearing that file. Because the file is cleared after the import, later
 * starts find it empty and import nothing.
 */
package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AssetConfig;

import base.core.common.http.AppContext;

import java.util.Properties;

@Deprecated
public class AppMmkvStore extends MmkvPreference {
    private volatile static AppMmkvStore instance;

    private String appName = null;
    private AppMmkvStore(){
        init(AppContext.getContext());
        initSharedPrefs(AppContext.getContext(), getDefaultName());
    }

    public static AppMmkvStore getInstance() {
        // 单例模式
        if (instance == null) {
            // Double-checked locking; the volatile field makes the finished instance visible to
            // other threads.
            synchronized (AppMmkvStore.class) {
                if (instance == null) {
                    instance = new AppMmkvStore();
                }
            }
        }
        return instance;
    }


    @Override
    protected String getDefaultName(){
        // The name is cached after the first successful lookup. If the properties are missing,
        // appName stays null and the lookup repeats on every call.
        if(null==appName) {
            Properties properties = AssetConfig.getInstance().loadProperties();
            if(null!=properties) {
                appName = properties.getProperty("appname");
            }
        }
        return appName;
    }

    public void initSharedPrefs(Context context,String name) {
        SharedPreferences s= context.getSharedPreferences(name,Context.MODE_PRIVATE);
        importFromPrefs(s);
        // Clearing after the import turns the copy into a move, so the same data is not imported
        // twice.
        s.edit().clear().apply();
    }
}
