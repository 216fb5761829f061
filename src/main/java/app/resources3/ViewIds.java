/*
 * Declares int constants used as view ids, one public static final int per view, covering dialog
 * parts, permission rows, privacy and tourist screens, action bar, search, notification,
 * accessibility-action slots and a few mode names. Most fields have literal initializers. Eleven
 * are blank finals that the static block at the end assigns, so those eleven are not compile-time
 * constants: a switch over a view id cannot list them as case labels and needs if-else tests
 * instead.
 */
package app.resources3;

/**
 * View 的资源 id
 */
public final class ViewIds {

    /**
     * Blank lines between some fields mean nothing to the compiler, and declaration order changes
     * no value.
     */
    public final static int default_activity_button = 2131230912;

    public final static int icon = 2131231159;

    public final static int expand_activities_button = 2131231126;

    public final static int image = 2131231164;

    public final static int list_item = 2131231236;

    /**
     * These action bar and panel ids are literals, so javac inlines them into every class that
     * reads them; changing one here requires recompiling those readers.
     */
    public final static int action_bar_root = 2131230781;
    public final static int action_bar_container = 2131230780;
    public final static int action_bar = 2131230778;
    public final static int action_bar_subtitle = 2131230783;
    public final static int action_bar_title = 2131230784;
    public final static int action_bar_activity_content = 2131230779;
    public final static int parentPanel = 2131231321;
    public final static int contentPanel = 2131230893;
    public final static int customPanel = 2131230902;
    public final static int progress_circular = 2131231355;
    public final static int progress_horizontal = 2131231356;
    /**
     * ll_dialog has a literal value, but the dialog fields that follow it, img_close through
     * tv_cancel, are blank finals filled in by the static block.
     */
    public final static int ll_dialog = 2131231239;
    public final static int img_close;
    public final static int tv_title;
    public final static int tv_sure;
    public final static int tv_msg;
    public final static int tv_cancel;
    /**
     * From here on, only the fields written without '=' depend on the static block; the rest are
     * literals.
     */
    public final static int v_button_split = 2131231608;
    public final static int icon_group = 2131231160;
    public final static int group_divider = 2131231151;
    /**
     * Each permission kind has an image id with a literal value, while its text id, and the
     * location container, wait for the static block. Use permission_img_ocation exactly as spelled
     * here.
     */
    public final static int permission_img_storage = 2131231331;
    public final static int permission_tv_storage;
    public final static int permission_img_ocation = 2131231330;
    public final static int lin_location;
    public final static int permission_tv_location;
    public final static int permission_img_information = 2131231329;
    public final static int lin_information = 2131231228;
    public final static int permission_tv_information;
    public final static int permission_view_line = 2131231336;
    public final static int lin_storage = 2131231230;
    public final static int tv_permission_title;
    /**
     * These share names with privacy_tourist_text1 to text3 in StringIds but hold different
     * numbers, e.g. 2131231349 here versus 2131755557 there. Both are plain int, so a mix-up still
     * compiles; keep the class prefix when both are in scope.
     */
    public final static int privacy_tourist_text1 = 2131231349;
    public final static int privacy_tourist_text2 = 2131231350;
    public final static int privacy_tourist_text3 = 2131231351;
    public final static int tv_back = 2131231538;
    public final static int tv_tourist = 2131231592;
    /**
     * tv_setting is also a blank final assigned in the static block.
     */
    public final static int tv_setting;
    public final static int line3 = 2131231233;
    public final static int text = 2131231493;
    public final static int action_container = 2131230785;
    public final static int up = 2131231605;
    public final static int home = 2131231155;
    public final static int screen = 2131231411;
    public final static int text2 = 2131231494;
    public final static int split_action_bar = 2131231450;
    public final static int action_bar_spinner = 2131230782;
    public final static int buttonPanel = 2131230852;
    public final static int tv_second = 2131231583;
    public final static int custom = 2131230901;
    public final static int topPanel = 2131231522;
    public final static int tv_first = 2131231557;
    public final static int textSpacerNoTitle = 2131231497;
    public final static int scrollView = 2131231415;
    public final static int alertTitle = 2131230798;
    public final static int content = 2131230892;
    public final static int time = 2131231511;
    public final static int spacer = 2131231447;
    public final static int search_go_btn = 2131231422;
    public final static int search_mag_icon = 2131231423;
    public final static int search_src_text = 2131231425;
    public final static int search_close_btn = 2131231420;
    public final static int search_edit_frame = 2131231421;
    public final static int search_voice_btn = 2131231427;
    public final static int title = 2131231512;
    public final static int edit_query = 2131231110;
    public final static int search_bar = 2131231418;
    public final static int search_button = 2131231419;
    public final static int search_plate = 2131231424;
    public final static int submit_area = 2131231472;
    public final static int search_badge = 2131231417;
    public final static int message = 2131231261;
    public final static int submenuarrow = 2131231471;
    public final static int notification_main_column_container = 2131231306;
    public final static int notification_main_column = 2131231305;
    public final static int right_side = 2131231390;
    public final static int chronometer = 2131230875;
    public final static int line1 = 2131231232;
    public final static int right_icon = 2131231389;
    public final static int info = 2131231178;
    public final static int notification_background = 2131231304;
    public final static int action_divider = 2131230787;
    public final static int forever = 2131231140;
    public final static int italic = 2131231180;
    public final static int tabMode = 2131231475;
    public final static int action_text = 2131230794;
    public final static int normal = 2131231302;
    public final static int scrollIndicatorUp = 2131231414;
    public final static int scrollIndicatorDown = 2131231413;
    public final static int tag_transition_group = 2131231485;
    public final static int tag_unhandled_key_event_manager = 2131231486;
    public final static int tag_unhandled_key_listeners = 2131231487;
    public final static int tag_accessibility_pane_title = 2131231479;
    public final static int unchecked = 2131231602;
    /**
     * The accessibility_custom_action_N fields, N from 0 to 31, are declared out of numeric order,
     * and their values follow the text order of the names: 1 is 2131230743, 10 is 2131230744 and 2
     * is 2131230754. So a slot's value cannot be computed as the value of 0 plus N; look each one
     * up by name.
     */
    public final static int accessibility_custom_action_3 = 2131230765;
    public final static int accessibility_custom_action_31 = 2131230767;
    public final static int accessibility_custom_action_2 = 2131230754;
    public final static int accessibility_custom_action_5 = 2131230769;
    public final static int accessibility_custom_action_4 = 2131230768;
    public final static int accessibility_custom_action_9 = 2131230773;
    public final static int accessibility_custom_action_8 = 2131230772;
    public final static int accessibility_custom_action_7 = 2131230771;
    public final static int accessibility_custom_action_6 = 2131230770;
    public final static int accessibility_custom_action_17 = 2131230751;
    public final static int accessibility_custom_action_16 = 2131230750;
    public final static int accessibility_custom_action_19 = 2131230753;
    public final static int accessibility_custom_action_18 = 2131230752;
    public final static int accessibility_custom_action_13 = 2131230747;
    public final static int accessibility_custom_action_12 = 2131230746;
    public final static int accessibility_custom_action_15 = 2131230749;
    public final static int accessibility_custom_action_14 = 2131230748;
    public final static int accessibility_custom_action_11 = 2131230745;
    public final static int accessibility_custom_action_10 = 2131230744;
    public final static int accessibility_custom_action_28 = 2131230763;
    public final static int accessibility_custom_action_29 = 2131230764;
    public final static int accessibility_custom_action_26 = 2131230761;
    public final static int accessibility_custom_action_27 = 2131230762;
    public final static int accessibility_custom_action_24 = 2131230759;
    public final static int accessibility_custom_action_25 = 2131230760;
    public final static int accessibility_custom_action_22 = 2131230757;
    public final static int accessibility_custom_action_23 = 2131230758;
    public final static int accessibility_custom_action_20 = 2131230755;
    public final static int accessibility_custom_action_21 = 2131230756;
    public final static int accessibility_custom_action_0 = 2131230742;
    /**
     * The tag_ ids sit in the same int space as the other view ids, so keep each one distinct from
     * every other id in this class.
     */
    public final static int tag_accessibility_heading = 2131231478;
    public final static int accessibility_custom_action_1 = 2131230743;
    public final static int accessibility_action_clickable_span = 2131230741;
    public final static int tag_accessibility_clickable_spans = 2131231477;
    public final static int tag_screen_reader_focusable = 2131231483;
    public final static int tag_accessibility_actions = 2131231476;
    public final static int textSpacerNoButtons = 2131231496;
    public final static int titleDividerNoCustom = 2131231513;
    public final static int checkbox = 2131230868;
    public final static int radio = 2131231373;
    public final static int title_template = 2131231517;
    public final static int uniform = 2131231603;
    /**
     * src_over, src_atop, src_in, multiply and add are plain int ids here, not enum values of any
     * mode type, so they cannot be passed where a mode object is expected.
     */
    public final static int src_over = 2131231457;
    public final static int src_atop = 2131231455;
    public final static int src_in = 2131231456;
    public final static int multiply = 2131231293;
    public final static int add = 2131230797;

    /**
     * Ids for the privacy screen: text views, image views and the promise text.
     */
    public final static int tv_privacy_safe_content = 2131231580;
    public final static int tv_privacy_promise = 2131231579;
    public final static int iv_privacy_safe = 2131231205;
    public final static int tv_privacy_conent_top = 2131231576;
    public final static int iv_privacy_author = 2131231204;
    public final static int tv_privacy_author_content = 2131231575;
    public final static int tv_privacy_look_content = 2131231578;
    public final static int tv_privacy_content_bottom = 2131231577;

    /**
     * Declared apart from the other accessibility slots, but still with its own literal, which
     * lies between those of 3 and 31.
     */
    public final static int accessibility_custom_action_30 = 2131230766;
    public final static int action_context_bar = 2131230786;
    public final static int action_image = 2131230788;
    public final static int action_menu_divider = 2131230789;
    public final static int action_menu_presenter = 2131230790;
    public final static int action_mode_bar = 2131230791;
    public final static int action_mode_bar_stub = 2131230792;
    public final static int action_mode_close_button = 2131230793;
    public final static int actions = 2131230795;
    public final static int activity_chooser_view_content = 2131230796;
    public final static int async = 2131230809;
    public final static int blocking = 2131230834;
    public final static int checked = 2131230869;
    public final static int decor_content_parent = 2131230911;
    public final static int dialog_button = 2131230926;
    public final static int expanded_menu = 2131231127;
    public final static int listMode = 2131231235;
    public final static int none = 2131231301;
    public final static int off = 2131231311;
    public final static int on = 2131231312;
    public final static int select_dialog_listview = 2131231429;
    public final static int shortcut = 2131231433;
    public final static int wrap_content = 2131231637;

    static {
        // Assigns each of the eleven blank finals above exactly once; removing any line here, or
        // assigning one twice, is a compile error.
        img_close = 2131231172;
        lin_location = 2131231229;
        permission_tv_information = 2131231333;
        permission_tv_location = 2131231334;
        permission_tv_storage = 2131231335;
        tv_cancel = 2131231540;
        tv_msg = 2131231570;
        tv_permission_title = 2131231572;
        tv_setting = 2131231585;
        tv_sure = 2131231588;
        tv_title = 2131231590;
    }
}
