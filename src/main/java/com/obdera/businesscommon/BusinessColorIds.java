/*
 * Copies this module's color resource ids from R into constants of the same names, kept in
 * alphabetical order. Removing one of those colors makes this class fail to compile.
 */
package com.obdera.businesscommon;

/**
 * 公共模块颜色资源
 */
public final class BusinessColorIds {
    public static final int color_ffffff = R.color.color_ffffff;
    public static final int ps_color_53575e = R.color.ps_color_53575e;
    public static final int ps_color_9b = R.color.ps_color_9b;
    public static final int ps_color_black = R.color.ps_color_black;
    public static final int ps_color_half_grey = R.color.ps_color_half_grey;
    public static final int ps_color_white = R.color.ps_color_white;
}
