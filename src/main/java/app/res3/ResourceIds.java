/*
 * Maps each name to a fixed int identifier in one final class that has no methods and no mutable
 * state; other code reads an entry by name and gets back its number. Names run in ASCII order,
 * with uppercase names first, and the values rise in the same order, so no two fields share a
 * value. The values are not consecutive, and the gap between neighbours varies from place to
 * place. Each field is a static final int with a literal initializer, so Java copies the number
 * into every class that reads it, and a changed value reaches those readers only when they are
 * recompiled.
 */
package app.res3;

/**
 * The 621 fields span 2131230721 to 2131231657. Every value is positive and sits 16251990 or more
 * below Integer.MAX_VALUE, so an int can hold any of them. Because the values strictly rise in
 * declared order, any two of them work together as switch case labels without a duplicate-label
 * compile error. That span covers 937 integers, of which 316 belong to no field here.
 */
public final class ResourceIds {
  /**
   * This is the lowest value in the table. BOTTOM_START follows exactly one higher at 2131230722,
   * but NO_DEBUG after it jumps by four to 2131230726. Adding one to an identifier therefore does
   * not reliably give the next name's identifier.
   */
  public static final int BOTTOM_END = 2131230721;

  public static final int BOTTOM_START = 2131230722;

  public static final int NO_DEBUG = 2131230726;

  /**
   * Normal and the lowercase normal further down are two separate Java fields, because identifiers
   * are case-sensitive. Their values are 2131230727 and 2131231302, which are 575 apart. A slip in
   * the case of the first letter still compiles and silently selects the other identifier.
   */
  public static final int Normal = 2131230727;

  public static final int Number = 2131230728;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS occupy consecutive values 2131230730 to 2131230732.
   * TOP_END after them is 2131230734, so one number is skipped. These names sort after Number and
   * Normal because 'S' follows 'N'.
   */
  public static final int SHOW_ALL = 2131230730;

  public static final int SHOW_PATH = 2131230731;

  public static final int SHOW_PROGRESS = 2131230732;

  public static final int TOP_END = 2131230734;

  public static final int TOP_START = 2131230735;

  /**
   * This is the first lowercase name. It comes after TOP_START because every uppercase letter
   * sorts before every lowercase one in ASCII. Its value, 2131230740, is five above TOP_START's
   * 2131230735.
   */
  public static final int accelerate = 2131230740;

  public static final int accessibility_action_clickable_span = 2131230741;

  /**
   * These 32 entries, suffixed 0 to 31, follow text order rather than numeric order. Suffix 1 is
   * 2131230743, suffix 10 is 2131230744, and suffix 2 is 2131230754. Computing "value of _0 plus
   * n" for n equal to 2 therefore yields 2131230744, the value of _10, not _2.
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
   * actionDownUp sits between actionDown and actionUp, because "Down" is a prefix of "DownUp" and
   * shorter strings sort first. The three values are 2131230775, 2131230776 and 2131230777.
   * actionUp comes before action_bar since 'U' precedes '_'.
   */
  public static final int actionDown = 2131230775;

  public static final int actionDownUp = 2131230776;

  public static final int actionUp = 2131230777;

  /**
   * The seventeen entries starting with action_ run from 2131230778 to 2131230794 without a gap.
   * Within this group, each entry is exactly one above the one before it.
   */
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

  public static final int actions = 2131230795;

  public static final int activity_chooser_view_content = 2131230796;

  public static final int add = 2131230797;

  public static final int alertTitle = 2131230798;

  public static final int aligned = 2131230799;

  /**
   * aligned is 2131230799 and allStates is 2131230801, skipping 2131230800. Checks that assume
   * neighbouring names differ by one fail here.
   */
  public static final int allStates = 2131230801;

  public static final int animateToEnd = 2131230803;

  public static final int animateToStart = 2131230804;

  public static final int antiClockwise = 2131230805;

  public static final int anticipate = 2131230806;

  public static final int asConfigured = 2131230808;

  public static final int async = 2131230809;

  public static final int auto = 2131230810;

  public static final int autoComplete = 2131230811;

  public static final int autoCompleteToEnd = 2131230812;

  public static final int autoCompleteToStart = 2131230813;

  public static final int bar_left_btn = 2131230814;

  public static final int bar_panel = 2131230815;

  public static final int bar_right_tv = 2131230817;

  public static final int bar_title = 2131230818;

  public static final int base_content = 2131230820;

  public static final int base_title = 2131230821;

  public static final int base_web_progressBar = 2131230822;

  public static final int base_web_title = 2131230823;

  /**
   * base_web_title (2131230823) sorts before baseline (2131230825) because '_' precedes 'l'.
   * baseline in turn precedes basex5_layout (2131230826) because 'l' precedes 'x'.
   */
  public static final int baseline = 2131230825;

  public static final int basex5_layout = 2131230826;

  public static final int basex5_refresh = 2131230827;

  public static final int basex5_web = 2131230828;

  public static final int bestChoice = 2131230831;

  public static final int blocking = 2131230834;

  public static final int bottom = 2131230835;

  public static final int bottom_line = 2131230836;

  public static final int bottom_nar_bar = 2131230837;

  public static final int bounce = 2131230838;

  /**
   * btnCheck and btnOk come before btn_cancel because uppercase letters precede the underscore in
   * ASCII. The values follow that order: 2131230842, 2131230843, then 2131230844. bounce, just
   * above, is four lower at 2131230838.
   */
  public static final int btnCheck = 2131230842;

  public static final int btnOk = 2131230843;

  public static final int btn_cancel = 2131230844;

  public static final int btn_commit = 2131230846;

  public static final int btn_left_view = 2131230847;

  public static final int btn_retry = 2131230850;

  public static final int btn_right_view = 2131230851;

  public static final int buttonPanel = 2131230852;

  public static final int callMeasure = 2131230854;

  public static final int cancel_button = 2131230858;

  public static final int carryVelocity = 2131230859;

  public static final int cb_debug_enter = 2131230860;

  public static final int cb_original = 2131230861;

  public static final int center = 2131230862;

  public static final int chain = 2131230865;

  public static final int chain2 = 2131230866;

  public static final int checkbox = 2131230868;

  public static final int checked = 2131230869;

  public static final int chip = 2131230870;

  public static final int chip1 = 2131230871;

  public static final int chip2 = 2131230872;

  public static final int chip3 = 2131230873;

  public static final int chip_group = 2131230874;

  public static final int chronometer = 2131230875;

  public static final int clear_text = 2131230876;

  public static final int clockwise = 2131230879;

  public static final int closest = 2131230880;

  /**
   * The six cmbkb_ entries run consecutively from 2131230881 to 2131230886. cmbkeyboard_view
   * follows at 2131230887, because the fifth characters compare as 'b' before 'e'.
   */
  public static final int cmbkb_contentLayout = 2131230881;

  public static final int cmbkb_ivNote = 2131230882;

  public static final int cmbkb_safeSign = 2131230883;

  public static final int cmbkb_tvComplete = 2131230884;

  public static final int cmbkb_tvLabel = 2131230885;

  public static final int cmbkb_tvNote = 2131230886;

  public static final int cmbkeyboard_view = 2131230887;

  public static final int confirm_button = 2131230889;

  public static final int constraint = 2131230890;

  public static final int container = 2131230891;

  public static final int content = 2131230892;

  public static final int contentPanel = 2131230893;

  public static final int continuousVelocity = 2131230895;

  public static final int controls_shadow = 2131230896;

  public static final int controls_wrapper = 2131230897;

  public static final int coordinator = 2131230898;

  public static final int cos = 2131230899;

  public static final int currentState = 2131230900;

  public static final int custom = 2131230901;

  public static final int customPanel = 2131230902;

  public static final int cut = 2131230903;

  public static final int dataBinding = 2131230904;

  public static final int date_picker_actions = 2131230905;

  public static final int debugRecyclerView = 2131230906;

  public static final int debug_enter = 2131230907;

  public static final int debug_item_layout = 2131230908;

  public static final int decelerate = 2131230909;

  public static final int decelerateAndComplete = 2131230910;

  public static final int decor_content_parent = 2131230911;

  public static final int default_activity_button = 2131230912;

  public static final int deltaRelative = 2131230913;

  public static final int design_bottom_sheet = 2131230915;

  public static final int design_menu_item_action_area = 2131230916;

  public static final int design_menu_item_action_area_stub = 2131230917;

  public static final int design_menu_item_text = 2131230918;

  public static final int design_navigation_view = 2131230919;

  /**
   * The fifteen dialog_ entries run without a gap from 2131230920 to 2131230934. dialog_line
   * (2131230931) and dialog_lin (2131230930) are distinct fields one apart, so a missing final
   * letter still compiles. dilog_left after them skips one value, to 2131230936.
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

  public static final int dilog_left = 2131230936;

  public static final int dilog_right = 2131230937;

  /**
   * This value is 159 above dilog_right's 2131230937. No name in this table falls in that stretch,
   * so a range test bounded by the two neighbours would accept many numbers that match no field.
   */
  public static final int dragAnticlockwise = 2131231096;

  public static final int dragClockwise = 2131231097;

  public static final int dragDown = 2131231098;

  public static final int dragEnd = 2131231099;

  public static final int dragLeft = 2131231100;

  public static final int dragRight = 2131231101;

  public static final int dragStart = 2131231102;

  public static final int dragUp = 2131231103;

  public static final int dropdown_menu = 2131231104;

  public static final int easeIn = 2131231105;

  public static final int easeInOut = 2131231106;

  public static final int easeOut = 2131231107;

  public static final int east = 2131231108;

  public static final int edit_cmbinput = 2131231109;

  public static final int edit_query = 2131231110;

  public static final int edt_pasword_set = 2131231111;

  public static final int edt_phone = 2131231112;

  public static final int edt_verfication = 2131231113;

  public static final int end = 2131231114;

  public static final int et_content = 2131231118;

  public static final int et_search_words = 2131231122;

  /**
   * expand_activities_button is 2131231126, four above et_search_words at 2131231122. Entries that
   * look adjacent by name can still be several numbers apart.
   */
  public static final int expand_activities_button = 2131231126;

  public static final int expanded_menu = 2131231127;

  public static final int fade = 2131231128;

  public static final int fill = 2131231130;

  public static final int filled = 2131231133;

  public static final int first_image = 2131231134;

  public static final int fixed = 2131231136;

  public static final int flip = 2131231137;

  public static final int floating = 2131231138;

  public static final int folder_list = 2131231139;

  public static final int forever = 2131231140;

  public static final int fragment_container = 2131231141;

  public static final int fragment_container_view_tag = 2131231142;

  public static final int frost = 2131231143;

  public static final int ghost_view = 2131231144;

  public static final int ghost_view_holder = 2131231145;

  public static final int glide_custom_view_target_tag = 2131231146;

  public static final int glide_tag = 2131231147;

  /**
   * gone, invisible (2131231179) and visible (2131231624) are large identifiers like every other
   * field here, not small flag values. They are equal only to themselves.
   */
  public static final int gone = 2131231148;

  public static final int group_divider = 2131231151;

  public static final int home = 2131231155;

  public static final int honorRequest = 2131231157;

  public static final int horizontal_only = 2131231158;

  public static final int icon = 2131231159;

  public static final int icon_group = 2131231160;

  public static final int ignore = 2131231162;

  public static final int ignoreRequest = 2131231163;

  public static final int image = 2131231164;

  public static final int image_doteroot = 2131231165;

  public static final int image_view_crop = 2131231166;

  public static final int image_view_logo = 2131231167;

  public static final int image_view_state_aspect_ratio = 2131231168;

  public static final int image_view_state_rotate = 2131231169;

  public static final int image_view_state_scale = 2131231170;

  public static final int image_viewpager = 2131231171;

  public static final int img_close = 2131231172;

  public static final int immediateStop = 2131231173;

  public static final int immersion_fits_layout_overlap = 2131231174;

  public static final int immersion_navigation_bar_view = 2131231175;

  public static final int immersion_status_bar_view = 2131231176;

  public static final int included = 2131231177;

  public static final int info = 2131231178;

  public static final int invisible = 2131231179;

  public static final int italic = 2131231180;

  public static final int item_touch_helper_previous_elevation = 2131231182;

  public static final int ivEditor = 2131231183;

  public static final int ivImage = 2131231184;

  public static final int ivPicture = 2131231185;

  public static final int ivPlay = 2131231186;

  public static final int iv_close = 2131231188;

  public static final int iv_close_image = 2131231189;

  public static final int iv_debug_close = 2131231190;

  public static final int iv_error_logo = 2131231192;

  public static final int iv_loading_circle = 2131231195;

  public static final int iv_loading_logo = 2131231196;

  public static final int iv_phone_del = 2131231197;

  public static final int iv_photo = 2131231198;

  /**
   * iv_play_back, iv_play_fast and iv_play_video are consecutive at 2131231200 to 2131231202. The
   * two entries around them, iv_photo at 2131231198 and iv_point_image at 2131231203, each leave a
   * one-number gap.
   */
  public static final int iv_play_back = 2131231200;

  public static final int iv_play_fast = 2131231201;

  public static final int iv_play_video = 2131231202;

  public static final int iv_point_image = 2131231203;

  public static final int iv_privacy_author = 2131231204;

  public static final int iv_privacy_safe = 2131231205;

  public static final int iv_pwd_status = 2131231207;

  public static final int iv_right_image = 2131231208;

  public static final int iv_search_cancle_icon = 2131231209;

  public static final int iv_search_icon = 2131231210;

  public static final int iv_title_icon = 2131231212;

  public static final int jsonView = 2131231216;

  public static final int jumpToEnd = 2131231217;

  public static final int jumpToStart = 2131231218;

  public static final int labeled = 2131231219;

  public static final int largeLabel = 2131231220;

  public static final int layout = 2131231221;

  public static final int layout_aspect_ratio = 2131231222;

  public static final int layout_rotate_wheel = 2131231224;

  public static final int layout_scale_wheel = 2131231225;

  public static final int left = 2131231226;

  public static final int lin_information = 2131231228;

  public static final int lin_location = 2131231229;

  public static final int lin_storage = 2131231230;

  public static final int line = 2131231231;

  public static final int line1 = 2131231232;

  public static final int line3 = 2131231233;

  public static final int linear = 2131231234;

  public static final int listMode = 2131231235;

  public static final int list_item = 2131231236;

  public static final int ll_base_web_error = 2131231237;

  public static final int ll_dialog = 2131231239;

  public static final int ll_play_menu = 2131231242;

  public static final int ll_root = 2131231243;

  public static final int loading = 2131231248;

  public static final int logView1 = 2131231250;

  public static final int log_upload_progress = 2131231251;

  public static final int magical = 2131231253;

  public static final int masked = 2131231254;

  public static final int match_constraint = 2131231255;

  public static final int match_parent = 2131231256;

  public static final int menu_crop = 2131231259;

  public static final int menu_loader = 2131231260;

  public static final int message = 2131231261;

  public static final int middle = 2131231262;

  public static final int mini = 2131231263;

  /**
   * The six month_ entries run consecutively from 2131231264 to 2131231269. motion_base follows at
   * 2131231270. The mtrl_ group then starts at 2131231272, skipping one value.
   */
  public static final int month_grid = 2131231264;

  public static final int month_navigation_bar = 2131231265;

  public static final int month_navigation_fragment_toggle = 2131231266;

  public static final int month_navigation_next = 2131231267;

  public static final int month_navigation_previous = 2131231268;

  public static final int month_title = 2131231269;

  public static final int motion_base = 2131231270;

  /**
   * The 21 mtrl_ entries run from 2131231272 to 2131231292 without a gap. The
   * picker_text_input_range_end and range_start pair stays in alphabetical order, so end
   * (2131231290) is lower than start (2131231291).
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

  public static final int music_seek_bar = 2131231294;

  public static final int navigation_header_container = 2131231295;

  public static final int neverCompleteToEnd = 2131231297;

  public static final int neverCompleteToStart = 2131231298;

  public static final int noState = 2131231300;

  public static final int none = 2131231301;

  public static final int normal = 2131231302;

  public static final int north = 2131231303;

  public static final int notification_background = 2131231304;

  public static final int notification_main_column = 2131231305;

  public static final int notification_main_column_container = 2131231306;

  /**
   * off (2131231311) and on (2131231312) are one apart, and neither is zero or one. Code that
   * treats them as a boolean, or tests for a nonzero value to mean on, gets the wrong answer for
   * off.
   */
  public static final int off = 2131231311;

  public static final int on = 2131231312;

  public static final int onAttachStateChangeListener = 2131231313;

  public static final int onDateChanged = 2131231314;

  public static final int outline = 2131231316;

  public static final int overshoot = 2131231317;

  public static final int packed = 2131231318;

  public static final int parallax = 2131231319;

  public static final int parent = 2131231320;

  public static final int parentPanel = 2131231321;

  public static final int parentRelative = 2131231322;

  public static final int parent_matrix = 2131231323;

  public static final int password_toggle = 2131231324;

  public static final int path = 2131231325;

  public static final int pathRelative = 2131231326;

  /**
   * percent is 2131231328, two above pathRelative's 2131231326, so one value is skipped between
   * them.
   */
  public static final int percent = 2131231328;

  public static final int permission_img_information = 2131231329;

  public static final int permission_img_ocation = 2131231330;

  public static final int permission_img_storage = 2131231331;

  public static final int permission_tv_information = 2131231333;

  public static final int permission_tv_location = 2131231334;

  public static final int permission_tv_storage = 2131231335;

  public static final int permission_view_line = 2131231336;

  public static final int phone_error_textview = 2131231339;

  public static final int phone_loading_textview = 2131231340;

  public static final int phone_tip = 2131231341;

  public static final int pin = 2131231342;

  public static final int position = 2131231344;

  public static final int postLayout = 2131231345;

  public static final int preview_image = 2131231346;

  public static final int progress = 2131231353;

  public static final int progress_circular = 2131231355;

  public static final int progress_horizontal = 2131231356;

  /**
   * The sixteen ps_ entries run consecutively from 2131231357 to 2131231372. ps_tv_selected
   * (2131231369) and ps_tv_selected_word (2131231370) are separate fields even though one name
   * begins with the other.
   */
  public static final int ps_complete_select = 2131231357;

  public static final int ps_iv_arrow = 2131231358;

  public static final int ps_iv_delete = 2131231359;

  public static final int ps_iv_left_back = 2131231360;

  public static final int ps_rl_album_bg = 2131231361;

  public static final int ps_rl_album_click = 2131231362;

  public static final int ps_tv_cancel = 2131231363;

  public static final int ps_tv_complete = 2131231364;

  public static final int ps_tv_editor = 2131231365;

  public static final int ps_tv_photo = 2131231366;

  public static final int ps_tv_preview = 2131231367;

  public static final int ps_tv_select_num = 2131231368;

  public static final int ps_tv_selected = 2131231369;

  public static final int ps_tv_selected_word = 2131231370;

  public static final int ps_tv_title = 2131231371;

  public static final int ps_tv_video = 2131231372;

  public static final int radio = 2131231373;

  public static final int re_btj = 2131231375;

  public static final int recommend_flag = 2131231376;

  public static final int rectangles = 2131231377;

  public static final int recycler = 2131231379;

  public static final int recycler_gallery = 2131231380;

  public static final int refreshPool = 2131231382;

  public static final int refreshText = 2131231383;

  public static final int requestJson = 2131231384;

  public static final int responseJson = 2131231386;

  public static final int reverseSawtooth = 2131231387;

  public static final int right = 2131231388;

  public static final int right_icon = 2131231389;

  public static final int right_side = 2131231390;

  public static final int rl_loading_layout = 2131231391;

  public static final int rl_search = 2131231393;

  public static final int rl_title_bar = 2131231394;

  public static final int rootView = 2131231396;

  public static final int rootViewBg = 2131231397;

  public static final int rotate_scroll_wheel = 2131231398;

  public static final int round_group = 2131231399;

  public static final int rounded = 2131231400;

  public static final int row_index_key = 2131231401;

  /**
   * save_non_transition_alpha is 2131231406, five above row_index_key's 2131231401. That is one of
   * the wider gaps in this part of the table.
   */
  public static final int save_non_transition_alpha = 2131231406;

  public static final int save_overlay_view = 2131231407;

  public static final int sawtooth = 2131231408;

  public static final int scale = 2131231409;

  public static final int scale_scroll_wheel = 2131231410;

  public static final int screen = 2131231411;

  public static final int scrollIndicatorDown = 2131231413;

  public static final int scrollIndicatorUp = 2131231414;

  public static final int scrollView = 2131231415;

  public static final int scrollable = 2131231416;

  /**
   * The eleven search_ entries are consecutive from 2131231417 to 2131231427. search_view
   * (2131231426) is a separate field from the earlier search_bar (2131231418).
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

  public static final int select_click_area = 2131231428;

  public static final int select_dialog_listview = 2131231429;

  public static final int selected = 2131231430;

  public static final int sharedValueSet = 2131231431;

  public static final int sharedValueUnset = 2131231432;

  public static final int shortcut = 2131231433;

  public static final int sin = 2131231437;

  public static final int skipped = 2131231439;

  public static final int slide = 2131231440;

  public static final int smallLabel = 2131231441;

  public static final int snackbar_action = 2131231442;

  public static final int snackbar_text = 2131231443;

  public static final int south = 2131231446;

  public static final int spacer = 2131231447;

  public static final int special_effects_controller_view_tag = 2131231448;

  public static final int spline = 2131231449;

  public static final int split_action_bar = 2131231450;

  public static final int spread = 2131231451;

  public static final int spread_inside = 2131231452;

  public static final int spring = 2131231453;

  public static final int square = 2131231454;

  public static final int src_atop = 2131231455;

  public static final int src_in = 2131231456;

  public static final int src_over = 2131231457;

  public static final int standard = 2131231458;

  public static final int start = 2131231459;

  public static final int startHorizontal = 2131231460;

  public static final int startVertical = 2131231461;

  public static final int state_aspect_ratio = 2131231462;

  public static final int state_rotate = 2131231463;

  public static final int state_scale = 2131231464;

  public static final int staticLayout = 2131231465;

  public static final int staticPostLayout = 2131231466;

  public static final int stop = 2131231468;

  public static final int strJson = 2131231469;

  public static final int stretch = 2131231470;

  public static final int submenuarrow = 2131231471;

  public static final int submit_area = 2131231472;

  public static final int support_container = 2131231474;

  public static final int tabMode = 2131231475;

  /**
   * The thirteen tag_ entries run without a gap from 2131231476 to 2131231488.
   * tag_unhandled_key_event_manager and tag_unhandled_key_listeners are adjacent at 2131231486 and
   * 2131231487.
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
   * text and text2 are 2131231493 and 2131231494. textSpacerNoButtons skips to 2131231496.
   * textWatcher (2131231499) comes before text_input_end_icon (2131231500) because 'W' precedes
   * '_'.
   */
  public static final int text = 2131231493;

  public static final int text2 = 2131231494;

  public static final int textSpacerNoButtons = 2131231496;

  public static final int textSpacerNoTitle = 2131231497;

  public static final int textWatcher = 2131231499;

  public static final int text_input_end_icon = 2131231500;

  public static final int text_input_start_icon = 2131231501;

  public static final int text_view_crop = 2131231502;

  public static final int text_view_rotate = 2131231503;

  public static final int text_view_scale = 2131231504;

  /**
   * The six textinput_ entries are consecutive from 2131231505 to 2131231510. They sort after
   * text_view_scale because '_' precedes 'i'.
   */
  public static final int textinput_counter = 2131231505;

  public static final int textinput_error = 2131231506;

  public static final int textinput_helper_text = 2131231507;

  public static final int textinput_placeholder = 2131231508;

  public static final int textinput_prefix_text = 2131231509;

  public static final int textinput_suffix_text = 2131231510;

  public static final int time = 2131231511;

  public static final int title = 2131231512;

  public static final int titleDividerNoCustom = 2131231513;

  public static final int title_bar = 2131231514;

  public static final int title_bar_line = 2131231515;

  public static final int title_template = 2131231517;

  public static final int toolbar = 2131231519;

  public static final int toolbar_title = 2131231520;

  public static final int top = 2131231521;

  public static final int topPanel = 2131231522;

  public static final int top_line = 2131231523;

  public static final int top_status_bar = 2131231524;

  public static final int touch_outside = 2131231525;

  /**
   * transition_current_scene is 2131231528, three above touch_outside's 2131231525. The five
   * transition_ entries then run consecutively to 2131231532.
   */
  public static final int transition_current_scene = 2131231528;

  public static final int transition_layout_save = 2131231529;

  public static final int transition_position = 2131231530;

  public static final int transition_scene_layoutid_cache = 2131231531;

  public static final int transition_transform = 2131231532;

  public static final int triangle = 2131231533;

  /**
   * tvCamera, tvCheck and tvTitle (2131231534 to 2131231536) precede tv_audio_name (2131231537)
   * because uppercase letters sort before '_'. This is the same rule that places btnOk before
   * btn_cancel.
   */
  public static final int tvCamera = 2131231534;

  public static final int tvCheck = 2131231535;

  public static final int tvTitle = 2131231536;

  public static final int tv_audio_name = 2131231537;

  /**
   * tv_cancel is 2131231540, three above tv_audio_name. Within the tv_ group, gaps of three or
   * four numbers recur, for example between tv_debug_requests (2131231549) and tv_duration
   * (2131231553).
   */
  public static final int tv_cancel = 2131231540;

  public static final int tv_content = 2131231541;

  public static final int tv_current_data_time = 2131231542;

  public static final int tv_current_time = 2131231543;

  public static final int tv_data_empty = 2131231544;

  public static final int tv_date = 2131231545;

  public static final int tv_debug_clean = 2131231546;

  public static final int tv_debug_enter = 2131231547;

  public static final int tv_debug_net = 2131231548;

  public static final int tv_debug_requests = 2131231549;

  public static final int tv_duration = 2131231553;

  public static final int tv_edit_cancel = 2131231554;

  public static final int tv_edit_confirm = 2131231555;

  public static final int tv_error_text = 2131231556;

  public static final int tv_first = 2131231557;

  public static final int tv_folder_name = 2131231558;

  public static final int tv_host = 2131231561;

  public static final int tv_left_text = 2131231565;

  public static final int tv_loading_text = 2131231566;

  public static final int tv_media_tag = 2131231569;

  public static final int tv_msg = 2131231570;

  public static final int tv_permission_title = 2131231572;

  public static final int tv_phone = 2131231573;

  public static final int tv_privacy_author_content = 2131231575;

  public static final int tv_privacy_conent_top = 2131231576;

  public static final int tv_privacy_content_bottom = 2131231577;

  public static final int tv_privacy_look_content = 2131231578;

  public static final int tv_privacy_promise = 2131231579;

  public static final int tv_privacy_safe_content = 2131231580;

  public static final int tv_second = 2131231583;

  public static final int tv_select_tag = 2131231584;

  public static final int tv_setting = 2131231585;

  public static final int tv_shopping_mall_title = 2131231586;

  public static final int tv_status = 2131231587;

  public static final int tv_sure = 2131231588;

  public static final int tv_time = 2131231589;

  public static final int tv_title = 2131231590;

  public static final int tv_total_duration = 2131231591;

  public static final int tv_url = 2131231594;

  public static final int tv_verfiacation = 2131231597;

  public static final int ucrop = 2131231598;

  public static final int ucrop_frame = 2131231599;

  public static final int ucrop_multiple = 2131231600;

  public static final int ucrop_photobox = 2131231601;

  public static final int unchecked = 2131231602;

  public static final int uniform = 2131231603;

  public static final int unlabeled = 2131231604;

  public static final int up = 2131231605;

  public static final int v_button_split = 2131231608;

  public static final int verfication_tip = 2131231611;

  public static final int vertical_only = 2131231613;

  public static final int video_line = 2131231614;

  public static final int viewBorder = 2131231615;

  public static final int view_current_select = 2131231616;

  public static final int view_edt_line = 2131231617;

  public static final int view_offset_helper = 2131231618;

  public static final int view_overlay = 2131231619;

  public static final int view_transition = 2131231620;

  /**
   * The three view_tree_ entries are consecutive from 2131231621 to 2131231623. visible follows at
   * 2131231624, because "view" sorts before "visi".
   */
  public static final int view_tree_lifecycle_owner = 2131231621;

  public static final int view_tree_saved_state_registry_owner = 2131231622;

  public static final int view_tree_view_model_store_owner = 2131231623;

  public static final int visible = 2131231624;

  public static final int visible_removing_fragment_view_tag = 2131231625;

  public static final int web_discription = 2131231626;

  public static final int web_filechooser = 2131231630;

  public static final int web_progressBar = 2131231631;

  public static final int west = 2131231633;

  public static final int withinBounds = 2131231635;

  public static final int wrap = 2131231636;

  public static final int wrap_content = 2131231637;

  public static final int wrap_content_constrained = 2131231638;

  public static final int wrapper_controls = 2131231639;

  public static final int wrapper_reset_rotate = 2131231640;

  public static final int wrapper_rotate_by_angle = 2131231641;

  public static final int wrapper_states = 2131231642;

  /**
   * x5_shoploading_view sorts before x5web_view because '_' precedes 'w'. x_left comes next
   * because the digit '5' precedes '_'. Their values are 2131231643, 2131231644 and 2131231645.
   */
  public static final int x5_shoploading_view = 2131231643;

  public static final int x5web_view = 2131231644;

  public static final int x_left = 2131231645;

  public static final int x_right = 2131231646;

  /**
   * The ten xlistview_ entries are consecutive from 2131231647 to 2131231656. Footer names come
   * before header names in both sort order and value.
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
   * This is the highest value in the table, 2131231657. It is 936 above BOTTOM_END.
   */
  public static final int zero_corner_chip = 2131231657;
}
