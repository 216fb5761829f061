/*
 * Holds named int values as public static final fields of one final class with no methods and no
 * instance state. Most fields get their value in the declaration. The compiler therefore treats
 * them as compile-time constants and copies the number into every class that reads them. Twelve
 * fields are blank finals that get their values only in the static block at the end. Reads of
 * those go through the field at run time and, on first use, run that block. Only the inline-valued
 * fields can serve as switch case labels or annotation element values.
 */
package com.obdera.dlupdate;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, Java gives it a
 * public no-argument one, but an instance would carry nothing because every field is static.
 */
public final class ViewIdRes {

    /**
     * This field and the eleven after it, through iv_top, are blank finals. The compiler requires
     * the static block to assign each of them exactly once. Dropping an assignment or adding a
     * second one is a compile error, not a silent zero. Its value, 2131231090, and its partner's,
     * 2131231091, sit just below the inline-valued dlupdate_failed_dialog_cancel at 2131231092.
     */
    public static final int dlupdate_brower_dialog_cancel;

    public static final int dlupdate_brower_dialog_continue;

    /**
     * Assigned 2131231094 in the static block, one above dlupdate_failed_dialog_retry at
     * 2131231093. That keeps the dlupdate dialog fields in one unbroken run from 2131231090 to
     * 2131231095, matching the string order of their names: brower, then failed, then wifi.
     */
    public static final int dlupdate_wifi_dialog_cancel;

    public static final int dlupdate_wifi_dialog_continue;

    /**
     * Set to 2131230849 in the static block. That places it between btn_left_view at 2131230847
     * and btn_retry at 2131230850, the inline-valued fields whose names sort on either side of it.
     */
    public static final int btn_ok;

    /**
     * Set to 2131231593 in the static block. That puts it between tv_title at 2131231590 and
     * tv_url at 2131231594, in line with where its name falls among the tv_ fields.
     */
    public static final int tv_update_info;

    /**
     * Set to 2131231238, between list_item at 2131231236 and ll_root at 2131231243. "list_item"
     * sorts before "ll_close" because 'i' comes before 'l'.
     */
    public static final int ll_close;

    /**
     * Set to 2131231188, exactly one below iv_close_image at 2131231189. A string that is a prefix
     * of another sorts first, and the values follow that order.
     */
    public static final int iv_close;

    /**
     * Set to 2131231564, between tv_host at 2131231561 and tv_left_text at 2131231565 in both name
     * and value.
     */
    public static final int tv_ignore;

    public static final int tv_title;

    /**
     * Set to 2131231310, one above notify_textView at 2131231309 and one below off at 2131231311.
     * "npb" falls between those two names in string order.
     */
    public static final int npb;

    /**
     * Set to 2131231213, the last blank final declared. Its value follows iv_title_icon at
     * 2131231212 and comes before jsonView at 2131231216.
     */
    public static final int iv_top;

    /**
     * Normal and Number are declared before BOTTOM_END, yet their values, 2131230727 and
     * 2131230728, are above BOTTOM_END's 2131230721. Declaration order at the top of the class
     * therefore does not match value order. Ordered by case-sensitive string comparison, uppercase
     * 'O' (79) precedes lowercase 'o' (111), so NO_DEBUG (2131230726) comes before Normal and
     * Number, which come before SHOW_ALL (2131230730). The values follow that string order, not
     * the order written here.
     */
    public static final int Normal
            = 2131230727;

    public static final int Number
            = 2131230728;

    /**
     * The all-uppercase fields from here through TOP_START run from 2131230721 to 2131230735. Gaps
     * are left where Normal, Number and other values fall, for example 2131230723 to 2131230725
     * between BOTTOM_START and NO_DEBUG.
     */
    public static final int BOTTOM_END
            = 2131230721;

    public static final int BOTTOM_START
            = 2131230722;

    public static final int NO_DEBUG
            = 2131230726;

    public static final int SHOW_ALL
            = 2131230730;

    public static final int SHOW_PATH
            = 2131230731;

    public static final int SHOW_PROGRESS
            = 2131230732;

    public static final int TOP_END
            = 2131230734;

    public static final int TOP_START
            = 2131230735;

    /**
     * From accelerate at 2131230740 down to zero_corner_chip at the end, the inline values rise
     * with every declaration. Both the declaration order and the rise follow the names'
     * case-sensitive string order. A new inline field slotted by name should take a value between
     * its neighbours to keep that pattern.
     */
    public static final int accelerate
            = 2131230740;

    public static final int accessibility_action_clickable_span
            = 2131230741;

    /**
     * The numbered accessibility_custom_action fields follow string order, not numeric order.
     * After _0 (2131230742) and _1 (2131230743) come _10 through _19 (2131230744 to 2131230753),
     * and only then _2 at 2131230754. That is because "10" sorts before "2" as text.
     */
    public static final int accessibility_custom_action_0
            = 2131230742;

    public static final int accessibility_custom_action_1
            = 2131230743;

    /**
     * Here _10 holds 2131230744, only two above _0. This is because ten names beginning "1" sort
     * ahead of "2".
     */
    public static final int accessibility_custom_action_10
            = 2131230744;

    public static final int accessibility_custom_action_11
            = 2131230745;

    public static final int accessibility_custom_action_12
            = 2131230746;

    public static final int accessibility_custom_action_13
            = 2131230747;

    public static final int accessibility_custom_action_14
            = 2131230748;

    public static final int accessibility_custom_action_15
            = 2131230749;

    public static final int accessibility_custom_action_16
            = 2131230750;

    public static final int accessibility_custom_action_17
            = 2131230751;

    public static final int accessibility_custom_action_18
            = 2131230752;

    public static final int accessibility_custom_action_19
            = 2131230753;

    public static final int accessibility_custom_action_2
            = 2131230754;

    /**
     * Starting with _20 at 2131230755, the same string ordering repeats. _20 to _29 run to
     * 2131230764, then _3 takes 2131230765, and _30 and _31 follow at 2131230766 and 2131230767.
     */
    public static final int accessibility_custom_action_20
            = 2131230755;

    public static final int accessibility_custom_action_21
            = 2131230756;

    public static final int accessibility_custom_action_22
            = 2131230757;

    public static final int accessibility_custom_action_23
            = 2131230758;

    public static final int accessibility_custom_action_24
            = 2131230759;

    public static final int accessibility_custom_action_25
            = 2131230760;

    public static final int accessibility_custom_action_26
            = 2131230761;

    public static final int accessibility_custom_action_27
            = 2131230762;

    public static final int accessibility_custom_action_28
            = 2131230763;

    public static final int accessibility_custom_action_29
            = 2131230764;

    public static final int accessibility_custom_action_3
            = 2131230765;

    public static final int accessibility_custom_action_30
            = 2131230766;

    public static final int accessibility_custom_action_31
            = 2131230767;

    /**
     * The single-digit names _4 through _9 come last, at 2131230768 to 2131230773. That gives
     * thirty-two accessibility_custom_action fields in all, filling 2131230742 to 2131230773 with
     * no gaps.
     */
    public static final int accessibility_custom_action_4
            = 2131230768;

    public static final int accessibility_custom_action_5
            = 2131230769;

    public static final int accessibility_custom_action_6
            = 2131230770;

    public static final int accessibility_custom_action_7
            = 2131230771;

    public static final int accessibility_custom_action_8
            = 2131230772;

    public static final int accessibility_custom_action_9
            = 2131230773;

    /**
     * action_bar at 2131230778 leaves 2131230774 to 2131230777 unused between the last
     * accessibility field and here. Gaps like this appear throughout and are not filled by any
     * field in this class.
     */
    public static final int action_bar
            = 2131230778;

    public static final int action_bar_activity_content
            = 2131230779;

    public static final int action_bar_container
            = 2131230780;

    public static final int action_bar_root
            = 2131230781;

    public static final int action_bar_spinner
            = 2131230782;

    public static final int action_bar_subtitle
            = 2131230783;

    public static final int action_bar_title
            = 2131230784;

    public static final int action_container
            = 2131230785;

    public static final int action_context_bar
            = 2131230786;

    public static final int action_divider
            = 2131230787;

    public static final int action_image
            = 2131230788;

    public static final int action_menu_divider
            = 2131230789;

    public static final int action_menu_presenter
            = 2131230790;

    public static final int action_mode_bar
            = 2131230791;

    public static final int action_mode_bar_stub
            = 2131230792;

    public static final int action_mode_close_button
            = 2131230793;

    public static final int action_text
            = 2131230794;

    public static final int actions
            = 2131230795;

    public static final int activity_chooser_view_content
            = 2131230796;

    public static final int add
            = 2131230797;

    public static final int alertTitle
            = 2131230798;

    public static final int aligned
            = 2131230799;

    public static final int animateToEnd
            = 2131230803;

    public static final int animateToStart
            = 2131230804;

    public static final int asConfigured
            = 2131230808;

    public static final int async
            = 2131230809;

    public static final int auto
            = 2131230810;

    public static final int autoComplete
            = 2131230811;

    public static final int autoCompleteToEnd
            = 2131230812;

    public static final int autoCompleteToStart
            = 2131230813;

    public static final int bar_left_btn
            = 2131230814;

    public static final int bar_panel
            = 2131230815;

    public static final int bar_right_tv
            = 2131230817;

    public static final int bar_title
            = 2131230818;

    public static final int base_content
            = 2131230820;

    public static final int base_title
            = 2131230821;

    public static final int baseline
            = 2131230825;

    public static final int blocking
            = 2131230834;

    public static final int bottom
            = 2131230835;

    public static final int bounce
            = 2131230838;

    /**
     * The inline run skips 2131230848 and 2131230849 between btn_left_view and btn_retry. The
     * static block places btn_ok at 2131230849.
     */
    public static final int btn_left_view
            = 2131230847;

    public static final int btn_retry
            = 2131230850;

    public static final int btn_right_view
            = 2131230851;

    public static final int buttonPanel
            = 2131230852;

    public static final int cancel_button
            = 2131230858;

    public static final int cb_debug_enter
            = 2131230860;

    public static final int center
            = 2131230862;

    public static final int chain
            = 2131230865;

    public static final int checkbox
            = 2131230868;

    public static final int checked
            = 2131230869;

    public static final int chip
            = 2131230870;

    public static final int chip1
            = 2131230871;

    public static final int chip2
            = 2131230872;

    public static final int chip3
            = 2131230873;

    public static final int chip_group
            = 2131230874;

    public static final int chronometer
            = 2131230875;

    public static final int clear_text
            = 2131230876;

    public static final int cmbkb_contentLayout
            = 2131230881;

    public static final int cmbkb_ivNote
            = 2131230882;

    public static final int cmbkb_safeSign
            = 2131230883;

    public static final int cmbkb_tvComplete
            = 2131230884;

    public static final int cmbkb_tvLabel
            = 2131230885;

    public static final int cmbkb_tvNote
            = 2131230886;

    public static final int cmbkeyboard_view
            = 2131230887;

    public static final int confirm_button
            = 2131230889;

    public static final int container
            = 2131230891;

    public static final int content
            = 2131230892;

    public static final int contentPanel
            = 2131230893;

    public static final int coordinator
            = 2131230898;

    public static final int cos
            = 2131230899;

    public static final int custom
            = 2131230901;

    public static final int customPanel
            = 2131230902;

    public static final int cut
            = 2131230903;

    public static final int dataBinding
            = 2131230904;

    public static final int date_picker_actions
            = 2131230905;

    public static final int debugRecyclerView
            = 2131230906;

    public static final int debug_enter
            = 2131230907;

    public static final int debug_item_layout
            = 2131230908;

    public static final int decelerate
            = 2131230909;

    public static final int decelerateAndComplete
            = 2131230910;

    public static final int decor_content_parent
            = 2131230911;

    public static final int default_activity_button
            = 2131230912;

    public static final int deltaRelative
            = 2131230913;

    public static final int design_bottom_sheet
            = 2131230915;

    public static final int design_menu_item_action_area
            = 2131230916;

    public static final int design_menu_item_action_area_stub
            = 2131230917;

    public static final int design_menu_item_text
            = 2131230918;

    public static final int design_navigation_view
            = 2131230919;

    public static final int dialog_again
            = 2131230920;

    public static final int dialog_bottom
            = 2131230921;

    public static final int dialog_btn_line
            = 2131230922;

    public static final int dialog_btn_line_complaints
            = 2131230923;

    public static final int dialog_btn_line_great
            = 2131230924;

    public static final int dialog_btn_right
            = 2131230925;

    public static final int dialog_button
            = 2131230926;

    public static final int dialog_button_portrait
            = 2131230927;

    public static final int dialog_complaints
            = 2131230928;

    public static final int dialog_great
            = 2131230929;

    public static final int dialog_lin
            = 2131230930;

    public static final int dialog_line
            = 2131230931;

    public static final int dialog_msg
            = 2131230932;

    public static final int dialog_title
            = 2131230933;

    public static final int dialog_title_zone
            = 2131230934;

    public static final int dilog_left
            = 2131230936;

    public static final int dilog_right
            = 2131230937;

    /**
     * The jump from dilog_right (2131230937) to this field (2131231092) is 155, much larger than
     * the other steps between neighbouring inline values. The static-block dlupdate values
     * 2131231090, 2131231091, 2131231094 and 2131231095 sit at the top of that jump.
     */
    public static final int dlupdate_failed_dialog_cancel
            = 2131231092;

    public static final int dlupdate_failed_dialog_retry
            = 2131231093;

    public static final int dragDown
            = 2131231098;

    public static final int dragEnd
            = 2131231099;

    public static final int dragLeft
            = 2131231100;

    public static final int dragRight
            = 2131231101;

    public static final int dragStart
            = 2131231102;

    public static final int dragUp
            = 2131231103;

    public static final int dropdown_menu
            = 2131231104;

    public static final int easeIn
            = 2131231105;

    public static final int easeInOut
            = 2131231106;

    public static final int easeOut
            = 2131231107;

    public static final int edit_cmbinput
            = 2131231109;

    public static final int edit_query
            = 2131231110;

    public static final int edt_pasword_set
            = 2131231111;

    public static final int edt_phone
            = 2131231112;

    public static final int edt_verfication
            = 2131231113;

    public static final int end
            = 2131231114;

    public static final int et_content
            = 2131231118;

    public static final int et_search_words
            = 2131231122;

    public static final int expand_activities_button
            = 2131231126;

    public static final int expanded_menu
            = 2131231127;

    public static final int fade
            = 2131231128;

    public static final int fill
            = 2131231130;

    public static final int filled
            = 2131231133;

    public static final int fixed
            = 2131231136;

    public static final int flip
            = 2131231137;

    public static final int floating
            = 2131231138;

    public static final int forever
            = 2131231140;

    public static final int fragment_container_view_tag
            = 2131231142;

    public static final int ghost_view
            = 2131231144;

    public static final int ghost_view_holder
            = 2131231145;

    public static final int glide_custom_view_target_tag
            = 2131231146;

    public static final int glide_tag
            = 2131231147;

    public static final int gone
            = 2131231148;

    public static final int group_divider
            = 2131231151;

    public static final int home
            = 2131231155;

    public static final int honorRequest
            = 2131231157;

    public static final int icon
            = 2131231159;

    public static final int icon_group
            = 2131231160;

    public static final int ignore
            = 2131231162;

    public static final int ignoreRequest
            = 2131231163;

    public static final int image
            = 2131231164;

    public static final int image_doteroot
            = 2131231165;

    public static final int image_viewpager
            = 2131231171;

    public static final int immersion_fits_layout_overlap
            = 2131231174;

    public static final int immersion_navigation_bar_view
            = 2131231175;

    public static final int immersion_status_bar_view
            = 2131231176;

    public static final int info
            = 2131231178;

    public static final int invisible
            = 2131231179;

    public static final int italic
            = 2131231180;

    public static final int item_touch_helper_previous_elevation
            = 2131231182;

    /**
     * iv_close_image at 2131231189 follows iv_close, whose 2131231188 is assigned only in the
     * static block. A reader scanning just the inline values sees a gap there.
     */
    public static final int iv_close_image
            = 2131231189;

    public static final int iv_debug_close
            = 2131231190;

    public static final int iv_error_logo
            = 2131231192;

    public static final int iv_loading_circle
            = 2131231195;

    public static final int iv_loading_logo
            = 2131231196;

    public static final int iv_phone_del
            = 2131231197;

    public static final int iv_point_image
            = 2131231203;

    public static final int iv_pwd_status
            = 2131231207;

    public static final int iv_right_image
            = 2131231208;

    public static final int iv_search_cancle_icon
            = 2131231209;

    public static final int iv_search_icon
            = 2131231210;

    public static final int iv_title_icon
            = 2131231212;

    public static final int jsonView
            = 2131231216;

    public static final int jumpToEnd
            = 2131231217;

    public static final int jumpToStart
            = 2131231218;

    public static final int labeled
            = 2131231219;

    public static final int largeLabel
            = 2131231220;

    public static final int layout
            = 2131231221;

    public static final int left
            = 2131231226;

    public static final int line
            = 2131231231;

    public static final int line1
            = 2131231232;

    public static final int line3
            = 2131231233;

    public static final int linear
            = 2131231234;

    public static final int listMode
            = 2131231235;

    public static final int list_item
            = 2131231236;

    /**
     * The gap between list_item (2131231236) and ll_root (2131231243) holds ll_close at 2131231238
     * from the static block. 2131231237 and 2131231239 to 2131231242 belong to no field here.
     */
    public static final int ll_root
            = 2131231243;

    public static final int ll_top
            = 2131231244;

    public static final int log_upload_progress
            = 2131231251;

    public static final int masked
            = 2131231254;

    public static final int message
            = 2131231261;

    public static final int middle
            = 2131231262;

    public static final int mini
            = 2131231263;

    public static final int month_grid
            = 2131231264;

    public static final int month_navigation_bar
            = 2131231265;

    public static final int month_navigation_fragment_toggle
            = 2131231266;

    public static final int month_navigation_next
            = 2131231267;

    public static final int month_navigation_previous
            = 2131231268;

    public static final int month_title
            = 2131231269;

    public static final int motion_base
            = 2131231270;

    public static final int msg_textView
            = 2131231271;

    public static final int mtrl_calendar_day_selector_frame
            = 2131231272;

    public static final int mtrl_calendar_days_of_week
            = 2131231273;

    public static final int mtrl_calendar_frame
            = 2131231274;

    public static final int mtrl_calendar_main_pane
            = 2131231275;

    public static final int mtrl_calendar_months
            = 2131231276;

    public static final int mtrl_calendar_selection_frame
            = 2131231277;

    public static final int mtrl_calendar_text_input_frame
            = 2131231278;

    public static final int mtrl_calendar_year_selector_frame
            = 2131231279;

    public static final int mtrl_card_checked_layer_id
            = 2131231280;

    public static final int mtrl_child_content_container
            = 2131231281;

    public static final int mtrl_internal_children_alpha_tag
            = 2131231282;

    public static final int mtrl_motion_snapshot_view
            = 2131231283;

    public static final int mtrl_picker_fullscreen
            = 2131231284;

    public static final int mtrl_picker_header
            = 2131231285;

    public static final int mtrl_picker_header_selection_text
            = 2131231286;

    public static final int mtrl_picker_header_title_and_selection
            = 2131231287;

    public static final int mtrl_picker_header_toggle
            = 2131231288;

    public static final int mtrl_picker_text_input_date
            = 2131231289;

    public static final int mtrl_picker_text_input_range_end
            = 2131231290;

    public static final int mtrl_picker_text_input_range_start
            = 2131231291;

    public static final int mtrl_picker_title_text
            = 2131231292;

    public static final int multiply
            = 2131231293;

    public static final int navigation_header_container
            = 2131231295;

    public static final int none
            = 2131231301;

    public static final int normal
            = 2131231302;

    public static final int notification_background
            = 2131231304;

    public static final int notification_main_column
            = 2131231305;

    public static final int notification_main_column_container
            = 2131231306;

    public static final int notify_imageView
            = 2131231307;

    public static final int notify_progressBar
            = 2131231308;

    public static final int notify_textView
            = 2131231309;

    /**
     * off at 2131231311 and notify_textView at 2131231309 bracket npb's static-block value,
     * 2131231310. Without it, the lowercase run here would look like it skipped one number.
     */
    public static final int off
            = 2131231311;

    public static final int on
            = 2131231312;

    public static final int onAttachStateChangeListener
            = 2131231313;

    public static final int onDateChanged
            = 2131231314;

    public static final int outline
            = 2131231316;

    public static final int packed
            = 2131231318;

    public static final int parallax
            = 2131231319;

    public static final int parent
            = 2131231320;

    public static final int parentPanel
            = 2131231321;

    public static final int parentRelative
            = 2131231322;

    public static final int parent_matrix
            = 2131231323;

    public static final int password_toggle
            = 2131231324;

    public static final int path
            = 2131231325;

    public static final int pathRelative
            = 2131231326;

    public static final int percent
            = 2131231328;

    public static final int phone_loading_textview
            = 2131231340;

    public static final int phone_tip
            = 2131231341;

    public static final int pin
            = 2131231342;

    public static final int position
            = 2131231344;

    public static final int postLayout
            = 2131231345;

    public static final int progress_circular
            = 2131231355;

    public static final int progress_horizontal
            = 2131231356;

    public static final int radio
            = 2131231373;

    public static final int recommend_flag
            = 2131231376;

    public static final int rectangles
            = 2131231377;

    public static final int requestJson
            = 2131231384;

    public static final int responseJson
            = 2131231386;

    public static final int reverseSawtooth
            = 2131231387;

    public static final int right
            = 2131231388;

    public static final int right_icon
            = 2131231389;

    public static final int right_side
            = 2131231390;

    public static final int rl_loading_layout
            = 2131231391;

    public static final int rl_search
            = 2131231393;

    public static final int rounded
            = 2131231400;

    public static final int row_index_key
            = 2131231401;

    public static final int save_non_transition_alpha
            = 2131231406;

    public static final int save_overlay_view
            = 2131231407;

    public static final int sawtooth
            = 2131231408;

    public static final int scale
            = 2131231409;

    public static final int screen
            = 2131231411;

    public static final int scrollIndicatorDown
            = 2131231413;

    public static final int scrollIndicatorUp
            = 2131231414;

    public static final int scrollView
            = 2131231415;

    public static final int scrollable
            = 2131231416;

    public static final int search_badge
            = 2131231417;

    public static final int search_bar
            = 2131231418;

    public static final int search_button
            = 2131231419;

    public static final int search_close_btn
            = 2131231420;

    public static final int search_edit_frame
            = 2131231421;

    public static final int search_go_btn
            = 2131231422;

    public static final int search_mag_icon
            = 2131231423;

    public static final int search_plate
            = 2131231424;

    public static final int search_src_text
            = 2131231425;

    public static final int search_view
            = 2131231426;

    public static final int search_voice_btn
            = 2131231427;

    public static final int select_dialog_listview
            = 2131231429;

    public static final int selected
            = 2131231430;

    public static final int shortcut
            = 2131231433;

    public static final int sin
            = 2131231437;

    public static final int slide
            = 2131231440;

    public static final int smallLabel
            = 2131231441;

    public static final int snackbar_action
            = 2131231442;

    public static final int snackbar_text
            = 2131231443;

    public static final int spacer
            = 2131231447;

    public static final int special_effects_controller_view_tag
            = 2131231448;

    public static final int spline
            = 2131231449;

    public static final int split_action_bar
            = 2131231450;

    public static final int spread
            = 2131231451;

    public static final int spread_inside
            = 2131231452;

    public static final int square
            = 2131231454;

    public static final int src_atop
            = 2131231455;

    public static final int src_in
            = 2131231456;

    public static final int src_over
            = 2131231457;

    public static final int standard
            = 2131231458;

    public static final int start
            = 2131231459;

    public static final int startHorizontal
            = 2131231460;

    public static final int startVertical
            = 2131231461;

    public static final int staticLayout
            = 2131231465;

    public static final int staticPostLayout
            = 2131231466;

    public static final int stop
            = 2131231468;

    public static final int strJson
            = 2131231469;

    public static final int stretch
            = 2131231470;

    public static final int submenuarrow
            = 2131231471;

    public static final int submit_area
            = 2131231472;

    public static final int tabMode
            = 2131231475;

    public static final int tag_accessibility_actions
            = 2131231476;

    public static final int tag_accessibility_clickable_spans
            = 2131231477;

    public static final int tag_accessibility_heading
            = 2131231478;

    public static final int tag_accessibility_pane_title
            = 2131231479;

    public static final int tag_on_apply_window_listener
            = 2131231480;

    public static final int tag_on_receive_content_listener
            = 2131231481;

    public static final int tag_on_receive_content_mime_types
            = 2131231482;

    public static final int tag_screen_reader_focusable
            = 2131231483;

    public static final int tag_state_description
            = 2131231484;

    public static final int tag_transition_group
            = 2131231485;

    public static final int tag_unhandled_key_event_manager
            = 2131231486;

    public static final int tag_unhandled_key_listeners
            = 2131231487;

    public static final int tag_window_insets_animation_callback
            = 2131231488;

    public static final int test_checkbox_android_button_tint
            = 2131231489;

    public static final int test_checkbox_app_button_tint
            = 2131231490;

    public static final int test_radiobutton_android_button_tint
            = 2131231491;

    public static final int test_radiobutton_app_button_tint
            = 2131231492;

    public static final int text
            = 2131231493;

    public static final int text2
            = 2131231494;

    public static final int textSpacerNoButtons
            = 2131231496;

    public static final int textSpacerNoTitle
            = 2131231497;

    public static final int textWatcher
            = 2131231499;

    public static final int text_input_end_icon
            = 2131231500;

    public static final int text_input_start_icon
            = 2131231501;

    public static final int textinput_counter
            = 2131231505;

    public static final int textinput_error
            = 2131231506;

    public static final int textinput_helper_text
            = 2131231507;

    public static final int textinput_placeholder
            = 2131231508;

    public static final int textinput_prefix_text
            = 2131231509;

    public static final int textinput_suffix_text
            = 2131231510;

    public static final int time
            = 2131231511;

    public static final int title
            = 2131231512;

    public static final int titleDividerNoCustom
            = 2131231513;

    public static final int title_template
            = 2131231517;

    public static final int top
            = 2131231521;

    public static final int topPanel
            = 2131231522;

    public static final int touch_outside
            = 2131231525;

    public static final int transition_current_scene
            = 2131231528;

    public static final int transition_layout_save
            = 2131231529;

    public static final int transition_position
            = 2131231530;

    public static final int transition_scene_layoutid_cache
            = 2131231531;

    public static final int transition_transform
            = 2131231532;

    public static final int triangle
            = 2131231533;

    /**
     * The tv_ fields from here run in name order. Three of them, tv_ignore, tv_title and
     * tv_update_info, are blank finals whose values appear only in the static block. Their values
     * interleave with these inline ones.
     */
    public static final int tv_date
            = 2131231545;

    public static final int tv_debug_clean
            = 2131231546;

    public static final int tv_debug_enter
            = 2131231547;

    public static final int tv_debug_net
            = 2131231548;

    public static final int tv_debug_requests
            = 2131231549;

    public static final int tv_edit_cancel
            = 2131231554;

    public static final int tv_edit_confirm
            = 2131231555;

    public static final int tv_error_text
            = 2131231556;

    public static final int tv_first
            = 2131231557;

    public static final int tv_host
            = 2131231561;

    public static final int tv_left_text
            = 2131231565;

    public static final int tv_loading_text
            = 2131231566;

    public static final int tv_phone
            = 2131231573;

    public static final int tv_second
            = 2131231583;

    public static final int tv_shopping_mall_title
            = 2131231586;

    public static final int tv_status
            = 2131231587;

    /**
     * tv_time at 2131231589 and tv_url at 2131231594 are consecutive declarations but five apart.
     * tv_title (2131231590) and tv_update_info (2131231593) from the static block fall between
     * them.
     */
    public static final int tv_time
            = 2131231589;

    public static final int tv_url
            = 2131231594;

    public static final int tv_verfiacation
            = 2131231597;

    public static final int unchecked
            = 2131231602;

    public static final int uniform
            = 2131231603;

    public static final int unlabeled
            = 2131231604;

    public static final int up
            = 2131231605;

    public static final int verfication_tip
            = 2131231611;

    public static final int view_edt_line
            = 2131231617;

    public static final int view_offset_helper
            = 2131231618;

    public static final int view_tree_lifecycle_owner
            = 2131231621;

    public static final int view_tree_saved_state_registry_owner
            = 2131231622;

    public static final int view_tree_view_model_store_owner
            = 2131231623;

    public static final int visible
            = 2131231624;

    public static final int visible_removing_fragment_view_tag
            = 2131231625;

    public static final int withinBounds
            = 2131231635;

    public static final int wrap
            = 2131231636;

    public static final int wrap_content
            = 2131231637;

    public static final int xlistview_footer_content
            = 2131231647;

    public static final int xlistview_footer_hint_textview
            = 2131231648;

    public static final int xlistview_footer_progressbar
            = 2131231649;

    public static final int xlistview_header_arrow
            = 2131231650;

    public static final int xlistview_header_content
            = 2131231651;

    public static final int xlistview_header_hint_textview
            = 2131231652;

    public static final int xlistview_header_progressbar
            = 2131231653;

    public static final int xlistview_header_text
            = 2131231654;

    public static final int xlistview_header_time
            = 2131231655;

    public static final int xlistview_header_userinfo
            = 2131231656;

    /**
     * 2131231657 is the largest value in the class. No static-block assignment exceeds it, since
     * the highest one, tv_update_info's, is 2131231593.
     */
    public static final int zero_corner_chip
            = 2131231657;

    // Assigned during class initialisation, so these are not compile-time constants.
    static {
        // The first read of any blank final from another class runs this block, which sets all
        // twelve at once. Reading an inline-valued field does not run it, because the compiler has
        // already copied that number into the reading class. Changing an inline value therefore
        // leaves classes compiled against the old number unchanged until they are recompiled.
        // Changing a value here takes effect on the next run without that.
        btn_ok = 2131230849;
        // The block reads none of the fields it sets, so the order of these assignments has no
        // effect on the results. Each line only has to run once, and each field must appear
        // exactly once.
        dlupdate_brower_dialog_cancel = 2131231090;
        dlupdate_brower_dialog_continue = 2131231091;
        dlupdate_wifi_dialog_cancel = 2131231094;
        dlupdate_wifi_dialog_continue = 2131231095;
        // A blank final such as iv_close cannot be used as a switch case label or an annotation
        // element value. The compiler does not treat it as a constant expression even though the
        // number is fixed here.
        iv_close = 2131231188;
        iv_top = 2131231213;
        ll_close = 2131231238;
        // npb's value lies between notify_textView and off, which sort on either side of its name
        // among the inline fields.
        npb = 2131231310;
        tv_ignore = 2131231564;
        tv_title = 2131231590;
        // This is the highest value assigned in this block. It is still below tv_url at
        // 2131231594, so every static-block value stays inside the range covered by the inline
        // fields.
        tv_update_info = 2131231593;
    }

}
