/*
 * Picks the app's theme color from the running app's tag. getThemeColorHex compares
 * DLBaseApplication.appTag with nine site tags and returns that site's hex string, and themeColor
 * holds that string parsed into an ARGB int. ConstantValues holds the site tags, which DomainCode
 * also uses, and the per-site colors, which are private so only code inside ThemeColors reads
 * them.
 */
package com.obdera.businesscommon.theme;

import android.graphics.Color;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * 根据企业站点码 获取主题颜色
 */

public class ThemeColors {

    /**
     * Computed once, when ThemeColors is first initialized, so appTag must already hold its final
     * non-null value by then. A later change to appTag is not reflected here, although
     * getThemeColorHex still reflects it.
     */
    public static int themeColor = Color.parseColor(getThemeColorHex());

    /**
     * The first matching tag wins. A tag matching none keeps the default "#07BDC7", the same value
     * as site1 and site8, so such an app gets site1's color. Every possible return is a #RRGGBB
     * string that Color.parseColor accepts.
     */
    public static String getThemeColorHex() {
        String themeColor = "#07BDC7"; //default
        if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site1)) { // 会计
            themeColor = ConstantValues.site1_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site2)) { // 法律
            themeColor = ConstantValues.site2_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site3)) { // 自考
            themeColor = ConstantValues.site3_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site4)) { // 建设工程
            themeColor = ConstantValues.site4_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site5)) { // 卫生
            themeColor = ConstantValues.site5_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site6)) {
            themeColor = ConstantValues.site6_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site7)) { // 建工
            themeColor = ConstantValues.site7_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site8)) {
            themeColor = ConstantValues.site8_theme_color;
        } else if (DLBaseApplication.appTag.equals(ConstantValues.project_appTag_site9)) { // 注册税务师
            themeColor = ConstantValues.site9_theme_color;
        }
        return themeColor;
    }

    /**
     * Holds constants only. The tags are compile-time String constants, so reading them from
     * DomainCode does not run ThemeColors' static initializer.
     */
    public static class ConstantValues {
        /**站点标识*/
        public static final String project_appTag_site1 = "@site1.example"; //会计
        public static final String project_appTag_site2 = "@site2.example"; //法律
        public static final String project_appTag_site3 = "@site3.example"; //自考
        public static final String project_appTag_site4 = "@site4.example"; //建造
        public static final String project_appTag_site5 = "@site5.example"; //卫生
        public static final String project_appTag_site6 = "@site6.example";
        public static final String project_appTag_site7 = "@site7.example"; //建工
        public static final String project_appTag_site8 = "@site8.example";
        public static final String project_appTag_site9 = "@site9.example"; //注册税务师

        /** 站点主题色 */
        private static final String site1_theme_color = "#07BDC7";  //会计：#07BDC7
        private static final String site2_theme_color = "#ff3333"; //法律：0xffff3333
        private static final String site3_theme_color = "#33cccc"; //自考：0xff33cccc
        private static final String site4_theme_color = "#ff962c"; //建设工程：0xffff962c
        private static final String site5_theme_color = "#66cc33";  //卫生：0xff66cc33
        private static final String site6_theme_color = "#58b530";
        private static final String site7_theme_color = "#3399ff";  //建工：0xff3399ff
        private static final String site8_theme_color = "#07BDC7";
        private static final String site9_theme_color = "#21b5db";  //注册税务师
    }
}
