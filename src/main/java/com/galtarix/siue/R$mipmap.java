/*
 * Maps each mipmap image name to a fixed int resource ID for Android lookups that take a resource
 * ID, such as Resources.getDrawable. The class holds only static final int constants and has no
 * state or behavior, so callers read the fields directly and the order of access does not matter.
 * IDs run without gaps from 2131623936 (0x7F0E0000) to 2131624262 (0x7F0E0146), one per constant
 * in name order. In Android's resource ID layout the top byte 0x7F marks the app's own package and
 * the next byte 0x0E marks this resource type, and the low 16 bits give the entry.
 */
package com.galtarix.siue;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it;
 * changing a value here without recompiling those readers leaves them using the old number.
 */
public final class R$mipmap {
  /**
   * Private so no instance can be made; the fields are meant to be read statically, as in
   * R$mipmap.app_bg.
   */
  private R$mipmap() {
  }

  /**
   * app_bg holds the lowest ID, 2131623936 = 0x7F0E0000, entry 0; every later constant is this
   * base plus its position, so bg_banner1 is 0x7F0E0001 and no two constants share a value.
   */
  public static final int app_bg = 2131623936;

  public static final int bg_banner1 = 2131623937;

  public static final int bg_banner_he_pan = 2131623938;

  public static final int bg_cs_content1 = 2131623939;

  public static final int bg_cs_content2 = 2131623940;

  public static final int bg_cs_remain_count = 2131623941;

  public static final int bg_detail_yi_ji = 2131623942;

  public static final int bg_dialog_protocal = 2131623943;

  /**
   * Entry 8, since 2131623944 − 2131623936 = 8, which is also its place among the constants
   * counting app_bg as 0; the same subtraction gives any entry's index.
   */
  public static final int bg_horizon_level_track = 2131623944;

  public static final int bg_liutong_down_green = 2131623945;

  public static final int bg_liutong_green_center = 2131623946;

  public static final int bg_liutong_green_center_h = 2131623947;

  /**
   * Names are ordered character by character, so bg_liutong_green_center_h follows
   * bg_liutong_green_center directly and comes before bg_liutong_green_down, because 'c' sorts
   * before 'd'.
   */
  public static final int bg_liutong_green_down = 2131623948;

  public static final int bg_liutong_green_equal_h = 2131623949;

  public static final int bg_liutong_green_equal_v = 2131623950;

  public static final int bg_liutong_green_left = 2131623951;

  public static final int bg_liutong_green_right = 2131623952;

  public static final int bg_liutong_green_up = 2131623953;

  public static final int bg_liutong_red_h = 2131623954;

  public static final int bg_liutong_red_v = 2131623955;

  public static final int bg_pay_btn = 2131623956;

  public static final int bg_pay_btn1 = 2131623957;

  public static final int bg_pay_vip_dialog2 = 2131623958;

  public static final int bg_pay_vip_dialog3 = 2131623959;

  public static final int bg_pay_vip_tag = 2131623960;

  /**
   * The four bg_red_calendar IDs run 2131623961 to 2131623964 in the order default_l, sel, sel_l,
   * today, because a name that is a prefix of another sorts before it.
   */
  public static final int bg_red_calendar_default_l = 2131623961;

  public static final int bg_red_calendar_sel = 2131623962;

  public static final int bg_red_calendar_sel_l = 2131623963;

  public static final int bg_red_calendar_today = 2131623964;

  public static final int bg_red_solid = 2131623965;

  public static final int bg_time_sizhu = 2131623966;

  public static final int bg_vertical_level_track = 2131623967;

  public static final int bg_vip = 2131623968;

  public static final int bg_vip_dialog1 = 2131623969;

  public static final int bg_vip_dialog_official = 2131623970;

  public static final int bg_vip_dialog_pai_pan = 2131623971;

  public static final int bg_vip_discount_desc1 = 2131623972;

  public static final int bg_yellow = 2131623973;

  public static final int bg_yuan_tian_gang = 2131623974;

  /**
   * bp_ sorts after every bg_ name and before btn_, as 'g' < 'p' < 't', which puts bp_vip_nor at
   * entry 39, right after bg_yuan_tian_gang at entry 38.
   */
  public static final int bp_vip_nor = 2131623975;

  public static final int bp_vip_sel = 2131623976;

  public static final int btn_bg_open_vip = 2131623977;

  public static final int btn_time_picker_left_nor = 2131623978;

  public static final int btn_time_picker_left_sel = 2131623979;

  public static final int btn_time_picker_right_nor = 2131623980;

  public static final int btn_time_picker_right_sel = 2131623981;

  /**
   * Entry 46, because 2131623982 − 2131623936 = 46; compass_bg follows it at 47, since '1' sorts
   * before 'b'.
   */
  public static final int compass_1 = 2131623982;

  public static final int compass_bg = 2131623983;

  public static final int dialog_close_icon = 2131623984;

  public static final int home_bg = 2131623985;

  public static final int home_circle = 2131623986;

  public static final int home_img = 2131623987;

  public static final int home_item_bg = 2131623988;

  public static final int home_menu1 = 2131623989;

  public static final int ic_camera_close = 2131623990;

  public static final int ic_camera_open = 2131623991;

  public static final int ic_cksl = 2131623992;

  public static final int ic_compass = 2131623993;

  public static final int ic_flashlight_bg_off = 2131623994;

  public static final int ic_flashlight_bg_on = 2131623995;

  public static final int ic_flashlight_off = 2131623996;

  public static final int ic_flashlight_on = 2131623997;

  /**
   * ic_guide_operate04_1 and the two 06_ variants take slots between the numbered steps, so adding
   * k to ic_guide_operate01 does not give step k+1: 01 + 4 lands on 04_1. Refer to each step by
   * its constant.
   */
  public static final int ic_guide_operate01 = 2131623998;

  public static final int ic_guide_operate02 = 2131623999;

  public static final int ic_guide_operate03 = 2131624000;

  public static final int ic_guide_operate04 = 2131624001;

  public static final int ic_guide_operate04_1 = 2131624002;

  public static final int ic_guide_operate06 = 2131624003;

  public static final int ic_guide_operate06_1 = 2131624004;

  public static final int ic_guide_operate06_2 = 2131624005;

  public static final int ic_guide_operate07 = 2131624006;

  public static final int ic_guide_operate08 = 2131624007;

  public static final int ic_guide_operate09 = 2131624008;

  /**
   * The ic_ names all come before the icon_ names because '_' (0x5F) sorts before 'o' (0x6F);
   * ic_splash at 2131624012 is the last of them.
   */
  public static final int ic_kspp = 2131624009;

  public static final int ic_launcher = 2131624010;

  public static final int ic_launcher_logo = 2131624011;

  public static final int ic_splash = 2131624012;

  /**
   * Entry 77; names starting with a digit come before names starting with a letter, so icon_28_
   * and icon_64_ sit ahead of icon_add_image.
   */
  public static final int icon_28_constellation = 2131624013;

  public static final int icon_28_constellation_s = 2131624014;

  public static final int icon_64_trigram = 2131624015;

  public static final int icon_64_trigram_s = 2131624016;

  public static final int icon_add_image = 2131624017;

  public static final int icon_add_report = 2131624018;

  public static final int icon_add_white = 2131624019;

  public static final int icon_app_notice = 2131624020;

  public static final int icon_avoid = 2131624021;

  public static final int icon_avoid_s = 2131624022;

  public static final int icon_back = 2131624023;

  public static final int icon_back_today = 2131624024;

  public static final int icon_back_white = 2131624025;

  public static final int icon_buy_coupon = 2131624026;

  public static final int icon_calendar_today = 2131624027;

  /**
   * An _s name sits directly after its base name, so in every such pair here the _s ID is the base
   * ID + 1, for example 2131624028 and 2131624029 for icon_check_gray_nor and its _s form.
   */
  public static final int icon_check_gray_nor = 2131624028;

  public static final int icon_check_gray_nor_s = 2131624029;

  public static final int icon_check_policy_nor = 2131624030;

  public static final int icon_check_policy_sel = 2131624031;

  public static final int icon_check_red_sel = 2131624032;

  public static final int icon_check_red_sel_s = 2131624033;

  public static final int icon_check_sizhu = 2131624034;

  public static final int icon_close_red = 2131624035;

  public static final int icon_close_white = 2131624036;

  public static final int icon_composing_stick = 2131624037;

  public static final int icon_copy_gray = 2131624038;

  public static final int icon_cs_bagua = 2131624039;

  public static final int icon_cs_report = 2131624040;

  public static final int icon_cs_vip_tag = 2131624041;

  public static final int icon_demon = 2131624042;

  public static final int icon_demon_s = 2131624043;

  public static final int icon_dislike = 2131624044;

  public static final int icon_down_black = 2131624045;

  public static final int icon_down_gray = 2131624046;

  public static final int icon_down_jian = 2131624047;

  public static final int icon_down_red = 2131624048;

  public static final int icon_earth = 2131624049;

  public static final int icon_edit_gray = 2131624050;

  public static final int icon_edit_red = 2131624051;

  public static final int icon_empty = 2131624052;

  public static final int icon_error_feedback = 2131624053;

  public static final int icon_error_feedback1 = 2131624054;

  public static final int icon_error_feedback_red = 2131624055;

  public static final int icon_example_tips = 2131624056;

  /**
   * Sorting is by characters, not by number, so icon_exit_content1 (2131624057) is followed by 10,
   * 11 and 12 before 2 (2131624061), and content_last closes the run at 2131624069 because '_'
   * sorts after every digit.
   */
  public static final int icon_exit_content1 = 2131624057;

  public static final int icon_exit_content10 = 2131624058;

  public static final int icon_exit_content11 = 2131624059;

  public static final int icon_exit_content12 = 2131624060;

  public static final int icon_exit_content2 = 2131624061;

  public static final int icon_exit_content3 = 2131624062;

  public static final int icon_exit_content4 = 2131624063;

  public static final int icon_exit_content5 = 2131624064;

  public static final int icon_exit_content6 = 2131624065;

  public static final int icon_exit_content7 = 2131624066;

  public static final int icon_exit_content8 = 2131624067;

  public static final int icon_exit_content9 = 2131624068;

  public static final int icon_exit_content_last = 2131624069;

  public static final int icon_fire = 2131624070;

  public static final int icon_func_example = 2131624071;

  public static final int icon_func_online = 2131624072;

  public static final int icon_get_new_version = 2131624073;

  public static final int icon_glod = 2131624074;

  public static final int icon_go_vip_center = 2131624075;

  public static final int icon_god_earth = 2131624076;

  public static final int icon_god_fire = 2131624077;

  public static final int icon_god_glod = 2131624078;

  public static final int icon_god_water = 2131624079;

  public static final int icon_god_wood = 2131624080;

  public static final int icon_gong_wei_body = 2131624081;

  public static final int icon_gong_wei_interpersonal = 2131624082;

  public static final int icon_gong_wei_space = 2131624083;

  public static final int icon_gong_wei_time = 2131624084;

  public static final int icon_gray_close = 2131624085;

  public static final int icon_gray_next1 = 2131624086;

  public static final int icon_he_pan = 2131624087;

  public static final int icon_he_pan_report = 2131624088;

  public static final int icon_horizon_level_thumb = 2131624089;

  public static final int icon_intelligent_si_zhu = 2131624090;

  public static final int icon_intelligent_si_zhu_free = 2131624091;

  /**
   * icon_launcher (2131624092) and ic_launcher (2131624010) are separate constants with separate
   * IDs, so using one in place of the other selects a different image.
   */
  public static final int icon_launcher = 2131624092;

  public static final int icon_ld_buddha = 2131624093;

  public static final int icon_ld_candle = 2131624094;

  public static final int icon_ld_hot = 2131624095;

  public static final int icon_ld_house = 2131624096;

  public static final int icon_ld_marriage = 2131624097;

  public static final int icon_ld_travel = 2131624098;

  public static final int icon_level_bar = 2131624099;

  public static final int icon_location = 2131624100;

  public static final int icon_lock_red = 2131624101;

  public static final int icon_lucky = 2131624102;

  public static final int icon_lucky_s = 2131624103;

  public static final int icon_mine_about_us = 2131624104;

  public static final int icon_mine_calender_month_switch = 2131624105;

  public static final int icon_mine_custom_server = 2131624106;

  public static final int icon_mine_feedback_center = 2131624107;

  public static final int icon_mine_hours_switch = 2131624108;

  public static final int icon_mine_person = 2131624109;

  public static final int icon_mine_time_set = 2131624110;

  public static final int icon_more_black = 2131624111;

  public static final int icon_my_case = 2131624112;

  public static final int icon_next = 2131624113;

  public static final int icon_next_black = 2131624114;

  public static final int icon_next_black2 = 2131624115;

  public static final int icon_next_gray = 2131624116;

  public static final int icon_open_vip = 2131624117;

  public static final int icon_open_vip_time = 2131624118;

  public static final int icon_pai_pan_report = 2131624119;

  public static final int icon_pay_way_nor = 2131624120;

  public static final int icon_pay_way_sel = 2131624121;

  public static final int icon_ping_s = 2131624122;

  public static final int icon_privacy_bg = 2131624123;

  public static final int icon_privacy_btn_agree = 2131624124;

  public static final int icon_privacy_content = 2131624125;

  public static final int icon_red_down = 2131624126;

  public static final int icon_red_down1 = 2131624127;

  public static final int icon_red_left_l = 2131624128;

  public static final int icon_red_right_l = 2131624129;

  public static final int icon_red_up = 2131624130;

  public static final int icon_red_up1 = 2131624131;

  public static final int icon_red_v1 = 2131624132;

  public static final int icon_report_detail = 2131624133;

  public static final int icon_report_examble = 2131624134;

  public static final int icon_search = 2131624135;

  public static final int icon_search_red = 2131624136;

  public static final int icon_sel_lucky_day = 2131624137;

  public static final int icon_sel_lucky_time = 2131624138;

  public static final int icon_set_about_us = 2131624139;

  public static final int icon_set_notice_close = 2131624140;

  public static final int icon_set_notice_open = 2131624141;

  public static final int icon_set_official = 2131624142;

  public static final int icon_set_online_server = 2131624143;

  public static final int icon_set_policy_sdk_list = 2131624144;

  public static final int icon_set_policy_user_info = 2131624145;

  public static final int icon_set_privacy_policy = 2131624146;

  public static final int icon_set_user_agreement = 2131624147;

  public static final int icon_suitable = 2131624148;

  public static final int icon_suitable_s = 2131624149;

  public static final int icon_switch_case = 2131624150;

  public static final int icon_synastry_chart = 2131624151;

  public static final int icon_toast_error = 2131624152;

  public static final int icon_toast_info = 2131624153;

  public static final int icon_toast_success = 2131624154;

  public static final int icon_top_red = 2131624155;

  public static final int icon_vertical_level_thumb = 2131624156;

  public static final int icon_vip_alipay = 2131624157;

  public static final int icon_vip_buy_now = 2131624158;

  /**
   * Entry 223; the bare name icon_vip_content comes before icon_vip_content1 because it is a
   * prefix of it.
   */
  public static final int icon_vip_content = 2131624159;

  public static final int icon_vip_content1 = 2131624160;

  public static final int icon_vip_content10 = 2131624161;

  public static final int icon_vip_content11 = 2131624162;

  public static final int icon_vip_content12 = 2131624163;

  public static final int icon_vip_content2 = 2131624164;

  public static final int icon_vip_content3 = 2131624165;

  public static final int icon_vip_content4 = 2131624166;

  public static final int icon_vip_content5 = 2131624167;

  public static final int icon_vip_content6 = 2131624168;

  public static final int icon_vip_content7 = 2131624169;

  public static final int icon_vip_content8 = 2131624170;

  public static final int icon_vip_content9 = 2131624171;

  /**
   * icon_vip_content_1 is a different constant from icon_vip_content1 (2131624160): '_' sorts
   * after '9', so it lands after icon_vip_content9 at 2131624172.
   */
  public static final int icon_vip_content_1 = 2131624172;

  public static final int icon_vip_content_last = 2131624173;

  public static final int icon_vip_content_official = 2131624174;

  public static final int icon_vip_content_pai_pan = 2131624175;

  public static final int icon_vip_content_title = 2131624176;

  public static final int icon_vip_tag = 2131624177;

  public static final int icon_vip_wechat = 2131624178;

  public static final int icon_water = 2131624179;

  public static final int icon_wood = 2131624180;

  public static final int icon_wu_yun_liu_qi = 2131624181;

  public static final int img_example_da_yun = 2131624182;

  public static final int img_example_love_god = 2131624183;

  public static final int img_example_qtbj = 2131624184;

  public static final int img_example_shen_sha = 2131624185;

  public static final int img_example_si_zhu = 2131624186;

  public static final int img_example_wu_yun_liu_qi = 2131624187;

  /**
   * index_icon follows the icon_ and img_ names because 'c' < 'm' < 'n' in the second and third
   * letters.
   */
  public static final int index_icon = 2131624188;

  public static final int login_back = 2131624189;

  public static final int login_btn_account = 2131624190;

  public static final int login_btn_huawei = 2131624191;

  public static final int login_btn_wechat = 2131624192;

  public static final int login_checkbox_nor = 2131624193;

  public static final int login_checkbox_sel = 2131624194;

  public static final int login_default_head = 2131624195;

  public static final int login_edit_bg = 2131624196;

  public static final int login_icon_account = 2131624197;

  public static final int login_icon_code = 2131624198;

  public static final int login_icon_mobile = 2131624199;

  public static final int login_icon_password = 2131624200;

  public static final int login_icon_wechat = 2131624201;

  public static final int login_info_bg = 2131624202;

  public static final int login_mine_personal = 2131624203;

  public static final int login_mine_vip = 2131624204;

  public static final int login_mobile_nor = 2131624205;

  public static final int login_mobile_sel = 2131624206;

  public static final int login_other_tip = 2131624207;

  public static final int login_password_hide = 2131624208;

  public static final int login_password_show = 2131624209;

  /**
   * _nor sorts before _sel, so each selected form here is its normal ID + 1, for example
   * 2131624210 and 2131624211 for the Alipay pay button pair.
   */
  public static final int login_vip_ali_pay_nor = 2131624210;

  public static final int login_vip_ali_pay_sel = 2131624211;

  public static final int login_vip_dialog_bg = 2131624212;

  public static final int login_vip_dialog_close = 2131624213;

  public static final int login_vip_dialog_free = 2131624214;

  public static final int login_vip_dialog_open = 2131624215;

  public static final int login_vip_price_check = 2131624216;

  public static final int login_vip_price_check1 = 2131624217;

  public static final int login_vip_price_normal = 2131624218;

  public static final int login_vip_price_normal1 = 2131624219;

  public static final int login_vip_save_pay_ali = 2131624220;

  public static final int login_vip_save_pay_wechat = 2131624221;

  public static final int login_vip_submit = 2131624222;

  public static final int login_vip_top_bg = 2131624223;

  public static final int login_vip_wechat_pay_nor = 2131624224;

  public static final int login_vip_wechat_pay_sel = 2131624225;

  public static final int lp1 = 2131624226;

  public static final int lp2 = 2131624227;

  public static final int lp3 = 2131624228;

  public static final int lp5 = 2131624229;

  public static final int media_picker_back = 2131624230;

  /**
   * Entry 295; for tab0 through tab2 and tab4, the _sel ID is the _nor ID + 1.
   */
  public static final int tab0_nor = 2131624231;

  public static final int tab0_sel = 2131624232;

  public static final int tab1_nor = 2131624233;

  public static final int tab1_sel = 2131624234;

  public static final int tab2_nor = 2131624235;

  public static final int tab2_sel = 2131624236;

  /**
   * The tab3_img IDs, 2131624237 to 2131624240, come before tab3_nor (2131624241) because 'i'
   * sorts before 'n', so tab3's nor/sel pair starts four slots later than its place among the tabs
   * would suggest.
   */
  public static final int tab3_img1 = 2131624237;

  public static final int tab3_img2 = 2131624238;

  public static final int tab3_img3 = 2131624239;

  public static final int tab3_img4 = 2131624240;

  public static final int tab3_nor = 2131624241;

  public static final int tab3_sel = 2131624242;

  public static final int tab4_nor = 2131624243;

  public static final int tab4_sel = 2131624244;

  public static final int tg_img1 = 2131624245;

  public static final int tq_b = 2131624246;

  public static final int tq_dy_ = 2131624247;

  public static final int tq_ic1 = 2131624248;

  public static final int tq_ic2 = 2131624249;

  public static final int tq_ic3 = 2131624250;

  public static final int tq_ic4 = 2131624251;

  public static final int tq_ic5 = 2131624252;

  public static final int tq_ic6 = 2131624253;

  public static final int tq_ic7 = 2131624254;

  public static final int tq_ic8 = 2131624255;

  public static final int tq_lzy = 2131624256;

  public static final int tq_q = 2131624257;

  public static final int tq_x = 2131624258;

  public static final int tq_xy = 2131624259;

  /**
   * The zz names sort last, since no other name here starts with a letter past 't'.
   */
  public static final int zz1 = 2131624260;

  public static final int zz4 = 2131624261;

  /**
   * Highest ID: 2131624262 = base + 326 = 0x7F0E0146, so the 327 constants fill that range with no
   * gaps.
   */
  public static final int zz5 = 2131624262;
}
