/*
 * Exposes this module's layout resource ids as constants named exactly like the R.layout fields.
 */
package com.obdera.businesscommon;

/**
 * 公共模块布局资源
 */
public final class BusinessCommonLayouts {
    /**
     * Kept in alphabetical order. Each name must still exist in R.layout, or this class no longer
     * compiles.
     */
    public static final int business_common_base_activity = R.layout.business_common_base_activity;
    public static final int business_common_error_view = R.layout.business_common_error_view;
    public static final int business_common_loading_view = R.layout.business_common_loading_view;
    public static final int business_common_password_edit_view = R.layout.business_common_password_edit_view;
    public static final int business_common_title_bar_view = R.layout.business_common_title_bar_view;
    public static final int business_common_xlistview_header = R.layout.business_common_xlistview_header;
}
