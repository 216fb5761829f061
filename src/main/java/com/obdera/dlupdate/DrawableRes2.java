package com.obdera.dlupdate;

/**
 * Same layout as ViewIdRes: four fields are compile-time constants that callers inline.
 * lib_update_app_top_bg is set in the static block and read from this class at run time.
 */
public final class DrawableRes2 {

    public static final int ic_launcher = 2131558400;

    public static final int update_app_close = 2131558406;

    public static final int lib_update_app_close = 2131558403;
    /**
     * Blank final. It can be neither a switch case label nor an annotation value, unlike the
     * fields around it.
     */
    public static final int lib_update_app_top_bg;

    public static final int lib_update_app_update_icon = 2131558405;

    // Assigned during class initialisation, so it is not a compile-time constant.
    static {
        // Must be the only assignment; adding an initializer at the declaration as well does not
        // compile.
        lib_update_app_top_bg = 2131558404;
    }

}
