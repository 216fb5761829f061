/*
 * Holds named int constants, each mapping a text entry name to a fixed numeric id; the class has
 * no methods or state, and callers only read its fields. Every value lies between 0x7f100000 and
 * 0x7f1002d5 and shares the upper sixteen bits 0x7f10. Values rise strictly in the same order as
 * the names, which run in ASCII order with capitalised names first. No two fields share a value,
 * but the low bits skip whole ranges, so neighbouring names do not always differ by one.
 */
package app.res2;

/**
 * The class cannot be subclassed. Each field is a static final int with a constant initializer,
 * which makes it a compile-time constant that Java copies into the class files of every user. A
 * changed value therefore reaches a caller only after that caller is recompiled, and these fields
 * can appear directly as switch case labels.
 */
public final class StringResources {

    /**
     * This is the lowest value in the table, 0x7f100000, or 2131755008 in decimal. Capitalised
     * names sort before every lowercase name in ASCII order, so the two capitalised fields lead
     * the list and hold the two smallest values.
     */
    public static final int Cancel = 0x7f100000;
    public static final int Ensure = 0x7f100001;
    /**
     * The abc_ fields run contiguously from 0x7f100002 to 0x7f10001c, one step per name, so within
     * this block position alone gives the value. For example, the 27th field of the class is
     * 0x7f100000 plus 26, which is 0x7f10001a.
     */
    public static final int abc_action_bar_home_description = 0x7f100002;
    public static final int abc_action_bar_up_description = 0x7f100003;
    public static final int abc_action_menu_overflow_description = 0x7f100004;
    public static final int abc_action_mode_done = 0x7f100005;
    public static final int abc_activity_chooser_view_see_all = 0x7f100006;
    public static final int abc_activitychooserview_choose_application = 0x7f100007;
    public static final int abc_capital_off = 0x7f100008;
    public static final int abc_capital_on = 0x7f100009;
    public static final int abc_menu_alt_shortcut_label = 0x7f10000a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f10000b;
    public static final int abc_menu_delete_shortcut_label = 0x7f10000c;
    public static final int abc_menu_enter_shortcut_label = 0x7f10000d;
    public static final int abc_menu_function_shortcut_label = 0x7f10000e;
    public static final int abc_menu_meta_shortcut_label = 0x7f10000f;
    public static final int abc_menu_shift_shortcut_label = 0x7f100010;
    public static final int abc_menu_space_shortcut_label = 0x7f100011;
    public static final int abc_menu_sym_shortcut_label = 0x7f100012;
    public static final int abc_prepend_shortcut_label = 0x7f100013;
    public static final int abc_search_hint = 0x7f100014;
    public static final int abc_searchview_description_clear = 0x7f100015;
    public static final int abc_searchview_description_query = 0x7f100016;
    public static final int abc_searchview_description_search = 0x7f100017;
    public static final int abc_searchview_description_submit = 0x7f100018;
    public static final int abc_searchview_description_voice = 0x7f100019;
    public static final int abc_shareactionprovider_share_with = 0x7f10001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10001b;
    public static final int abc_toolbar_collapse_description = 0x7f10001c;
    /**
     * The run breaks here: the previous field ends at 0x7f10001c and this one is 0x7f100020. The
     * ids 0x7f10001d to 0x7f10001f belong to no name in this class, so ids must not be computed by
     * adding offsets across such gaps.
     */
    public static final int app_name = 0x7f100020;
    public static final int app_version_field = 0x7f100022;
    public static final int appbar_scrolling_view_behavior = 0x7f100023;
    public static final int available_mem_field = 0x7f100024;
    /**
     * This field and business_common_baseui_no_data are separate constants with different values,
     * 0x7f100026 and 0x7f10002a. A value read from one never compares equal to the other, whatever
     * text each stands for.
     */
    public static final int baseui_no_data = 0x7f100026;
    public static final int bottom_sheet_behavior = 0x7f100027;
    /**
     * The business_common_ fields are contiguous from 0x7f10002a to 0x7f100043. Callers must write
     * names such as business_common_verfiacation_get exactly as spelled here, or the reference
     * will not compile.
     */
    public static final int business_common_baseui_no_data = 0x7f10002a;
    public static final int business_common_bind_phone_psw_content = 0x7f10002b;
    public static final int business_common_bind_ver_hint = 0x7f10002c;
    public static final int business_common_dialog_cancel = 0x7f10002d;
    public static final int business_common_dialog_complaints = 0x7f10002e;
    public static final int business_common_dialog_great = 0x7f10002f;
    public static final int business_common_dialog_ok = 0x7f100030;
    public static final int business_common_dialog_reminder_title = 0x7f100031;
    public static final int business_common_dialog_top_right = 0x7f100032;
    public static final int business_common_dialog_try_next = 0x7f100033;
    public static final int business_common_forget_pwd_hint = 0x7f100034;
    public static final int business_common_loading = 0x7f100035;
    public static final int business_common_loading_retry = 0x7f100036;
    public static final int business_common_login = 0x7f100037;
    public static final int business_common_no_data = 0x7f100038;
    public static final int business_common_no_net_info = 0x7f100039;
    public static final int business_common_phone_edit_tips = 0x7f10003a;
    public static final int business_common_phone_error = 0x7f10003b;
    public static final int business_common_phone_number_five = 0x7f10003c;
    public static final int business_common_recommend_for_you = 0x7f10003d;
    public static final int business_common_retry = 0x7f10003e;
    public static final int business_common_send_sms_again = 0x7f10003f;
    public static final int business_common_site_name = 0x7f100040;
    public static final int business_common_verfiacation_edit_hint = 0x7f100041;
    public static final int business_common_verfiacation_get = 0x7f100042;
    public static final int business_common_verification_again_time = 0x7f100043;
    /**
     * Values resume at 0x7f100047 after 0x7f100043, leaving the three ids 0x7f100044 to 0x7f100046
     * unassigned.
     */
    public static final int character_counter_content_description = 0x7f100047;
    public static final int character_counter_overflowed_content_description = 0x7f100048;
    public static final int character_counter_pattern = 0x7f100049;
    public static final int chip_text = 0x7f10004a;
    public static final int clear_text_end_icon_content_description = 0x7f10004b;
    /**
     * The seven cmbkb_ fields take the consecutive values 0x7f10004c through 0x7f100052, one per
     * name in sorted order.
     */
    public static final int cmbkb_back = 0x7f10004c;
    public static final int cmbkb_caption = 0x7f10004d;
    public static final int cmbkb_finish = 0x7f10004e;
    public static final int cmbkb_more = 0x7f10004f;
    public static final int cmbkb_please_input = 0x7f100050;
    public static final int cmbkb_publickey = 0x7f100051;
    public static final int cmbkb_safe_input = 0x7f100052;
    public static final int confirm_install = 0x7f100053;
    public static final int confirm_install_hint = 0x7f100054;
    /**
     * This field is 0x7f100056, which skips 0x7f100055 after confirm_install_hint at 0x7f100054.
     */
    public static final int cpu_name_field = 0x7f100056;
    public static final int cpu_rate_field = 0x7f100057;
    /**
     * All 22 debug_ fields are contiguous, 0x7f10005d through 0x7f100072. They are ordinary public
     * constants, and nothing in this class limits when they can be read.
     */
    public static final int debug_agent = 0x7f10005d;
    public static final int debug_agent_package = 0x7f10005e;
    public static final int debug_clean = 0x7f10005f;
    public static final int debug_clean_success = 0x7f100060;
    public static final int debug_detail_title = 0x7f100061;
    public static final int debug_enter = 0x7f100062;
    public static final int debug_json_irregular = 0x7f100063;
    public static final int debug_json_null = 0x7f100064;
    public static final int debug_json_view = 0x7f100065;
    public static final int debug_list_title = 0x7f100066;
    public static final int debug_mobile_net = 0x7f100067;
    public static final int debug_net_add = 0x7f100068;
    public static final int debug_net_add_mapping = 0x7f100069;
    public static final int debug_net_add_net = 0x7f10006a;
    public static final int debug_net_custom_mapping = 0x7f10006b;
    public static final int debug_net_delete = 0x7f10006c;
    public static final int debug_net_edit = 0x7f10006d;
    public static final int debug_net_initial = 0x7f10006e;
    public static final int debug_net_setting = 0x7f10006f;
    public static final int debug_not_net = 0x7f100070;
    public static final int debug_requests = 0x7f100071;
    public static final int debug_site_name = 0x7f100072;
    public static final int device_name_field = 0x7f100073;
    /**
     * This is the widest gap in the class. It jumps from 0x7f100073 to 0x7f1000f7, so the 131 ids
     * from 0x7f100074 to 0x7f1000f6 have no name here.
     */
    public static final int download_download_size_and_percent = 0x7f1000f7;
    public static final int download_fail_size = 0x7f100100;
    public static final int download_file_access_error = 0x7f100102;
    public static final int download_file_and_block_size = 0x7f100103;
    public static final int download_file_dest_path_create_failed = 0x7f100104;
    public static final int download_file_dest_path_empty = 0x7f100105;
    public static final int download_file_name = 0x7f100107;
    public static final int download_file_size_change = 0x7f100108;
    public static final int download_file_url_empty = 0x7f100109;
    public static final int download_folder_create_fail = 0x7f10010a;
    /**
     * The download_ names are not contiguous: this one jumps from 0x7f10010a to 0x7f100126, and
     * the group skips ids in several other places too. A member of this group cannot be derived
     * from its first value plus an index.
     */
    public static final int download_okhttp_client_empty = 0x7f100126;
    public static final int download_pause_other_cause = 0x7f10012b;
    public static final int download_update_time = 0x7f100137;
    public static final int download_url_empty = 0x7f100138;
    public static final int download_url_error = 0x7f10013a;
    /**
     * The value 0x7f10013f follows 0x7f10013a, leaving four unassigned ids between the download_
     * block and this one.
     */
    public static final int error_icon_content_description = 0x7f10013f;
    public static final int exposed_dropdown_menu_content_description = 0x7f100142;
    public static final int external_storage_available_capacity_field = 0x7f100143;
    public static final int external_storage_capacity_field = 0x7f100144;
    public static final int fab_transformation_scrim_behavior = 0x7f100145;
    public static final int fab_transformation_sheet_behavior = 0x7f100146;
    public static final int floatview_permission_agree = 0x7f10014b;
    public static final int floatview_permission_cancel = 0x7f10014c;
    public static final int floatview_permission_content = 0x7f10014d;
    public static final int framework_empty_data = 0x7f100151;
    public static final int generic_error = 0x7f100152;
    public static final int generic_server_down = 0x7f100153;
    public static final int get_transaction_number_failed = 0x7f100154;
    /**
     * The values jump from 0x7f100154 to 0x7f100165, skipping the sixteen ids 0x7f100155 to
     * 0x7f100164.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100165;
    public static final int icon_content_description = 0x7f100166;
    public static final int init_fail = 0x7f100169;
    public static final int install_wx_hint = 0x7f10016a;
    public static final int install_wx_version_low_hint = 0x7f10016b;
    public static final int internal_storage_available_capacity_field = 0x7f10016c;
    public static final int internal_storage_capacity_field = 0x7f10016d;
    public static final int item_view_role_description = 0x7f10016e;
    /**
     * The values jump from 0x7f10016e to 0x7f100196, leaving 39 unassigned ids between
     * item_view_role_description and this field.
     */
    public static final int material_slider_range_end = 0x7f100196;
    public static final int material_slider_range_start = 0x7f100197;
    public static final int mem_field = 0x7f100198;
    /**
     * The 35 mtrl_ fields are contiguous, 0x7f1001be through 0x7f1001e0, so each one's value
     * equals 0x7f1001be plus its position within the group, counting from zero.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1001be;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1001bf;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1001c0;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1001c1;
    public static final int mtrl_picker_a11y_next_month = 0x7f1001c2;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1001c3;
    public static final int mtrl_picker_announce_current_selection = 0x7f1001c4;
    public static final int mtrl_picker_cancel = 0x7f1001c5;
    public static final int mtrl_picker_confirm = 0x7f1001c6;
    public static final int mtrl_picker_date_header_selected = 0x7f1001c7;
    public static final int mtrl_picker_date_header_title = 0x7f1001c8;
    public static final int mtrl_picker_date_header_unselected = 0x7f1001c9;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1001ca;
    public static final int mtrl_picker_invalid_format = 0x7f1001cb;
    public static final int mtrl_picker_invalid_format_example = 0x7f1001cc;
    public static final int mtrl_picker_invalid_format_use = 0x7f1001cd;
    public static final int mtrl_picker_invalid_range = 0x7f1001ce;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1001cf;
    public static final int mtrl_picker_out_of_range = 0x7f1001d0;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1001d1;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1001d2;
    public static final int mtrl_picker_range_header_selected = 0x7f1001d3;
    public static final int mtrl_picker_range_header_title = 0x7f1001d4;
    public static final int mtrl_picker_range_header_unselected = 0x7f1001d5;
    public static final int mtrl_picker_save = 0x7f1001d6;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1001d7;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1001d8;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1001d9;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1001da;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1001db;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1001dc;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1001dd;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1001de;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1001df;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1001e0;
    /**
     * This field is 0x7f1001e5, which skips the four ids 0x7f1001e1 to 0x7f1001e4 after the last
     * mtrl_ field.
     */
    public static final int no_internet = 0x7f1001e5;
    public static final int os_version_field = 0x7f1001eb;
    public static final int param_is_null = 0x7f1001ec;
    public static final int password_toggle_content_description = 0x7f1001ed;
    public static final int path_password_eye = 0x7f1001ee;
    public static final int path_password_eye_mask_strike_through = 0x7f1001ef;
    public static final int path_password_eye_mask_visible = 0x7f1001f0;
    public static final int path_password_strike_through = 0x7f1001f1;
    /**
     * The 17 pay_ fields are contiguous, 0x7f1001f2 through 0x7f100202. For example, pay_success,
     * the 17th, is 0x7f1001f2 plus 16.
     */
    public static final int pay_cancel = 0x7f1001f2;
    public static final int pay_check_result = 0x7f1001f3;
    public static final int pay_checking_secure_service_version = 0x7f1001f4;
    public static final int pay_dialog_install_union_pay = 0x7f1001f5;
    public static final int pay_dialog_title = 0x7f1001f6;
    public static final int pay_failed = 0x7f1001f7;
    public static final int pay_get_sign_failed = 0x7f1001f8;
    public static final int pay_input_card_number = 0x7f1001f9;
    public static final int pay_loading = 0x7f1001fa;
    public static final int pay_net_error = 0x7f1001fb;
    public static final int pay_other_error = 0x7f1001fc;
    public static final int pay_processing = 0x7f1001fd;
    public static final int pay_recharge_failed = 0x7f1001fe;
    public static final int pay_recharge_success = 0x7f1001ff;
    public static final int pay_repeat = 0x7f100200;
    public static final int pay_result_query = 0x7f100201;
    public static final int pay_success = 0x7f100202;
    /**
     * The values jump from 0x7f100202 to 0x7f10027a, leaving 119 unassigned ids before this field.
     */
    public static final int remote_call_failed = 0x7f10027a;
    public static final int sdk_version_field = 0x7f100289;
    public static final int search_menu_title = 0x7f10028a;
    /**
     * The five share_ fields are contiguous, 0x7f10028e through 0x7f100292. Their neighbours on
     * either side are separated by gaps, at 0x7f10028b to 0x7f10028d and at 0x7f100293 to
     * 0x7f100294.
     */
    public static final int share_file_not_exists = 0x7f10028e;
    public static final int share_file_path_empty = 0x7f10028f;
    public static final int share_image_size_too_large = 0x7f100290;
    public static final int share_please_install_qq = 0x7f100291;
    public static final int share_share_title = 0x7f100292;
    public static final int status_bar_notification_info_overflow = 0x7f100295;
    /**
     * This field is 0x7f100297, skipping 0x7f100296. The two transaction_ fields that follow take
     * 0x7f100298 and 0x7f100299.
     */
    public static final int system_time_field = 0x7f100297;
    public static final int transaction_number_empty = 0x7f100298;
    public static final int transaction_verify_failed = 0x7f100299;
    /**
     * This field is 0x7f1002c3, the last value before the final block, after a jump of 41 ids from
     * 0x7f100299.
     */
    public static final int upgrade_the_latest_version = 0x7f1002c3;
    /**
     * The ten xlistview_ fields are contiguous, 0x7f1002cc through 0x7f1002d5, and close the
     * table.
     */
    public static final int xlistview_footer_hint_normal = 0x7f1002cc;
    public static final int xlistview_footer_hint_ready = 0x7f1002cd;
    public static final int xlistview_header_hint_loading = 0x7f1002ce;
    public static final int xlistview_header_hint_normal = 0x7f1002cf;
    public static final int xlistview_header_hint_ready = 0x7f1002d0;
    public static final int xlistview_header_last_time = 0x7f1002d1;
    public static final int xlistview_not_updated_yet = 0x7f1002d2;
    public static final int xlistview_time_error = 0x7f1002d3;
    public static final int xlistview_updated_at = 0x7f1002d4;
    /**
     * This is the highest value in the table, 0x7f1002d5 or 2131755733 in decimal, which is below
     * Integer.MAX_VALUE. Every field is therefore positive, and signed int comparison orders the
     * fields the same way as their hex values.
     */
    public static final int xlistview_updated_just_now = 0x7f1002d5;
}
