/*
 * Returns an app key chosen by the app code from ApiEnvironment, worked out afresh on each getKey
 * call.
 */
package com.obdera.dlconfig.dlutil;

import base.core.common.http.env.ApiEnvironment;

public class AppKeyProvider {
    // Picks the key by app code; unknown codes get the default key
    private static String resolveKey() {
        String key = "DEFAULT_APP_KEY_PLACEHOLDER";
        String appCode = ApiEnvironment.getAppCode();
        // A switch on a String throws NullPointerException if getAppCode returns null.
        switch (appCode) {
            case "zikao365":
                return "ZIKAO365_APP_KEY_PLACEHOLDER";
            case "g12e":
                return "G12E_APP_KEY_PLACEHOLDER";
            case "chinatat":
                return "CHINATAT_APP_KEY_PLACEHOLDER";
            case "chinalawedu":
                return "CHINALAWEDU_APP_KEY_PLACEHOLDER";
            case "for68":
                return "FOR68_APP_KEY_PLACEHOLDER";
            case "med66":
                return "MED66_APP_KEY_PLACEHOLDER";
            // These three codes are listed but fall through to default, so they share the default
            // key with any unknown code.
            case "cnedu":
            case "chinaacc":
            case "jianshe99":
            default:
                return key;
        }
    }

    public static String getKey() {
        return resolveKey();
    }
}
