/*
 * Holds one integer constant per layout resource, so code can name a layout in calls such as
 * setContentView or LayoutInflater.inflate without spelling its file name. Each value packs three
 * fields, following the Android resource ID format: a package byte (0x7f), a type byte (0x0c, the
 * same for every entry here) and a 16-bit entry index. The constants are ordered by name, and
 * their values rise by one from 0x7f0c0000 to 0x7f0c023c with no gaps. That gives 573 distinct
 * IDs, one per field. The class keeps no mutable state and needs no call order, since callers only
 * read the constants.
 */
package com.galtarix.siue;

/**
 * Final, with a private constructor, so the type is only ever a namespace for its static fields.
 * Every field is a static final int set from a literal, which makes it a compile-time constant.
 * The Java compiler copies such values into each class that reads them, and they can also serve as
 * case labels in a switch. A caller compiled against a different copy of this table keeps the
 * numbers it was built with until it is recompiled itself.
 */
public final class R$layout {
  /**
   * Entry index 0 worked through: 0x7f0c0000 splits into package byte 0x7f, type byte 0x0c and
   * entry 0x0000. Names that start with an underscore come first because '_' is 0x5F, which sorts
   * before every lowercase letter (0x61 and up) in the ordering these values follow.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Entry 1 sorts right after _xpopup_adapter_text because that name is a prefix of this one, and
   * a prefix always sorts ahead of its longer forms.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  /**
   * Entry 10 is written 0x000a, not 0x0010. The low 16 bits are plain hexadecimal, so indexes ten
   * to fifteen use the digits a to f.
   */
  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  /**
   * Entry 0x10, which is 16, closes the underscore-prefixed run. That run fills indexes 0 through
   * 16, seventeen constants in all.
   */
  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * Index 0x11, which is 17. This name sorts ahead of the abc_ group because '5' (0x35) comes
   * before 'b' (0x62). The short mixed-letter names in this table are spread among the prefixed
   * groups purely by spelling, not kept together.
   */
  public static final int a5sak = 0x7f0c0011;

  /**
   * Start of the abc_ run at index 0x12 (18). It ends at abc_tooltip, 0x2d (45), so it holds 28
   * consecutive constants.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0012;

  public static final int abc_action_bar_up_container = 0x7f0c0013;

  public static final int abc_action_menu_item_layout = 0x7f0c0014;

  public static final int abc_action_menu_layout = 0x7f0c0015;

  public static final int abc_action_mode_bar = 0x7f0c0016;

  public static final int abc_action_mode_close_item_material = 0x7f0c0017;

  public static final int abc_activity_chooser_view = 0x7f0c0018;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0019;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c001a;

  public static final int abc_alert_dialog_material = 0x7f0c001b;

  public static final int abc_alert_dialog_title_material = 0x7f0c001c;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001d;

  public static final int abc_dialog_title_material = 0x7f0c001e;

  public static final int abc_expanded_menu_layout = 0x7f0c001f;

  public static final int abc_list_menu_item_checkbox = 0x7f0c0020;

  public static final int abc_list_menu_item_icon = 0x7f0c0021;

  public static final int abc_list_menu_item_layout = 0x7f0c0022;

  public static final int abc_list_menu_item_radio = 0x7f0c0023;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0024;

  public static final int abc_popup_menu_item_layout = 0x7f0c0025;

  public static final int abc_screen_content_include = 0x7f0c0026;

  public static final int abc_screen_simple = 0x7f0c0027;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0028;

  public static final int abc_screen_toolbar = 0x7f0c0029;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c002a;

  public static final int abc_search_view = 0x7f0c002b;

  public static final int abc_select_dialog_material = 0x7f0c002c;

  /**
   * Last abc_ entry at index 45. The next name, activity_about_us, takes 46, because "abc" sorts
   * before "act" at the third letter.
   */
  public static final int abc_tooltip = 0x7f0c002d;

  /**
   * The activity_ run spans indexes 0x2e to 0x53, that is 46 to 83, or 38 constants. If a new
   * layout whose name sorts inside this run were added, it would push every later value up by one,
   * including everything from aidwc onward.
   */
  public static final int activity_about_us = 0x7f0c002e;

  public static final int activity_angle = 0x7f0c002f;

  public static final int activity_check_lucky_day = 0x7f0c0030;

  public static final int activity_check_lucky_day_detail = 0x7f0c0031;

  public static final int activity_check_lucky_time = 0x7f0c0032;

  public static final int activity_compass = 0x7f0c0033;

  public static final int activity_composing_stick = 0x7f0c0034;

  public static final int activity_composing_stick_case = 0x7f0c0035;

  public static final int activity_composing_stick_detail = 0x7f0c0036;

  public static final int activity_cs_genarate_report = 0x7f0c0037;

  public static final int activity_cs_report_detail = 0x7f0c0038;

  public static final int activity_cs_report_list = 0x7f0c0039;

  public static final int activity_cs_report_pay = 0x7f0c003a;

  public static final int activity_endisable_service = 0x7f0c003b;

  public static final int activity_feedback_center = 0x7f0c003c;

  public static final int activity_flashlight = 0x7f0c003d;

  public static final int activity_install_guide = 0x7f0c003e;

  public static final int activity_intelligent_si_zhu_tab = 0x7f0c003f;

  public static final int activity_launcher = 0x7f0c0040;

  public static final int activity_main = 0x7f0c0041;

  public static final int activity_perpetual_calendar_detail = 0x7f0c0042;

  public static final int activity_perpetual_calendar_detail_tab = 0x7f0c0043;

  public static final int activity_privacy = 0x7f0c0044;

  public static final int activity_ruler = 0x7f0c0045;

  public static final int activity_search_sizhu = 0x7f0c0046;

  public static final int activity_select_composing_stick_case = 0x7f0c0047;

  public static final int activity_start = 0x7f0c0048;

  public static final int activity_synastry_chart = 0x7f0c0049;

  /**
   * Index 0x4a sits between activity_synastry_chart (0x49) and activity_synastry_chart_detail
   * (0x4b). The character '1' (0x31) sorts before '_' (0x5F), and the shorter name
   * activity_synastry_chart comes first as a prefix.
   */
  public static final int activity_synastry_chart1 = 0x7f0c004a;

  public static final int activity_synastry_chart_detail = 0x7f0c004b;

  public static final int activity_synastry_chart_list = 0x7f0c004c;

  public static final int activity_user_info_collect = 0x7f0c004d;

  public static final int activity_vip_center = 0x7f0c004e;

  public static final int activity_vip_pay = 0x7f0c004f;

  public static final int activity_vip_privilege = 0x7f0c0050;

  public static final int activity_web = 0x7f0c0051;

  public static final int activity_wu_yun_liu_qi = 0x7f0c0052;

  /**
   * Last activity_ entry, at index 83. Index 84 goes to aidwc, which follows because "ai" sorts
   * after "ac".
   */
  public static final int activity_wu_yun_liu_qi_detail = 0x7f0c0053;

  public static final int aidwc = 0x7f0c0054;

  public static final int ailn8 = 0x7f0c0055;

  public static final int ans7h = 0x7f0c0056;

  public static final int avlxe = 0x7f0c0057;

  public static final int axqte = 0x7f0c0058;

  public static final int b0woq = 0x7f0c0059;

  public static final int b5byn = 0x7f0c005a;

  public static final int b6qpf = 0x7f0c005b;

  public static final int bfjso = 0x7f0c005c;

  public static final int bj8cv = 0x7f0c005d;

  public static final int blp0k = 0x7f0c005e;

  /**
   * Index 0x5f, which is 95. Its place between blp0k and c4q21 follows only from its spelling: 'b'
   * then 'r' sorts after "bl" and before any name starting with 'c'.
   */
  public static final int brvah_quick_view_load_more = 0x7f0c005f;

  public static final int c4q21 = 0x7f0c0060;

  public static final int c6cbk = 0x7f0c0061;

  public static final int c6cfi = 0x7f0c0062;

  /**
   * Index 0x63 (99). It sorts ahead of cwcxe because 'u' comes before 'w' at the second letter.
   */
  public static final int custom_dialog = 0x7f0c0063;

  public static final int cwcxe = 0x7f0c0064;

  public static final int cxaq8 = 0x7f0c0065;

  public static final int d9gj1 = 0x7f0c0066;

  public static final int dataj = 0x7f0c0067;

  /**
   * The design_ run covers 0x68 to 0x76, which is 104 to 118, fifteen constants. It directly
   * follows dataj, since "dat" sorts before "des".
   */
  public static final int design_bottom_navigation_item = 0x7f0c0068;

  public static final int design_bottom_sheet_dialog = 0x7f0c0069;

  public static final int design_layout_snackbar = 0x7f0c006a;

  /**
   * This name extends design_layout_snackbar, so it sorts right after it and gets the next index,
   * 0x6b.
   */
  public static final int design_layout_snackbar_include = 0x7f0c006b;

  public static final int design_layout_tab_icon = 0x7f0c006c;

  public static final int design_layout_tab_text = 0x7f0c006d;

  public static final int design_menu_item_action_area = 0x7f0c006e;

  public static final int design_navigation_item = 0x7f0c006f;

  public static final int design_navigation_item_header = 0x7f0c0070;

  public static final int design_navigation_item_separator = 0x7f0c0071;

  public static final int design_navigation_item_subheader = 0x7f0c0072;

  public static final int design_navigation_menu = 0x7f0c0073;

  public static final int design_navigation_menu_item = 0x7f0c0074;

  public static final int design_text_input_end_icon = 0x7f0c0075;

  public static final int design_text_input_start_icon = 0x7f0c0076;

  /**
   * The dialog_ run spans 0x77 to 0x99, which is 119 to 153, thirty-five constants. It is the
   * longest prefixed run before item_.
   */
  public static final int dialog_address_select = 0x7f0c0077;

  public static final int dialog_buy_exit_coupon_tips = 0x7f0c0078;

  public static final int dialog_buy_exit_tips = 0x7f0c0079;

  public static final int dialog_buy_protocal_tips = 0x7f0c007a;

  public static final int dialog_case_func = 0x7f0c007b;

  public static final int dialog_common_tips = 0x7f0c007c;

  public static final int dialog_compass = 0x7f0c007d;

  public static final int dialog_compass_new = 0x7f0c007e;

  public static final int dialog_cs_report_type = 0x7f0c007f;

  public static final int dialog_date_time_select = 0x7f0c0080;

  public static final int dialog_divider = 0x7f0c0081;

  public static final int dialog_edit_name = 0x7f0c0082;

  /**
   * The three footer styles take consecutive indexes 0x83, 0x84 and 0x85. A fourth numbered style
   * would sort right after them and take 0x86. That would shift dialog_func_tips and every later
   * constant up by one.
   */
  public static final int dialog_footer_style_1 = 0x7f0c0083;

  public static final int dialog_footer_style_2 = 0x7f0c0084;

  public static final int dialog_footer_style_3 = 0x7f0c0085;

  public static final int dialog_func_tips = 0x7f0c0086;

  public static final int dialog_func_tips_example = 0x7f0c0087;

  public static final int dialog_header_style_1 = 0x7f0c0088;

  public static final int dialog_header_style_2 = 0x7f0c0089;

  public static final int dialog_header_style_3 = 0x7f0c008a;

  /**
   * dialog_header_style_default sorts after the three numbered header styles because 'd' (0x64)
   * comes after the digits '1' to '3' (0x31 to 0x33).
   */
  public static final int dialog_header_style_default = 0x7f0c008b;

  public static final int dialog_msg = 0x7f0c008c;

  public static final int dialog_noun_paraphrase = 0x7f0c008d;

  public static final int dialog_pay_way = 0x7f0c008e;

  public static final int dialog_privacy = 0x7f0c008f;

  public static final int dialog_report_func = 0x7f0c0090;

  public static final int dialog_report_loading = 0x7f0c0091;

  public static final int dialog_shensha_paraphrase = 0x7f0c0092;

  public static final int dialog_si_zhu_select = 0x7f0c0093;

  public static final int dialog_synastry_chart_func = 0x7f0c0094;

  public static final int dialog_system_tips1 = 0x7f0c0095;

  public static final int dialog_system_tips_save = 0x7f0c0096;

  public static final int dialog_time_picker = 0x7f0c0097;

  public static final int dialog_update_app_view = 0x7f0c0098;

  /**
   * Last dialog_ entry, at index 153. The next index, 154, goes to dtv90 because "dt" sorts after
   * "di".
   */
  public static final int dialog_vip_expire = 0x7f0c0099;

  public static final int dtv90 = 0x7f0c009a;

  public static final int dugpm = 0x7f0c009b;

  public static final int e1r7j = 0x7f0c009c;

  public static final int e5tww = 0x7f0c009d;

  public static final int edjs2 = 0x7f0c009e;

  public static final int enrfr = 0x7f0c009f;

  public static final int espjd = 0x7f0c00a0;

  public static final int eusci = 0x7f0c00a1;

  public static final int exbn8 = 0x7f0c00a2;

  public static final int f0wtz = 0x7f0c00a3;

  /**
   * The fragment_ run spans 0xa4 to 0xb9, which is 164 to 185, twenty-two constants.
   */
  public static final int fragment_calendar_time_info = 0x7f0c00a4;

  public static final int fragment_chinese_almanac_info = 0x7f0c00a5;

  public static final int fragment_compass = 0x7f0c00a6;

  public static final int fragment_compass_new = 0x7f0c00a7;

  public static final int fragment_composing_stick = 0x7f0c00a8;

  public static final int fragment_cs_genarate_report = 0x7f0c00a9;

  public static final int fragment_cs_report_detail = 0x7f0c00aa;

  public static final int fragment_home = 0x7f0c00ab;

  public static final int fragment_middle_info = 0x7f0c00ac;

  public static final int fragment_perpetual_calendar_detail = 0x7f0c00ad;

  public static final int fragment_perpetual_calendar_detail_tab = 0x7f0c00ae;

  public static final int fragment_perpetual_calendar_info = 0x7f0c00af;

  public static final int fragment_personal_calendar = 0x7f0c00b0;

  public static final int fragment_senior_info = 0x7f0c00b1;

  public static final int fragment_si_zhu_gan_zhi = 0x7f0c00b2;

  public static final int fragment_si_zhu_gong_wei = 0x7f0c00b3;

  public static final int fragment_si_zhu_liu_tong = 0x7f0c00b4;

  public static final int fragment_simple_info = 0x7f0c00b5;

  /**
   * Index 0xb6. It sorts right after fragment_simple_info (0xb5) because that name is its prefix.
   * It comes before fragment_tab2 because "si" sorts before "ta".
   */
  public static final int fragment_simple_info1 = 0x7f0c00b6;

  public static final int fragment_tab2 = 0x7f0c00b7;

  public static final int fragment_tab3 = 0x7f0c00b8;

  public static final int fragment_test = 0x7f0c00b9;

  public static final int fxmcb = 0x7f0c00ba;

  public static final int fxt81 = 0x7f0c00bb;

  public static final int g3zl4 = 0x7f0c00bc;

  public static final int gr6nq = 0x7f0c00bd;

  public static final int hd2j0 = 0x7f0c00be;

  public static final int hlsd7 = 0x7f0c00bf;

  /**
   * Index 0xc0, which is 192. It stands alone between hlsd7 and ib4r1, placed by the letters "ho".
   */
  public static final int home_item = 0x7f0c00c0;

  public static final int ib4r1 = 0x7f0c00c1;

  public static final int ifs1f = 0x7f0c00c2;

  public static final int igpw7 = 0x7f0c00c3;

  /**
   * The item_ run spans 0xc4 to 0xf9, which is 196 to 249, fifty-four constants, the largest run
   * outside the ykfsdk_ prefix.
   */
  public static final int item_almanac_list1 = 0x7f0c00c4;

  public static final int item_basic_info = 0x7f0c00c5;

  public static final int item_birthplace = 0x7f0c00c6;

  public static final int item_check_lucky_day_detail = 0x7f0c00c7;

  public static final int item_check_lucky_day_second_type = 0x7f0c00c8;

  public static final int item_check_lucky_day_title = 0x7f0c00c9;

  public static final int item_compass = 0x7f0c00ca;

  public static final int item_composing_stick = 0x7f0c00cb;

  public static final int item_composing_stick_case = 0x7f0c00cc;

  public static final int item_cs_middle_info = 0x7f0c00cd;

  public static final int item_cs_report_info = 0x7f0c00ce;

  public static final int item_cs_report_list = 0x7f0c00cf;

  public static final int item_cs_senior_info = 0x7f0c00d0;

  public static final int item_day = 0x7f0c00d1;

  public static final int item_dayun = 0x7f0c00d2;

  public static final int item_detail_bottom = 0x7f0c00d3;

  public static final int item_divider = 0x7f0c00d4;

  public static final int item_feedback_img = 0x7f0c00d5;

  public static final int item_feedback_type = 0x7f0c00d6;

  public static final int item_install_guide = 0x7f0c00d7;

  public static final int item_liu_nian = 0x7f0c00d8;

  public static final int item_liu_ri = 0x7f0c00d9;

  public static final int item_liu_shi = 0x7f0c00da;

  public static final int item_liu_yue = 0x7f0c00db;

  public static final int item_love_god = 0x7f0c00dc;

  public static final int item_other_tools = 0x7f0c00dd;

  public static final int item_perpetual_calendar_hour = 0x7f0c00de;

  public static final int item_personal_calendar_basic = 0x7f0c00df;

  public static final int item_popup_window_list = 0x7f0c00e0;

  public static final int item_price_vip_center = 0x7f0c00e1;

  public static final int item_qiong_tong_bao_jian = 0x7f0c00e2;

  public static final int item_report_type_list = 0x7f0c00e3;

  public static final int item_sc_detail_info = 0x7f0c00e4;

  public static final int item_sc_detail_na_yin = 0x7f0c00e5;

  public static final int item_sc_detail_wu_xing = 0x7f0c00e6;

  public static final int item_sc_si_zhu_info = 0x7f0c00e7;

  public static final int item_select_composing_stick_case = 0x7f0c00e8;

  public static final int item_senior_shen_sha = 0x7f0c00e9;

  /**
   * The field name matches its layout resource name exactly. Renaming the resource renames this
   * field, and its new spelling can also move it to a different index. Every caller that names
   * item_senior_shen_sha_chlid would then stop compiling.
   */
  public static final int item_senior_shen_sha_chlid = 0x7f0c00ea;

  public static final int item_shen_sha_tag = 0x7f0c00eb;

  public static final int item_si_zhu = 0x7f0c00ec;

  public static final int item_si_zhu_ba_zi = 0x7f0c00ed;

  public static final int item_si_zhu_date = 0x7f0c00ee;

  public static final int item_si_zhu_gan_zhi = 0x7f0c00ef;

  public static final int item_si_zhu_gan_zhi_info = 0x7f0c00f0;

  /**
   * A trailing digit sorts right after the unsuffixed name, as with item_si_zhu_gan_zhi_info at
   * 0xf0 and this entry at 0xf1. It also sorts ahead of item_si_zhu_gong_wei, since "ga" comes
   * before "go".
   */
  public static final int item_si_zhu_gan_zhi_info1 = 0x7f0c00f1;

  public static final int item_si_zhu_gong_wei = 0x7f0c00f2;

  public static final int item_synastry_chart_dayun = 0x7f0c00f3;

  public static final int item_synastry_chart_list = 0x7f0c00f4;

  public static final int item_today_fortune_telling = 0x7f0c00f5;

  public static final int item_vip_content = 0x7f0c00f6;

  public static final int item_vip_coupon = 0x7f0c00f7;

  public static final int item_vip_pay = 0x7f0c00f8;

  /**
   * Last item_ entry, at index 249. Short names resume at iu4tj, index 250.
   */
  public static final int item_wu_yun = 0x7f0c00f9;

  public static final int iu4tj = 0x7f0c00fa;

  public static final int j83mt = 0x7f0c00fb;

  public static final int j92s4 = 0x7f0c00fc;

  public static final int jyw2m = 0x7f0c00fd;

  /**
   * The jz_ run covers indexes 0xfe to 0x103, which is 254 to 259.
   */
  public static final int jz_dialog_brightness = 0x7f0c00fe;

  public static final int jz_dialog_progress = 0x7f0c00ff;

  /**
   * Index 0x100 (256) directly follows 0xff (255). The entry field is the full low 16 bits, so
   * moving past 0xff only carries into the next hex digit and leaves the type byte 0x0c untouched.
   */
  public static final int jz_dialog_volume = 0x7f0c0100;

  public static final int jz_layout_clarity = 0x7f0c0101;

  public static final int jz_layout_clarity_item = 0x7f0c0102;

  public static final int jz_layout_std = 0x7f0c0103;

  public static final int k0cby = 0x7f0c0104;

  public static final int k1gzx = 0x7f0c0105;

  public static final int k7p1w = 0x7f0c0106;

  public static final int ketj4 = 0x7f0c0107;

  public static final int ktjux = 0x7f0c0108;

  public static final int kxsra = 0x7f0c0109;

  /**
   * The layout_ run spans 0x10a to 0x119, which is 266 to 281, sixteen constants.
   */
  public static final int layout_calender_datime = 0x7f0c010a;

  public static final int layout_cs_report_detail = 0x7f0c010b;

  public static final int layout_empty_view = 0x7f0c010c;

  public static final int layout_func_tips = 0x7f0c010d;

  public static final int layout_list_popup_window = 0x7f0c010e;

  /**
   * layout_list_popup_window (0x10e) is a prefix of this name, so this entry takes the next index,
   * 0x10f. It comes before layout_lunar_calender_datime because 'i' sorts before 'u'.
   */
  public static final int layout_list_popup_window1 = 0x7f0c010f;

  public static final int layout_lunar_calender_datime = 0x7f0c0110;

  public static final int layout_si_zhu_info = 0x7f0c0111;

  public static final int layout_si_zhu_select = 0x7f0c0112;

  public static final int layout_tab = 0x7f0c0113;

  public static final int layout_tab_bottom = 0x7f0c0114;

  public static final int layout_tab_left = 0x7f0c0115;

  public static final int layout_tab_right = 0x7f0c0116;

  public static final int layout_tab_segment = 0x7f0c0117;

  public static final int layout_tab_top = 0x7f0c0118;

  public static final int layout_wu_xing = 0x7f0c0119;

  /**
   * The login_ run spans 0x11a to 0x128, which is 282 to 296, fifteen constants.
   */
  public static final int login_activity_change_password = 0x7f0c011a;

  public static final int login_activity_h5_pay = 0x7f0c011b;

  public static final int login_activity_login_code = 0x7f0c011c;

  public static final int login_activity_login_index = 0x7f0c011d;

  public static final int login_activity_login_password = 0x7f0c011e;

  public static final int login_activity_register = 0x7f0c011f;

  public static final int login_activity_userinfo = 0x7f0c0120;

  public static final int login_activity_wechatpay = 0x7f0c0121;

  public static final int login_dialog_dislike = 0x7f0c0122;

  public static final int login_dialog_h5_pay_result = 0x7f0c0123;

  public static final int login_dialog_vip = 0x7f0c0124;

  public static final int login_item_mine = 0x7f0c0125;

  public static final int login_item_mine1 = 0x7f0c0126;

  public static final int login_item_vip_privilege_details = 0x7f0c0127;

  public static final int login_mine = 0x7f0c0128;

  public static final int lqeh1 = 0x7f0c0129;

  public static final int m4ud6 = 0x7f0c012a;

  /**
   * The material_ run spans 0x12b to 0x138, which is 299 to 312, fourteen constants. The unrelated
   * name md2kh then takes 313, since "ma" sorts before "md".
   */
  public static final int material_chip_input_combo = 0x7f0c012b;

  public static final int material_clock_display = 0x7f0c012c;

  public static final int material_clock_display_divider = 0x7f0c012d;

  public static final int material_clock_period_toggle = 0x7f0c012e;

  public static final int material_clock_period_toggle_land = 0x7f0c012f;

  public static final int material_clockface_textview = 0x7f0c0130;

  public static final int material_clockface_view = 0x7f0c0131;

  public static final int material_radial_view_group = 0x7f0c0132;

  public static final int material_textinput_timepicker = 0x7f0c0133;

  public static final int material_time_chip = 0x7f0c0134;

  public static final int material_time_input = 0x7f0c0135;

  public static final int material_timepicker = 0x7f0c0136;

  public static final int material_timepicker_dialog = 0x7f0c0137;

  public static final int material_timepicker_textinput_display = 0x7f0c0138;

  public static final int md2kh = 0x7f0c0139;

  /**
   * The media_picker_ run covers 0x13a to 0x141, which is 314 to 321. Eight constants share that
   * prefix.
   */
  public static final int media_picker_activity = 0x7f0c013a;

  public static final int media_picker_item = 0x7f0c013b;

  public static final int media_picker_item_row = 0x7f0c013c;

  public static final int media_picker_loading_view = 0x7f0c013d;

  public static final int media_picker_permission_tips_dialog = 0x7f0c013e;

  public static final int media_picker_popup_permission_description = 0x7f0c013f;

  public static final int media_picker_preview_image_activity = 0x7f0c0140;

  public static final int media_picker_preview_video_activity = 0x7f0c0141;

  public static final int mgl6w = 0x7f0c0142;

  public static final int mtl6z = 0x7f0c0143;

  /**
   * The mtrl_ run spans 0x144 to 0x160, which is 324 to 352, twenty-nine constants.
   */
  public static final int mtrl_alert_dialog = 0x7f0c0144;

  public static final int mtrl_alert_dialog_actions = 0x7f0c0145;

  public static final int mtrl_alert_dialog_title = 0x7f0c0146;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0147;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0148;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0149;

  public static final int mtrl_calendar_day = 0x7f0c014a;

  public static final int mtrl_calendar_day_of_week = 0x7f0c014b;

  public static final int mtrl_calendar_days_of_week = 0x7f0c014c;

  public static final int mtrl_calendar_horizontal = 0x7f0c014d;

  public static final int mtrl_calendar_month = 0x7f0c014e;

  public static final int mtrl_calendar_month_labeled = 0x7f0c014f;

  public static final int mtrl_calendar_month_navigation = 0x7f0c0150;

  public static final int mtrl_calendar_months = 0x7f0c0151;

  public static final int mtrl_calendar_vertical = 0x7f0c0152;

  public static final int mtrl_calendar_year = 0x7f0c0153;

  public static final int mtrl_layout_snackbar = 0x7f0c0154;

  public static final int mtrl_layout_snackbar_include = 0x7f0c0155;

  public static final int mtrl_navigation_rail_item = 0x7f0c0156;

  public static final int mtrl_picker_actions = 0x7f0c0157;

  public static final int mtrl_picker_dialog = 0x7f0c0158;

  public static final int mtrl_picker_fullscreen = 0x7f0c0159;

  public static final int mtrl_picker_header_dialog = 0x7f0c015a;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c015b;

  public static final int mtrl_picker_header_selection_text = 0x7f0c015c;

  public static final int mtrl_picker_header_title_text = 0x7f0c015d;

  public static final int mtrl_picker_header_toggle = 0x7f0c015e;

  public static final int mtrl_picker_text_input_date = 0x7f0c015f;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0160;

  /**
   * The notification_ run spans 0x161 to 0x16f, which is 353 to 367, fifteen constants.
   */
  public static final int notification_action = 0x7f0c0161;

  public static final int notification_action_tombstone = 0x7f0c0162;

  public static final int notification_media_action = 0x7f0c0163;

  public static final int notification_media_cancel_action = 0x7f0c0164;

  public static final int notification_template_big_media = 0x7f0c0165;

  public static final int notification_template_big_media_custom = 0x7f0c0166;

  public static final int notification_template_big_media_narrow = 0x7f0c0167;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0168;

  public static final int notification_template_custom_big = 0x7f0c0169;

  public static final int notification_template_icon_group = 0x7f0c016a;

  public static final int notification_template_lines_media = 0x7f0c016b;

  public static final int notification_template_media = 0x7f0c016c;

  public static final int notification_template_media_custom = 0x7f0c016d;

  public static final int notification_template_part_chronometer = 0x7f0c016e;

  public static final int notification_template_part_time = 0x7f0c016f;

  public static final int nq3gg = 0x7f0c0170;

  public static final int on5nt = 0x7f0c0171;

  public static final int or195 = 0x7f0c0172;

  /**
   * Index 0x173, which is 371. It lies between or195 and py8m6 because "pr" sorts before "py".
   */
  public static final int progress_dialog = 0x7f0c0173;

  public static final int py8m6 = 0x7f0c0174;

  public static final int qb89q = 0x7f0c0175;

  public static final int qgy8t = 0x7f0c0176;

  /**
   * The qmui_ run covers 0x177 to 0x17a, which is 375 to 378, four constants.
   */
  public static final int qmui_bottom_sheet_dialog = 0x7f0c0177;

  public static final int qmui_common_list_item = 0x7f0c0178;

  public static final int qmui_empty_view = 0x7f0c0179;

  public static final int qmui_group_list_section_layout = 0x7f0c017a;

  public static final int rg441 = 0x7f0c017b;

  public static final int rmrl4 = 0x7f0c017c;

  public static final int rrqem = 0x7f0c017d;

  public static final int s1aqq = 0x7f0c017e;

  public static final int s6u4i = 0x7f0c017f;

  public static final int sbt41 = 0x7f0c0180;

  /**
   * The select_dialog_ run takes 0x181 to 0x183, which is 385 to 387. These sort after sbt41
   * because 'e' comes after 'b' at the second letter.
   */
  public static final int select_dialog_item_material = 0x7f0c0181;

  public static final int select_dialog_multichoice_material = 0x7f0c0182;

  public static final int select_dialog_singlechoice_material = 0x7f0c0183;

  public static final int seq97 = 0x7f0c0184;

  public static final int sfhyu = 0x7f0c0185;

  public static final int sgae2 = 0x7f0c0186;

  public static final int sos5e = 0x7f0c0187;

  /**
   * Index 0x188 (392). It is followed by support_simple_spinner_dropdown_item at 393, since "sp"
   * sorts before "su".
   */
  public static final int splash_screen_view = 0x7f0c0188;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c0189;

  public static final int suqn7 = 0x7f0c018a;

  public static final int sytk7 = 0x7f0c018b;

  /**
   * The test_ run spans 0x18c to 0x195, which is 396 to 405, ten constants. These IDs are distinct
   * from all others like every entry here, and nothing in this table sets them apart.
   */
  public static final int test_action_chip = 0x7f0c018c;

  public static final int test_chip_zero_corner_radius = 0x7f0c018d;

  public static final int test_design_checkbox = 0x7f0c018e;

  public static final int test_design_radiobutton = 0x7f0c018f;

  public static final int test_navigation_bar_item_layout = 0x7f0c0190;

  public static final int test_reflow_chipgroup = 0x7f0c0191;

  public static final int test_toolbar = 0x7f0c0192;

  public static final int test_toolbar_custom_background = 0x7f0c0193;

  public static final int test_toolbar_elevation = 0x7f0c0194;

  public static final int test_toolbar_surface = 0x7f0c0195;

  /**
   * The text_view_ run covers 0x196 to 0x19a, which is 406 to 410. The three
   * "with_line_height_from_" names are ordered by their last word: appearance, then layout, then
   * style.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0196;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0197;

  public static final int text_view_with_line_height_from_style = 0x7f0c0198;

  public static final int text_view_with_theme_line_height = 0x7f0c0199;

  /**
   * Last of the text_view_ run, at index 410. "text_view_with_" sorts before "text_view_without"
   * because '_' (0x5F) comes before 'o' (0x6F), which places this entry after all the with_ forms.
   */
  public static final int text_view_without_line_height = 0x7f0c019a;

  public static final int tg1o0 = 0x7f0c019b;

  public static final int tvf8a = 0x7f0c019c;

  public static final int ujdq7 = 0x7f0c019d;

  /**
   * Index 0x19e (414). view_toast takes 415, because 'u' sorts before 'v'.
   */
  public static final int utils_toast_view = 0x7f0c019e;

  public static final int view_toast = 0x7f0c019f;

  public static final int view_update_dialog_plentiful = 0x7f0c01a0;

  public static final int view_update_dialog_simple = 0x7f0c01a1;

  public static final int view_wheel_date_picker = 0x7f0c01a2;

  public static final int vluo6 = 0x7f0c01a3;

  public static final int vnmuu = 0x7f0c01a4;

  public static final int vpzzo = 0x7f0c01a5;

  public static final int w0djn = 0x7f0c01a6;

  public static final int w78qs = 0x7f0c01a7;

  /**
   * Index 0x1a8, which is 424. It comes before wh2g1 and the wheel_picker_ run, since "we" sorts
   * before "wh".
   */
  public static final int web_ui = 0x7f0c01a8;

  public static final int wh2g1 = 0x7f0c01a9;

  /**
   * The wheel_picker_ run spans 0x1aa to 0x1b0, which is 426 to 432, seven constants.
   */
  public static final int wheel_picker_date = 0x7f0c01aa;

  public static final int wheel_picker_datime = 0x7f0c01ab;

  public static final int wheel_picker_linkage = 0x7f0c01ac;

  public static final int wheel_picker_lunar_calender = 0x7f0c01ad;

  public static final int wheel_picker_number = 0x7f0c01ae;

  public static final int wheel_picker_option = 0x7f0c01af;

  public static final int wheel_picker_time = 0x7f0c01b0;

  public static final int wn70j = 0x7f0c01b1;

  public static final int wxzgo = 0x7f0c01b2;

  public static final int xisff = 0x7f0c01b3;

  public static final int xv5u0 = 0x7f0c01b4;

  public static final int xvx8d = 0x7f0c01b5;

  public static final int y4ac7 = 0x7f0c01b6;

  /**
   * The yd_ run spans 0x1b7 to 0x1bd, which is 439 to 445, seven constants. It sorts ahead of
   * ykfsdk_ because 'd' comes before 'k'.
   */
  public static final int yd_activity_protocol_detail = 0x7f0c01b7;

  public static final int yd_activity_quick_login = 0x7f0c01b8;

  public static final int yd_activity_quick_login_cm = 0x7f0c01b9;

  public static final int yd_layout_loading = 0x7f0c01ba;

  public static final int yd_quick_login_body = 0x7f0c01bb;

  public static final int yd_quick_login_navigation_bar = 0x7f0c01bc;

  public static final int yd_quick_login_privacy = 0x7f0c01bd;

  /**
   * The ykfsdk_ run spans 0x1be to 0x238, which is 446 to 568, 123 constants. That is over a fifth
   * of the table, so a name added inside this run shifts every value from that point to the end.
   */
  public static final int ykfsdk_act_web = 0x7f0c01be;

  public static final int ykfsdk_activity_commonproblems = 0x7f0c01bf;

  public static final int ykfsdk_activity_detailproblems = 0x7f0c01c0;

  public static final int ykfsdk_dialog_quickquit = 0x7f0c01c1;

  public static final int ykfsdk_dialog_timer_quit = 0x7f0c01c2;

  public static final int ykfsdk_include_pickerview_topbar = 0x7f0c01c3;

  public static final int ykfsdk_item_chat_tag_label = 0x7f0c01c4;

  public static final int ykfsdk_item_common_questions = 0x7f0c01c5;

  public static final int ykfsdk_item_detail_question = 0x7f0c01c6;

  public static final int ykfsdk_item_fast_btn = 0x7f0c01c7;

  public static final int ykfsdk_item_hint_view = 0x7f0c01c8;

  public static final int ykfsdk_item_logistics_progress = 0x7f0c01c9;

  public static final int ykfsdk_item_photoview = 0x7f0c01ca;

  public static final int ykfsdk_item_question_child = 0x7f0c01cb;

  public static final int ykfsdk_item_question_parent = 0x7f0c01cc;

  public static final int ykfsdk_item_shop_child = 0x7f0c01cd;

  public static final int ykfsdk_item_shop_group = 0x7f0c01ce;

  public static final int ykfsdk_kf_activity_chat = 0x7f0c01cf;

  public static final int ykfsdk_kf_activity_chat_incoming_video = 0x7f0c01d0;

  public static final int ykfsdk_kf_chat_row_break_tip_rx = 0x7f0c01d1;

  public static final int ykfsdk_kf_chat_row_card = 0x7f0c01d2;

  public static final int ykfsdk_kf_chat_row_file_rx = 0x7f0c01d3;

  public static final int ykfsdk_kf_chat_row_file_tx = 0x7f0c01d4;

  /**
   * "fileisvideo" sorts before "fileisviedo" at their ninth character, where 'd' precedes 'e'.
   * This rx entry therefore takes 0x1d5 and the tx entry below takes 0x1d6.
   */
  public static final int ykfsdk_kf_chat_row_fileisvideo_rx = 0x7f0c01d5;

  public static final int ykfsdk_kf_chat_row_fileisviedo_tx = 0x7f0c01d6;

  public static final int ykfsdk_kf_chat_row_iframe_rx = 0x7f0c01d7;

  public static final int ykfsdk_kf_chat_row_image_rx = 0x7f0c01d8;

  public static final int ykfsdk_kf_chat_row_image_tx = 0x7f0c01d9;

  public static final int ykfsdk_kf_chat_row_investigate_canlel_rx = 0x7f0c01da;

  public static final int ykfsdk_kf_chat_row_investigate_success_tx = 0x7f0c01db;

  public static final int ykfsdk_kf_chat_row_logistics_rx = 0x7f0c01dc;

  public static final int ykfsdk_kf_chat_row_logistics_tx = 0x7f0c01dd;

  public static final int ykfsdk_kf_chat_row_new_card_info_click_tx = 0x7f0c01de;

  public static final int ykfsdk_kf_chat_row_newcard_info_tx = 0x7f0c01df;

  public static final int ykfsdk_kf_chat_row_received_newcardinfo_rx = 0x7f0c01e0;

  public static final int ykfsdk_kf_chat_row_rich_rx = 0x7f0c01e1;

  public static final int ykfsdk_kf_chat_row_rich_tx = 0x7f0c01e2;

  public static final int ykfsdk_kf_chat_row_tabquestion_rx = 0x7f0c01e3;

  public static final int ykfsdk_kf_chat_row_text_quote_rx = 0x7f0c01e4;

  public static final int ykfsdk_kf_chat_row_text_rx = 0x7f0c01e5;

  public static final int ykfsdk_kf_chat_row_text_tx = 0x7f0c01e6;

  public static final int ykfsdk_kf_chat_row_unknown = 0x7f0c01e7;

  public static final int ykfsdk_kf_chat_row_video_rx = 0x7f0c01e8;

  public static final int ykfsdk_kf_chat_row_video_tx = 0x7f0c01e9;

  public static final int ykfsdk_kf_chat_row_voice_rx = 0x7f0c01ea;

  public static final int ykfsdk_kf_chat_row_voice_tx = 0x7f0c01eb;

  public static final int ykfsdk_kf_chat_row_xbot_form_rx = 0x7f0c01ec;

  public static final int ykfsdk_kf_chat_row_xbot_submit_tx = 0x7f0c01ed;

  public static final int ykfsdk_kf_chatlist_header = 0x7f0c01ee;

  public static final int ykfsdk_kf_dialog_common = 0x7f0c01ef;

  public static final int ykfsdk_kf_dialog_investigate = 0x7f0c01f0;

  public static final int ykfsdk_kf_dialog_loading = 0x7f0c01f1;

  public static final int ykfsdk_kf_dialog_offline = 0x7f0c01f2;

  public static final int ykfsdk_kf_dialog_permission = 0x7f0c01f3;

  public static final int ykfsdk_kf_dialog_recorder = 0x7f0c01f4;

  public static final int ykfsdk_kf_field_file_uploading = 0x7f0c01f5;

  public static final int ykfsdk_kf_head_private_letter = 0x7f0c01f6;

  public static final int ykfsdk_kf_investigate_item = 0x7f0c01f7;

  public static final int ykfsdk_kf_investigate_list = 0x7f0c01f8;

  public static final int ykfsdk_kf_item_chataddress = 0x7f0c01f9;

  public static final int ykfsdk_kf_item_view_chatselect = 0x7f0c01fa;

  public static final int ykfsdk_kf_layout_basepickerview = 0x7f0c01fb;

  public static final int ykfsdk_kf_menu_item = 0x7f0c01fc;

  public static final int ykfsdk_kf_menu_list_item = 0x7f0c01fd;

  public static final int ykfsdk_kf_newpickerview_time = 0x7f0c01fe;

  public static final int ykfsdk_kf_offline_edittext = 0x7f0c01ff;

  public static final int ykfsdk_kf_pickerview_options = 0x7f0c0200;

  public static final int ykfsdk_kf_pickerview_time = 0x7f0c0201;

  public static final int ykfsdk_kf_pingjia_dialog = 0x7f0c0202;

  public static final int ykfsdk_kf_popupwindow_menu = 0x7f0c0203;

  public static final int ykfsdk_kf_question_item = 0x7f0c0204;

  public static final int ykfsdk_kf_question_moreitem = 0x7f0c0205;

  public static final int ykfsdk_kf_tabquestionfragment = 0x7f0c0206;

  public static final int ykfsdk_kf_tag_view = 0x7f0c0207;

  public static final int ykfsdk_kf_textview_flowlayout = 0x7f0c0208;

  public static final int ykfsdk_kf_xbot_form_city = 0x7f0c0209;

  public static final int ykfsdk_kf_xbot_form_date = 0x7f0c020a;

  public static final int ykfsdk_kf_xbot_form_file = 0x7f0c020b;

  public static final int ykfsdk_kf_xbot_form_fileitem = 0x7f0c020c;

  public static final int ykfsdk_kf_xbot_form_headnote = 0x7f0c020d;

  public static final int ykfsdk_kf_xbot_form_mulitetext = 0x7f0c020e;

  public static final int ykfsdk_kf_xbot_form_mulitselect = 0x7f0c020f;

  public static final int ykfsdk_kf_xbot_form_singleselect = 0x7f0c0210;

  public static final int ykfsdk_kf_xbot_form_singletext = 0x7f0c0211;

  public static final int ykfsdk_kf_xbot_form_submit = 0x7f0c0212;

  public static final int ykfsdk_kf_xbotform_mulititem = 0x7f0c0213;

  public static final int ykfsdk_lay_voice_to_text = 0x7f0c0214;

  public static final int ykfsdk_layout_bottomsheet = 0x7f0c0215;

  public static final int ykfsdk_layout_bottomsheet_progress = 0x7f0c0216;

  public static final int ykfsdk_layout_bottomsheet_video_voice = 0x7f0c0217;

  public static final int ykfsdk_layout_bottomtabquestion = 0x7f0c0218;

  public static final int ykfsdk_layout_card_button_horizontal = 0x7f0c0219;

  public static final int ykfsdk_layout_card_button_vertical = 0x7f0c021a;

  public static final int ykfsdk_layout_changerobot_bottomsheet = 0x7f0c021b;

  public static final int ykfsdk_layout_chat_withdraw = 0x7f0c021c;

  public static final int ykfsdk_layout_common_bottomsheet = 0x7f0c021d;

  public static final int ykfsdk_layout_header_common_problem = 0x7f0c021e;

  public static final int ykfsdk_layout_image_preview = 0x7f0c021f;

  public static final int ykfsdk_layout_item = 0x7f0c0220;

  public static final int ykfsdk_layout_order_text = 0x7f0c0221;

  public static final int ykfsdk_layout_question_bottomsheet = 0x7f0c0222;

  public static final int ykfsdk_layout_refresh_footer = 0x7f0c0223;

  public static final int ykfsdk_layout_video_big_empty = 0x7f0c0224;

  public static final int ykfsdk_layout_video_small_empty = 0x7f0c0225;

  public static final int ykfsdk_layout_xbot_formfragment = 0x7f0c0226;

  public static final int ykfsdk_newinclude_pickerview_topbar = 0x7f0c0227;

  public static final int ykfsdk_panel_add_layout = 0x7f0c0228;

  public static final int ykfsdk_panel_emotion_layout = 0x7f0c0229;

  public static final int ykfsdk_pop_actionsheet = 0x7f0c022a;

  public static final int ykfsdk_robot_item = 0x7f0c022b;

  public static final int ykfsdk_row_fastbtn_recevied = 0x7f0c022c;

  public static final int ykfsdk_tcp_exit_dialog = 0x7f0c022d;

  public static final int ykfsdk_titlebar = 0x7f0c022e;

  public static final int ykfsdk_useless_item_view = 0x7f0c022f;

  public static final int ykfsdk_vh_emotion_item_layout = 0x7f0c0230;

  public static final int ykfsdk_view_chat_dropdown = 0x7f0c0231;

  /**
   * Start of the ykfsdk_ykf_ names at 0x232 (562). They sort last within the ykfsdk_ run because
   * "ykf" follows every other second segment alphabetically.
   */
  public static final int ykfsdk_ykf_chatitem_time = 0x7f0c0232;

  public static final int ykfsdk_ykf_enhance_tab_layout = 0x7f0c0233;

  public static final int ykfsdk_ykf_numclicklay = 0x7f0c0234;

  public static final int ykfsdk_ykf_read_unreadtext = 0x7f0c0235;

  public static final int ykfsdk_ykf_tab_item_layout = 0x7f0c0236;

  public static final int ykfsdk_ykf_textrx_video = 0x7f0c0237;

  /**
   * Last ykfsdk_ entry, at index 568. The four remaining short names fill 569 to 572.
   */
  public static final int ykfsdk_ykf_videoactivity = 0x7f0c0238;

  public static final int yyvea = 0x7f0c0239;

  public static final int yzldy = 0x7f0c023a;

  public static final int z00iq = 0x7f0c023b;

  /**
   * Final constant, at index 0x23c, which is 572. Counting from 0 gives 573 entries, matching the
   * number of fields, so the values have no gaps and no repeats. A layout appended after this name
   * in sort order would receive 0x7f0c023d.
   */
  public static final int zdp4i = 0x7f0c023c;

  /**
   * Private, so no code outside this class can create an instance. All members are static, so an
   * instance would have nothing to hold anyway.
   */
  private R$layout() {}
}
