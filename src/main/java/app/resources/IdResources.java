/*
 * Holds named integer identifiers as public static final int fields, with no methods and no other
 * state, so other code can refer to a number by name instead of writing it out. The fields come in
 * two forms. Most get a literal inline, which makes them compile-time constants that the compiler
 * copies into each class that reads them. The other 23 are blank finals whose values are set in
 * the static block at the end, so readers fetch them from this class at run time, after it has
 * been initialized.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; it exists only to hold the static fields below and
 * declares no instance fields.
 */
public final class IdResources {

    /**
     * Java names are case-sensitive, so BOTTOM_END and the lowercase bottom field further down are
     * separate fields with different values (2131230721 and 2131230835).
     */
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    public static final int TOP_END = 2131230734;
    public static final int TOP_START = 2131230735;
    /**
     * A literal initializer makes this a constant variable: a caller compiles the number itself
     * into its own bytecode, so changing the value here has no effect on that caller until it is
     * recompiled too.
     */
    public static final int accessibility_action_clickable_span = 2131230741;
    /**
     * The custom action fields are listed in string order, not numeric order, and their values
     * rise in that listing order, so the number after the underscore cannot be added to the value
     * of action_0 to reach another one.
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
    /**
     * Worked example of that ordering: action_2 is 2131230754, twelve above action_0 (2131230742),
     * because action_1 and action_10 through action_19 take the eleven values in between.
     */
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
    /**
     * Closes the run of 32 custom action values, 2131230742 through 2131230773 with none missing,
     * so a new entry in this run would collide unless every later value shifts.
     */
    public static final int accessibility_custom_action_9 = 2131230773;
    /**
     * The values jump from 2131230773 to 2131230778 here, leaving four numbers unused, so a value
     * in one group cannot be computed from a value in another.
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
    public static final int async = 2131230809;
    public static final int auto = 2131230810;
    /**
     * Has no initializer, so the compiler requires the static block below to assign it exactly
     * once. It is therefore not a constant expression: callers read 2131230814 from this class at
     * run time, and it cannot be used as a case label in a switch.
     */
    public static final int bar_left_btn;
    public static final int bar_right_tv;
    public static final int bar_title;
    public static final int blocking = 2131230834;
    public static final int bottom = 2131230835;
    public static final int buttonPanel = 2131230852;
    public static final int cancel_button = 2131230858;
    // 返回关闭按钮
    public static final int iv_debug_close;
    /**
     * Placed among the c names although its value, 2131231590, sits near the tv fields near the
     * end; where a field appears in this file says nothing about its number.
     */
    public static final int tv_title = 2131231590;
    /**
     * Blank final; its value, 2131230860, comes from the static block and falls between
     * cancel_button (2131230858) and center (2131230862).
     */
    public static final int cb_debug_enter;
    public static final int center = 2131230862;
    public static final int checkbox = 2131230868;
    public static final int checked = 2131230869;
    public static final int chip = 2131230870;
    public static final int chip1 = 2131230871;
    public static final int chip2 = 2131230872;
    public static final int chip3 = 2131230873;
    public static final int chip_group = 2131230874;
    public static final int chronometer = 2131230875;
    public static final int clear_text = 2131230876;
    public static final int confirm_button = 2131230889;
    public static final int container = 2131230891;
    public static final int content = 2131230892;
    public static final int contentPanel = 2131230893;
    public static final int coordinator = 2131230898;
    public static final int custom = 2131230901;
    public static final int customPanel = 2131230902;
    public static final int cut = 2131230903;
    public static final int date_picker_actions = 2131230905;

    /**
     * Gets 2131230906 in the static block, which fits between date_picker_actions (2131230905) and
     * debug_enter (2131230907), so the inline and block-assigned values form one sequence and a
     * new value must avoid both.
     */
    public static final int debugRecyclerView;

    /**
     * StringResources in this package also has a field named debug_enter, with the value
     * 2131755106; the two classes are separate namespaces, so a reference must name the class to
     * get the intended number.
     */
    public static final int debug_enter = 2131230907;
    // 控制台列表Item
    public static final int debug_item_layout;
    public static final int decor_content_parent = 2131230911;
    public static final int default_activity_button = 2131230912;
    public static final int design_bottom_sheet = 2131230915;
    public static final int design_menu_item_action_area = 2131230916;
    public static final int design_menu_item_action_area_stub = 2131230917;
    public static final int design_menu_item_text = 2131230918;
    public static final int design_navigation_view = 2131230919;
    public static final int dialog_button = 2131230926;
    /**
     * The values jump from 2131230926 to 2131231104 here, a gap of 178.
     */
    public static final int dropdown_menu = 2131231104;
    public static final int edit_query = 2131231110;
    public static final int end = 2131231114;
    public static final int et_content = 2131231118;
    // 搜索输入框
    public static final int et_search_words;
    public static final int expand_activities_button = 2131231126;
    public static final int expanded_menu = 2131231127;
    public static final int fade = 2131231128;
    public static final int fill = 2131231130;
    public static final int filled = 2131231133;
    public static final int fixed = 2131231136;
    public static final int floating = 2131231138;
    public static final int forever = 2131231140;
    public static final int ghost_view = 2131231144;
    public static final int ghost_view_holder = 2131231145;
    public static final int gone = 2131231148;
    public static final int group_divider = 2131231151;
    public static final int home = 2131231155;
    public static final int icon = 2131231159;
    public static final int icon_group = 2131231160;
    public static final int image = 2131231164;
    public static final int info = 2131231178;
    public static final int invisible = 2131231179;
    public static final int italic = 2131231180;
    public static final int item_touch_helper_previous_elevation = 2131231182;
    /**
     * Assigned 2131231209 in the static block, one below the inline iv_search_icon value of
     * 2131231210.
     */
    public static final int iv_search_cancle_icon;
    public static final int iv_search_icon = 2131231210;
    public static final int labeled = 2131231219;
    public static final int largeLabel = 2131231220;
    public static final int left = 2131231226;
    public static final int line1 = 2131231232;
    public static final int line3 = 2131231233;
    public static final int listMode = 2131231235;
    public static final int list_item = 2131231236;
    public static final int log_upload_progress = 2131231251;
    public static final int masked = 2131231254;
    public static final int message = 2131231261;
    public static final int mini = 2131231263;
    public static final int month_grid = 2131231264;
    public static final int month_navigation_bar = 2131231265;
    public static final int month_navigation_fragment_toggle = 2131231266;
    public static final int month_navigation_next = 2131231267;
    public static final int month_navigation_previous = 2131231268;
    public static final int month_title = 2131231269;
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
    public static final int none = 2131231301;
    public static final int normal = 2131231302;
    public static final int notification_background = 2131231304;
    public static final int notification_main_column = 2131231305;
    public static final int notification_main_column_container = 2131231306;
    public static final int off = 2131231311;
    public static final int on = 2131231312;
    public static final int outline = 2131231316;
    public static final int packed = 2131231318;
    public static final int parallax = 2131231319;
    public static final int parent = 2131231320;
    public static final int parentPanel = 2131231321;
    public static final int parent_matrix = 2131231323;
    public static final int password_toggle = 2131231324;
    public static final int percent = 2131231328;
    public static final int pin = 2131231342;
    public static final int progress_circular = 2131231355;
    public static final int progress_horizontal = 2131231356;
    public static final int radio = 2131231373;
    /**
     * requestJson and responseJson are blank finals with the values 2131231384 and 2131231386, so
     * the number between them belongs to no field in this class.
     */
    public static final int requestJson;
    public static final int responseJson;
    public static final int right = 2131231388;
    public static final int right_icon = 2131231389;
    public static final int right_side = 2131231390;
    /**
     * Blank final assigned 2131231393 in the static block.
     */
    public static final int rl_search;
    public static final int rounded = 2131231400;

    public static final int row_index_key = 2131231401;
    public static final int save_non_transition_alpha = 2131231406;
    public static final int save_overlay_view = 2131231407;
    public static final int scale = 2131231409;
    public static final int screen = 2131231411;
    public static final int scrollIndicatorDown = 2131231413;
    public static final int scrollIndicatorUp = 2131231414;
    public static final int scrollView = 2131231415;
    public static final int scrollable = 2131231416;
    public static final int search_badge = 2131231417;
    public static final int search_bar = 2131231418;
    public static final int search_button = 2131231419;
    public static final int search_close_btn = 2131231420;
    public static final int search_edit_frame = 2131231421;
    public static final int search_go_btn = 2131231422;
    public static final int search_mag_icon = 2131231423;
    public static final int search_plate = 2131231424;
    public static final int search_src_text = 2131231425;

    // 搜索视图自定义
    public static final int search_view;
    public static final int search_voice_btn = 2131231427;
    public static final int select_dialog_listview = 2131231429;
    public static final int selected = 2131231430;
    public static final int shortcut = 2131231433;
    public static final int slide = 2131231440;
    public static final int smallLabel = 2131231441;
    public static final int snackbar_action = 2131231442;
    public static final int snackbar_text = 2131231443;
    public static final int spacer = 2131231447;
    public static final int split_action_bar = 2131231450;
    public static final int spread = 2131231451;
    public static final int spread_inside = 2131231452;
    public static final int src_atop = 2131231455;
    public static final int src_in = 2131231456;
    public static final int src_over = 2131231457;
    public static final int start = 2131231459;

    /**
     * Unlike requestJson, responseJson and jsonView, this field has an inline literal, so a switch
     * over these values can use strJson as a case label but not the other three.
     */
    public static final int strJson = 2131231469;
    public static final int stretch = 2131231470;
    public static final int submenuarrow = 2131231471;
    public static final int submit_area = 2131231472;
    public static final int tabMode = 2131231475;
    public static final int tag_accessibility_actions = 2131231476;
    public static final int tag_accessibility_clickable_spans = 2131231477;
    public static final int tag_accessibility_heading = 2131231478;
    public static final int tag_accessibility_pane_title = 2131231479;
    public static final int tag_screen_reader_focusable = 2131231483;
    public static final int tag_transition_group = 2131231485;
    public static final int tag_unhandled_key_event_manager = 2131231486;
    public static final int tag_unhandled_key_listeners = 2131231487;
    public static final int test_checkbox_android_button_tint = 2131231489;
    public static final int test_checkbox_app_button_tint = 2131231490;
    public static final int test_radiobutton_android_button_tint = 2131231491;
    public static final int test_radiobutton_app_button_tint = 2131231492;
    public static final int text = 2131231493;
    public static final int text2 = 2131231494;
    public static final int textSpacerNoButtons = 2131231496;
    public static final int textSpacerNoTitle = 2131231497;
    public static final int text_input_end_icon = 2131231500;
    public static final int text_input_start_icon = 2131231501;
    public static final int textinput_counter = 2131231505;
    public static final int textinput_error = 2131231506;
    public static final int textinput_helper_text = 2131231507;
    public static final int textinput_placeholder = 2131231508;
    public static final int textinput_prefix_text = 2131231509;
    public static final int textinput_suffix_text = 2131231510;
    public static final int time = 2131231511;
    public static final int title = 2131231512;
    public static final int titleDividerNoCustom = 2131231513;
    public static final int title_template = 2131231517;
    public static final int top = 2131231521;
    public static final int topPanel = 2131231522;
    public static final int touch_outside = 2131231525;
    public static final int transition_current_scene = 2131231528;
    public static final int transition_layout_save = 2131231529;
    public static final int transition_position = 2131231530;
    public static final int transition_scene_layoutid_cache = 2131231531;
    public static final int transition_transform = 2131231532;

    // 日期
    public static final int tv_date;

    /**
     * Blank final; the static block sets it to 2131231546, next to tv_date (2131231545) and
     * tv_debug_enter (2131231547).
     */
    public static final int tv_debug_clean;

    /**
     * Blank final, set to 2131231547 in the static block.
     */
    public static final int tv_debug_enter;

    // 网络设置
    public static final int tv_debug_net;
    // 请求信息
    public static final int tv_debug_requests;

    // host
    public static final int tv_host;

    // 请求状态
    public static final int tv_status;

    // 时间
    public static final int tv_time;

    /**
     * Inline constant, so its number is copied into callers at compile time, unlike the tv fields
     * around it that the static block assigns.
     */
    public static final int tv_edit_cancel = 2131231554;
    public static final int tv_edit_confirm = 2131231555;

    // url
    public static final int tv_url;


    // json
    public static final int jsonView;

    /**
     * The inline values continue upward from here to zero_corner_chip, the largest value in the
     * class at 2131231657.
     */
    public static final int unchecked = 2131231602;
    public static final int uniform = 2131231603;
    public static final int unlabeled = 2131231604;
    public static final int up = 2131231605;
    public static final int view_offset_helper = 2131231618;
    public static final int visible = 2131231624;
    public static final int withinBounds = 2131231635;
    public static final int wrap = 2131231636;
    public static final int wrap_content = 2131231637;
    /**
     * Last inline constant; anything declared after it without an initializer would also need an
     * assignment in the static block.
     */
    public static final int zero_corner_chip = 2131231657;

    static {
        // Runs once, when the class is initialized, and is the only place the blank finals get
        // their values. Each field declared above without an initializer needs exactly one
        // assignment here: leaving one out, or assigning one twice, stops compilation.
        bar_left_btn = 2131230814;
        bar_right_tv = 2131230817;
        bar_title = 2131230818;
        cb_debug_enter = 2131230860;
        debugRecyclerView = 2131230906;
        debug_item_layout = 2131230908;
        et_search_words = 2131231122;
        iv_debug_close = 2131231190;
        iv_search_cancle_icon = 2131231209;
        // jsonView is declared near the end of the field list but is assigned here in alphabetical
        // order; the order of these assignments does not matter, because none of them reads
        // another field.
        jsonView = 2131231216;
        requestJson = 2131231384;
        responseJson = 2131231386;
        rl_search = 2131231393;
        search_view = 2131231426;
        tv_date = 2131231545;
        tv_debug_clean = 2131231546;
        tv_debug_enter = 2131231547;
        tv_debug_net = 2131231548;
        tv_debug_requests = 2131231549;
        tv_host = 2131231561;
        tv_status = 2131231587;
        tv_time = 2131231589;
        // Last of the 23 assignments, matching the 23 fields declared without an initializer.
        tv_url = 2131231594;
    }
}
