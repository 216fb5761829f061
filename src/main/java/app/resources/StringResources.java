/*
 * Holds named integer identifiers in the same two forms as the id holder in this package: most
 * fields are inline constants that are copied into callers at compile time, and ten are blank
 * finals that the static block at the end assigns when the class is initialized. The class has no
 * methods and no state beyond these fields.
 */
package app.resources;

/**
 * Final, and holds only static fields, so nothing here needs an instance.
 */
public final class StringResources {
    public static final int abc_action_bar_home_description = 2131755010;
    public static final int abc_action_bar_up_description = 2131755011;
    public static final int abc_action_menu_overflow_description = 2131755012;
    public static final int abc_action_mode_done = 2131755013;
    public static final int abc_activity_chooser_view_see_all = 2131755014;
    public static final int abc_activitychooserview_choose_application = 2131755015;
    public static final int abc_capital_off = 2131755016;
    public static final int abc_capital_on = 2131755017;
    public static final int abc_menu_alt_shortcut_label = 2131755018;
    public static final int abc_menu_ctrl_shortcut_label = 2131755019;
    public static final int abc_menu_delete_shortcut_label = 2131755020;
    public static final int abc_menu_enter_shortcut_label = 2131755021;
    public static final int abc_menu_function_shortcut_label = 2131755022;
    public static final int abc_menu_meta_shortcut_label = 2131755023;
    public static final int abc_menu_shift_shortcut_label = 2131755024;
    public static final int abc_menu_space_shortcut_label = 2131755025;
    public static final int abc_menu_sym_shortcut_label = 2131755026;
    public static final int abc_prepend_shortcut_label = 2131755027;
    /**
     * Listed before abc_search_hint although its value, 2131755031, is higher. The abc group uses
     * each number from 2131755010 to 2131755036 exactly once across its 27 fields, so any addition
     * to it must take a value outside that range.
     */
    public static final int abc_searchview_description_search = 2131755031;
    public static final int abc_search_hint = 2131755028;
    public static final int abc_searchview_description_clear = 2131755029;
    public static final int abc_searchview_description_query = 2131755030;
    public static final int abc_searchview_description_submit = 2131755032;
    public static final int abc_searchview_description_voice = 2131755033;
    public static final int abc_shareactionprovider_share_with = 2131755034;
    public static final int abc_shareactionprovider_share_with_application = 2131755035;
    public static final int abc_toolbar_collapse_description = 2131755036;

    /**
     * Far from the abc group (2131755658 against 2131755036), so these values do not make a single
     * run.
     */
    public static final int search_menu_title = 2131755658;

    public static final int status_bar_notification_info_overflow = 2131755669;

    public static final int appbar_scrolling_view_behavior = 2131755043;
    public static final int bottom_sheet_behavior = 2131755047;
    public static final int character_counter_content_description = 2131755079;
    public static final int character_counter_overflowed_content_description = 2131755080;
    public static final int character_counter_pattern = 2131755081;
    public static final int chip_text = 2131755082;
    public static final int clear_text_end_icon_content_description = 2131755083;
    public static final int error_icon_content_description = 2131755327;
    public static final int exposed_dropdown_menu_content_description = 2131755330;
    public static final int fab_transformation_scrim_behavior = 2131755333;
    public static final int fab_transformation_sheet_behavior = 2131755334;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755365;
    public static final int icon_content_description = 2131755366;
    public static final int item_view_role_description = 2131755374;
    /**
     * The end field holds 2131755414, one below the start field's 2131755415, because the values
     * follow the names' string order, not their meaning.
     */
    public static final int material_slider_range_end = 2131755414;
    public static final int material_slider_range_start = 2131755415;
    public static final int mtrl_badge_numberless_content_description = 2131755454;
    public static final int mtrl_chip_close_icon_content_description = 2131755455;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755456;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755457;
    /**
     * The mtrl_picker fields take every value from 2131755458 to 2131755488 once, 31 numbers for
     * 31 fields.
     */
    public static final int mtrl_picker_a11y_next_month = 2131755458;
    public static final int mtrl_picker_a11y_prev_month = 2131755459;
    public static final int mtrl_picker_announce_current_selection = 2131755460;
    public static final int mtrl_picker_cancel = 2131755461;
    public static final int mtrl_picker_confirm = 2131755462;
    public static final int mtrl_picker_date_header_selected = 2131755463;
    public static final int mtrl_picker_date_header_title = 2131755464;
    public static final int mtrl_picker_date_header_unselected = 2131755465;
    public static final int mtrl_picker_day_of_week_column_header = 2131755466;
    public static final int mtrl_picker_invalid_format = 2131755467;
    public static final int mtrl_picker_invalid_format_example = 2131755468;
    public static final int mtrl_picker_invalid_format_use = 2131755469;
    public static final int mtrl_picker_invalid_range = 2131755470;
    public static final int mtrl_picker_navigate_to_year_description = 2131755471;
    public static final int mtrl_picker_out_of_range = 2131755472;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755473;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755474;
    public static final int mtrl_picker_range_header_selected = 2131755475;
    public static final int mtrl_picker_range_header_title = 2131755476;
    public static final int mtrl_picker_range_header_unselected = 2131755477;
    public static final int mtrl_picker_save = 2131755478;
    public static final int mtrl_picker_text_input_date_hint = 2131755479;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755480;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755481;
    public static final int mtrl_picker_text_input_day_abbr = 2131755482;
    public static final int mtrl_picker_text_input_month_abbr = 2131755483;
    public static final int mtrl_picker_text_input_year_abbr = 2131755484;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755485;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755486;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755487;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755488;
    public static final int password_toggle_content_description = 2131755501;
    public static final int path_password_eye = 2131755502;
    public static final int path_password_eye_mask_strike_through = 2131755503;
    public static final int path_password_eye_mask_visible = 2131755504;
    public static final int path_password_strike_through = 2131755505;

    /**
     * The debug fields, counting both the inline ones and those set in the static block, use every
     * value from 2131755101 to 2131755122 exactly once; for example, debug_agent is 2131755101 and
     * the block-assigned debug_agent_package is 2131755102.
     */
    public static final int debug_agent = 2131755101;
    public static final int debug_requests = 2131755121;
    public static final int debug_list_title = 2131755110;
    /**
     * Shares its name with IdResources.debug_enter (2131230907) but holds 2131755106, so the class
     * qualifier decides which number a caller gets.
     */
    public static final int debug_enter = 2131755106;
    public static final int debug_clean = 2131755103;
    public static final int debug_net_add = 2131755112;
    public static final int debug_json_null = 2131755108;
    public static final int debug_json_irregular = 2131755107;
    public static final int debug_net_add_net = 2131755114;
    public static final int debug_net_add_mapping = 2131755113;
    public static final int debug_net_edit = 2131755117;
    public static final int debug_net_delete = 2131755116;
    public static final int debug_net_setting = 2131755119;
    public static final int debug_net_custom_mapping = 2131755115;
    /**
     * The fields from here on that have no initializer are blank finals: they are not constant
     * expressions, cannot be switch case labels, and are read from this class at run time rather
     * than copied into callers.
     */
    public static final int debug_clean_success;
    public static final int debug_detail_title;
    public static final int debug_json_view;
    public static final int debug_mobile_net;
    public static final int debug_net_initial;
    public static final int debug_not_net;
    public static final int debug_site_name = 2131755122;
    public static final int debug_agent_package;
    /**
     * The three floatview_permission fields are assigned consecutive values in the static block,
     * 2131755339 through 2131755341.
     */
    public static final int floatview_permission_agree;
    public static final int floatview_permission_cancel;
    public static final int floatview_permission_content;

    static {
        // Assigns each of the ten blank finals above exactly once; the compiler rejects the class
        // if one is missing or assigned twice. The order of these lines has no effect, because no
        // assignment reads another field.
        debug_net_initial = 2131755118;
        debug_not_net = 2131755120;
        debug_agent_package = 2131755102;
        debug_mobile_net = 2131755111;
        floatview_permission_agree = 2131755339;
        floatview_permission_cancel = 2131755340;
        floatview_permission_content = 2131755341;
        debug_clean_success = 2131755104;
        debug_detail_title = 2131755105;
        // Last assignment; debug_json_view gets 2131755109, between the inline debug_json_null
        // (2131755108) and debug_list_title (2131755110).
        debug_json_view = 2131755109;
    }
}
