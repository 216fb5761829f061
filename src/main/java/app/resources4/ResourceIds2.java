/*
 * Defines a fixed table of named int constants that other code reads by name. There are no
 * methods, no instance state and no call order to follow. Each field is a compile-time constant,
 * so javac copies its value into every class that uses it. Changing a number here has no effect on
 * an already compiled caller until that caller is rebuilt too. The fields fall into runs that
 * share a name prefix. Most runs are sorted by name with ascending values. A second group of
 * dlplayer_ names, added at the end, fills the numeric holes that the first dlplayer_ run leaves.
 */
package app.resources4;

/**
 * Being final, the class cannot be subclassed. All of its members are static, so it is only ever
 * used through the class name. No two fields here share a value, which lets any of them serve as a
 * case label in a single switch. Duplicate case labels fail to compile, so a new field must take a
 * number not already used below.
 */
public final class ResourceIds2 {
    /**
     * 2131755008 is the smallest value in the class, and every other field is larger. Cancel and
     * Ensure are the only names that start with a capital letter; they keep that spelling so
     * existing references still resolve.
     */
    public static final int Cancel = 2131755008;
    public static final int Ensure = 2131755009;
    /**
     * The abc_ run holds 27 names at 27 consecutive values, from 2131755010 to 2131755036. Inside
     * this run only, the value of a later name is the first value plus its offset. For example,
     * abc_toolbar_collapse_description is 2131755010 + 26.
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
     * The numbering skips here, from 2131755036 to 2131755040 and then to 2131755042. Values
     * cannot be found by counting fields, so every use must refer to a constant by name.
     */
    public static final int app_name = 2131755040;
    public static final int app_version_field = 2131755042;
    public static final int appbar_scrolling_view_behavior = 2131755043;
    public static final int available_mem_field = 2131755044;
    public static final int baseui_no_data = 2131755046;
    public static final int bottom_sheet_behavior = 2131755047;
    /**
     * The business_common_ run maps 26 names onto consecutive values from 2131755050 to
     * 2131755075. It starts two past bottom_sheet_behavior (2131755047), so 2131755048 and
     * 2131755049 are not used in this class.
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
     * After business_common_verification_again_time (2131755075) the values resume at 2131755079,
     * leaving 2131755076 to 2131755078 unused here.
     */
    public static final int character_counter_content_description = 2131755079;
    public static final int character_counter_overflowed_content_description = 2131755080;
    public static final int character_counter_pattern = 2131755081;
    public static final int chip_text = 2131755082;
    public static final int clear_text_end_icon_content_description = 2131755083;
    /**
     * The seven cmbkb_ names use 2131755084 to 2131755090 without gaps. The value of
     * cmbkb_publickey is an identifier like the rest, not key material.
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
    /**
     * cpu_name_field and cpu_rate_field are adjacent (2131755094, 2131755095). Both are distinct
     * from mobile_log_cpu_name and mobile_log_cpu_rate further down, so the two pairs cannot be
     * swapped for each other.
     */
    public static final int cpu_name_field = 2131755094;
    public static final int cpu_rate_field = 2131755095;
    /**
     * The debug_ run has 22 names at consecutive values, from 2131755101 to 2131755122. The next
     * entry, device_name_field at 2131755123, closes it.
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
     * This first dlplayer_ run is not consecutive. For example, it goes from 2131755128 straight
     * to 2131755133. The skipped numbers belong to the dlplayer_ fields declared after
     * xlistview_updated_just_now, so the complete set for that prefix is split across the two
     * places in this class.
     */
    public static final int dlplayer_audio_dialog_title = 2131755127;
    public static final int dlplayer_audio_download_status = 2131755128;
    public static final int dlplayer_audio_prepare = 2131755133;
    public static final int dlplayer_audio_timer_tips_text = 2131755140;
    public static final int dlplayer_changing_definition = 2131755141;
    public static final int dlplayer_dialog_default_value = 2131755145;
    public static final int dlplayer_net_low = 2131755151;
    public static final int dlplayer_offline = 2131755153;
    public static final int dlplayer_play_is_end = 2131755155;
    public static final int dlplayer_progress_default_value = 2131755156;
    public static final int dlplayer_speed_play_msg = 2131755157;
    public static final int dlplayer_tips_detail = 2131755158;
    public static final int dlplayer_tips_error = 2131755159;
    public static final int dlplayer_video_audio = 2131755163;
    public static final int dlplayer_video_center_evaluate = 2131755164;
    public static final int dlplayer_video_font = 2131755168;
    public static final int dlplayer_video_font_big = 2131755169;
    public static final int dlplayer_video_font_bigger = 2131755170;
    public static final int dlplayer_video_font_normal = 2131755171;
    public static final int dlplayer_video_font_small = 2131755172;
    public static final int dlplayer_video_guide_light = 2131755173;
    public static final int dlplayer_video_guide_play = 2131755174;
    public static final int dlplayer_video_guide_progress = 2131755175;
    public static final int dlplayer_video_guide_speed = 2131755176;
    public static final int dlplayer_video_guide_volume = 2131755177;
    public static final int dlplayer_video_light = 2131755180;
    public static final int dlplayer_video_loading = 2131755181;
    public static final int dlplayer_video_not_wifi_cancel = 2131755183;
    public static final int dlplayer_video_not_wifi_confirm = 2131755184;
    public static final int dlplayer_video_play_soon = 2131755190;
    /**
     * The screen names keep their digits as written: dlplayer_video_screen_16_9 is 2131755192 and
     * dlplayer_video_screen_4_3 is 2131755193. The digits in a name carry no numeric meaning in
     * this code.
     */
    public static final int dlplayer_video_screen_16_9 = 2131755192;
    public static final int dlplayer_video_screen_4_3 = 2131755193;
    public static final int dlplayer_video_screen_match = 2131755194;
    public static final int dlplayer_video_screen_normal = 2131755195;
    public static final int dlplayer_video_screen_size = 2131755196;
    public static final int dlplayer_video_screen_wrap = 2131755197;
    public static final int dlplayer_video_speed = 2131755199;
    /**
     * dlplayer_video_speed_1x0 (2131755200) is followed here by dlplayer_video_timer (2131755205).
     * Of 2131755201 to 2131755204, only 2131755201 is declared, as dlplayer_video_speed_flag in
     * the later group.
     */
    public static final int dlplayer_video_speed_1x0 = 2131755200;
    public static final int dlplayer_video_timer = 2131755205;
    public static final int dlplayer_video_timer_close = 2131755206;
    public static final int dlplayer_video_timer_half_hour = 2131755208;
    public static final int dlplayer_video_timer_hour = 2131755209;
    public static final int dlplayer_video_timer_one_and_half_hours = 2131755210;
    public static final int dlplayer_video_timer_tips_text = 2131755213;
    public static final int dlplayer_video_top_buy = 2131755214;
    public static final int dlplayer_video_top_chapter = 2131755215;
    public static final int dlplayer_video_type = 2131755216;
    public static final int dlplayer_video_type_normal = 2131755217;
    public static final int dlplayer_video_type_var = 2131755218;
    /**
     * The largest jump in the class happens here: from dlplayer_video_type_var at 2131755218 to
     * error_icon_content_description at 2131755327. Values in between, other than the later
     * 2131755220 and 2131755221, do not appear in this class.
     */
    public static final int error_icon_content_description = 2131755327;
    public static final int exposed_dropdown_menu_content_description = 2131755330;
    public static final int external_storage_available_capacity_field = 2131755331;
    public static final int external_storage_capacity_field = 2131755332;
    public static final int fab_transformation_scrim_behavior = 2131755333;
    public static final int fab_transformation_sheet_behavior = 2131755334;
    public static final int floatview_permission_agree = 2131755339;
    public static final int floatview_permission_cancel = 2131755340;
    public static final int floatview_permission_content = 2131755341;
    /**
     * framework_empty_data, baseui_no_data, business_common_baseui_no_data and
     * business_common_no_data all have different values. Code that compares ids for equality
     * treats them as four separate keys even though their names overlap.
     */
    public static final int framework_empty_data = 2131755345;
    public static final int generic_error = 2131755346;
    public static final int generic_server_down = 2131755347;
    public static final int get_transaction_number_failed = 2131755348;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755365;
    public static final int icon_content_description = 2131755366;
    /**
     * ijkplayer_dummy is used as a plain name with value 2131755368, like every other field.
     */
    public static final int ijkplayer_dummy = 2131755368;
    public static final int init_fail = 2131755369;
    public static final int install_wx_hint = 2131755370;
    public static final int install_wx_version_low_hint = 2131755371;
    public static final int internal_storage_available_capacity_field = 2131755372;
    public static final int internal_storage_capacity_field = 2131755373;
    public static final int item_view_role_description = 2131755374;
    /**
     * The material_slider_range_end field comes first with 2131755414, and
     * material_slider_range_start follows with 2131755415. Alphabetical order here puts end before
     * start, so neither the field order nor the value order implies a range order.
     */
    public static final int material_slider_range_end = 2131755414;
    public static final int material_slider_range_start = 2131755415;
    public static final int mem_field = 2131755416;
    /**
     * The mobile_log_ run holds 36 names at consecutive values, from 2131755417 to 2131755452. For
     * example, mobile_log_user_name is 2131755417 + 35.
     */
    public static final int mobile_log_address = 2131755417;
    public static final int mobile_log_address_domain = 2131755418;
    public static final int mobile_log_address_ip = 2131755419;
    public static final int mobile_log_address_user_carrier = 2131755420;
    public static final int mobile_log_address_user_ip = 2131755421;
    public static final int mobile_log_address_user_net_type = 2131755422;
    public static final int mobile_log_app_name = 2131755423;
    public static final int mobile_log_app_version = 2131755424;
    public static final int mobile_log_app_version_name = 2131755425;
    public static final int mobile_log_cpu_name = 2131755426;
    public static final int mobile_log_cpu_rate = 2131755427;
    public static final int mobile_log_create_time = 2131755428;
    public static final int mobile_log_device_id = 2131755429;
    public static final int mobile_log_device_name = 2131755430;
    public static final int mobile_log_error_code = 2131755431;
    public static final int mobile_log_error_key = 2131755432;
    public static final int mobile_log_error_msg = 2131755433;
    public static final int mobile_log_error_time = 2131755434;
    public static final int mobile_log_error_type = 2131755435;
    public static final int mobile_log_free_memory = 2131755436;
    public static final int mobile_log_free_storage_size = 2131755437;
    public static final int mobile_log_local_address = 2131755438;
    public static final int mobile_log_local_site = 2131755439;
    public static final int mobile_log_log_message = 2131755440;
    public static final int mobile_log_log_type = 2131755441;
    public static final int mobile_log_net_state = 2131755442;
    public static final int mobile_log_sdk_version = 2131755443;
    public static final int mobile_log_strategy = 2131755444;
    public static final int mobile_log_success_address = 2131755445;
    public static final int mobile_log_system_time = 2131755446;
    public static final int mobile_log_system_version = 2131755447;
    public static final int mobile_log_total_memory = 2131755448;
    public static final int mobile_log_total_storage_size = 2131755449;
    public static final int mobile_log_upload_time = 2131755450;
    public static final int mobile_log_user_id = 2131755451;
    public static final int mobile_log_user_name = 2131755452;
    /**
     * The mtrl_ run covers 35 consecutive values, from 2131755454 to 2131755488. It starts two
     * after mobile_log_user_name, so 2131755453 is not used here.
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
     * no_internet (2131755493) and open_pip (2131755498) are separated by four values that this
     * class does not declare.
     */
    public static final int no_internet = 2131755493;
    /**
     * open_pip (2131755498) and dlplayer_open_pip (2131755154) are separate constants with
     * different values, so swapping one for the other changes which id a caller passes.
     */
    public static final int open_pip = 2131755498;
    public static final int os_version_field = 2131755499;
    public static final int param_is_null = 2131755500;
    public static final int password_toggle_content_description = 2131755501;
    public static final int path_password_eye = 2131755502;
    public static final int path_password_eye_mask_strike_through = 2131755503;
    public static final int path_password_eye_mask_visible = 2131755504;
    public static final int path_password_strike_through = 2131755505;
    /**
     * The pay_ run fills 2131755506 to 2131755522 with 17 names and no gaps. It directly follows
     * path_password_strike_through at 2131755505.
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
    /**
     * remote_call_failed sits at 2131755642, which is 120 above pay_success. Nothing in between is
     * declared here.
     */
    public static final int remote_call_failed = 2131755642;
    public static final int sdk_version_field = 2131755657;
    public static final int search_menu_title = 2131755658;
    /**
     * The share_ run holds five names at 2131755662 to 2131755666.
     */
    public static final int share_file_not_exists = 2131755662;
    public static final int share_file_path_empty = 2131755663;
    public static final int share_image_size_too_large = 2131755664;
    public static final int share_please_install_qq = 2131755665;
    public static final int share_share_title = 2131755666;
    public static final int status_bar_notification_info_overflow = 2131755669;
    public static final int system_time_field = 2131755671;
    /**
     * transaction_number_empty (2131755672) and get_transaction_number_failed (2131755348) are far
     * apart numerically. They sort by their full names, not by a shared word.
     */
    public static final int transaction_number_empty = 2131755672;
    public static final int transaction_verify_failed = 2131755673;
    public static final int upgrade_the_latest_version = 2131755715;
    /**
     * The xlistview_ run spans 2131755724 to 2131755733. xlistview_updated_just_now holds the
     * largest value declared anywhere in the class.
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
    /**
     * From here the fields leave alphabetical order and value order. Each one takes a number that
     * the earlier dlplayer_ run skipped. For example, 2131755124 to 2131755126 fit between
     * device_name_field (2131755123) and dlplayer_audio_dialog_title (2131755127). Likewise,
     * 2131755129 to 2131755131 fit between 2131755128 and 2131755133. The position of a field in
     * this class therefore says nothing about its value.
     */
    public static final int dlplayer_audio_dialog_cancel = 2131755124;
    public static final int dlplayer_audio_dialog_confirm = 2131755125;
    public static final int dlplayer_audio_dialog_notice = 2131755126;
    public static final int dlplayer_audio_guide = 2131755129;
    public static final int dlplayer_audio_guide_select = 2131755130;
    public static final int dlplayer_audio_is_end = 2131755131;
    public static final int dlplayer_audio_tab_speed = 2131755137;
    public static final int dlplayer_audio_tab_timer = 2131755138;
    public static final int dlplayer_audio_timer_error = 2131755139;
    /**
     * 2131755144 lies between dlplayer_changing_definition (2131755141) and
     * dlplayer_dialog_default_value (2131755145). 2131755146 to 2131755149 then follow
     * dlplayer_dialog_default_value.
     */
    public static final int dlplayer_dialog_audio_error_title = 2131755144;
    public static final int dlplayer_dialog_progress_second = 2131755146;
    public static final int dlplayer_dialog_switch_audio_title = 2131755147;
    public static final int dlplayer_dialog_switch_notice = 2131755148;
    public static final int dlplayer_dialog_switch_video_title = 2131755149;
    /**
     * dlplayer_net_not_detect_available (2131755152) and dlplayer_open_pip (2131755154) each fill
     * a single hole: one sits between dlplayer_net_low and dlplayer_offline, the other between
     * dlplayer_offline and dlplayer_play_is_end.
     */
    public static final int dlplayer_net_not_detect_available = 2131755152;
    public static final int dlplayer_open_pip = 2131755154;
    public static final int dlplayer_tips_last_ten_s = 2131755160;
    public static final int dlplayer_toast_speed_fast = 2131755161;
    public static final int dlplayer_toast_speed_low = 2131755162;
    /**
     * 2131755165 to 2131755167 sit between dlplayer_video_center_evaluate (2131755164) and
     * dlplayer_video_font (2131755168). The next value, dlplayer_video_hd at 2131755178, sits just
     * after dlplayer_video_guide_volume (2131755177).
     */
    public static final int dlplayer_video_error_restart = 2131755165;
    public static final int dlplayer_video_failure = 2131755166;
    public static final int dlplayer_video_fhd = 2131755167;
    public static final int dlplayer_video_hd = 2131755178;
    public static final int dlplayer_video_is_last = 2131755179;
    public static final int dlplayer_video_not_wifi = 2131755182;
    public static final int dlplayer_video_play_soon_time = 2131755191;
    public static final int dlplayer_video_sd = 2131755198;
    /**
     * dlplayer_video_speed_flag takes 2131755201, right after dlplayer_video_speed_1x0
     * (2131755200). dlplayer_video_timer_format (2131755207) falls between timer_close and
     * timer_half_hour.
     */
    public static final int dlplayer_video_speed_flag = 2131755201;
    public static final int dlplayer_video_timer_format = 2131755207;
    public static final int dlplayer_video_timer_play_one = 2131755211;
    public static final int dlplayer_video_timer_play_two = 2131755212;
    /**
     * The last two fields take 2131755220 and 2131755221. They follow dlplayer_video_type_var
     * (2131755218) and leave 2131755219 undeclared in this class.
     */
    public static final int dlplayer_video_wifi_always = 2131755220;
    public static final int dlplayer_video_wifi_once = 2131755221;
}
