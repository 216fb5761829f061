/*
 * Maps string resource names to fixed int ids, the kind of value ToastHelper.show(Context, int)
 * passes to Context.getString. Most fields are compile-time constants set where they are declared.
 * Sixteen are blank finals that the static block at the end assigns once, when the class is
 * initialized. Fields are sorted by name in ASCII order, and their values rise strictly in that
 * same order. The values have gaps, so no id can be worked out from another by adding an offset.
 * The class holds no other state and has no methods.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read the fields as
 * StringRes2.name without needing an instance.
 */
public final class StringRes2 {
    /**
     * Cancel and Ensure are the only capitalized names and come first because uppercase letters
     * sort before lowercase in ASCII. Like every field with an initializer here, this is a
     * compile-time constant, so javac copies the literal into each class that reads it; changing a
     * value means recompiling those readers as well.
     */
    public static final int Cancel = 2131755008;
    public static final int Ensure = 2131755009;
    /**
     * Values run without a break from 2131755010 here to 2131755036 at
     * abc_toolbar_collapse_description, one step per field.
     */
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
    public static final int abc_search_hint = 2131755028;
    public static final int abc_searchview_description_clear = 2131755029;
    public static final int abc_searchview_description_query = 2131755030;
    public static final int abc_searchview_description_search = 2131755031;
    public static final int abc_searchview_description_submit = 2131755032;
    public static final int abc_searchview_description_voice = 2131755033;
    public static final int abc_shareactionprovider_share_with = 2131755034;
    public static final int abc_shareactionprovider_share_with_application = 2131755035;
    public static final int abc_toolbar_collapse_description = 2131755036;
    /**
     * Jumps from 2131755036 to 2131755040, and app_version_field below skips 2131755041, so
     * neighbouring fields are not always one apart.
     */
    public static final int app_name = 2131755040;
    public static final int app_version_field = 2131755042;
    public static final int appbar_scrolling_view_behavior = 2131755043;
    public static final int available_mem_field = 2131755044;
    public static final int baseui_no_data = 2131755046;
    public static final int bottom_sheet_behavior = 2131755047;
    /**
     * The business_common_ run is contiguous from 2131755050 to 2131755075, after skipping two
     * values following bottom_sheet_behavior.
     */
    public static final int business_common_baseui_no_data = 2131755050;
    public static final int business_common_bind_phone_psw_content = 2131755051;
    public static final int business_common_bind_ver_hint = 2131755052;
    public static final int business_common_dialog_cancel = 2131755053;
    public static final int business_common_dialog_complaints = 2131755054;
    public static final int business_common_dialog_great = 2131755055;
    public static final int business_common_dialog_ok = 2131755056;
    public static final int business_common_dialog_reminder_title = 2131755057;
    public static final int business_common_dialog_top_right = 2131755058;
    public static final int business_common_dialog_try_next = 2131755059;
    public static final int business_common_forget_pwd_hint = 2131755060;
    public static final int business_common_loading = 2131755061;
    public static final int business_common_loading_retry = 2131755062;
    public static final int business_common_login = 2131755063;
    public static final int business_common_no_data = 2131755064;
    public static final int business_common_no_net_info = 2131755065;
    public static final int business_common_phone_edit_tips = 2131755066;
    public static final int business_common_phone_error = 2131755067;
    public static final int business_common_phone_number_five = 2131755068;
    public static final int business_common_recommend_for_you = 2131755069;
    public static final int business_common_retry = 2131755070;
    public static final int business_common_send_sms_again = 2131755071;
    public static final int business_common_site_name = 2131755072;
    public static final int business_common_verfiacation_edit_hint = 2131755073;
    public static final int business_common_verfiacation_get = 2131755074;
    public static final int business_common_verification_again_time = 2131755075;
    /**
     * Skips 2131755076 to 2131755078 after business_common_verification_again_time.
     */
    public static final int character_counter_content_description = 2131755079;
    public static final int character_counter_overflowed_content_description = 2131755080;
    public static final int character_counter_pattern = 2131755081;
    public static final int chip_text = 2131755082;
    public static final int clear_text_end_icon_content_description = 2131755083;
    /**
     * The cmbkb_ fields occupy 2131755084 to 2131755090 with no gaps.
     */
    public static final int cmbkb_back = 2131755084;
    public static final int cmbkb_caption = 2131755085;
    public static final int cmbkb_finish = 2131755086;
    public static final int cmbkb_more = 2131755087;
    public static final int cmbkb_please_input = 2131755088;
    public static final int cmbkb_publickey = 2131755089;
    public static final int cmbkb_safe_input = 2131755090;
    public static final int confirm_install = 2131755091;
    public static final int confirm_install_hint = 2131755092;
    public static final int cpu_name_field = 2131755094;
    public static final int cpu_rate_field = 2131755095;
    /**
     * The debug_ fields run from 2131755101 to 2131755122 with no gaps, and device_name_field then
     * takes 2131755123.
     */
    public static final int debug_agent = 2131755101;
    public static final int debug_agent_package = 2131755102;
    public static final int debug_clean = 2131755103;
    public static final int debug_clean_success = 2131755104;
    public static final int debug_detail_title = 2131755105;
    public static final int debug_enter = 2131755106;
    public static final int debug_json_irregular = 2131755107;
    public static final int debug_json_null = 2131755108;
    public static final int debug_json_view = 2131755109;
    public static final int debug_list_title = 2131755110;
    public static final int debug_mobile_net = 2131755111;
    public static final int debug_net_add = 2131755112;
    public static final int debug_net_add_mapping = 2131755113;
    public static final int debug_net_add_net = 2131755114;
    public static final int debug_net_custom_mapping = 2131755115;
    public static final int debug_net_delete = 2131755116;
    public static final int debug_net_edit = 2131755117;
    public static final int debug_net_initial = 2131755118;
    public static final int debug_net_setting = 2131755119;
    public static final int debug_not_net = 2131755120;
    public static final int debug_requests = 2131755121;
    public static final int debug_site_name = 2131755122;
    public static final int device_name_field = 2131755123;
    /**
     * A jump of 117, from 2131755123 to 2131755240, comes before the download_ run. That run is
     * contiguous up to download_waiting_str at 2131755326 once its fifteen blank finals are
     * counted at the values the static block gives them.
     */
    public static final int download_all_pause_handling_str = 2131755240;
    public static final int download_all_select_str = 2131755241;
    public static final int download_all_start_handling_str = 2131755242;
    public static final int download_batch_delete_handling_str = 2131755243;
    public static final int download_batch_download_handling_str = 2131755244;
    public static final int download_cancel_str = 2131755245;
    public static final int download_capation_info_str = 2131755246;
    public static final int download_checking_str = 2131755247;
    /**
     * Blank final with no initializer here: its value, 2131755248, comes from the static block and
     * fills the slot between download_checking_str (2131755247) and download_complete_str
     * (2131755249). Because it is not a constant variable, readers load it at run time instead of
     * inlining it. It also cannot appear as a switch case label or as an annotation element value.
     */
    public static final int download_complete_error_tip_str;
    public static final int download_complete_str = 2131755249;
    public static final int download_continue_4g_download_str = 2131755250;
    public static final int download_current_clarity_str = 2131755251;
    public static final int download_delete_num_str = 2131755252;
    public static final int download_delete_str = 2131755253;
    /**
     * Set to 2131755254 in the static block, the value between download_delete_str (2131755253)
     * and download_download_size_and_percent (2131755255).
     */
    public static final int download_download_path_error_tip_str;
    public static final int download_download_size_and_percent = 2131755255;
    /**
     * Gets 2131755256 from the static block. Java requires each blank final to be assigned exactly
     * once there, so deleting its assignment or adding a second one stops the class from
     * compiling.
     */
    public static final int download_download_start_error_tip_str;
    public static final int download_download_str = 2131755257;
    public static final int download_downloading_new_str = 2131755258;
    public static final int download_downloading_str = 2131755259;
    /**
     * The static block gives it 2131755260, one above download_downloading_str at 2131755259.
     */
    public static final int download_downsize_enough;
    public static final int download_encode_fail_str = 2131755261;
    /**
     * This field and download_exception on the next line are both blank finals, taking 2131755262
     * and 2131755263 from consecutive assignments in the static block.
     */
    public static final int download_error_tip_str;
    public static final int download_exception;
    public static final int download_fail_size = 2131755264;
    public static final int download_failed = 2131755265;
    public static final int download_file_access_error = 2131755266;
    public static final int download_file_and_block_size = 2131755267;
    public static final int download_file_dest_path_create_failed = 2131755268;
    public static final int download_file_dest_path_empty = 2131755269;
    public static final int download_file_error_tip_str = 2131755270;
    public static final int download_file_name = 2131755271;
    public static final int download_file_size_change = 2131755272;
    public static final int download_file_url_empty = 2131755273;
    public static final int download_folder_create_fail = 2131755274;
    public static final int download_gb_str = 2131755275;
    public static final int download_has_cache_str = 2131755276;
    public static final int download_hd_str = 2131755277;
    public static final int download_hd_tip_str = 2131755278;
    public static final int download_illegal_url_error_tip_str = 2131755279;
    public static final int download_import_str = 2131755280;
    /**
     * Assigned 2131755281 in the static block, between download_import_str (2131755280) and
     * download_is_not_zip_tips_str (2131755282).
     */
    public static final int download_ips_error_str;
    public static final int download_is_not_zip_tips_str = 2131755282;
    public static final int download_is_zip_tips_str = 2131755283;
    public static final int download_key_get_fail_str = 2131755284;
    public static final int download_known_str = 2131755285;
    public static final int download_list_str = 2131755286;
    public static final int download_mode_str = 2131755287;
    public static final int download_more_course_str = 2131755288;
    public static final int download_more_str = 2131755289;
    public static final int download_my_download_str = 2131755290;
    public static final int download_net_error_tip_str = 2131755291;
    /**
     * Its static block value is 2131755292. The assignments there follow field declaration order,
     * so each one can be matched to its field by scanning both lists top to bottom.
     */
    public static final int download_network_error;
    public static final int download_no_data_str = 2131755293;
    public static final int download_no_download_course_str = 2131755294;
    public static final int download_no_download_str = 2131755295;
    public static final int download_no_downloading_data_tips_str = 2131755296;
    /**
     * Takes 2131755297 from the static block, so the download_no_ fields around it still rise by
     * one each.
     */
    public static final int download_no_enough_space;
    public static final int download_no_space = 2131755298;
    public static final int download_no_wifi_tip_str = 2131755299;
    public static final int download_nocache_video_str = 2131755300;
    /**
     * Assigned 2131755301 in the static block, between download_nocache_video_str (2131755300) and
     * download_okhttp_client_empty (2131755302).
     */
    public static final int download_notification_title;
    public static final int download_okhttp_client_empty = 2131755302;
    public static final int download_paper_fail_str = 2131755303;
    public static final int download_parse_all_str = 2131755304;
    /**
     * This field and the one on the next line are adjacent blank finals that get 2131755305 and
     * 2131755306.
     */
    public static final int download_path_url_error;
    public static final int download_pause_error_tip_str;
    public static final int download_pause_other_cause = 2131755307;
    public static final int download_pause_str = 2131755308;
    public static final int download_pausing_str = 2131755309;
    public static final int download_please_submit_str = 2131755310;
    /**
     * The static block assigns 2131755311, between download_please_submit_str (2131755310) and
     * download_sd_str (2131755312).
     */
    public static final int download_save_4g_tip_str;
    public static final int download_sd_str = 2131755312;
    public static final int download_sd_tip_str = 2131755313;
    public static final int download_space_not_enough_str = 2131755314;
    public static final int download_start_all_str = 2131755315;
    /**
     * Gets 2131755316 in the static block; the neighbouring download_start_all_str and
     * download_surplus_str hold 2131755315 and 2131755317.
     */
    public static final int download_start_path;
    public static final int download_surplus_str = 2131755317;
    /**
     * The last download_ blank final, set to 2131755318 in the static block.
     */
    public static final int download_time_out_error_tip_str;
    public static final int download_update_time = 2131755319;
    public static final int download_url_empty = 2131755320;
    public static final int download_url_empty_error_tip_str = 2131755321;
    public static final int download_url_error = 2131755322;
    public static final int download_video_counts_desc_str = 2131755323;
    public static final int download_video_fail_str = 2131755324;
    public static final int download_video_size_desc_str = 2131755325;
    public static final int download_waiting_str = 2131755326;
    /**
     * Follows download_waiting_str by one; exposed_dropdown_menu_content_description below then
     * skips two values.
     */
    public static final int error_icon_content_description = 2131755327;
    public static final int exposed_dropdown_menu_content_description = 2131755330;
    public static final int external_storage_available_capacity_field = 2131755331;
    public static final int external_storage_capacity_field = 2131755332;
    public static final int fab_transformation_scrim_behavior = 2131755333;
    public static final int fab_transformation_sheet_behavior = 2131755334;
    public static final int file_notexists = 2131755337;
    public static final int floatview_permission_agree = 2131755339;
    public static final int floatview_permission_cancel = 2131755340;
    public static final int floatview_permission_content = 2131755341;
    public static final int framework_empty_data = 2131755345;
    public static final int generic_error = 2131755346;
    public static final int generic_server_down = 2131755347;
    public static final int get_transaction_number_failed = 2131755348;
    public static final int global_error_params = 2131755351;
    public static final int global_no_space = 2131755354;
    public static final int global_play_use_wifi = 2131755355;
    public static final int global_please_insert_sdcard = 2131755356;
    public static final int global_please_use_wifi = 2131755357;
    public static final int global_uploading = 2131755358;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755365;
    public static final int icon_content_description = 2131755366;
    public static final int init_fail = 2131755369;
    public static final int install_wx_hint = 2131755370;
    public static final int install_wx_version_low_hint = 2131755371;
    public static final int internal_storage_available_capacity_field = 2131755372;
    public static final int internal_storage_capacity_field = 2131755373;
    public static final int item_view_role_description = 2131755374;
    /**
     * Jumps 40 values, from item_view_role_description (2131755374) to 2131755414.
     */
    public static final int material_slider_range_end = 2131755414;
    public static final int material_slider_range_start = 2131755415;
    public static final int mem_field = 2131755416;
    /**
     * At 2131755453 this follows mem_field (2131755416), a gap of 37.
     */
    public static final int mp4file_notexists = 2131755453;
    /**
     * The mtrl_ fields form a contiguous run from 2131755454 to 2131755488.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755454;
    public static final int mtrl_chip_close_icon_content_description = 2131755455;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755456;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755457;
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
    /**
     * The only blank final outside the download_ group. The static block sets it to 2131755493,
     * five above mtrl_picker_toggle_to_year_selection (2131755488) and six below os_version_field
     * (2131755499).
     */
    public static final int no_internet;
    public static final int os_version_field = 2131755499;
    public static final int param_is_null = 2131755500;
    public static final int password_toggle_content_description = 2131755501;
    public static final int path_password_eye = 2131755502;
    public static final int path_password_eye_mask_strike_through = 2131755503;
    public static final int path_password_eye_mask_visible = 2131755504;
    public static final int path_password_strike_through = 2131755505;
    /**
     * The pay_ fields occupy 2131755506 to 2131755522 with no gaps. After them comes the largest
     * jump in the class, 118, up to read_error at 2131755640.
     */
    public static final int pay_cancel = 2131755506;
    public static final int pay_check_result = 2131755507;
    public static final int pay_checking_secure_service_version = 2131755508;
    public static final int pay_dialog_install_union_pay = 2131755509;
    public static final int pay_dialog_title = 2131755510;
    public static final int pay_failed = 2131755511;
    public static final int pay_get_sign_failed = 2131755512;
    public static final int pay_input_card_number = 2131755513;
    public static final int pay_loading = 2131755514;
    public static final int pay_net_error = 2131755515;
    public static final int pay_other_error = 2131755516;
    public static final int pay_processing = 2131755517;
    public static final int pay_recharge_failed = 2131755518;
    public static final int pay_recharge_success = 2131755519;
    public static final int pay_repeat = 2131755520;
    public static final int pay_result_query = 2131755521;
    public static final int pay_success = 2131755522;
    public static final int read_error = 2131755640;
    /**
     * Skips one value, 2131755641, after read_error.
     */
    public static final int remote_call_failed = 2131755642;
    public static final int sdk_version_field = 2131755657;
    public static final int search_menu_title = 2131755658;
    public static final int share_file_not_exists = 2131755662;
    public static final int share_file_path_empty = 2131755663;
    public static final int share_image_size_too_large = 2131755664;
    public static final int share_please_install_qq = 2131755665;
    public static final int share_share_title = 2131755666;
    public static final int status_bar_notification_info_overflow = 2131755669;
    public static final int system_time_field = 2131755671;
    public static final int transaction_number_empty = 2131755672;
    public static final int transaction_verify_failed = 2131755673;
    /**
     * Sits 42 above transaction_verify_failed (2131755673).
     */
    public static final int upgrade_the_latest_version = 2131755715;
    /**
     * The xlistview_ fields end the list, contiguous from 2131755724 to 2131755733, the highest
     * value in the class.
     */
    public static final int xlistview_footer_hint_normal = 2131755724;
    public static final int xlistview_footer_hint_ready = 2131755725;
    public static final int xlistview_header_hint_loading = 2131755726;
    public static final int xlistview_header_hint_normal = 2131755727;
    public static final int xlistview_header_hint_ready = 2131755728;
    public static final int xlistview_header_last_time = 2131755729;
    public static final int xlistview_not_updated_yet = 2131755730;
    public static final int xlistview_time_error = 2131755731;
    public static final int xlistview_updated_at = 2131755732;
    public static final int xlistview_updated_just_now = 2131755733;

    static {
        // Runs once, when the class is initialized, before code outside the class can read these
        // fields. Every value assigned here differs from every other value in the class, whether
        // set here or inline.
        download_complete_error_tip_str = 2131755248;
        download_download_path_error_tip_str = 2131755254;
        download_download_start_error_tip_str = 2131755256;
        download_downsize_enough = 2131755260;
        download_error_tip_str = 2131755262;
        download_exception = 2131755263;
        download_ips_error_str = 2131755281;
        download_network_error = 2131755292;
        download_no_enough_space = 2131755297;
        download_notification_title = 2131755301;
        download_path_url_error = 2131755305;
        download_pause_error_tip_str = 2131755306;
        download_save_4g_tip_str = 2131755311;
        download_start_path = 2131755316;
        download_time_out_error_tip_str = 2131755318;
        // Assigned last, matching its place as the last blank final declared.
        no_internet = 2131755493;
    }
}
