/*
 * Defines a flat table of named int constants and nothing else: no methods, no state, no lookups.
 * Each field is a compile-time constant, so a class that reads one gets the number copied into its
 * own bytecode at compile time, and a changed value here reaches that class only when it is
 * recompiled. The fields are ordered by name, compared character code by character code, and their
 * values rise in that same order, with numbers skipped in many places. Code elsewhere compares
 * against these numbers or passes them on; nothing here checks or resolves them.
 */
package app.resources4;

/**
 * The class is final and declares no constructor, so the implicit public no-argument constructor
 * remains; an instance can be made but carries no data, and every member is read through the class
 * name. Each field is static final int with a literal initializer, so each can be a case label in
 * a switch; two labels with the same value in one switch fail to compile, and all 523 values here
 * are distinct.
 */
public final class ResourceIds {
    /**
     * The name order uses character codes, so names that start with an upper-case letter (codes 65
     * to 90) come before lower-case ones (97 to 122). That is why BOTTOM_END through TOP_START sit
     * above the accessibility_ names and hold the six lowest values, 2131230721 up to 2131230735.
     */
    public static final int BOTTOM_END = 2131230721;
    /**
     * Values are not consecutive. BOTTOM_START is 2131230722 and Normal on the next line is
     * 2131230727, so the four numbers 2131230723 to 2131230726 are held by no field here.
     */
    public static final int BOTTOM_START = 2131230722;
    /**
     * Normal here and normal further down are separate fields with separate values, 2131230727 and
     * 2131231302. Java names are case-sensitive, so the same holds for BOTTOM_END against bottom
     * and end, and TOP_START against top and start.
     */
    public static final int Normal = 2131230727;
    public static final int Number = 2131230728;
    public static final int TOP_END = 2131230734;
    public static final int TOP_START = 2131230735;
    /**
     * This name sorts before the custom action series because, after the shared "accessibility_",
     * 'a' (97) of "action" is lower than 'c' (99) of "custom".
     */
    public static final int accessibility_action_clickable_span = 2131230741;
    /**
     * The 32 custom action constants, suffixes 0 to 31, are ordered by the text of the suffix, not
     * its number: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. So a value cannot be
     * computed as action_0 plus n. Worked example: 2131230742 + 2 gives 2131230744, which is
     * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131230754. Mapping
     * an index to one of these needs an explicit table or switch.
     */
    public static final int accessibility_custom_action_0 = 2131230742;
    public static final int accessibility_custom_action_1 = 2131230743;
    public static final int accessibility_custom_action_10 = 2131230744;
    public static final int accessibility_custom_action_11 = 2131230745;
    public static final int accessibility_custom_action_12 = 2131230746;
    public static final int accessibility_custom_action_13 = 2131230747;
    public static final int accessibility_custom_action_14 = 2131230748;
    public static final int accessibility_custom_action_15 = 2131230749;
    public static final int accessibility_custom_action_16 = 2131230750;
    public static final int accessibility_custom_action_17 = 2131230751;
    public static final int accessibility_custom_action_18 = 2131230752;
    public static final int accessibility_custom_action_19 = 2131230753;
    public static final int accessibility_custom_action_2 = 2131230754;
    public static final int accessibility_custom_action_20 = 2131230755;
    public static final int accessibility_custom_action_21 = 2131230756;
    public static final int accessibility_custom_action_22 = 2131230757;
    public static final int accessibility_custom_action_23 = 2131230758;
    public static final int accessibility_custom_action_24 = 2131230759;
    public static final int accessibility_custom_action_25 = 2131230760;
    public static final int accessibility_custom_action_26 = 2131230761;
    public static final int accessibility_custom_action_27 = 2131230762;
    public static final int accessibility_custom_action_28 = 2131230763;
    public static final int accessibility_custom_action_29 = 2131230764;
    public static final int accessibility_custom_action_3 = 2131230765;
    public static final int accessibility_custom_action_30 = 2131230766;
    public static final int accessibility_custom_action_31 = 2131230767;
    public static final int accessibility_custom_action_4 = 2131230768;
    public static final int accessibility_custom_action_5 = 2131230769;
    public static final int accessibility_custom_action_6 = 2131230770;
    public static final int accessibility_custom_action_7 = 2131230771;
    public static final int accessibility_custom_action_8 = 2131230772;
    public static final int accessibility_custom_action_9 = 2131230773;
    /**
     * action0 comes before action_bar because the digit '0' (48) is lower than '_' (95). The same
     * rule puts chip1 before chip_group and line1 before any "line_" name. The value then jumps
     * from 2131230774 to 2131230778.
     */
    public static final int action0 = 2131230774;
    public static final int action_bar = 2131230778;
    public static final int action_bar_activity_content = 2131230779;
    public static final int action_bar_container = 2131230780;
    public static final int action_bar_root = 2131230781;
    public static final int action_bar_spinner = 2131230782;
    public static final int action_bar_subtitle = 2131230783;
    public static final int action_bar_title = 2131230784;
    public static final int action_container = 2131230785;
    public static final int action_context_bar = 2131230786;
    public static final int action_divider = 2131230787;
    public static final int action_image = 2131230788;
    public static final int action_menu_divider = 2131230789;
    public static final int action_menu_presenter = 2131230790;
    public static final int action_mode_bar = 2131230791;
    public static final int action_mode_bar_stub = 2131230792;
    public static final int action_mode_close_button = 2131230793;
    public static final int action_text = 2131230794;
    /**
     * actions follows action_text because, after "action", '_' (95) is lower than 's' (115).
     */
    public static final int actions = 2131230795;
    public static final int activity_chooser_view_content = 2131230796;
    public static final int add = 2131230797;
    public static final int alertTitle = 2131230798;
    /**
     * async at 2131230809 follows alertTitle at 2131230798, so ten numbers in between are held by
     * no field here.
     */
    public static final int async = 2131230809;
    public static final int auto = 2131230810;
    public static final int bar_left_btn = 2131230814;
    public static final int bar_panel = 2131230815;
    public static final int bar_right_tv = 2131230817;
    public static final int bar_title = 2131230818;
    public static final int base_content = 2131230820;
    public static final int base_title = 2131230821;
    public static final int blocking = 2131230834;
    public static final int bottom = 2131230835;
    public static final int btn_left_view = 2131230847;
    public static final int btn_retry = 2131230850;
    public static final int btn_right_view = 2131230851;
    public static final int buttonPanel = 2131230852;
    public static final int cancel_action = 2131230857;
    public static final int cancel_button = 2131230858;
    public static final int cb_debug_enter = 2131230860;
    public static final int center = 2131230862;
    public static final int checkbox = 2131230868;
    public static final int checked = 2131230869;
    public static final int chip = 2131230870;
    /**
     * chip, chip1, chip2 and chip3 take the four consecutive values 2131230870 to 2131230873, so
     * chipN equals chip plus N for N from 1 to 3. This holds only inside this run, and chip_group
     * at 2131230874 follows with no spare number before it.
     */
    public static final int chip1 = 2131230871;
    public static final int chip2 = 2131230872;
    public static final int chip3 = 2131230873;
    public static final int chip_group = 2131230874;
    public static final int chronometer = 2131230875;
    public static final int clear_text = 2131230876;
    /**
     * The cmbkb_ names run without gaps from 2131230881 to 2131230886, and cmbkeyboard_view
     * follows at 2131230887. "cmbkb" sorts before "cmbke" because 'b' is lower than 'e'.
     */
    public static final int cmbkb_contentLayout = 2131230881;
    public static final int cmbkb_ivNote = 2131230882;
    public static final int cmbkb_safeSign = 2131230883;
    public static final int cmbkb_tvComplete = 2131230884;
    public static final int cmbkb_tvLabel = 2131230885;
    public static final int cmbkb_tvNote = 2131230886;
    public static final int cmbkeyboard_view = 2131230887;
    public static final int confirm_button = 2131230889;
    public static final int container = 2131230891;
    public static final int content = 2131230892;
    public static final int contentPanel = 2131230893;
    public static final int coordinator = 2131230898;
    public static final int custom = 2131230901;
    public static final int customPanel = 2131230902;
    public static final int cut = 2131230903;
    /**
     * dataBinding precedes date_picker_actions because the fourth characters compare as 'a'
     * against 'e'. debugRecyclerView then precedes debug_enter because upper-case 'R' (82) is
     * lower than '_' (95).
     */
    public static final int dataBinding = 2131230904;
    public static final int date_picker_actions = 2131230905;
    public static final int debugRecyclerView = 2131230906;
    public static final int debug_enter = 2131230907;
    public static final int debug_item_layout = 2131230908;
    public static final int decor_content_parent = 2131230911;
    public static final int default_activity_button = 2131230912;
    public static final int design_bottom_sheet = 2131230915;
    public static final int design_menu_item_action_area = 2131230916;
    public static final int design_menu_item_action_area_stub = 2131230917;
    public static final int design_menu_item_text = 2131230918;
    public static final int design_navigation_view = 2131230919;
    /**
     * The fifteen dialog_ names take the contiguous values 2131230920 to 2131230934. A name that
     * is a prefix of another sorts first, so dialog_btn_line precedes dialog_btn_line_complaints
     * and dialog_btn_line_great, and dialog_lin precedes dialog_line.
     */
    public static final int dialog_again = 2131230920;
    public static final int dialog_bottom = 2131230921;
    public static final int dialog_btn_line = 2131230922;
    public static final int dialog_btn_line_complaints = 2131230923;
    public static final int dialog_btn_line_great = 2131230924;
    public static final int dialog_btn_right = 2131230925;
    public static final int dialog_button = 2131230926;
    public static final int dialog_button_portrait = 2131230927;
    public static final int dialog_complaints = 2131230928;
    public static final int dialog_great = 2131230929;
    public static final int dialog_lin = 2131230930;
    public static final int dialog_line = 2131230931;
    public static final int dialog_msg = 2131230932;
    public static final int dialog_title = 2131230933;
    public static final int dialog_title_zone = 2131230934;
    /**
     * dilog_left and dilog_right sort after every dialog_ name because the third characters
     * compare as 'l' against 'a'. The value 2131230935 between the two groups is held by no field
     * here.
     */
    public static final int dilog_left = 2131230936;
    public static final int dilog_right = 2131230937;
    /**
     * The dlplayer_ block runs from 2131230946 to 2131231089. rv_dlplayer_video_speed (2131231403)
     * and tv_dlplayer_video_common_item (2131231552) sort by their leading letters and fall
     * outside that span. A numeric range test over this block therefore does not include them.
     */
    public static final int dlplayer_audio_bottom = 2131230946;
    public static final int dlplayer_audio_bottom_view = 2131230947;
    public static final int dlplayer_audio_center_layout = 2131230948;
    public static final int dlplayer_audio_cover = 2131230949;
    public static final int dlplayer_audio_cover_layout = 2131230950;
    public static final int dlplayer_audio_download_status = 2131230951;
    public static final int dlplayer_audio_duration = 2131230952;
    public static final int dlplayer_audio_float_close = 2131230953;
    public static final int dlplayer_audio_float_flag = 2131230954;
    public static final int dlplayer_audio_float_play = 2131230955;
    public static final int dlplayer_audio_forward = 2131230956;
    public static final int dlplayer_audio_guide_content = 2131230957;
    public static final int dlplayer_audio_next = 2131230958;
    public static final int dlplayer_audio_pop_back = 2131230959;
    public static final int dlplayer_audio_pop_forward = 2131230960;
    public static final int dlplayer_audio_pop_speed = 2131230961;
    public static final int dlplayer_audio_position = 2131230962;
    public static final int dlplayer_audio_pre = 2131230963;
    public static final int dlplayer_audio_progress_back = 2131230964;
    public static final int dlplayer_audio_seekbar = 2131230965;
    public static final int dlplayer_audio_start = 2131230966;
    /**
     * dlplayer_audio_start is 2131230966 and this field is 2131230970, so the three numbers
     * between them are held by no field here.
     */
    public static final int dlplayer_audio_tab_speed = 2131230970;
    public static final int dlplayer_audio_tab_timer = 2131230971;
    public static final int dlplayer_audio_timer_cancel = 2131230972;
    public static final int dlplayer_audio_timer_close = 2131230973;
    /**
     * The five timer names are ordered by text, so hour follows half_hour and play_one follows
     * one_and_half_hours. Their values 2131230974 to 2131230978 are consecutive and encode no
     * length of time.
     */
    public static final int dlplayer_audio_timer_half_hour = 2131230974;
    public static final int dlplayer_audio_timer_hour = 2131230975;
    public static final int dlplayer_audio_timer_one_and_half_hours = 2131230976;
    public static final int dlplayer_audio_timer_play_one = 2131230977;
    public static final int dlplayer_audio_timer_play_two = 2131230978;
    public static final int dlplayer_audio_title = 2131230979;
    public static final int dlplayer_audio_title_back = 2131230980;
    public static final int dlplayer_audio_title_switch_video = 2131230981;
    public static final int dlplayer_dialog_brightness = 2131230982;
    public static final int dlplayer_dialog_brightness_progress = 2131230983;
    public static final int dlplayer_dialog_brightness_value = 2131230984;
    public static final int dlplayer_dialog_progress_delta = 2131230985;
    public static final int dlplayer_dialog_progress_duration = 2131230986;
    public static final int dlplayer_dialog_progress_position = 2131230987;
    public static final int dlplayer_dialog_progress_progressbar = 2131230988;
    /**
     * The four definition names are ordered fhd, hd, rg, sd by text and take the consecutive
     * values 2131230989 to 2131230992. The order of the numbers says nothing about quality.
     */
    public static final int dlplayer_dialog_video_fhd = 2131230989;
    public static final int dlplayer_dialog_video_hd = 2131230990;
    public static final int dlplayer_dialog_video_rg = 2131230991;
    public static final int dlplayer_dialog_video_sd = 2131230992;
    public static final int dlplayer_dialog_volume = 2131230993;
    public static final int dlplayer_dialog_volume_progressbar = 2131230994;
    public static final int dlplayer_dialog_volume_value = 2131230995;
    public static final int dlplayer_notify_logo = 2131230996;
    public static final int dlplayer_notify_next = 2131230997;
    public static final int dlplayer_notify_play = 2131230998;
    public static final int dlplayer_notify_player_layout = 2131230999;
    public static final int dlplayer_notify_pre = 2131231000;
    public static final int dlplayer_notify_root = 2131231001;
    public static final int dlplayer_notify_title = 2131231002;
    public static final int dlplayer_open_pip = 2131231003;
    public static final int dlplayer_pro_loading = 2131231006;
    public static final int dlplayer_projection_screen = 2131231007;
    public static final int dlplayer_tips_tv = 2131231009;
    public static final int dlplayer_video_audio_icon_end = 2131231010;
    public static final int dlplayer_video_audio_icon_start = 2131231011;
    public static final int dlplayer_video_audio_progress = 2131231012;
    public static final int dlplayer_video_audio_setting = 2131231013;
    public static final int dlplayer_video_bottom_layout = 2131231014;
    public static final int dlplayer_video_bottom_start = 2131231015;
    public static final int dlplayer_video_capture = 2131231016;
    public static final int dlplayer_video_center_record = 2131231017;
    public static final int dlplayer_video_center_start = 2131231018;
    public static final int dlplayer_video_center_title = 2131231019;
    public static final int dlplayer_video_center_wifi = 2131231020;
    public static final int dlplayer_video_center_wifi_always = 2131231021;
    public static final int dlplayer_video_chapter_bottom_line = 2131231022;
    public static final int dlplayer_video_chapter_content = 2131231023;
    public static final int dlplayer_video_chapter_item_recycle = 2131231024;
    public static final int dlplayer_video_chapter_recycle = 2131231025;
    public static final int dlplayer_video_chapter_title = 2131231026;
    public static final int dlplayer_video_chapter_top_line = 2131231027;
    public static final int dlplayer_video_cover = 2131231028;
    public static final int dlplayer_video_definition = 2131231029;
    public static final int dlplayer_video_duration = 2131231030;
    public static final int dlplayer_video_error_back = 2131231031;
    public static final int dlplayer_video_error_container = 2131231032;
    public static final int dlplayer_video_error_msg = 2131231033;
    public static final int dlplayer_video_error_restart = 2131231034;
    public static final int dlplayer_video_evaluate = 2131231035;
    public static final int dlplayer_video_evaluate_layout = 2131231036;
    public static final int dlplayer_video_guide_layout = 2131231037;
    public static final int dlplayer_video_guide_light = 2131231038;
    public static final int dlplayer_video_guide_play = 2131231039;
    public static final int dlplayer_video_guide_progress = 2131231040;
    public static final int dlplayer_video_guide_speed = 2131231041;
    public static final int dlplayer_video_guide_volume = 2131231042;
    public static final int dlplayer_video_light_icon_end = 2131231043;
    public static final int dlplayer_video_light_icon_start = 2131231044;
    public static final int dlplayer_video_light_progress = 2131231045;
    public static final int dlplayer_video_light_setting = 2131231046;
    public static final int dlplayer_video_loading_container = 2131231047;
    public static final int dlplayer_video_loading_value = 2131231048;
    public static final int dlplayer_video_lock = 2131231049;
    public static final int dlplayer_video_netspeed = 2131231050;
    /**
     * next, play_end and position are 2131231051, 2131231054 and 2131231057, so two numbers are
     * skipped in each gap.
     */
    public static final int dlplayer_video_next = 2131231051;
    public static final int dlplayer_video_play_end = 2131231054;
    public static final int dlplayer_video_position = 2131231057;
    /**
     * screen_16_9 precedes screen_4_3 because '1' is lower than '4'. Both precede screen_match
     * because digits (48 to 57) sort below lower-case letters.
     */
    public static final int dlplayer_video_screen_16_9 = 2131231058;
    public static final int dlplayer_video_screen_4_3 = 2131231059;
    public static final int dlplayer_video_screen_match = 2131231060;
    public static final int dlplayer_video_screen_normal = 2131231061;
    public static final int dlplayer_video_screen_size_setting = 2131231062;
    public static final int dlplayer_video_screen_switch = 2131231063;
    public static final int dlplayer_video_screen_wrap = 2131231064;
    public static final int dlplayer_video_second_progressbar = 2131231065;
    public static final int dlplayer_video_seekbar = 2131231066;
    public static final int dlplayer_video_setting = 2131231067;
    public static final int dlplayer_video_soon_close = 2131231068;
    public static final int dlplayer_video_soon_play = 2131231069;
    public static final int dlplayer_video_soon_time = 2131231070;
    public static final int dlplayer_video_soon_title = 2131231071;
    public static final int dlplayer_video_speed_setting = 2131231072;
    public static final int dlplayer_video_speed_title = 2131231073;
    public static final int dlplayer_video_top_back = 2131231077;
    public static final int dlplayer_video_top_evaluate = 2131231080;
    public static final int dlplayer_video_top_layout = 2131231081;
    public static final int dlplayer_video_top_more = 2131231082;
    public static final int dlplayer_video_top_share = 2131231083;
    public static final int dlplayer_video_top_switch_audio = 2131231084;
    public static final int dlplayer_video_top_title = 2131231085;
    public static final int dlplayer_video_type_normal = 2131231086;
    public static final int dlplayer_video_type_setting = 2131231087;
    public static final int dlplayer_video_type_var = 2131231088;
    public static final int dlplayer_video_wifi_once = 2131231089;
    /**
     * dropdown_menu at 2131231104 follows dlplayer_video_wifi_once at 2131231089, so the fourteen
     * numbers 2131231090 to 2131231103 are held by no field here.
     */
    public static final int dropdown_menu = 2131231104;
    public static final int edit_cmbinput = 2131231109;
    public static final int edit_query = 2131231110;
    public static final int edt_pasword_set = 2131231111;
    public static final int edt_phone = 2131231112;
    public static final int edt_verfication = 2131231113;
    public static final int end = 2131231114;
    public static final int end_padder = 2131231115;
    public static final int et_content = 2131231118;
    public static final int et_search_words = 2131231122;
    public static final int expand_activities_button = 2131231126;
    public static final int expanded_menu = 2131231127;
    public static final int fade = 2131231128;
    public static final int faq_delete_camera_one = 2131231129;
    public static final int fill = 2131231130;
    public static final int filled = 2131231133;
    public static final int fixed = 2131231136;
    public static final int floating = 2131231138;
    public static final int forever = 2131231140;
    public static final int fragment_container_view_tag = 2131231142;
    public static final int ghost_view = 2131231144;
    public static final int ghost_view_holder = 2131231145;
    public static final int glide_custom_view_target_tag = 2131231146;
    public static final int glide_tag = 2131231147;
    public static final int gone = 2131231148;
    public static final int group_divider = 2131231151;
    public static final int home = 2131231155;
    public static final int icon = 2131231159;
    public static final int icon_group = 2131231160;
    public static final int image = 2131231164;
    public static final int image_doteroot = 2131231165;
    public static final int image_viewpager = 2131231171;
    /**
     * The three immersion_ names take the consecutive values 2131231174 to 2131231176.
     */
    public static final int immersion_fits_layout_overlap = 2131231174;
    public static final int immersion_navigation_bar_view = 2131231175;
    public static final int immersion_status_bar_view = 2131231176;
    public static final int info = 2131231178;
    public static final int invisible = 2131231179;
    public static final int italic = 2131231180;
    public static final int item_touch_helper_previous_elevation = 2131231182;
    public static final int iv_close = 2131231188;
    public static final int iv_close_image = 2131231189;
    public static final int iv_debug_close = 2131231190;
    public static final int iv_error_logo = 2131231192;
    public static final int iv_loading_circle = 2131231195;
    public static final int iv_loading_logo = 2131231196;
    public static final int iv_phone_del = 2131231197;
    public static final int iv_point_image = 2131231203;
    public static final int iv_pwd_status = 2131231207;
    public static final int iv_right_image = 2131231208;
    public static final int iv_search_cancle_icon = 2131231209;
    public static final int iv_search_icon = 2131231210;
    public static final int iv_title_icon = 2131231212;
    /**
     * jsonView, requestJson, responseJson and strJson end up far apart (2131231216, 2131231384,
     * 2131231386, 2131231469) because ordering follows each whole name from its first character,
     * not a shared suffix.
     */
    public static final int jsonView = 2131231216;
    public static final int labeled = 2131231219;
    public static final int largeLabel = 2131231220;
    public static final int layout_root = 2131231223;
    public static final int left = 2131231226;
    public static final int line = 2131231231;
    /**
     * line, line1 and line3 take 2131231231, 2131231232 and 2131231233. No number lies between
     * line1 and line3, so any name sorting between them has no slot in the ascending order unless
     * later values move, and moving them changes the numbers compiled into every reader.
     */
    public static final int line1 = 2131231232;
    public static final int line3 = 2131231233;
    public static final int listMode = 2131231235;
    public static final int list_item = 2131231236;
    public static final int ll_root = 2131231243;
    public static final int log_upload_progress = 2131231251;
    public static final int masked = 2131231254;
    public static final int media_actions = 2131231257;
    public static final int media_controller_compat_view_tag = 2131231258;
    public static final int message = 2131231261;
    public static final int mini = 2131231263;
    public static final int month_grid = 2131231264;
    public static final int month_navigation_bar = 2131231265;
    public static final int month_navigation_fragment_toggle = 2131231266;
    public static final int month_navigation_next = 2131231267;
    public static final int month_navigation_previous = 2131231268;
    public static final int month_title = 2131231269;
    /**
     * The 21 mtrl_ names take the contiguous values 2131231272 to 2131231292. multiply follows at
     * 2131231293 because "mu" sorts after "mt".
     */
    public static final int mtrl_calendar_day_selector_frame = 2131231272;
    public static final int mtrl_calendar_days_of_week = 2131231273;
    public static final int mtrl_calendar_frame = 2131231274;
    public static final int mtrl_calendar_main_pane = 2131231275;
    public static final int mtrl_calendar_months = 2131231276;
    public static final int mtrl_calendar_selection_frame = 2131231277;
    public static final int mtrl_calendar_text_input_frame = 2131231278;
    public static final int mtrl_calendar_year_selector_frame = 2131231279;
    public static final int mtrl_card_checked_layer_id = 2131231280;
    public static final int mtrl_child_content_container = 2131231281;
    public static final int mtrl_internal_children_alpha_tag = 2131231282;
    public static final int mtrl_motion_snapshot_view = 2131231283;
    public static final int mtrl_picker_fullscreen = 2131231284;
    public static final int mtrl_picker_header = 2131231285;
    public static final int mtrl_picker_header_selection_text = 2131231286;
    public static final int mtrl_picker_header_title_and_selection = 2131231287;
    public static final int mtrl_picker_header_toggle = 2131231288;
    public static final int mtrl_picker_text_input_date = 2131231289;
    public static final int mtrl_picker_text_input_range_end = 2131231290;
    public static final int mtrl_picker_text_input_range_start = 2131231291;
    public static final int mtrl_picker_title_text = 2131231292;
    public static final int multiply = 2131231293;
    public static final int navigation_header_container = 2131231295;
    /**
     * none at 2131231301 precedes normal at 2131231302 because the third characters compare as 'n'
     * (110) against 'r' (114).
     */
    public static final int none = 2131231301;
    public static final int normal = 2131231302;
    public static final int notification_background = 2131231304;
    public static final int notification_main_column = 2131231305;
    public static final int notification_main_column_container = 2131231306;
    /**
     * off, on, onAttachStateChangeListener and onDateChanged take the consecutive values
     * 2131231311 to 2131231314. "off" precedes "on" because 'f' is lower than 'n', and "on"
     * precedes the longer names because it is their prefix.
     */
    public static final int off = 2131231311;
    public static final int on = 2131231312;
    public static final int onAttachStateChangeListener = 2131231313;
    public static final int onDateChanged = 2131231314;
    public static final int outline = 2131231316;
    public static final int packed = 2131231318;
    public static final int parallax = 2131231319;
    /**
     * parent, parentPanel and parent_matrix sort as prefix, then upper-case 'P' (80), then '_'
     * (95). Their values are 2131231320, 2131231321 and 2131231323.
     */
    public static final int parent = 2131231320;
    public static final int parentPanel = 2131231321;
    public static final int parent_matrix = 2131231323;
    public static final int password_toggle = 2131231324;
    public static final int percent = 2131231328;
    public static final int phone_loading_textview = 2131231340;
    public static final int phone_tip = 2131231341;
    public static final int pin = 2131231342;
    public static final int progress_circular = 2131231355;
    public static final int progress_horizontal = 2131231356;
    public static final int radio = 2131231373;
    public static final int recommend_flag = 2131231376;
    public static final int requestJson = 2131231384;
    public static final int responseJson = 2131231386;
    public static final int right = 2131231388;
    public static final int right_icon = 2131231389;
    public static final int right_side = 2131231390;
    public static final int rl_loading_layout = 2131231391;
    public static final int rl_search = 2131231393;
    public static final int rounded = 2131231400;
    public static final int row_index_key = 2131231401;
    public static final int rv_dlplayer_video_speed = 2131231403;
    public static final int save_non_transition_alpha = 2131231406;
    public static final int save_overlay_view = 2131231407;
    public static final int scale = 2131231409;
    public static final int screen = 2131231411;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable take the consecutive
     * values 2131231413 to 2131231416. scrollView precedes scrollable because upper-case 'V' (86)
     * is lower than 'a' (97).
     */
    public static final int scrollIndicatorDown = 2131231413;
    public static final int scrollIndicatorUp = 2131231414;
    public static final int scrollView = 2131231415;
    public static final int scrollable = 2131231416;
    /**
     * The eleven search_ names take the contiguous values 2131231417 to 2131231427.
     * select_dialog_listview then follows at 2131231429, one number later.
     */
    public static final int search_badge = 2131231417;
    public static final int search_bar = 2131231418;
    public static final int search_button = 2131231419;
    public static final int search_close_btn = 2131231420;
    public static final int search_edit_frame = 2131231421;
    public static final int search_go_btn = 2131231422;
    public static final int search_mag_icon = 2131231423;
    public static final int search_plate = 2131231424;
    public static final int search_src_text = 2131231425;
    public static final int search_view = 2131231426;
    public static final int search_voice_btn = 2131231427;
    public static final int select_dialog_listview = 2131231429;
    /**
     * selected follows select_dialog_listview because after "select" the character '_' (95) is
     * lower than 'e' (101).
     */
    public static final int selected = 2131231430;
    public static final int shortcut = 2131231433;
    public static final int slide = 2131231440;
    public static final int smallLabel = 2131231441;
    public static final int snackbar_action = 2131231442;
    public static final int snackbar_text = 2131231443;
    public static final int spacer = 2131231447;
    public static final int special_effects_controller_view_tag = 2131231448;
    public static final int split_action_bar = 2131231450;
    public static final int spread = 2131231451;
    public static final int spread_inside = 2131231452;
    public static final int src_atop = 2131231455;
    public static final int src_in = 2131231456;
    public static final int src_over = 2131231457;
    public static final int start = 2131231459;
    public static final int status_bar_latest_event_content = 2131231467;
    public static final int strJson = 2131231469;
    public static final int stretch = 2131231470;
    public static final int submenuarrow = 2131231471;
    public static final int submit_area = 2131231472;
    public static final int tabMode = 2131231475;
    /**
     * The thirteen tag_ names take the contiguous values 2131231476 to 2131231488. tabMode at
     * 2131231475 precedes them because "tab" sorts before "tag".
     */
    public static final int tag_accessibility_actions = 2131231476;
    public static final int tag_accessibility_clickable_spans = 2131231477;
    public static final int tag_accessibility_heading = 2131231478;
    public static final int tag_accessibility_pane_title = 2131231479;
    public static final int tag_on_apply_window_listener = 2131231480;
    public static final int tag_on_receive_content_listener = 2131231481;
    public static final int tag_on_receive_content_mime_types = 2131231482;
    public static final int tag_screen_reader_focusable = 2131231483;
    public static final int tag_state_description = 2131231484;
    public static final int tag_transition_group = 2131231485;
    public static final int tag_unhandled_key_event_manager = 2131231486;
    public static final int tag_unhandled_key_listeners = 2131231487;
    public static final int tag_window_insets_animation_callback = 2131231488;
    public static final int test_checkbox_android_button_tint = 2131231489;
    public static final int test_checkbox_app_button_tint = 2131231490;
    public static final int test_radiobutton_android_button_tint = 2131231491;
    public static final int test_radiobutton_app_button_tint = 2131231492;
    /**
     * The order here shows every rule at once: text, then text2 (digit), then textSpacerNoButtons,
     * textSpacerNoTitle and textWatcher (upper-case), then text_input_ (underscore), then
     * textinput_ (lower-case). The values run 2131231493, 2131231494, 2131231496, 2131231497,
     * 2131231499, 2131231500, 2131231501, then 2131231505, with gaps where numbers are skipped.
     */
    public static final int text = 2131231493;
    public static final int text2 = 2131231494;
    public static final int textSpacerNoButtons = 2131231496;
    public static final int textSpacerNoTitle = 2131231497;
    public static final int textWatcher = 2131231499;
    public static final int text_input_end_icon = 2131231500;
    public static final int text_input_start_icon = 2131231501;
    public static final int textinput_counter = 2131231505;
    public static final int textinput_error = 2131231506;
    public static final int textinput_helper_text = 2131231507;
    public static final int textinput_placeholder = 2131231508;
    public static final int textinput_prefix_text = 2131231509;
    public static final int textinput_suffix_text = 2131231510;
    public static final int time = 2131231511;
    /**
     * title, titleDividerNoCustom and title_template are 2131231512, 2131231513 and 2131231517,
     * following the prefix, upper-case, underscore order.
     */
    public static final int title = 2131231512;
    public static final int titleDividerNoCustom = 2131231513;
    public static final int title_template = 2131231517;
    public static final int top = 2131231521;
    public static final int topPanel = 2131231522;
    public static final int touch_outside = 2131231525;
    /**
     * The five transition_ names take the consecutive values 2131231528 to 2131231532.
     */
    public static final int transition_current_scene = 2131231528;
    public static final int transition_layout_save = 2131231529;
    public static final int transition_position = 2131231530;
    public static final int transition_scene_layoutid_cache = 2131231531;
    public static final int transition_transform = 2131231532;
    /**
     * The tv_ names run from 2131231545 to 2131231597 with many skipped numbers between them, so
     * counting entries in this group does not give the span of its values.
     */
    public static final int tv_date = 2131231545;
    public static final int tv_debug_clean = 2131231546;
    public static final int tv_debug_enter = 2131231547;
    public static final int tv_debug_net = 2131231548;
    public static final int tv_debug_requests = 2131231549;
    public static final int tv_dlplayer_video_common_item = 2131231552;
    public static final int tv_edit_cancel = 2131231554;
    public static final int tv_edit_confirm = 2131231555;
    public static final int tv_error_text = 2131231556;
    public static final int tv_first = 2131231557;
    public static final int tv_host = 2131231561;
    public static final int tv_left_text = 2131231565;
    public static final int tv_loading_text = 2131231566;
    public static final int tv_phone = 2131231573;
    public static final int tv_second = 2131231583;
    public static final int tv_shopping_mall_title = 2131231586;
    public static final int tv_status = 2131231587;
    public static final int tv_time = 2131231589;
    public static final int tv_title = 2131231590;
    public static final int tv_url = 2131231594;
    public static final int tv_verfiacation = 2131231597;
    /**
     * unchecked, uniform, unlabeled and up take the consecutive values 2131231602 to 2131231605.
     */
    public static final int unchecked = 2131231602;
    public static final int uniform = 2131231603;
    public static final int unlabeled = 2131231604;
    public static final int up = 2131231605;
    public static final int verfication_tip = 2131231611;
    public static final int view_edt_line = 2131231617;
    public static final int view_offset_helper = 2131231618;
    /**
     * The three view_tree_ names take the consecutive values 2131231621 to 2131231623.
     */
    public static final int view_tree_lifecycle_owner = 2131231621;
    public static final int view_tree_saved_state_registry_owner = 2131231622;
    public static final int view_tree_view_model_store_owner = 2131231623;
    public static final int visible = 2131231624;
    public static final int visible_removing_fragment_view_tag = 2131231625;
    public static final int withinBounds = 2131231635;
    public static final int wrap = 2131231636;
    public static final int wrap_content = 2131231637;
    /**
     * The ten xlistview_ names take the contiguous values 2131231647 to 2131231656, with the
     * footer names before the header names because 'f' is lower than 'h'.
     */
    public static final int xlistview_footer_content = 2131231647;
    public static final int xlistview_footer_hint_textview = 2131231648;
    public static final int xlistview_footer_progressbar = 2131231649;
    public static final int xlistview_header_arrow = 2131231650;
    public static final int xlistview_header_content = 2131231651;
    public static final int xlistview_header_hint_textview = 2131231652;
    public static final int xlistview_header_progressbar = 2131231653;
    public static final int xlistview_header_text = 2131231654;
    public static final int xlistview_header_time = 2131231655;
    public static final int xlistview_header_userinfo = 2131231656;
    /**
     * This is the last and highest value. The table spans 2131230721 to 2131231657, which is 937
     * numbers, and only 523 of them are used by a field, so 414 are skipped. The highest value is
     * below Integer.MAX_VALUE (2147483647) by 16252990.
     */
    public static final int zero_corner_chip = 2131231657;
}
