/*
 * Defines named int constants for string entries, each a public static final field with a hex
 * literal value, so other code can refer to an id by name instead of by number. The class holds no
 * state, and every member is a constant. Names are listed in ASCII order, capitalised names first,
 * and the values rise strictly down the list, so no two constants share a value. Values often run
 * in steps of one but sometimes jump. Because of those jumps, an id can't be found by adding an
 * offset to another id.
 */
package com.obdera.dlupdate;

/*
 * A group of StringResource constant defined to aid localizing.
 */
public final class StringResourceIds {

  /**
   * Cancel and Ensure open the table at 0x7f100000 and 0x7f100001. They come before every
   * lowercase name because uppercase letters sort first in ASCII. Each field is a compile-time
   * constant, so javac copies its value into any class that reads it. If a value changes here,
   * those classes keep the old number until they are recompiled too.
   */
  static public final int Cancel  = 0x7f100000;
  static public final int Ensure  = 0x7f100001;
  /**
   * These 27 names with the abc_ prefix run in steps of one, from 0x7f100002 here to 0x7f10001c at
   * abc_toolbar_collapse_description: 0x1c minus 0x02 is 26, plus one gives 27. The next constant,
   * app_name, jumps to 0x7f100020, a step of four, which is the first break in the sequence.
   */
  static public final int abc_action_bar_home_description  = 0x7f100002;
  static public final int abc_action_bar_up_description  = 0x7f100003;
  static public final int abc_action_menu_overflow_description  = 0x7f100004;
  static public final int abc_action_mode_done  = 0x7f100005;
  static public final int abc_activity_chooser_view_see_all  = 0x7f100006;
  static public final int abc_activitychooserview_choose_application  = 0x7f100007;
  static public final int abc_capital_off  = 0x7f100008;
  static public final int abc_capital_on  = 0x7f100009;
  static public final int abc_menu_alt_shortcut_label  = 0x7f10000a;
  static public final int abc_menu_ctrl_shortcut_label  = 0x7f10000b;
  static public final int abc_menu_delete_shortcut_label  = 0x7f10000c;
  static public final int abc_menu_enter_shortcut_label  = 0x7f10000d;
  static public final int abc_menu_function_shortcut_label  = 0x7f10000e;
  static public final int abc_menu_meta_shortcut_label  = 0x7f10000f;
  static public final int abc_menu_shift_shortcut_label  = 0x7f100010;
  static public final int abc_menu_space_shortcut_label  = 0x7f100011;
  static public final int abc_menu_sym_shortcut_label  = 0x7f100012;
  static public final int abc_prepend_shortcut_label  = 0x7f100013;
  static public final int abc_search_hint  = 0x7f100014;
  static public final int abc_searchview_description_clear  = 0x7f100015;
  static public final int abc_searchview_description_query  = 0x7f100016;
  static public final int abc_searchview_description_search  = 0x7f100017;
  static public final int abc_searchview_description_submit  = 0x7f100018;
  static public final int abc_searchview_description_voice  = 0x7f100019;
  static public final int abc_shareactionprovider_share_with  = 0x7f10001a;
  static public final int abc_shareactionprovider_share_with_application  = 0x7f10001b;
  static public final int abc_toolbar_collapse_description  = 0x7f10001c;
  /**
   * app_name is 0x7f100020 but app_version_field is 0x7f100022, a step of two. Code must use each
   * name rather than assume that neighbouring names differ by one.
   */
  static public final int app_name  = 0x7f100020;
  static public final int app_version_field  = 0x7f100022;
  static public final int appbar_scrolling_view_behavior  = 0x7f100023;
  static public final int available_mem_field  = 0x7f100024;
  /**
   * baseui_no_data (0x7f100026) and bottom_sheet_behavior (0x7f100027) follow available_mem_field
   * (0x7f100024) after another step of two.
   */
  static public final int baseui_no_data  = 0x7f100026;
  static public final int bottom_sheet_behavior  = 0x7f100027;
  /**
   * The business_common_ names form one unbroken run of 26 values, from 0x7f10002a to 0x7f100043
   * (0x43 minus 0x2a is 25, plus one). The names are sorted within the run, so the verfiacation
   * and verification spellings sit next to each other. New names here should keep both the name
   * order and the value order.
   */
  static public final int business_common_baseui_no_data  = 0x7f10002a;
  static public final int business_common_bind_phone_psw_content  = 0x7f10002b;
  static public final int business_common_bind_ver_hint  = 0x7f10002c;
  static public final int business_common_dialog_cancel  = 0x7f10002d;
  static public final int business_common_dialog_complaints  = 0x7f10002e;
  static public final int business_common_dialog_great  = 0x7f10002f;
  static public final int business_common_dialog_ok  = 0x7f100030;
  static public final int business_common_dialog_reminder_title  = 0x7f100031;
  static public final int business_common_dialog_top_right  = 0x7f100032;
  static public final int business_common_dialog_try_next  = 0x7f100033;
  static public final int business_common_forget_pwd_hint  = 0x7f100034;
  static public final int business_common_loading  = 0x7f100035;
  static public final int business_common_loading_retry  = 0x7f100036;
  static public final int business_common_login  = 0x7f100037;
  static public final int business_common_no_data  = 0x7f100038;
  static public final int business_common_no_net_info  = 0x7f100039;
  static public final int business_common_phone_edit_tips  = 0x7f10003a;
  static public final int business_common_phone_error  = 0x7f10003b;
  static public final int business_common_phone_number_five  = 0x7f10003c;
  static public final int business_common_recommend_for_you  = 0x7f10003d;
  static public final int business_common_retry  = 0x7f10003e;
  static public final int business_common_send_sms_again  = 0x7f10003f;
  static public final int business_common_site_name  = 0x7f100040;
  static public final int business_common_verfiacation_edit_hint  = 0x7f100041;
  static public final int business_common_verfiacation_get  = 0x7f100042;
  static public final int business_common_verification_again_time  = 0x7f100043;
  /**
   * After the business_common_ run ends at 0x7f100043, the values resume at 0x7f100047, a step of
   * four. The three character_counter_ names then take 0x47 through 0x49 in name order: content,
   * overflowed, pattern.
   */
  static public final int character_counter_content_description  = 0x7f100047;
  static public final int character_counter_overflowed_content_description  = 0x7f100048;
  static public final int character_counter_pattern  = 0x7f100049;
  static public final int chip_text  = 0x7f10004a;
  static public final int clear_text_end_icon_content_description  = 0x7f10004b;
  /**
   * These seven cmbkb_ names use 0x7f10004c through 0x7f100052, with no break (0x52 minus 0x4c is
   * 6, plus one). Their order follows the names: back, caption, finish, more, please_input,
   * publickey, safe_input.
   */
  static public final int cmbkb_back  = 0x7f10004c;
  static public final int cmbkb_caption  = 0x7f10004d;
  static public final int cmbkb_finish  = 0x7f10004e;
  static public final int cmbkb_more  = 0x7f10004f;
  static public final int cmbkb_please_input  = 0x7f100050;
  static public final int cmbkb_publickey  = 0x7f100051;
  static public final int cmbkb_safe_input  = 0x7f100052;
  /**
   * confirm_install and confirm_install_hint take 0x7f100053 and 0x7f100054. cpu_name_field then
   * skips to 0x7f100056, so 0x7f100055 is not assigned to any name here.
   */
  static public final int confirm_install  = 0x7f100053;
  static public final int confirm_install_hint  = 0x7f100054;
  static public final int cpu_name_field  = 0x7f100056;
  static public final int cpu_rate_field  = 0x7f100057;
  /**
   * The four custom_ names run from 0x7f100058 to 0x7f10005b, after a step of two from
   * cpu_rate_field at 0x7f100057.
   */
  static public final int custom_content_text  = 0x7f100058;
  static public final int custom_dialog_ignore  = 0x7f100059;
  static public final int custom_dialog_update  = 0x7f10005a;
  static public final int custom_notification_title  = 0x7f10005b;
  /**
   * The debug_ names are one unbroken run of 22 values, from 0x7f10005d to 0x7f100072 (0x72 minus
   * 0x5d is 21, plus one). debug_agent sorts before debug_agent_package because a shorter prefix
   * sorts first, and debug_net_add_mapping sorts before debug_net_add_net because m comes before
   * n.
   */
  static public final int debug_agent  = 0x7f10005d;
  static public final int debug_agent_package  = 0x7f10005e;
  static public final int debug_clean  = 0x7f10005f;
  static public final int debug_clean_success  = 0x7f100060;
  static public final int debug_detail_title  = 0x7f100061;
  static public final int debug_enter  = 0x7f100062;
  static public final int debug_json_irregular  = 0x7f100063;
  static public final int debug_json_null  = 0x7f100064;
  static public final int debug_json_view  = 0x7f100065;
  static public final int debug_list_title  = 0x7f100066;
  static public final int debug_mobile_net  = 0x7f100067;
  static public final int debug_net_add  = 0x7f100068;
  static public final int debug_net_add_mapping  = 0x7f100069;
  static public final int debug_net_add_net  = 0x7f10006a;
  static public final int debug_net_custom_mapping  = 0x7f10006b;
  static public final int debug_net_delete  = 0x7f10006c;
  static public final int debug_net_edit  = 0x7f10006d;
  static public final int debug_net_initial  = 0x7f10006e;
  static public final int debug_net_setting  = 0x7f10006f;
  static public final int debug_not_net  = 0x7f100070;
  static public final int debug_requests  = 0x7f100071;
  static public final int debug_site_name  = 0x7f100072;
  /**
   * device_name_field is 0x7f100073, the last value before the largest jump in the table. The next
   * constant, dlupdate_authorization_hint, is 0x7f1000d6, which is 0x63 (99) higher.
   */
  static public final int device_name_field  = 0x7f100073;
  /**
   * The dlupdate_ names, which share this package's own name, form a run of 18 values from
   * 0x7f1000d6 to 0x7f1000e7 (0xe7 minus 0xd6 is 17, plus one). dlupdate_download_wifi comes
   * before dlupdate_downloading because an underscore (0x5F) sorts before the letter i (0x69).
   */
  static public final int dlupdate_authorization_hint  = 0x7f1000d6;
  static public final int dlupdate_cancel  = 0x7f1000d7;
  static public final int dlupdate_check_new_version  = 0x7f1000d8;
  static public final int dlupdate_confirm  = 0x7f1000d9;
  static public final int dlupdate_download_apkname  = 0x7f1000da;
  static public final int dlupdate_download_brower  = 0x7f1000db;
  static public final int dlupdate_download_fail  = 0x7f1000dc;
  static public final int dlupdate_download_fail_retry  = 0x7f1000dd;
  static public final int dlupdate_download_finish  = 0x7f1000de;
  static public final int dlupdate_download_progress  = 0x7f1000df;
  static public final int dlupdate_download_wifi  = 0x7f1000e0;
  static public final int dlupdate_downloading  = 0x7f1000e1;
  static public final int dlupdate_loading  = 0x7f1000e2;
  static public final int dlupdate_progress  = 0x7f1000e3;
  static public final int dlupdate_reminder_hint  = 0x7f1000e4;
  static public final int dlupdate_retry  = 0x7f1000e5;
  static public final int dlupdate_setup  = 0x7f1000e6;
  static public final int dlupdate_write_permission_deny  = 0x7f1000e7;
  /**
   * The download_ names are the largest unbroken run: 87 values from 0x7f1000e8 to 0x7f10013e
   * (0x13e minus 0xe8 is 86, plus one). Because the names are sorted, download_fail_size comes
   * before download_failed, since an underscore sorts before e. Likewise download_url_empty comes
   * before download_url_empty_error_tip_str.
   */
  static public final int download_all_pause_handling_str  = 0x7f1000e8;
  static public final int download_all_select_str  = 0x7f1000e9;
  static public final int download_all_start_handling_str  = 0x7f1000ea;
  static public final int download_batch_delete_handling_str  = 0x7f1000eb;
  static public final int download_batch_download_handling_str  = 0x7f1000ec;
  static public final int download_cancel_str  = 0x7f1000ed;
  static public final int download_capation_info_str  = 0x7f1000ee;
  static public final int download_checking_str  = 0x7f1000ef;
  static public final int download_complete_error_tip_str  = 0x7f1000f0;
  static public final int download_complete_str  = 0x7f1000f1;
  static public final int download_continue_4g_download_str  = 0x7f1000f2;
  static public final int download_current_clarity_str  = 0x7f1000f3;
  static public final int download_delete_num_str  = 0x7f1000f4;
  static public final int download_delete_str  = 0x7f1000f5;
  static public final int download_download_path_error_tip_str  = 0x7f1000f6;
  static public final int download_download_size_and_percent  = 0x7f1000f7;
  static public final int download_download_start_error_tip_str  = 0x7f1000f8;
  static public final int download_download_str  = 0x7f1000f9;
  static public final int download_downloading_new_str  = 0x7f1000fa;
  static public final int download_downloading_str  = 0x7f1000fb;
  static public final int download_downsize_enough  = 0x7f1000fc;
  static public final int download_encode_fail_str  = 0x7f1000fd;
  static public final int download_error_tip_str  = 0x7f1000fe;
  static public final int download_exception  = 0x7f1000ff;
  static public final int download_fail_size  = 0x7f100100;
  static public final int download_failed  = 0x7f100101;
  static public final int download_file_access_error  = 0x7f100102;
  static public final int download_file_and_block_size  = 0x7f100103;
  static public final int download_file_dest_path_create_failed  = 0x7f100104;
  static public final int download_file_dest_path_empty  = 0x7f100105;
  static public final int download_file_error_tip_str  = 0x7f100106;
  static public final int download_file_name  = 0x7f100107;
  static public final int download_file_size_change  = 0x7f100108;
  static public final int download_file_url_empty  = 0x7f100109;
  static public final int download_folder_create_fail  = 0x7f10010a;
  static public final int download_gb_str  = 0x7f10010b;
  static public final int download_has_cache_str  = 0x7f10010c;
  static public final int download_hd_str  = 0x7f10010d;
  static public final int download_hd_tip_str  = 0x7f10010e;
  static public final int download_illegal_url_error_tip_str  = 0x7f10010f;
  static public final int download_import_str  = 0x7f100110;
  static public final int download_ips_error_str  = 0x7f100111;
  static public final int download_is_not_zip_tips_str  = 0x7f100112;
  static public final int download_is_zip_tips_str  = 0x7f100113;
  static public final int download_key_get_fail_str  = 0x7f100114;
  static public final int download_known_str  = 0x7f100115;
  static public final int download_list_str  = 0x7f100116;
  static public final int download_mode_str  = 0x7f100117;
  static public final int download_more_course_str  = 0x7f100118;
  static public final int download_more_str  = 0x7f100119;
  static public final int download_my_download_str  = 0x7f10011a;
  static public final int download_net_error_tip_str  = 0x7f10011b;
  static public final int download_network_error  = 0x7f10011c;
  static public final int download_no_data_str  = 0x7f10011d;
  static public final int download_no_download_course_str  = 0x7f10011e;
  static public final int download_no_download_str  = 0x7f10011f;
  static public final int download_no_downloading_data_tips_str  = 0x7f100120;
  static public final int download_no_enough_space  = 0x7f100121;
  static public final int download_no_space  = 0x7f100122;
  static public final int download_no_wifi_tip_str  = 0x7f100123;
  static public final int download_nocache_video_str  = 0x7f100124;
  static public final int download_notification_title  = 0x7f100125;
  static public final int download_okhttp_client_empty  = 0x7f100126;
  static public final int download_paper_fail_str  = 0x7f100127;
  static public final int download_parse_all_str  = 0x7f100128;
  static public final int download_path_url_error  = 0x7f100129;
  static public final int download_pause_error_tip_str  = 0x7f10012a;
  static public final int download_pause_other_cause  = 0x7f10012b;
  static public final int download_pause_str  = 0x7f10012c;
  static public final int download_pausing_str  = 0x7f10012d;
  static public final int download_please_submit_str  = 0x7f10012e;
  static public final int download_save_4g_tip_str  = 0x7f10012f;
  static public final int download_sd_str  = 0x7f100130;
  static public final int download_sd_tip_str  = 0x7f100131;
  static public final int download_space_not_enough_str  = 0x7f100132;
  static public final int download_start_all_str  = 0x7f100133;
  static public final int download_start_path  = 0x7f100134;
  static public final int download_surplus_str  = 0x7f100135;
  static public final int download_time_out_error_tip_str  = 0x7f100136;
  static public final int download_update_time  = 0x7f100137;
  static public final int download_url_empty  = 0x7f100138;
  static public final int download_url_empty_error_tip_str  = 0x7f100139;
  static public final int download_url_error  = 0x7f10013a;
  static public final int download_video_counts_desc_str  = 0x7f10013b;
  static public final int download_video_fail_str  = 0x7f10013c;
  static public final int download_video_size_desc_str  = 0x7f10013d;
  static public final int download_waiting_str  = 0x7f10013e;
  /**
   * error_icon_content_description (0x7f10013f) follows straight on from the download_ run.
   * exposed_dropdown_menu_content_description then jumps to 0x7f100142, a step of three.
   */
  static public final int error_icon_content_description  = 0x7f10013f;
  static public final int exposed_dropdown_menu_content_description  = 0x7f100142;
  /**
   * The external_storage_ pair takes 0x7f100143 and 0x7f100144. available_capacity sorts before
   * capacity, and the same order is used for the internal_storage_ pair at 0x7f10016c and
   * 0x7f10016d.
   */
  static public final int external_storage_available_capacity_field  = 0x7f100143;
  static public final int external_storage_capacity_field  = 0x7f100144;
  static public final int fab_transformation_scrim_behavior  = 0x7f100145;
  static public final int fab_transformation_sheet_behavior  = 0x7f100146;
  /**
   * file_notexists is 0x7f100149, after fab_transformation_sheet_behavior at 0x7f100146. The three
   * floatview_permission_ names then take 0x7f10014b through 0x7f10014d.
   */
  static public final int file_notexists  = 0x7f100149;
  static public final int floatview_permission_agree  = 0x7f10014b;
  static public final int floatview_permission_cancel  = 0x7f10014c;
  static public final int floatview_permission_content  = 0x7f10014d;
  /**
   * From framework_empty_data (0x7f100151) to get_transaction_number_failed (0x7f100154), the
   * values run in steps of one. The generic_ names sort before get_ because n comes before t.
   */
  static public final int framework_empty_data  = 0x7f100151;
  static public final int generic_error  = 0x7f100152;
  static public final int generic_server_down  = 0x7f100153;
  static public final int get_transaction_number_failed  = 0x7f100154;
  /**
   * global_error_params is 0x7f100157, and the remaining five global_ names run from 0x7f10015a to
   * 0x7f10015e. global_please_insert_sdcard sorts before global_please_use_wifi by the letters i
   * and u.
   */
  static public final int global_error_params  = 0x7f100157;
  static public final int global_no_space  = 0x7f10015a;
  static public final int global_play_use_wifi  = 0x7f10015b;
  static public final int global_please_insert_sdcard  = 0x7f10015c;
  static public final int global_please_use_wifi  = 0x7f10015d;
  static public final int global_uploading  = 0x7f10015e;
  /**
   * hide_bottom_view_on_scroll_behavior jumps from 0x7f10015e to 0x7f100165, a step of seven.
   * icon_content_description follows it at 0x7f100166.
   */
  static public final int hide_bottom_view_on_scroll_behavior  = 0x7f100165;
  static public final int icon_content_description  = 0x7f100166;
  /**
   * init_fail (0x7f100169) through item_view_role_description (0x7f10016e) run in steps of one.
   * init_ sorts before install_, which sorts before internal_, by the letters i, s and t.
   */
  static public final int init_fail  = 0x7f100169;
  static public final int install_wx_hint  = 0x7f10016a;
  static public final int install_wx_version_low_hint  = 0x7f10016b;
  static public final int internal_storage_available_capacity_field  = 0x7f10016c;
  static public final int internal_storage_capacity_field  = 0x7f10016d;
  static public final int item_view_role_description  = 0x7f10016e;
  /**
   * The main_ names form an unbroken run of 20 values, from 0x7f100182 to 0x7f100195 (0x195 minus
   * 0x182 is 19, plus one). The run starts after a step of 0x14 (20) from
   * item_view_role_description. main_show_down_error_dialog sorts before
   * main_show_downloading_dialog because an underscore sorts before l.
   */
  static public final int main_cancle_request  = 0x7f100182;
  static public final int main_download_default  = 0x7f100183;
  static public final int main_download_error_choose  = 0x7f100184;
  static public final int main_download_force  = 0x7f100185;
  static public final int main_download_mode_choose  = 0x7f100186;
  static public final int main_download_silence  = 0x7f100187;
  static public final int main_download_ui_choose  = 0x7f100188;
  static public final int main_install_path  = 0x7f100189;
  static public final int main_install_path_default  = 0x7f10018a;
  static public final int main_send_request  = 0x7f10018b;
  static public final int main_show_custom_notification  = 0x7f10018c;
  static public final int main_show_down_error_dialog  = 0x7f10018d;
  static public final int main_show_downloading_dialog  = 0x7f10018e;
  static public final int main_show_nofification  = 0x7f10018f;
  static public final int main_update_custom  = 0x7f100190;
  static public final int main_update_default  = 0x7f100191;
  static public final int main_update_force  = 0x7f100192;
  static public final int main_update_mode_choose  = 0x7f100193;
  static public final int main_update_other_choose  = 0x7f100194;
  static public final int main_update_ui_choose  = 0x7f100195;
  /**
   * The two material_slider_range_ names take 0x7f100196 and 0x7f100197, with end before start by
   * name. mem_field follows at 0x7f100198.
   */
  static public final int material_slider_range_end  = 0x7f100196;
  static public final int material_slider_range_start  = 0x7f100197;
  static public final int mem_field  = 0x7f100198;
  /**
   * mp4file_notexists jumps from 0x7f100198 to 0x7f1001bd, a step of 0x25 (37). It sorts after
   * mem_field and before the mtrl_ names because p falls between e and t.
   */
  static public final int mp4file_notexists  = 0x7f1001bd;
  /**
   * The mtrl_ names form an unbroken run of 35 values, from 0x7f1001be to 0x7f1001e0 (0x1e0 minus
   * 0x1be is 34, plus one). Within it, the text_input_ names are ordered date, day, month, year by
   * their letters, not by meaning.
   */
  static public final int mtrl_badge_numberless_content_description  = 0x7f1001be;
  static public final int mtrl_chip_close_icon_content_description  = 0x7f1001bf;
  static public final int mtrl_exceed_max_badge_number_content_description  = 0x7f1001c0;
  static public final int mtrl_exceed_max_badge_number_suffix  = 0x7f1001c1;
  static public final int mtrl_picker_a11y_next_month  = 0x7f1001c2;
  static public final int mtrl_picker_a11y_prev_month  = 0x7f1001c3;
  static public final int mtrl_picker_announce_current_selection  = 0x7f1001c4;
  static public final int mtrl_picker_cancel  = 0x7f1001c5;
  static public final int mtrl_picker_confirm  = 0x7f1001c6;
  static public final int mtrl_picker_date_header_selected  = 0x7f1001c7;
  static public final int mtrl_picker_date_header_title  = 0x7f1001c8;
  static public final int mtrl_picker_date_header_unselected  = 0x7f1001c9;
  static public final int mtrl_picker_day_of_week_column_header  = 0x7f1001ca;
  static public final int mtrl_picker_invalid_format  = 0x7f1001cb;
  static public final int mtrl_picker_invalid_format_example  = 0x7f1001cc;
  static public final int mtrl_picker_invalid_format_use  = 0x7f1001cd;
  static public final int mtrl_picker_invalid_range  = 0x7f1001ce;
  static public final int mtrl_picker_navigate_to_year_description  = 0x7f1001cf;
  static public final int mtrl_picker_out_of_range  = 0x7f1001d0;
  static public final int mtrl_picker_range_header_only_end_selected  = 0x7f1001d1;
  static public final int mtrl_picker_range_header_only_start_selected  = 0x7f1001d2;
  static public final int mtrl_picker_range_header_selected  = 0x7f1001d3;
  static public final int mtrl_picker_range_header_title  = 0x7f1001d4;
  static public final int mtrl_picker_range_header_unselected  = 0x7f1001d5;
  static public final int mtrl_picker_save  = 0x7f1001d6;
  static public final int mtrl_picker_text_input_date_hint  = 0x7f1001d7;
  static public final int mtrl_picker_text_input_date_range_end_hint  = 0x7f1001d8;
  static public final int mtrl_picker_text_input_date_range_start_hint  = 0x7f1001d9;
  static public final int mtrl_picker_text_input_day_abbr  = 0x7f1001da;
  static public final int mtrl_picker_text_input_month_abbr  = 0x7f1001db;
  static public final int mtrl_picker_text_input_year_abbr  = 0x7f1001dc;
  static public final int mtrl_picker_toggle_to_calendar_input_mode  = 0x7f1001dd;
  static public final int mtrl_picker_toggle_to_day_selection  = 0x7f1001de;
  static public final int mtrl_picker_toggle_to_text_input_mode  = 0x7f1001df;
  static public final int mtrl_picker_toggle_to_year_selection  = 0x7f1001e0;
  /**
   * no_internet (0x7f1001e5) and no_net_info (0x7f1001e6) come after a step of five from the end
   * of the mtrl_ run. os_version_field then jumps to 0x7f1001eb.
   */
  static public final int no_internet  = 0x7f1001e5;
  static public final int no_net_info  = 0x7f1001e6;
  static public final int os_version_field  = 0x7f1001eb;
  /**
   * From param_is_null (0x7f1001ec) to the end of the pay_ names (0x7f100202), the values run in
   * steps of one. path_password_eye sorts before path_password_eye_mask_strike_through because a
   * shorter prefix sorts first.
   */
  static public final int param_is_null  = 0x7f1001ec;
  static public final int password_toggle_content_description  = 0x7f1001ed;
  static public final int path_password_eye  = 0x7f1001ee;
  static public final int path_password_eye_mask_strike_through  = 0x7f1001ef;
  static public final int path_password_eye_mask_visible  = 0x7f1001f0;
  static public final int path_password_strike_through  = 0x7f1001f1;
  /**
   * The pay_ names form a run of 17 values, from 0x7f1001f2 to 0x7f100202 (0x202 minus 0x1f2 is
   * 16, plus one). pay_check_result sorts before pay_checking_secure_service_version because an
   * underscore sorts before i.
   */
  static public final int pay_cancel  = 0x7f1001f2;
  static public final int pay_check_result  = 0x7f1001f3;
  static public final int pay_checking_secure_service_version  = 0x7f1001f4;
  static public final int pay_dialog_install_union_pay  = 0x7f1001f5;
  static public final int pay_dialog_title  = 0x7f1001f6;
  static public final int pay_failed  = 0x7f1001f7;
  static public final int pay_get_sign_failed  = 0x7f1001f8;
  static public final int pay_input_card_number  = 0x7f1001f9;
  static public final int pay_loading  = 0x7f1001fa;
  static public final int pay_net_error  = 0x7f1001fb;
  static public final int pay_other_error  = 0x7f1001fc;
  static public final int pay_processing  = 0x7f1001fd;
  static public final int pay_recharge_failed  = 0x7f1001fe;
  static public final int pay_recharge_success  = 0x7f1001ff;
  static public final int pay_repeat  = 0x7f100200;
  static public final int pay_result_query  = 0x7f100201;
  static public final int pay_success  = 0x7f100202;
  /**
   * read_error jumps to 0x7f100278 from 0x7f100202, a step of 0x76 (118). remote_call_failed then
   * skips 0x7f100279 and takes 0x7f10027a.
   */
  static public final int read_error  = 0x7f100278;
  static public final int remote_call_failed  = 0x7f10027a;
  /**
   * sdk_version_field (0x7f100289) and search_menu_title (0x7f10028a) are adjacent. The share_
   * names then start after a step of four.
   */
  static public final int sdk_version_field  = 0x7f100289;
  static public final int search_menu_title  = 0x7f10028a;
  /**
   * The five share_ names run from 0x7f10028e to 0x7f100292. share_file_not_exists sorts before
   * share_file_path_empty because n comes before p.
   */
  static public final int share_file_not_exists  = 0x7f10028e;
  static public final int share_file_path_empty  = 0x7f10028f;
  static public final int share_image_size_too_large  = 0x7f100290;
  static public final int share_please_install_qq  = 0x7f100291;
  static public final int share_share_title  = 0x7f100292;
  /**
   * status_bar_notification_info_overflow (0x7f100295), system_time_field (0x7f100297) and the two
   * transaction_ names (0x7f100298, 0x7f100299) use steps of one or two.
   */
  static public final int status_bar_notification_info_overflow  = 0x7f100295;
  static public final int system_time_field  = 0x7f100297;
  static public final int transaction_number_empty  = 0x7f100298;
  static public final int transaction_verify_failed  = 0x7f100299;
  /**
   * The update_ and upgrade_ names form an unbroken run of 30 values, from 0x7f1002a6 to
   * 0x7f1002c3 (0x2c3 minus 0x2a6 is 29, plus one). Every update_app_ name comes before
   * update_check_ because a sorts before c. upgrade_the_latest_version comes last because d sorts
   * before g.
   */
  static public final int update_app_allow_download_not_wifi  = 0x7f1002a6;
  static public final int update_app_cannot_parmer  = 0x7f1002a7;
  static public final int update_app_download_fail  = 0x7f1002a8;
  static public final int update_app_download_net_error  = 0x7f1002a9;
  static public final int update_app_download_path_error  = 0x7f1002aa;
  static public final int update_app_download_retry_fail  = 0x7f1002ab;
  static public final int update_app_download_url_error  = 0x7f1002ac;
  static public final int update_app_download_url_illegal  = 0x7f1002ad;
  static public final int update_app_error_tips  = 0x7f1002ae;
  static public final int update_app_has_new  = 0x7f1002af;
  static public final int update_app_ignore  = 0x7f1002b0;
  static public final int update_app_nonewapp  = 0x7f1002b1;
  static public final int update_app_nonnull  = 0x7f1002b2;
  static public final int update_app_process_data_error  = 0x7f1002b3;
  static public final int update_app_updating  = 0x7f1002b4;
  static public final int update_check_app_upgrade_url_empty  = 0x7f1002b5;
  static public final int update_content  = 0x7f1002b6;
  static public final int update_dialog_msg_cancle  = 0x7f1002b7;
  static public final int update_dialog_msg_install  = 0x7f1002b8;
  static public final int update_dialog_msg_targetsize  = 0x7f1002b9;
  static public final int update_dialog_msg_title  = 0x7f1002ba;
  static public final int update_notification_content  = 0x7f1002bb;
  static public final int update_notification_content_install  = 0x7f1002bc;
  static public final int update_notification_error_msg  = 0x7f1002bd;
  static public final int update_notification_error_toast  = 0x7f1002be;
  static public final int update_notification_title  = 0x7f1002bf;
  static public final int update_notification_title_download  = 0x7f1002c0;
  static public final int update_title  = 0x7f1002c1;
  static public final int update_wifi  = 0x7f1002c2;
  static public final int upgrade_the_latest_version  = 0x7f1002c3;
  /**
   * The xlistview_ names form the final run: 10 values from 0x7f1002cc to 0x7f1002d5 (0x2d5 minus
   * 0x2cc is 9, plus one). 0x7f1002d5 is the largest value in the table and is well below
   * Integer.MAX_VALUE, so every constant is a positive int.
   */
  static public final int xlistview_footer_hint_normal  = 0x7f1002cc;
  static public final int xlistview_footer_hint_ready  = 0x7f1002cd;
  static public final int xlistview_header_hint_loading  = 0x7f1002ce;
  static public final int xlistview_header_hint_normal  = 0x7f1002cf;
  static public final int xlistview_header_hint_ready  = 0x7f1002d0;
  static public final int xlistview_header_last_time  = 0x7f1002d1;
  static public final int xlistview_not_updated_yet  = 0x7f1002d2;
  static public final int xlistview_time_error  = 0x7f1002d3;
  static public final int xlistview_updated_at  = 0x7f1002d4;
  /**
   * xlistview_updated_just_now follows xlistview_updated_at because a sorts before j. A name added
   * after it would need a value above 0x7f1002d5 to keep the values rising.
   */
  static public final int xlistview_updated_just_now  = 0x7f1002d5;
}
