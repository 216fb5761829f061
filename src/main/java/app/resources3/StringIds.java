/*
 * Holds int constants used as string resource ids, one public static final int per string, grouped
 * by name prefix. Most fields get a literal initializer. Five are blank finals that the static
 * block at the end assigns, so those five are not compile-time constants: they cannot be used as
 * switch case labels or annotation values, and other classes read them at run time instead of
 * copying the number in.
 */
package app.resources3;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-arg one;
 * since every field is final, no value changes after class initialization.
 */
public final class StringIds {

    /**
     * No code here derives or checks these numbers, so a wrong value is not caught at compile time
     * and only shows up where the id is used.
     */
    public final static int help = 2131755364;
    public final static int string_help_text = 2131755670;
    public final static int cpu_rate_field = 2131755095;
    public final static int cpu_name_field = 2131755094;
    public final static int sdk_version_field = 2131755657;
    public final static int app_version_field = 2131755042;
    public final static int os_version_field = 2131755499;
    public final static int mem_field = 2131755416;
    public final static int available_mem_field = 2131755044;
    public final static int internal_storage_available_capacity_field = 2131755372;
    public final static int internal_storage_capacity_field = 2131755373;
    public final static int external_storage_available_capacity_field = 2131755331;
    public final static int external_storage_capacity_field = 2131755332;
    public final static int device_name_field = 2131755123;
    public final static int system_time_field = 2131755671;
    public final static int settings = 2131755661;
    /**
     * Blank final with no initializer; it gets its value in the static block below, and the
     * compiler requires every such field to be assigned there exactly once.
     */
    public final static int permission_start_mode_exception;
    public final static int warm_prompt = 2131755717;
    public final static int quit = 2131755639;
    public final static int no_permissions = 2131755495;
    /**
     * Because this is set in the static block, a read from another class's static initializer
     * during a circular class-initialization chain could still see the default 0.
     */
    public final static int permission_request_title;
    public final static int permission_request_msg = 2131755533;
    public final static int permission_storage_msg;
    public final static int permission_location_msg;
    public final static int permission_information_msg;
    public final static int permission_open_agree = 2131755530;
    public final static int permission_help_text = 2131755525;
    public final static int privacy_hint_msg = 2131755544;
    public final static int guide_privacy_content = 2131755360;
    public final static int guide_privacy_look_content = 2131755362;
    public final static int guide_privacy_author_content = 2131755359;
    public final static int guide_privacy_safe_content = 2131755363;
    public final static int guide_privacy_content_end = 2131755361;
    public final static int promise = 2131755562;
    public final static int privacy_policy_no_use_and_exit = 2131755548;
    public final static int privacy_policy_agree = 2131755545;
    public final static int privacy_policy_no_use = 2131755547;
    public final static int privacy_policy_update_title = 2131755550;
    public final static int privacy_policy_ok = 2131755549;
    public final static int privacy_tourist_mode_default_title = 2131755554;
    public final static int privacy_tourist_text1 = 2131755557;
    public final static int privacy_tourist_text2 = 2131755558;
    public final static int privacy_tourist_text3 = 2131755559;
    public final static int privacy_tourist_text4 = 2131755560;
    public final static int privacy_tourist_back = 2131755552;
    public final static int privacy_tourist_mode_no_use = 2131755555;
    public final static int privacy_privileges_show_tourist = 2131755551;
    public final static int privacy_tourist_enter = 2131755553;
    public final static int permission_storage_title = 2131755538;
    public final static int permission_storage_hint = 2131755536;
    public final static int permission_device_title = 2131755524;
    public final static int permission_device_hint = 2131755523;
    public final static int permission_location_title = 2131755529;
    public final static int permission_location_hint = 2131755527;
    /**
     * Literal fields like this one are compile-time constants, so javac copies the number into
     * every class that reads it; after changing a value, those classes must be recompiled too.
     */
    public final static int app_name = 2131755040;
    public final static int search_menu_title = 2131755658;
    public final static int floatview_permission_content = 2131755341;
    public final static int floatview_permission_agree = 2131755339;
    public final static int floatview_permission_cancel = 2131755340;
    public final static int status_bar_notification_info_overflow = 2131755669;
    /**
     * The abc_ entries are listed in no numeric order, so find one by name rather than by value.
     */
    public final static int abc_action_menu_overflow_description = 2131755012;
    public final static int abc_action_bar_home_description = 2131755010;
    public final static int abc_menu_ctrl_shortcut_label = 2131755019;
    public final static int abc_toolbar_collapse_description = 2131755036;
    public final static int abc_menu_delete_shortcut_label = 2131755020;
    public final static int abc_search_hint = 2131755028;
    public final static int abc_searchview_description_clear = 2131755029;
    public final static int abc_searchview_description_submit = 2131755032;
    public final static int abc_menu_function_shortcut_label = 2131755022;
    public final static int abc_searchview_description_query = 2131755030;
    public final static int abc_menu_space_shortcut_label = 2131755025;
    public final static int abc_searchview_description_search = 2131755031;
    public final static int abc_activitychooserview_choose_application = 2131755015;
    public final static int abc_menu_meta_shortcut_label = 2131755023;
    public final static int abc_capital_on = 2131755017;
    public final static int abc_searchview_description_voice = 2131755033;
    public final static int abc_menu_enter_shortcut_label = 2131755021;
    public final static int abc_shareactionprovider_share_with_application = 2131755035;
    public final static int abc_shareactionprovider_share_with = 2131755034;
    public final static int abc_menu_sym_shortcut_label = 2131755026;
    public final static int abc_menu_shift_shortcut_label = 2131755024;
    public final static int abc_prepend_shortcut_label = 2131755027;
    public final static int abc_action_bar_up_description = 2131755011;
    public final static int abc_action_mode_done = 2131755013;
    public final static int abc_activity_chooser_view_see_all = 2131755014;
    public final static int abc_capital_off = 2131755016;
    public final static int abc_menu_alt_shortcut_label = 2131755018;

    static {
        // Runs once when the class is initialized; reading one of these five fields triggers that,
        // while reading a literal field does not, because its number was already copied into the
        // caller.
        permission_information_msg = 2131755526;
        permission_location_msg = 2131755528;
        permission_request_title = 2131755534;
        permission_start_mode_exception = 2131755535;
        permission_storage_msg = 2131755537;
    }
}
