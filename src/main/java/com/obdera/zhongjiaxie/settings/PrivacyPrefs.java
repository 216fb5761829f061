/*
 * Privacy consent and browse-mode flags kept through the AppPreferences storage methods and
 * reached through a lazily created shared instance. Both flags read false until set, so a fresh
 * install starts with no consent and no browse mode.
 */
package com.obdera.zhongjiaxie.settings;

import com.obdera.businesscommon.util.AppPreferences;

import app.util2.StringUtils;

public class PrivacyPrefs extends AppPreferences {

    private static PrivacyPrefs instance;

    private final String allowPrivacyKey = "allow_privacy_privileges";
    private final String browseModeKey = "is_browse_mode";
    private final String privacyVersionKey = "privacy_privileges_version";
    private final String firstPermissionKey = "is_first_request_permission";

    public static PrivacyPrefs getInstance2() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new PrivacyPrefs();
        }
        return instance;
    }

    public boolean isPrivacyAllowed() {
        return getBoolean(allowPrivacyKey, false);
    }

    public boolean isBrowseMode() {
        return getBoolean(browseModeKey, false);
    }

    public void setPrivacyAllowed(boolean allowed) {
        putBoolean(allowPrivacyKey, allowed);
    }

    public void setBrowseMode(boolean browseMode) {
        putBoolean(browseModeKey, browseMode);
    }

    public void setPrivacyVersion(String version) {
        putString(privacyVersionKey, StringUtils.normalize(version));
    }

}
