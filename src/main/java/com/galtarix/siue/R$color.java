/*
 * Maps each color resource name to its Android resource identifier, one public static final int
 * per name, so other code can name a color by a compile-time constant and look up the actual color
 * at run time through the Android Resources API. The class holds no state and has no methods to
 * call in order. Its only behaviour is its numbering. The 432 values run from 0x7f060000 to
 * 0x7f0601af in steps of one, with no gaps, in the case-sensitive ASCII order of the field names.
 * Adding, removing or renaming a color therefore moves every identifier that sorts after it.
 */
package com.galtarix.siue;

/**
 * Every field is a constant expression, so the Java compiler copies its value into each class that
 * reads it. A reader compiled against an older copy of this class keeps the old number until it is
 * recompiled. If a value here changes and its readers are not rebuilt, they silently point at a
 * different color.
 */
public final class R$color {
	/**
	 * This is entry index 0. The values follow Android's resource ID layout. The top byte 0x7f is
	 * the package, the next byte 0x06 is the resource type, and the low 16 bits are the entry
	 * index. So 0x7f060000 is entry 0, and each constant below adds exactly one to the index.
	 */
	public static final int N_defaultLunarTextColor = 0x7f060000;
	public static final int N_defaultSolarTextColor = 0x7f060001;
	public static final int N_holidayTextColor = 0x7f060002;
	public static final int N_hollowCircleColor = 0x7f060003;
	public static final int N_pointColor = 0x7f060004;
	public static final int N_solidCircleColor = 0x7f060005;
	public static final int N_stretchTextColor = 0x7f060006;
	public static final int N_todayCheckedColor = 0x7f060007;
	public static final int N_todaySolarUnCheckedTextColor = 0x7f060008;
	public static final int N_weekBarBackgroundColor = 0x7f060009;
	public static final int N_weekBarTextColor = 0x7f06000a;
	/**
	 * N_white (0x7f06000b, index 11) and white (0x7f060153, index 339) are separate identifiers
	 * for separate resources. Code that uses one never picks up a change made to the other.
	 */
	public static final int N_white = 0x7f06000b;
	public static final int N_workdayTextColor = 0x7f06000c;
	/**
	 * Names that begin with an underscore sit between the N_ names and the lowercase names. ASCII
	 * puts 'N' (0x4E) before '_' (0x5F) before 'a' (0x61), and that sort alone decides the index.
	 * So _xpopup_content_color lands at index 13 (0x0d), right after N_workdayTextColor at 12.
	 */
	public static final int _xpopup_content_color = 0x7f06000d;
	public static final int _xpopup_dark_color = 0x7f06000e;
	public static final int _xpopup_light_color = 0x7f06000f;
	public static final int _xpopup_list_dark_divider = 0x7f060010;
	public static final int _xpopup_list_divider = 0x7f060011;
	public static final int _xpopup_title_color = 0x7f060012;
	public static final int _xpopup_white_color = 0x7f060013;
	/**
	 * The _dark and _light variants get neighbouring identifiers, with dark first because 'd'
	 * sorts before 'l'. They are separate resources. Choosing a theme variant means choosing the
	 * constant, since nothing in this class switches between them.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f060014;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f060015;
	public static final int abc_btn_colored_borderless_text_material = 0x7f060016;
	public static final int abc_btn_colored_text_material = 0x7f060017;
	public static final int abc_color_highlight_material = 0x7f060018;
	public static final int abc_decor_view_status_guard = 0x7f060019;
	public static final int abc_decor_view_status_guard_light = 0x7f06001a;
	public static final int abc_hint_foreground_material_dark = 0x7f06001b;
	public static final int abc_hint_foreground_material_light = 0x7f06001c;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f06001d;
	public static final int abc_primary_text_disable_only_material_light = 0x7f06001e;
	public static final int abc_primary_text_material_dark = 0x7f06001f;
	public static final int abc_primary_text_material_light = 0x7f060020;
	/**
	 * A name that is a prefix of other names sorts before them. abc_search_url_text takes 0x21,
	 * and its _normal, _pressed and _selected forms follow at 0x22, 0x23 and 0x24.
	 */
	public static final int abc_search_url_text = 0x7f060021;
	public static final int abc_search_url_text_normal = 0x7f060022;
	public static final int abc_search_url_text_pressed = 0x7f060023;
	public static final int abc_search_url_text_selected = 0x7f060024;
	public static final int abc_secondary_text_material_dark = 0x7f060025;
	public static final int abc_secondary_text_material_light = 0x7f060026;
	public static final int abc_tint_btn_checkable = 0x7f060027;
	public static final int abc_tint_default = 0x7f060028;
	public static final int abc_tint_edittext = 0x7f060029;
	public static final int abc_tint_seek_thumb = 0x7f06002a;
	public static final int abc_tint_spinner = 0x7f06002b;
	public static final int abc_tint_switch_track = 0x7f06002c;
	public static final int accent_material_dark = 0x7f06002d;
	public static final int accent_material_light = 0x7f06002e;
	public static final int androidx_core_ripple_material_light = 0x7f06002f;
	public static final int androidx_core_secondary_text_default_material_light = 0x7f060030;
	public static final int background_floating_material_dark = 0x7f060031;
	public static final int background_floating_material_light = 0x7f060032;
	public static final int background_material_dark = 0x7f060033;
	public static final int background_material_light = 0x7f060034;
	/**
	 * The trailing digits are only part of the name. The constant is a resource identifier
	 * (0x7f060035 here), not an ARGB color. Passing it straight to a method that expects a color
	 * int, such as setTextColor, gives an unrelated color, so resolve it through the Context's
	 * Resources first.
	 */
	public static final int black = 0x7f060035;
	public static final int black444 = 0x7f060036;
	public static final int black999 = 0x7f060037;
	public static final int bright_foreground_disabled_material_dark = 0x7f060038;
	public static final int bright_foreground_disabled_material_light = 0x7f060039;
	public static final int bright_foreground_inverse_material_dark = 0x7f06003a;
	public static final int bright_foreground_inverse_material_light = 0x7f06003b;
	public static final int bright_foreground_material_dark = 0x7f06003c;
	public static final int bright_foreground_material_light = 0x7f06003d;
	public static final int btn_filled_blue_bg_disabled = 0x7f06003e;
	public static final int btn_filled_blue_bg_normal = 0x7f06003f;
	public static final int btn_filled_blue_bg_pressed = 0x7f060040;
	public static final int btn_ghost_blue_border_disabled = 0x7f060041;
	public static final int btn_ghost_blue_border_normal = 0x7f060042;
	public static final int btn_ghost_blue_border_pressed = 0x7f060043;
	public static final int btn_ghost_blue_text_disabled = 0x7f060044;
	public static final int btn_ghost_blue_text_normal = 0x7f060045;
	public static final int btn_ghost_blue_text_pressed = 0x7f060046;
	public static final int button_material_dark = 0x7f060047;
	public static final int button_material_light = 0x7f060048;
	public static final int cardview_dark_background = 0x7f060049;
	public static final int cardview_light_background = 0x7f06004a;
	public static final int cardview_shadow_end_color = 0x7f06004b;
	public static final int cardview_shadow_start_color = 0x7f06004c;
	public static final int checkbox_themeable_attribute_color = 0x7f06004d;
	/**
	 * Digits and uppercase letters sort before '_'. So colorPrimary (0x4f), colorPrimary50 (0x50),
	 * colorPrimary75 (0x51) and colorPrimaryDark (0x52) all come before color_FFF6F5 (0x53). In
	 * that comparison 'P' (0x50) beats '_' (0x5F) at the sixth character.
	 */
	public static final int colorAccent = 0x7f06004e;
	public static final int colorPrimary = 0x7f06004f;
	public static final int colorPrimary50 = 0x7f060050;
	public static final int colorPrimary75 = 0x7f060051;
	public static final int colorPrimaryDark = 0x7f060052;
	/**
	 * Nothing in this class links the text after color_ to any color value. The field carries only
	 * the identifier 0x7f060053.
	 */
	public static final int color_FFF6F5 = 0x7f060053;
	/**
	 * Neighbouring identifiers come from sorting, not from meaning. color_earth through color_wood
	 * take 0x54 to 0x58 in alphabetical order. Code must not derive one of them by adding an
	 * offset to another, because a new name sorting between them would shift the later ones.
	 */
	public static final int color_earth = 0x7f060054;
	public static final int color_fire = 0x7f060055;
	public static final int color_gold = 0x7f060056;
	public static final int color_water = 0x7f060057;
	public static final int color_wood = 0x7f060058;
	/**
	 * default_bg (0x59) and default_bg1 (0x5a) are two resources. The longer name follows the
	 * shorter one because of the prefix rule.
	 */
	public static final int default_bg = 0x7f060059;
	public static final int default_bg1 = 0x7f06005a;
	/**
	 * The design_dark_default_ names come before the design_default_ names because 'a' in "dark"
	 * sorts before 'e' in "default". Each block has the same 13 suffixes in the same order, so a
	 * dark entry sits exactly 13 below its counterpart. For example, 0x5d + 13 = 0x6a for the two
	 * background entries. That spacing holds only while neither block changes.
	 */
	public static final int design_bottom_navigation_shadow_color = 0x7f06005b;
	public static final int design_box_stroke_color = 0x7f06005c;
	public static final int design_dark_default_color_background = 0x7f06005d;
	public static final int design_dark_default_color_error = 0x7f06005e;
	public static final int design_dark_default_color_on_background = 0x7f06005f;
	public static final int design_dark_default_color_on_error = 0x7f060060;
	public static final int design_dark_default_color_on_primary = 0x7f060061;
	public static final int design_dark_default_color_on_secondary = 0x7f060062;
	public static final int design_dark_default_color_on_surface = 0x7f060063;
	public static final int design_dark_default_color_primary = 0x7f060064;
	public static final int design_dark_default_color_primary_dark = 0x7f060065;
	public static final int design_dark_default_color_primary_variant = 0x7f060066;
	public static final int design_dark_default_color_secondary = 0x7f060067;
	public static final int design_dark_default_color_secondary_variant = 0x7f060068;
	public static final int design_dark_default_color_surface = 0x7f060069;
	public static final int design_default_color_background = 0x7f06006a;
	public static final int design_default_color_error = 0x7f06006b;
	public static final int design_default_color_on_background = 0x7f06006c;
	public static final int design_default_color_on_error = 0x7f06006d;
	public static final int design_default_color_on_primary = 0x7f06006e;
	public static final int design_default_color_on_secondary = 0x7f06006f;
	public static final int design_default_color_on_surface = 0x7f060070;
	public static final int design_default_color_primary = 0x7f060071;
	public static final int design_default_color_primary_dark = 0x7f060072;
	public static final int design_default_color_primary_variant = 0x7f060073;
	public static final int design_default_color_secondary = 0x7f060074;
	public static final int design_default_color_secondary_variant = 0x7f060075;
	public static final int design_default_color_surface = 0x7f060076;
	/**
	 * design_error (0x77) is separate from both design_default_color_error (0x6b) and
	 * design_dark_default_color_error (0x5e).
	 */
	public static final int design_error = 0x7f060077;
	public static final int design_fab_shadow_end_color = 0x7f060078;
	public static final int design_fab_shadow_mid_color = 0x7f060079;
	public static final int design_fab_shadow_start_color = 0x7f06007a;
	public static final int design_fab_stroke_end_inner_color = 0x7f06007b;
	public static final int design_fab_stroke_end_outer_color = 0x7f06007c;
	public static final int design_fab_stroke_top_inner_color = 0x7f06007d;
	public static final int design_fab_stroke_top_outer_color = 0x7f06007e;
	public static final int design_icon_tint = 0x7f06007f;
	public static final int design_snackbar_background_color = 0x7f060080;
	public static final int dialog_compass_new_text_color = 0x7f060081;
	public static final int dialog_time_picker_color = 0x7f060082;
	public static final int dim_foreground_disabled_material_dark = 0x7f060083;
	public static final int dim_foreground_disabled_material_light = 0x7f060084;
	public static final int dim_foreground_material_dark = 0x7f060085;
	public static final int dim_foreground_material_light = 0x7f060086;
	public static final int divider = 0x7f060087;
	/**
	 * Numbers inside names sort character by character, not by value. emui_color_gray_1 is 0x88
	 * and emui_color_gray_10 is 0x89, both before emui_color_gray_7 at 0x8a, because '1' sorts
	 * before '7'.
	 */
	public static final int emui_color_gray_1 = 0x7f060088;
	public static final int emui_color_gray_10 = 0x7f060089;
	public static final int emui_color_gray_7 = 0x7f06008a;
	public static final int error_color_material_dark = 0x7f06008b;
	public static final int error_color_material_light = 0x7f06008c;
	public static final int foreground_material_dark = 0x7f06008d;
	public static final int foreground_material_light = 0x7f06008e;
	/**
	 * gray_63, gray_95, gray_DDD and gray_E9 follow each other at 0x8f to 0x92. Digits sort before
	 * uppercase letters, and 'D' sorts before 'E'.
	 */
	public static final int gray_63 = 0x7f06008f;
	public static final int gray_95 = 0x7f060090;
	public static final int gray_DDD = 0x7f060091;
	public static final int gray_E9 = 0x7f060092;
	public static final int green_39945B = 0x7f060093;
	public static final int highlighted_text_material_dark = 0x7f060094;
	public static final int highlighted_text_material_light = 0x7f060095;
	/**
	 * The seven hwid_auth_button_color_ entries are contiguous at 0x96 to 0x9c. The two text_
	 * forms fall between gray and white, because "text" sorts between "red" and "white".
	 */
	public static final int hwid_auth_button_color_black = 0x7f060096;
	public static final int hwid_auth_button_color_border = 0x7f060097;
	public static final int hwid_auth_button_color_gray = 0x7f060098;
	public static final int hwid_auth_button_color_red = 0x7f060099;
	public static final int hwid_auth_button_color_text_black = 0x7f06009a;
	public static final int hwid_auth_button_color_text_white = 0x7f06009b;
	public static final int hwid_auth_button_color_white = 0x7f06009c;
	/**
	 * The character order shows again here. material_grey_50 (0xa5) comes after material_grey_300
	 * (0xa4) and before material_grey_600 (0xa6), because '5' is compared with '3' and '6', not 50
	 * with 300.
	 */
	public static final int material_blue_grey_800 = 0x7f06009d;
	public static final int material_blue_grey_900 = 0x7f06009e;
	public static final int material_blue_grey_950 = 0x7f06009f;
	public static final int material_cursor_color = 0x7f0600a0;
	public static final int material_deep_teal_200 = 0x7f0600a1;
	public static final int material_deep_teal_500 = 0x7f0600a2;
	public static final int material_grey_100 = 0x7f0600a3;
	public static final int material_grey_300 = 0x7f0600a4;
	public static final int material_grey_50 = 0x7f0600a5;
	public static final int material_grey_600 = 0x7f0600a6;
	public static final int material_grey_800 = 0x7f0600a7;
	public static final int material_grey_850 = 0x7f0600a8;
	public static final int material_grey_900 = 0x7f0600a9;
	public static final int material_on_background_disabled = 0x7f0600aa;
	public static final int material_on_background_emphasis_high_type = 0x7f0600ab;
	public static final int material_on_background_emphasis_medium = 0x7f0600ac;
	public static final int material_on_primary_disabled = 0x7f0600ad;
	public static final int material_on_primary_emphasis_high_type = 0x7f0600ae;
	public static final int material_on_primary_emphasis_medium = 0x7f0600af;
	public static final int material_on_surface_disabled = 0x7f0600b0;
	public static final int material_on_surface_emphasis_high_type = 0x7f0600b1;
	public static final int material_on_surface_emphasis_medium = 0x7f0600b2;
	public static final int material_on_surface_stroke = 0x7f0600b3;
	/**
	 * In the slider group, active_ names come first, then halo, then inactive_. Each of these
	 * resolves only through the identifier stored here.
	 */
	public static final int material_slider_active_tick_marks_color = 0x7f0600b4;
	public static final int material_slider_active_track_color = 0x7f0600b5;
	public static final int material_slider_halo_color = 0x7f0600b6;
	public static final int material_slider_inactive_tick_marks_color = 0x7f0600b7;
	public static final int material_slider_inactive_track_color = 0x7f0600b8;
	public static final int material_slider_thumb_color = 0x7f0600b9;
	public static final int material_timepicker_button_background = 0x7f0600ba;
	public static final int material_timepicker_button_stroke = 0x7f0600bb;
	public static final int material_timepicker_clock_text_color = 0x7f0600bc;
	public static final int material_timepicker_clockface = 0x7f0600bd;
	public static final int material_timepicker_modebutton_tint = 0x7f0600be;
	public static final int media_picker_topbar_text_btn_color = 0x7f0600bf;
	/**
	 * Entries whose names end in _selector have the same int type as plain colors. This class does
	 * not record which kind of color resource an identifier names, so the loading call has to
	 * match how that resource is defined.
	 */
	public static final int mtrl_btn_bg_color_selector = 0x7f0600c0;
	public static final int mtrl_btn_ripple_color = 0x7f0600c1;
	public static final int mtrl_btn_stroke_color_selector = 0x7f0600c2;
	public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0600c3;
	public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600c4;
	public static final int mtrl_btn_text_color_disabled = 0x7f0600c5;
	public static final int mtrl_btn_text_color_selector = 0x7f0600c6;
	public static final int mtrl_btn_transparent_bg_color = 0x7f0600c7;
	public static final int mtrl_calendar_item_stroke_color = 0x7f0600c8;
	public static final int mtrl_calendar_selected_range = 0x7f0600c9;
	public static final int mtrl_card_view_foreground = 0x7f0600ca;
	public static final int mtrl_card_view_ripple = 0x7f0600cb;
	public static final int mtrl_chip_background_color = 0x7f0600cc;
	public static final int mtrl_chip_close_icon_tint = 0x7f0600cd;
	public static final int mtrl_chip_surface_color = 0x7f0600ce;
	public static final int mtrl_chip_text_color = 0x7f0600cf;
	public static final int mtrl_choice_chip_background_color = 0x7f0600d0;
	public static final int mtrl_choice_chip_ripple_color = 0x7f0600d1;
	public static final int mtrl_choice_chip_text_color = 0x7f0600d2;
	public static final int mtrl_error = 0x7f0600d3;
	public static final int mtrl_fab_bg_color_selector = 0x7f0600d4;
	public static final int mtrl_fab_icon_text_color_selector = 0x7f0600d5;
	public static final int mtrl_fab_ripple_color = 0x7f0600d6;
	public static final int mtrl_filled_background_color = 0x7f0600d7;
	public static final int mtrl_filled_icon_tint = 0x7f0600d8;
	public static final int mtrl_filled_stroke_color = 0x7f0600d9;
	public static final int mtrl_indicator_text_color = 0x7f0600da;
	public static final int mtrl_navigation_bar_colored_item_tint = 0x7f0600db;
	public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f0600dc;
	public static final int mtrl_navigation_bar_item_tint = 0x7f0600dd;
	public static final int mtrl_navigation_bar_ripple_color = 0x7f0600de;
	public static final int mtrl_navigation_item_background_color = 0x7f0600df;
	public static final int mtrl_navigation_item_icon_tint = 0x7f0600e0;
	public static final int mtrl_navigation_item_text_color = 0x7f0600e1;
	public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0600e2;
	public static final int mtrl_on_surface_ripple_color = 0x7f0600e3;
	public static final int mtrl_outlined_icon_tint = 0x7f0600e4;
	public static final int mtrl_outlined_stroke_color = 0x7f0600e5;
	public static final int mtrl_popupmenu_overlay_color = 0x7f0600e6;
	public static final int mtrl_scrim_color = 0x7f0600e7;
	public static final int mtrl_tabs_colored_ripple_color = 0x7f0600e8;
	public static final int mtrl_tabs_icon_color_selector = 0x7f0600e9;
	public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0600ea;
	public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0600eb;
	public static final int mtrl_tabs_ripple_color = 0x7f0600ec;
	public static final int mtrl_text_btn_text_color_selector = 0x7f0600ed;
	public static final int mtrl_textinput_default_box_stroke_color = 0x7f0600ee;
	public static final int mtrl_textinput_disabled_color = 0x7f0600ef;
	public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600f0;
	public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0600f1;
	public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0600f2;
	public static final int notification_action_color_filter = 0x7f0600f3;
	public static final int notification_icon_bg_color = 0x7f0600f4;
	public static final int notification_material_background_media_default_color = 0x7f0600f5;
	public static final int orange_ECAB5E = 0x7f0600f6;
	public static final int primary_dark_material_dark = 0x7f0600f7;
	public static final int primary_dark_material_light = 0x7f0600f8;
	public static final int primary_material_dark = 0x7f0600f9;
	public static final int primary_material_light = 0x7f0600fa;
	public static final int primary_text_default_material_dark = 0x7f0600fb;
	public static final int primary_text_default_material_light = 0x7f0600fc;
	public static final int primary_text_disabled_material_dark = 0x7f0600fd;
	public static final int primary_text_disabled_material_light = 0x7f0600fe;
	/**
	 * The qmui_config_color_ levels 10 to 75 happen to sort in numeric order only because every
	 * level has exactly two digits. A one-digit or three-digit level would break that order, just
	 * as in the emui_ group.
	 */
	public static final int qmui_btn_blue_bg = 0x7f0600ff;
	public static final int qmui_btn_blue_border = 0x7f060100;
	public static final int qmui_btn_blue_text = 0x7f060101;
	public static final int qmui_config_color_10_pure_black = 0x7f060102;
	public static final int qmui_config_color_10_white = 0x7f060103;
	public static final int qmui_config_color_15_pure_black = 0x7f060104;
	public static final int qmui_config_color_15_white = 0x7f060105;
	public static final int qmui_config_color_25_pure_black = 0x7f060106;
	public static final int qmui_config_color_25_white = 0x7f060107;
	public static final int qmui_config_color_50_blue = 0x7f060108;
	public static final int qmui_config_color_50_pure_black = 0x7f060109;
	public static final int qmui_config_color_50_white = 0x7f06010a;
	public static final int qmui_config_color_60_pure_black = 0x7f06010b;
	public static final int qmui_config_color_75_pure_black = 0x7f06010c;
	public static final int qmui_config_color_75_white = 0x7f06010d;
	public static final int qmui_config_color_background = 0x7f06010e;
	public static final int qmui_config_color_background_pressed = 0x7f06010f;
	public static final int qmui_config_color_black = 0x7f060110;
	public static final int qmui_config_color_blue = 0x7f060111;
	public static final int qmui_config_color_gray_1 = 0x7f060112;
	public static final int qmui_config_color_gray_2 = 0x7f060113;
	public static final int qmui_config_color_gray_3 = 0x7f060114;
	public static final int qmui_config_color_gray_4 = 0x7f060115;
	public static final int qmui_config_color_gray_5 = 0x7f060116;
	public static final int qmui_config_color_gray_6 = 0x7f060117;
	public static final int qmui_config_color_gray_7 = 0x7f060118;
	public static final int qmui_config_color_gray_8 = 0x7f060119;
	public static final int qmui_config_color_gray_9 = 0x7f06011a;
	public static final int qmui_config_color_link = 0x7f06011b;
	public static final int qmui_config_color_pressed = 0x7f06011c;
	public static final int qmui_config_color_pure_black = 0x7f06011d;
	public static final int qmui_config_color_red = 0x7f06011e;
	public static final int qmui_config_color_separator = 0x7f06011f;
	public static final int qmui_config_color_separator_darken = 0x7f060120;
	public static final int qmui_config_color_transparent = 0x7f060121;
	public static final int qmui_config_color_white = 0x7f060122;
	public static final int qmui_drawable_color_list_pressed = 0x7f060123;
	public static final int qmui_drawable_color_list_separator = 0x7f060124;
	public static final int qmui_s_link_color = 0x7f060125;
	public static final int qmui_s_list_item_text_color = 0x7f060126;
	public static final int qmui_s_switch_text_color = 0x7f060127;
	public static final int qmui_s_transparent = 0x7f060128;
	public static final int qmui_topbar_text_color = 0x7f060129;
	/**
	 * radiobutton_themeable_attribute_color (0x12a) and checkbox_themeable_attribute_color (0x4d)
	 * are far apart only because of their first letters.
	 */
	public static final int radiobutton_themeable_attribute_color = 0x7f06012a;
	public static final int red_FF4A4B = 0x7f06012b;
	public static final int ripple_material_dark = 0x7f06012c;
	public static final int ripple_material_light = 0x7f06012d;
	public static final int secondary_text_default_material_dark = 0x7f06012e;
	public static final int secondary_text_default_material_light = 0x7f06012f;
	public static final int secondary_text_disabled_material_dark = 0x7f060130;
	public static final int secondary_text_disabled_material_light = 0x7f060131;
	/**
	 * Prefix ordering puts selector_text_red_black (0x134) before selector_text_red_black444
	 * (0x135), and selector_text_white_black (0x136) before selector_text_white_black444 (0x137).
	 */
	public static final int selector_text_blue_black = 0x7f060132;
	public static final int selector_text_main_gray = 0x7f060133;
	public static final int selector_text_red_black = 0x7f060134;
	public static final int selector_text_red_black444 = 0x7f060135;
	public static final int selector_text_white_black = 0x7f060136;
	public static final int selector_text_white_black444 = 0x7f060137;
	public static final int switch_thumb_disabled_material_dark = 0x7f060138;
	public static final int switch_thumb_disabled_material_light = 0x7f060139;
	public static final int switch_thumb_material_dark = 0x7f06013a;
	public static final int switch_thumb_material_light = 0x7f06013b;
	public static final int switch_thumb_normal_material_dark = 0x7f06013c;
	public static final int switch_thumb_normal_material_light = 0x7f06013d;
	/**
	 * The test_ names still take real indices, 0x13e and 0x13f, like any other entry. Removing
	 * them would lower every identifier from text_blue onward by two.
	 */
	public static final int test_mtrl_calendar_day = 0x7f06013e;
	public static final int test_mtrl_calendar_day_selected = 0x7f06013f;
	public static final int text_blue = 0x7f060140;
	public static final int text_content = 0x7f060141;
	public static final int text_title = 0x7f060142;
	public static final int time_picker_color = 0x7f060143;
	public static final int tooltip_background_dark = 0x7f060144;
	public static final int tooltip_background_light = 0x7f060145;
	public static final int topBar = 0x7f060146;
	public static final int topBarDivider = 0x7f060147;
	public static final int topBarTitle = 0x7f060148;
	public static final int topbar_btn_color = 0x7f060149;
	public static final int topbar_btn_color_light = 0x7f06014a;
	public static final int topbar_btn_color_theme = 0x7f06014b;
	/**
	 * The sort is case-sensitive. 'W' (0x57) sorts before 'p' (0x70), so transWhite70 (0x150) sits
	 * between trans90 (0x14f) and transparent (0x151).
	 */
	public static final int trans20 = 0x7f06014c;
	public static final int trans50 = 0x7f06014d;
	public static final int trans70 = 0x7f06014e;
	public static final int trans90 = 0x7f06014f;
	public static final int transWhite70 = 0x7f060150;
	/**
	 * transparent (0x151), qmui_config_color_transparent (0x121), ykfsdk_transparent (0x194) and
	 * ykfsdk_ykf_transparent (0x1af) are four distinct identifiers.
	 */
	public static final int transparent = 0x7f060151;
	public static final int vip_tab = 0x7f060152;
	/**
	 * white has index 0x153, which is 339. Following the prefix rule, white1, white2 and white50
	 * take 0x154, 0x155 and 0x156.
	 */
	public static final int white = 0x7f060153;
	public static final int white1 = 0x7f060154;
	public static final int white2 = 0x7f060155;
	public static final int white50 = 0x7f060156;
	public static final int yellow_E0AB25 = 0x7f060157;
	public static final int yellow_FDF5E5 = 0x7f060158;
	public static final int yellow_FFFDF1 = 0x7f060159;
	/**
	 * The ykfsdk_ names form the largest contiguous block, 0x15a through 0x1af. That is 0x1af −
	 * 0x15a + 1 = 0x56, or 86 entries.
	 */
	public static final int ykfsdk_all_black = 0x7f06015a;
	public static final int ykfsdk_all_white = 0x7f06015b;
	public static final int ykfsdk_bg_gray_B3B3B3 = 0x7f06015c;
	public static final int ykfsdk_card_button_ff388eff = 0x7f06015d;
	public static final int ykfsdk_chatlist_bg = 0x7f06015e;
	public static final int ykfsdk_color_00C922 = 0x7f06015f;
	public static final int ykfsdk_color_0D8BFF = 0x7f060160;
	public static final int ykfsdk_color_151515 = 0x7f060161;
	public static final int ykfsdk_color_19caa6 = 0x7f060162;
	public static final int ykfsdk_color_2684FF = 0x7f060163;
	public static final int ykfsdk_color_333333 = 0x7f060164;
	public static final int ykfsdk_color_3c3c3c = 0x7f060165;
	public static final int ykfsdk_color_595959 = 0x7f060166;
	public static final int ykfsdk_color_666666 = 0x7f060167;
	/**
	 * Character order places ykfsdk_color_666666 (0x167) before ykfsdk_color_6d (0x168), because
	 * the second characters '6' and 'd' differ. Name length plays no part.
	 */
	public static final int ykfsdk_color_6d = 0x7f060168;
	public static final int ykfsdk_color_878787 = 0x7f060169;
	public static final int ykfsdk_color_999999 = 0x7f06016a;
	/**
	 * Uppercase letters sort before lowercase. ykfsdk_color_FF6B6B (0x16b) comes before
	 * ykfsdk_color_d9d9d9 (0x16c), even though both names continue after "color_".
	 */
	public static final int ykfsdk_color_FF6B6B = 0x7f06016b;
	public static final int ykfsdk_color_d9d9d9 = 0x7f06016c;
	public static final int ykfsdk_color_e4e4e4 = 0x7f06016d;
	public static final int ykfsdk_color_e6e6e6 = 0x7f06016e;
	public static final int ykfsdk_color_e7 = 0x7f06016f;
	public static final int ykfsdk_color_e8e8e8 = 0x7f060170;
	public static final int ykfsdk_color_ebebeb = 0x7f060171;
	public static final int ykfsdk_color_ededed = 0x7f060172;
	public static final int ykfsdk_color_f0 = 0x7f060173;
	public static final int ykfsdk_color_f5f5f5 = 0x7f060174;
	public static final int ykfsdk_color_f6 = 0x7f060175;
	public static final int ykfsdk_color_f7f7f7 = 0x7f060176;
	public static final int ykfsdk_color_f8f8f8 = 0x7f060177;
	public static final int ykfsdk_default_menu_back = 0x7f060178;
	public static final int ykfsdk_default_menu_press_back = 0x7f060179;
	public static final int ykfsdk_default_menu_press_text = 0x7f06017a;
	public static final int ykfsdk_default_menu_text = 0x7f06017b;
	public static final int ykfsdk_grey = 0x7f06017c;
	public static final int ykfsdk_kf_hint_view = 0x7f06017d;
	public static final int ykfsdk_kf_line = 0x7f06017e;
	public static final int ykfsdk_kf_tag_select = 0x7f06017f;
	public static final int ykfsdk_kf_tag_unselect = 0x7f060180;
	public static final int ykfsdk_lightgrey = 0x7f060181;
	public static final int ykfsdk_lite_blue = 0x7f060182;
	public static final int ykfsdk_maincolor = 0x7f060183;
	public static final int ykfsdk_maincolordark = 0x7f060184;
	public static final int ykfsdk_parent_dialog_bg = 0x7f060185;
	public static final int ykfsdk_pickerview_bg_topbar = 0x7f060186;
	public static final int ykfsdk_pickerview_timebtn_nor = 0x7f060187;
	public static final int ykfsdk_pickerview_timebtn_pre = 0x7f060188;
	public static final int ykfsdk_pickerview_topbar_title = 0x7f060189;
	public static final int ykfsdk_pickerview_wheelview_textcolor_center = 0x7f06018a;
	public static final int ykfsdk_pickerview_wheelview_textcolor_divider = 0x7f06018b;
	public static final int ykfsdk_pickerview_wheelview_textcolor_out = 0x7f06018c;
	public static final int ykfsdk_pointed = 0x7f06018d;
	public static final int ykfsdk_robot_blue = 0x7f06018e;
	public static final int ykfsdk_selected_color = 0x7f06018f;
	public static final int ykfsdk_sidebar_letter_normal = 0x7f060190;
	public static final int ykfsdk_sidebar_letter_pressed = 0x7f060191;
	public static final int ykfsdk_startcolor = 0x7f060192;
	public static final int ykfsdk_textcolor = 0x7f060193;
	public static final int ykfsdk_transparent = 0x7f060194;
	public static final int ykfsdk_tv_red = 0x7f060195;
	public static final int ykfsdk_unread = 0x7f060196;
	public static final int ykfsdk_voice_tv = 0x7f060197;
	/**
	 * The ykfsdk_ykf_ subgroup sorts after every other ykfsdk_ name because 'y' is the highest
	 * first letter after that prefix. A new ykfsdk_ name with an earlier letter would shift this
	 * whole subgroup up by one.
	 */
	public static final int ykfsdk_ykf_chat_activity_bg_default = 0x7f060198;
	public static final int ykfsdk_ykf_chat_activity_bg_default_1 = 0x7f060199;
	public static final int ykfsdk_ykf_chat_activity_default = 0x7f06019a;
	public static final int ykfsdk_ykf_chat_activity_default_1 = 0x7f06019b;
	public static final int ykfsdk_ykf_chat_time = 0x7f06019c;
	public static final int ykfsdk_ykf_color_bg_default = 0x7f06019d;
	public static final int ykfsdk_ykf_color_bg_default_1 = 0x7f06019e;
	public static final int ykfsdk_ykf_color_default = 0x7f06019f;
	public static final int ykfsdk_ykf_color_default_1 = 0x7f0601a0;
	public static final int ykfsdk_ykf_color_default_1_light_1 = 0x7f0601a1;
	public static final int ykfsdk_ykf_color_default_blue_bg = 0x7f0601a2;
	public static final int ykfsdk_ykf_color_default_light_1 = 0x7f0601a3;
	public static final int ykfsdk_ykf_help_unno = 0x7f0601a4;
	public static final int ykfsdk_ykf_help_unyes = 0x7f0601a5;
	public static final int ykfsdk_ykf_light_gray = 0x7f0601a6;
	public static final int ykfsdk_ykf_line_DDDDDD = 0x7f0601a7;
	public static final int ykfsdk_ykf_no_helper = 0x7f0601a8;
	public static final int ykfsdk_ykf_point_no = 0x7f0601a9;
	public static final int ykfsdk_ykf_required = 0x7f0601aa;
	public static final int ykfsdk_ykf_theme_text_color_default = 0x7f0601ab;
	public static final int ykfsdk_ykf_theme_text_color_default_1 = 0x7f0601ac;
	public static final int ykfsdk_ykf_theme_text_dark_default = 0x7f0601ad;
	public static final int ykfsdk_ykf_theme_text_dark_default_1 = 0x7f0601ae;
	/**
	 * This is the highest index, 0x1af, which is 431, so the class holds 432 constants numbered 0
	 * to 431. Any new color name that sorts after this one would take 0x7f0601b0.
	 */
	public static final int ykfsdk_ykf_transparent = 0x7f0601af;

	/**
	 * The private constructor stops anyone from creating an instance. The class has only static
	 * constants, so an instance would have nothing to hold.
	 */
	private R$color() {
	}
}
