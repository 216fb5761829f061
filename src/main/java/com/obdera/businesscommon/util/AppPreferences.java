/*
 * Singleton store for app-wide settings and session data such as the login flag, tokens, mid, app
 * flag, start time and an HTTPS switch, built on MmkvPreference. The store's name comes from the
 * appname property of the asset config. On the first getInstance, the constructor initialises the
 * base store with the application context, then runs resetPrefs on the SharedPreferences file of
 * that same name. Most getters supply a default of an empty string, false or 0 for an absent key;
 * getMid goes through getString2 instead.
 */
package com.obdera.businesscommon.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.dlutil.MmkvPreference;

import app.util2.AssetConfig;

import java.util.Properties;

public class AppPreferences extends MmkvPreference {
    public final String midKey = "mid";
    public final String midTypeKey = "mid_type";
    private final String tokenKey = "token_new";
    private final String longTimeKey = "longtime_new";
    private final String tokenTimeoutKey = "token_timeout_new";
    public final String updateIgnoreTimeKey = "update_ingore_time";
    public final String updateIgnoreKey = "update_ingore";
    public final String allow4gWebcastKey = "allow_4g_webcast";
    private String startTimeKey = "preference_app_start_time";
    private String uidKey = "preference_uid";
    private final String uusidKey = "uusid";
    private final String isLoginKey = "is_login";
    private final String userNameKey = "userName";
    private final String cityKey = "city_str";
    private final String imeiKey = "app_imei";
    private final String oaidKey = "app_oaid";
    private final String androidIdKey = "app_android_id";
    private final String macKey = "app_mac";
    /**
     * Cached store name. It stays null until getDefaultName loads it, and stays null if the asset
     * properties are missing, in which case every call repeats the lookup.
     */
    private String appName = null;

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static AppPreferences instance = new AppPreferences();
    }

    public static AppPreferences getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * init comes before resetPrefs so the base store exists when resetPrefs imports the legacy
     * entries into it.
     */
    protected AppPreferences() {
        init(DLBaseApplication.appContext);
        resetPrefs(getDefaultName());
    }

    @Override
    protected String getDefaultName() {
        if (appName == null) {
            Properties properties = AssetConfig.getInstance().loadProperties();
            if (properties != null) {
                appName = properties.getProperty("appname");
            }
        }
        return appName;
    }

    public void setLogin(boolean isLogin) {
        putBoolean2(isLoginKey, isLogin);
    }

    /**
     * Each of the three values goes to its own key; getToken and getLongTimeToken read two of them
     * back, with an empty default.
     */
    public void saveToken(String token, String longTimeToken, String tokenTimeout) {
        putString2(tokenKey, token);
        putString2(longTimeKey, longTimeToken);
        putString2(tokenTimeoutKey, tokenTimeout);
    }

    /**
     * app_flag is written inline in both getAppFlag and setAppFlag, so renaming the key means
     * changing both places.
     */
    public String getAppFlag() {
        return getStringOr("app_flag", "");
    }

    public long getStartTime() {
        return getLong2(startTimeKey, 0L);
    }

    public void setStartTime(long startTime) {
        putLong2(startTimeKey, startTime);
    }

    public void setMidType(String midType) {
        putString2(midTypeKey, midType);
    }

    public void setAppFlag(String appFlag) {
        putString2("app_flag", appFlag);
    }

    public SharedPreferences getPrefs() {
        return preferences;
    }

    public boolean isHttpsEnabled() {
        return getBooleanOr("use_https", false);
    }

    /**
     * Opens the SharedPreferences file named str, imports its entries, then clears it. commit
     * writes synchronously, so the file is empty before the constructor returns.
     */
    public void resetPrefs(String str) {
        SharedPreferences sharedPreferences = DLBaseApplication.appContext.getSharedPreferences(str, Context.MODE_PRIVATE);
        // 导入旧数据
        importFromPrefs(sharedPreferences);
        // 清空老的数据
        sharedPreferences.edit().clear().commit();
    }

    public String getUserCookies() {
        return getStringOr("user_cookies", "");
    }

    public String getMid() {
        return getString2(midKey);
    }

    public String getLongTimeToken() {
        return getStringOr(longTimeKey, "");
    }

    public String getToken() {
        return getStringOr(tokenKey, "");
    }

    public void setMid(String mid) {
        putString2(midKey, mid);
    }
}
