/*
 * Layout ids for the permission view, dialog and toast, copied from the generated R.
 */
package app.resources3;

import com.obdera.businesscommon.R;

/**
 * 布局资源
 */
public final class LayoutIds {
    public static final int view_permission = R.layout.view_permission;
    public static final int view_dialog = R.layout.view_dialog;
    public static final int layout_x_toast = R.layout.layout_x_toast;
}
