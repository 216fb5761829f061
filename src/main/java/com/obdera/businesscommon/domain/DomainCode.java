/*
 * Maps the running app's tag, DLBaseApplication.appTag, to a one-digit site code string by
 * comparing it against the nine site tags in ThemeColors.ConstantValues.
 */
package com.obdera.businesscommon.domain;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.theme.ThemeColors.ConstantValues;

/**
 * 站点码
 */
public class DomainCode {
    /**
     * Tags are checked in order from site1 to site9 and the first equal one wins, so appTag must
     * be non-null or equals throws. An unknown tag falls through to "1", the same code as site1;
     * for example, the site7 tag yields "7".
     */
    public static String getSiteCode() {
        String site;
        if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site1)) {
            site = "1";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site2)) {
            site = "2";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site3)) {
            site = "3";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site4)) {
            site = "4";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site5)) {
            site = "5";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site6)) {
            site = "6";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site7)) {
            site = "7";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site8)) {
            site = "8";
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site9)) {
            site = "9";
        } else {
            site = "1";
        }
        return site;
    }

}
