/*
 * Exposes view ids from this module's R class as constants named exactly like the R.id fields.
 */
package com.obdera.businesscommon;

/**
 * 公共模块view id资源
 */
public final class BusinessCommonIds {
    /**
     * Entries are in alphabetical order of the id name. Each right-hand side must exist in R.id,
     * and removing or renaming that id in the resources stops this class compiling until the line
     * is changed too.
     */
    public static final int bar_panel = R.id.bar_panel;
    public static final int bar_title = R.id.bar_title;
    public static final int base_content = R.id.base_content;
    public static final int base_title = R.id.base_title;
    public static final int btn_left_view = R.id.btn_left_view;
    public static final int btn_retry = R.id.btn_retry;
    public static final int btn_right_view = R.id.btn_right_view;
    public static final int edt_pasword_set = R.id.edt_pasword_set;
    public static final int iv_close_image = R.id.iv_close_image;
    public static final int iv_error_logo = R.id.iv_error_logo;
    public static final int iv_loading_circle = R.id.iv_loading_circle;
    public static final int iv_pwd_status = R.id.iv_pwd_status;
    public static final int iv_right_image = R.id.iv_right_image;
    public static final int line = R.id.line;
    public static final int phone_loading_textview = R.id.phone_loading_textview;
    public static final int tv_error_text = R.id.tv_error_text;
    public static final int tv_left_text = R.id.tv_left_text;
    public static final int xlistview_header_arrow = R.id.xlistview_header_arrow;
    public static final int xlistview_header_hint_textview = R.id.xlistview_header_hint_textview;
    public static final int xlistview_header_progressbar = R.id.xlistview_header_progressbar;
    public static final int xlistview_header_userinfo = R.id.xlistview_header_userinfo;
}
