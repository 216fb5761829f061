/*
 * Stores the privacy-accepted flag through the shared AppPreferences instance's setLogin.
 */
package com.obdera.businesscommon.settings;

import com.obdera.businesscommon.util.AppPreferences;

public class PrivacyHelper {
    public static void setPrivacyAccepted(Boolean value) {
        AppPreferences.getInstance().setLogin(value);
    }
}
