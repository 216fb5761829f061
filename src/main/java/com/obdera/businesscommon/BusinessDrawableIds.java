/*
 * Exposes drawable resource ids from this module's R class as constants named exactly like the
 * R.drawable fields.
 */
package com.obdera.businesscommon;

/**
 * 公共模块图片资源
 */
public final class BusinessDrawableIds {
    /**
     * Entries are in alphabetical order, so the business_common_ names come before the ps_ names.
     * Each must exist in R.drawable, and removing one stops this class compiling.
     */
    public static final int business_common_default_image = R.drawable.business_common_default_image;
    public static final int business_common_error_image = R.drawable.business_common_error_image;
    public static final int business_common_ic_pwd_invisible = R.drawable.business_common_ic_pwd_invisible;
    public static final int business_common_login_ic_pwd_visible = R.drawable.business_common_login_ic_pwd_visible;
    public static final int ps_album_bg = R.drawable.ps_album_bg;
    public static final int ps_default_num_selector = R.drawable.ps_default_num_selector;
    public static final int ps_ic_grey_arrow = R.drawable.ps_ic_grey_arrow;
    public static final int ps_ic_normal_back = R.drawable.ps_ic_normal_back;
    public static final int ps_preview_checkbox_selector = R.drawable.ps_preview_checkbox_selector;
    public static final int ps_preview_gallery_bg = R.drawable.ps_preview_gallery_bg;
    public static final int ps_select_complete_bg = R.drawable.ps_select_complete_bg;
    public static final int ps_select_complete_normal_bg = R.drawable.ps_select_complete_normal_bg;
}
