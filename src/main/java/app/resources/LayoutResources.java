package app.resources;

import framework.app.R;

/**
 * Layout ids of the http capture screens, read from the generated R at run time.
 */
public final class LayoutResources {
    public static final int toolbar_layout = R.layout.toolbar_layout;
    public static final int activity_debug_home = R.layout.activity_debug_home;
    public static final int activity_debug_list = R.layout.activity_debug_list;
    public static final int activity_debug_detail = R.layout.activity_debug_detail;
    public static final int activity_debug_json = R.layout.activity_debug_json;
    public static final int item_debug_request_list = R.layout.item_debug_request_list;
    public static final int search_view_layout = R.layout.search_view_layout;
}
