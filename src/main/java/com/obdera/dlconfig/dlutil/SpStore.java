/*
 * Deprecated SharedPreferences-style accessor whose backing store is AppMmkvStore's MMKV-backed
 * preferences, fetched lazily on first use. Each getter returns its default while no store is
 * available. Each put writes one key and commits right away. getLongTime and getToken read fixed
 * keys with an empty-string default.
 */
package com.obdera.dlconfig.dlutil;

import android.content.SharedPreferences;

import base.core.common.http.AppContext;

/**
 * 封装Shared Preferences工具类
 */
@Deprecated
public class SpStore {

    private volatile static SpStore instance;
    private SharedPreferences sharedPreferences;
    String keyUid = "preference_uid";
    String keyAppRun = "preference_app_run";
    String keyAppStartTime = "preference_app_start_time";
    String keyAppVerCode = "preference_app_ver_code";
    String keyUpdateLevel = "preference_updateLevel";
    private final String keyJoinAd = "join_ad";
    private final String keyFirstLogin = "is_first_login";
    private final String keyAdFirstLogin = "is_ad_first_login";
    private final String keyFirstAd = "is_first_ad";

    protected SpStore() {
    }

    public static SpStore getInstance() {
        // 单例模式
        if (instance == null) {
            synchronized (SpStore.class) {
                if (instance == null) {
                    instance = new SpStore();
                }
            }
        }
        return instance;

    }

    public static SharedPreferences getSharedPreferences() {
        // The lookup waits until AppContext has a context; before that it returns null and is
        // retried on the next call.
        if (getInstance().sharedPreferences == null) {
            synchronized (SpStore.class) {
                if (AppContext.getContext() != null) {
                    // Creating AppMmkvStore here runs its import of the SharedPreferences file
                    // with the same name.
                    getInstance().sharedPreferences = AppMmkvStore.getInstance().preferences;
                }
            }
        }
        return getInstance().sharedPreferences;
    }

    public boolean getBoolean3(String key, boolean z) {
        if (getSharedPreferences() == null) {
            return z;
        }
        return getSharedPreferences().getBoolean(key, z);
    }

    public int getInt2(String key, int i) {
        if (getSharedPreferences() == null) {
            return i;
        }
        return getSharedPreferences().getInt(key, i);
    }

    public String getString3(String key, String defStr) {
        if (getSharedPreferences() == null) {
            return defStr;

        }
        return getSharedPreferences().getString(key, defStr);
    }

    public String getLongTime() {
        return getString3("longtime_new", "");
    }

    public String getToken() {
        return getString3("token_new", "");
    }

    public void putBoolean(String key, boolean z) {
        if (getSharedPreferences() != null) {
            SharedPreferences.Editor edit = getSharedPreferences().edit();
            if (edit == null) {
                return;
            }
            // commit writes synchronously and returns whether it succeeded; that result is not
            // checked here.
            edit.putBoolean(key, z).commit();
        }
    }

    public void putInt(String str, int i) {
        if (getSharedPreferences() != null) {
            SharedPreferences.Editor edit = getSharedPreferences().edit();
            if (edit == null) {
                return;
            }
            edit.putInt(str, i).commit();
        }
    }

    public void putString(String key, String str) {
        if (getSharedPreferences() != null) {
            SharedPreferences.Editor edit = getSharedPreferences().edit();
            if (edit == null) {
                return;
            }
            edit.putString(key, str).commit();
        }
    }
}
