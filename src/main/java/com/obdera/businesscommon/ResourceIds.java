/*
 * Holds one public compile-time int constant per listed name and no behavior. Names appear in
 * character order, uppercase before lowercase, and values increase strictly down the list. Because
 * javac inlines static final primitives into the classes that read them, changing a value here
 * reaches those classes only after they are recompiled.
 */
package com.obdera.businesscommon;

public final class ResourceIds {
  /**
   * Cancel and Ensure come first because capital letters sort before lowercase; their values,
   * 2131755008 and 2131755009, are the two smallest in the class.
   */
  public static final int Cancel = 2131755008;

  public static final int Ensure = 2131755009;

  /**
   * The 27 abc_ entries take the consecutive values 2131755010 through 2131755036, so their order
   * here matches their numeric order one-to-one.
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

  /**
   * abc_search_hint precedes the five abc_searchview_ entries because '_' sorts before 'v', giving
   * 2131755028 and then 2131755029 to 2131755033.
   */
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
   * Values are not contiguous across the class. After 2131755036 the next is 2131755040, so adding
   * one to a constant does not reliably give another listed name.
   */
  public static final int app_name = 2131755040;

  public static final int app_version_field = 2131755042;

  public static final int appbar_scrolling_view_behavior = 2131755043;

  public static final int available_mem_field = 2131755044;

  public static final int baseui_no_data = 2131755046;

  public static final int bottom_sheet_behavior = 2131755047;

  /**
   * The 26 business_common_ entries run without gaps from 2131755050 to 2131755075.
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
   * The three character_counter_ entries sit at 2131755079 to 2131755081, four above the preceding
   * 2131755075.
   */
  public static final int character_counter_content_description = 2131755079;

  public static final int character_counter_overflowed_content_description = 2131755080;

  public static final int character_counter_pattern = 2131755081;

  public static final int chip_text = 2131755082;

  public static final int clear_text_end_icon_content_description = 2131755083;

  /**
   * The seven cmbkb_ entries occupy 2131755084 through 2131755090 consecutively.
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
   * cpu_name_field and cpu_rate_field are adjacent at 2131755094 and 2131755095, after a one-value
   * gap following confirm_install_hint at 2131755092.
   */
  public static final int cpu_name_field = 2131755094;

  public static final int cpu_rate_field = 2131755095;

  /**
   * A wide jump follows: device_name_field is 2131755123 after cpu_rate_field at 2131755095, and
   * error_icon_content_description leaps again to 2131755327.
   */
  public static final int device_name_field = 2131755123;

  public static final int error_icon_content_description = 2131755327;

  public static final int exposed_dropdown_menu_content_description = 2131755330;

  /**
   * The two external_storage_ entries and the two fab_ entries form one run, 2131755331 to
   * 2131755334, directly after exposed_dropdown_menu_content_description at 2131755330.
   */
  public static final int external_storage_available_capacity_field = 2131755331;

  public static final int external_storage_capacity_field = 2131755332;

  public static final int fab_transformation_scrim_behavior = 2131755333;

  public static final int fab_transformation_sheet_behavior = 2131755334;

  public static final int get_transaction_number_failed = 2131755348;

  public static final int hide_bottom_view_on_scroll_behavior = 2131755365;

  public static final int icon_content_description = 2131755366;

  /**
   * init_fail through item_view_role_description run consecutively from 2131755369 to 2131755374.
   */
  public static final int init_fail = 2131755369;

  public static final int install_wx_hint = 2131755370;

  public static final int install_wx_version_low_hint = 2131755371;

  public static final int internal_storage_available_capacity_field = 2131755372;

  public static final int internal_storage_capacity_field = 2131755373;

  public static final int item_view_role_description = 2131755374;

  /**
   * material_slider_range_end and material_slider_range_start are adjacent, at 2131755414 and
   * 2131755415, with end first because it sorts before start.
   */
  public static final int material_slider_range_end = 2131755414;

  public static final int material_slider_range_start = 2131755415;

  public static final int mem_field = 2131755416;

  /**
   * The 35 mtrl_ entries fill 2131755454 through 2131755488 with no gaps; 31 of them carry the
   * mtrl_picker_ prefix, from 2131755458 on.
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
   * os_version_field at 2131755499 through pay_success at 2131755522 form one unbroken run of 24
   * values, covering the path_password_ and pay_ entries.
   */
  public static final int os_version_field = 2131755499;

  public static final int param_is_null = 2131755500;

  public static final int password_toggle_content_description = 2131755501;

  /**
   * The four path_password_ entries, 2131755502 to 2131755505, are ordered by full name, so the
   * longer eye_mask names sit between eye and strike_through.
   */
  public static final int path_password_eye = 2131755502;

  public static final int path_password_eye_mask_strike_through = 2131755503;

  public static final int path_password_eye_mask_visible = 2131755504;

  public static final int path_password_strike_through = 2131755505;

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
   * The ps_ block is the largest: 76 names on the consecutive values 2131755563 through
   * 2131755638, starting 41 above pay_success.
   */
  public static final int ps_all_audio = 2131755563;

  public static final int ps_audio = 2131755564;

  public static final int ps_audio_empty = 2131755565;

  public static final int ps_audio_error = 2131755566;

  public static final int ps_camera = 2131755567;

  /**
   * ps_camera, ps_camera_roll and ps_camera_roll_num precede ps_cancel because "cam" sorts before
   * "can".
   */
  public static final int ps_camera_roll = 2131755568;

  public static final int ps_camera_roll_num = 2131755569;

  public static final int ps_cancel = 2131755570;

  public static final int ps_choose_limit_seconds = 2131755571;

  public static final int ps_choose_max_seconds = 2131755572;

  public static final int ps_choose_min_seconds = 2131755573;

  public static final int ps_completed = 2131755574;

  public static final int ps_confirm = 2131755575;

  public static final int ps_current_month = 2131755576;

  public static final int ps_current_week = 2131755577;

  public static final int ps_data_exception = 2131755578;

  public static final int ps_data_null = 2131755579;

  public static final int ps_default_original_image = 2131755580;

  public static final int ps_done = 2131755581;

  public static final int ps_done_front_num = 2131755582;

  public static final int ps_editor = 2131755583;

  public static final int ps_empty = 2131755584;

  public static final int ps_empty_audio_title = 2131755585;

  public static final int ps_empty_title = 2131755586;

  public static final int ps_error = 2131755587;

  public static final int ps_gif_tag = 2131755588;

  public static final int ps_go_setting = 2131755589;

  public static final int ps_jurisdiction = 2131755590;

  public static final int ps_know = 2131755591;

  public static final int ps_long_chart = 2131755592;

  public static final int ps_message_audio_max_num = 2131755593;

  public static final int ps_message_max_num = 2131755594;

  public static final int ps_message_video_max_num = 2131755595;

  public static final int ps_min_audio_num = 2131755596;

  public static final int ps_min_img_num = 2131755597;

  public static final int ps_min_video_num = 2131755598;

  public static final int ps_not_crop_data = 2131755599;

  public static final int ps_original_image = 2131755600;

  public static final int ps_pause_audio = 2131755601;

  public static final int ps_photograph = 2131755602;

  public static final int ps_play_audio = 2131755603;

  public static final int ps_please = 2131755604;

  public static final int ps_please_select = 2131755605;

  public static final int ps_preview = 2131755606;

  public static final int ps_preview_image_num = 2131755607;

  public static final int ps_preview_num = 2131755608;

  public static final int ps_prompt = 2131755609;

  public static final int ps_prompt_audio_content = 2131755610;

  public static final int ps_prompt_image_content = 2131755611;

  public static final int ps_prompt_video_content = 2131755612;

  public static final int ps_quit_audio = 2131755613;

  public static final int ps_record_video = 2131755614;

  public static final int ps_rule = 2131755615;

  public static final int ps_save_audio_error = 2131755616;

  public static final int ps_save_image_error = 2131755617;

  public static final int ps_save_success = 2131755618;

  public static final int ps_save_video_error = 2131755619;

  public static final int ps_select = 2131755620;

  public static final int ps_select_audio_max_second = 2131755621;

  public static final int ps_select_audio_min_second = 2131755622;

  public static final int ps_select_max_size = 2131755623;

  public static final int ps_select_min_size = 2131755624;

  public static final int ps_select_no_support = 2131755625;

  public static final int ps_select_video_max_second = 2131755626;

  public static final int ps_select_video_min_second = 2131755627;

  public static final int ps_send = 2131755628;

  public static final int ps_send_num = 2131755629;

  public static final int ps_stop_audio = 2131755630;

  public static final int ps_take_picture = 2131755631;

  public static final int ps_tape = 2131755632;

  public static final int ps_use_camera = 2131755633;

  public static final int ps_use_sound = 2131755634;

  public static final int ps_video_error = 2131755635;

  public static final int ps_video_toast = 2131755636;

  public static final int ps_warning = 2131755637;

  public static final int ps_webp_tag = 2131755638;

  /**
   * remote_call_failed, sdk_version_field and search_menu_title sit at 2131755642, 2131755657 and
   * 2131755658, with gaps on both sides of the first.
   */
  public static final int remote_call_failed = 2131755642;

  public static final int sdk_version_field = 2131755657;

  public static final int search_menu_title = 2131755658;

  /**
   * The five share_ entries run 2131755662 to 2131755666 without gaps.
   */
  public static final int share_file_not_exists = 2131755662;

  public static final int share_file_path_empty = 2131755663;

  public static final int share_image_size_too_large = 2131755664;

  public static final int share_please_install_qq = 2131755665;

  public static final int share_share_title = 2131755666;

  /**
   * status_bar_notification_info_overflow through transaction_verify_failed skip only 2131755670,
   * between 2131755669 and 2131755671.
   */
  public static final int status_bar_notification_info_overflow = 2131755669;

  public static final int system_time_field = 2131755671;

  public static final int transaction_number_empty = 2131755672;

  public static final int transaction_verify_failed = 2131755673;

  /**
   * The ten ucrop_ entries are consecutive from 2131755674 to 2131755683; the next value,
   * upgrade_the_latest_version at 2131755715, is 32 higher.
   */
  public static final int ucrop_crop = 2131755674;

  public static final int ucrop_error_input_data_is_absent = 2131755675;

  public static final int ucrop_gif_tag = 2131755676;

  public static final int ucrop_label_edit_photo = 2131755677;

  public static final int ucrop_label_original = 2131755678;

  public static final int ucrop_menu_crop = 2131755679;

  public static final int ucrop_mutate_exception_hint = 2131755680;

  public static final int ucrop_not_crop = 2131755681;

  public static final int ucrop_rotate = 2131755682;

  public static final int ucrop_scale = 2131755683;

  public static final int upgrade_the_latest_version = 2131755715;

  /**
   * The ten xlistview_ entries close the class on the consecutive values 2131755724 through
   * 2131755733, the largest here.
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
}
