/*
 * Maps drawable resources to the int IDs that Android resource calls such as Context.getDrawable
 * or ImageView.setImageResource take, with one public static final int per drawable and no
 * methods. The values run without a gap from 0x7f080006 to 0x7f080386, so the 897 fields each hold
 * a distinct value, one more than the field above. Every value shares the 0x7f08 top half. In
 * Android's ID layout, 0x7f is the app package byte and 0x08 is one resource type byte, which
 * leaves the low 16 bits as the entry index. Nothing here changes at run time, so callers need no
 * setup and no call order and read the constants directly.
 */
package com.galtarix.siue;

/**
 * Holds only compile-time constants and cannot be instantiated, because its only constructor, at
 * the end of the class, is private. The dollar sign is a legal Java identifier character, so code
 * names the class R$drawable directly. javac copies the value of a static final int set from a
 * literal into every class that reads it. Editing a number here therefore has no effect on callers
 * that are already compiled until they are rebuilt. Because these are constant expressions, they
 * are also legal as switch case labels and annotation arguments.
 */
public final class R$drawable {
  /**
   * The value splits into package byte 0x7f, type byte 0x08 and entry index 0x0006, which is
   * 2131230726 in decimal. The named fields run in character order. An underscore (0x5F) sorts
   * before every lowercase letter (0x61 and up), which is why this name comes ahead of the abc_
   * group. Android calls treat an ID of 0 as no resource, and the 0x7f top byte keeps every field
   * here well clear of 0.
   */
  public static final int _xpopup_shadow=0x7f080006;

  /**
   * The digits in each drawableRes name equal the field's own value written in decimal. 0x7f080000
   * is 2131230720, and adding the entry index 7 gives 2131230727. The same sum checks any field of
   * this kind: drawableRes2131230808 further down is 2131230720 plus 0x58, which is 88. A mismatch
   * between name and value would still compile, so it would only be caught by reading the code.
   */
  public static final int drawableRes2131230727=0x7f080007;

  public static final int drawableRes2131230728=0x7f080008;

  /**
   * The abc_ fields fill indices 0x09 through 0x57, which is 0x57 minus 0x09 plus 1, or 79
   * consecutive IDs, with no drawableRes field among them. Inside the run, names sort character by
   * character. abc_btn_borderless_material comes before abc_btn_check_material because b sorts
   * before c at the ninth character.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080009;

  public static final int abc_action_bar_item_background_material=0x7f08000a;

  public static final int abc_btn_borderless_material=0x7f08000b;

  public static final int abc_btn_check_material=0x7f08000c;

  /**
   * A name that is a prefix of another sorts first. abc_btn_check_material takes 0x0c and
   * abc_btn_check_material_anim takes the next index, 0x0d.
   */
  public static final int abc_btn_check_material_anim=0x7f08000d;

  /**
   * Zero-padded suffixes keep these frame names in numeric order under character sorting, so _000
   * gets 0x0e and _015 gets 0x0f. Unpadded numbers later in the class, such as the emoji_kf and
   * jz_battery_level names, do not line up this way.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000e;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000f;

  public static final int abc_btn_colored_material=0x7f080010;

  public static final int abc_btn_default_mtrl_shape=0x7f080011;

  public static final int abc_btn_radio_material=0x7f080012;

  public static final int abc_btn_radio_material_anim=0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080014;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080016;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080017;

  public static final int abc_cab_background_internal_bg=0x7f080018;

  public static final int abc_cab_background_top_material=0x7f080019;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f08001a;

  public static final int abc_control_background_material=0x7f08001b;

  public static final int abc_dialog_material_background=0x7f08001c;

  public static final int abc_edit_text_material=0x7f08001d;

  public static final int abc_ic_ab_back_material=0x7f08001e;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001f;

  public static final int abc_ic_clear_material=0x7f080020;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080021;

  public static final int abc_ic_go_search_api_material=0x7f080022;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080023;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080024;

  public static final int abc_ic_menu_overflow_material=0x7f080025;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080026;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080027;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080028;

  public static final int abc_ic_search_api_material=0x7f080029;

  public static final int abc_ic_voice_search_api_material=0x7f08002a;

  /**
   * Where a dark and a light variant share a stem, dark sorts first because d comes before l. Here
   * the pair takes 0x2b and 0x2c, and the same holds for the list_pressed,
   * list_selector_background_transition, list_selector_disabled and list_selector pairs below.
   */
  public static final int abc_item_background_holo_dark=0x7f08002b;

  public static final int abc_item_background_holo_light=0x7f08002c;

  public static final int abc_list_divider_material=0x7f08002d;

  public static final int abc_list_divider_mtrl_alpha=0x7f08002e;

  public static final int abc_list_focused_holo=0x7f08002f;

  public static final int abc_list_longpressed_holo=0x7f080030;

  public static final int abc_list_pressed_holo_dark=0x7f080031;

  public static final int abc_list_pressed_holo_light=0x7f080032;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080033;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080034;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080035;

  public static final int abc_list_selector_disabled_holo_light=0x7f080036;

  public static final int abc_list_selector_holo_dark=0x7f080037;

  public static final int abc_list_selector_holo_light=0x7f080038;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080039;

  public static final int abc_popup_background_mtrl_mult=0x7f08003a;

  public static final int abc_ratingbar_indicator_material=0x7f08003b;

  public static final int abc_ratingbar_material=0x7f08003c;

  public static final int abc_ratingbar_small_material=0x7f08003d;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080040;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080041;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080042;

  public static final int abc_seekbar_thumb_material=0x7f080043;

  public static final int abc_seekbar_tick_mark_material=0x7f080044;

  public static final int abc_seekbar_track_material=0x7f080045;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080046;

  public static final int abc_spinner_textfield_background_material=0x7f080047;

  public static final int abc_star_black_48dp=0x7f080048;

  public static final int abc_star_half_black_48dp=0x7f080049;

  public static final int abc_switch_thumb_material=0x7f08004a;

  public static final int abc_switch_track_mtrl_alpha=0x7f08004b;

  public static final int abc_tab_indicator_material=0x7f08004c;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004d;

  public static final int abc_text_cursor_material=0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl=0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl=0x7f080050;

  public static final int abc_text_select_handle_right_mtrl=0x7f080051;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080052;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080053;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080054;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080055;

  public static final int abc_textfield_search_material=0x7f080056;

  /**
   * This is the last abc_ field at index 0x57. The next value, 0x58, starts a run of drawableRes
   * fields, so the abc_ block ends exactly here.
   */
  public static final int abc_vector_test=0x7f080057;

  /**
   * Seven drawableRes fields take indices 0x58 to 0x5e. The first is 2131230720 plus 88, giving
   * the 2131230808 in its name.
   */
  public static final int drawableRes2131230808=0x7f080058;

  public static final int drawableRes2131230809=0x7f080059;

  public static final int drawableRes2131230810=0x7f08005a;

  public static final int drawableRes2131230811=0x7f08005b;

  public static final int drawableRes2131230812=0x7f08005c;

  public static final int drawableRes2131230813=0x7f08005d;

  public static final int drawableRes2131230814=0x7f08005e;

  /**
   * The two avd_ fields take 0x5f and 0x60: hide sorts before show because h comes before s.
   */
  public static final int avd_hide_password=0x7f08005f;

  public static final int avd_show_password=0x7f080060;

  public static final int drawableRes2131230817=0x7f080061;

  public static final int drawableRes2131230818=0x7f080062;

  /**
   * The eight bg_ fields run from 0x63 to 0x6a. bg_dialog at 0x64 comes just before
   * bg_dialog_black_trans at 0x65 because the shorter name is a prefix of the longer one.
   */
  public static final int bg_circle=0x7f080063;

  public static final int bg_dialog=0x7f080064;

  public static final int bg_dialog_black_trans=0x7f080065;

  public static final int bg_login_vip_price1=0x7f080066;

  public static final int bg_msg_num=0x7f080067;

  public static final int bg_update_btn=0x7f080068;

  public static final int bg_update_dialog=0x7f080069;

  public static final int bg_version=0x7f08006a;

  /**
   * Six drawableRes fields take 0x6b to 0x70. 0x6b is 107, and 2131230720 plus 107 gives the
   * 2131230827 in the first name.
   */
  public static final int drawableRes2131230827=0x7f08006b;

  public static final int drawableRes2131230828=0x7f08006c;

  public static final int drawableRes2131230829=0x7f08006d;

  public static final int drawableRes2131230830=0x7f08006e;

  public static final int drawableRes2131230831=0x7f08006f;

  public static final int drawableRes2131230832=0x7f080070;

  /**
   * The two brvah_ fields take 0x71 and 0x72. brvah_sample_footer_loading is a prefix of
   * brvah_sample_footer_loading_progress, so it takes the lower index.
   */
  public static final int brvah_sample_footer_loading=0x7f080071;

  public static final int brvah_sample_footer_loading_progress=0x7f080072;

  public static final int drawableRes2131230835=0x7f080073;

  /**
   * The fourteen btn_ fields run from 0x74 to 0x81, which is 0x81 minus 0x74 plus 1. One
   * drawableRes field at 0x73 separates them from the brvah_ pair.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f080074;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080075;

  public static final int btn_checkbox_unchecked_mtrl=0x7f080076;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080077;

  public static final int btn_dialog_negative=0x7f080078;

  /**
   * A trailing digit after a full name sorts after the bare name. btn_dialog_negative is 0x78 and
   * btn_dialog_negative1 is 0x79, and the positive pair follows the same pattern at 0x7a and 0x7b.
   */
  public static final int btn_dialog_negative1=0x7f080079;

  public static final int btn_dialog_positive=0x7f08007a;

  public static final int btn_dialog_positive1=0x7f08007b;

  public static final int btn_radio_off_mtrl=0x7f08007c;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08007d;

  public static final int btn_radio_on_mtrl=0x7f08007e;

  /**
   * The entry index here is 0x7f, and the next field is 0x80. Adding 1 to 0x7f08007f gives
   * 0x7f080080, and the 0x7f package byte above is untouched because the index lives in the low 16
   * bits.
   */
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08007f;

  public static final int btn_time_picker_left=0x7f080080;

  public static final int btn_time_picker_right=0x7f080081;

  public static final int drawableRes2131230850=0x7f080082;

  public static final int drawableRes2131230851=0x7f080083;

  public static final int drawableRes2131230852=0x7f080084;

  public static final int drawableRes2131230853=0x7f080085;

  public static final int drawableRes2131230854=0x7f080086;

  public static final int drawableRes2131230855=0x7f080087;

  /**
   * The four checkbox_ fields take 0x88 to 0x8b. checkbox_red_gray1 follows checkbox_red_gray by
   * the prefix rule.
   */
  public static final int checkbox_pay_agreement=0x7f080088;

  public static final int checkbox_pay_way=0x7f080089;

  public static final int checkbox_red_gray=0x7f08008a;

  public static final int checkbox_red_gray1=0x7f08008b;

  public static final int drawableRes2131230860=0x7f08008c;

  /**
   * compat_splash_screen alone takes 0x8d. The drawableRes fields on either side keep the count
   * continuous.
   */
  public static final int compat_splash_screen=0x7f08008d;

  public static final int drawableRes2131230862=0x7f08008e;

  public static final int drawableRes2131230863=0x7f08008f;

  /**
   * The five custom_progress_bar fields take 0x90 to 0x94. The colour suffixes blue, brown, green,
   * red and yellow appear in character order: blue before brown because l sorts before r.
   */
  public static final int custom_progress_bar_blue=0x7f080090;

  public static final int custom_progress_bar_brown=0x7f080091;

  public static final int custom_progress_bar_green=0x7f080092;

  public static final int custom_progress_bar_red=0x7f080093;

  public static final int custom_progress_bar_yellow=0x7f080094;

  public static final int drawableRes2131230869=0x7f080095;

  public static final int drawableRes2131230870=0x7f080096;

  public static final int drawableRes2131230871=0x7f080097;

  public static final int drawableRes2131230872=0x7f080098;

  public static final int drawableRes2131230873=0x7f080099;

  public static final int drawableRes2131230874=0x7f08009a;

  /**
   * The five design_ fields take 0x9b to 0x9f. design_ic_visibility at 0x9c precedes
   * design_ic_visibility_off at 0x9d by the prefix rule.
   */
  public static final int design_fab_background=0x7f08009b;

  public static final int design_ic_visibility=0x7f08009c;

  public static final int design_ic_visibility_off=0x7f08009d;

  public static final int design_password_eye=0x7f08009e;

  public static final int design_snackbar_background=0x7f08009f;

  public static final int drawableRes2131230880=0x7f0800a0;

  /**
   * dialog_loading takes 0xa1 and is the only named field between two drawableRes runs. The lower
   * run is one field long and the upper run is sixteen fields, from 0xa2 to 0xb1.
   */
  public static final int dialog_loading=0x7f0800a1;

  public static final int drawableRes2131230882=0x7f0800a2;

  public static final int drawableRes2131230883=0x7f0800a3;

  public static final int drawableRes2131230884=0x7f0800a4;

  public static final int drawableRes2131230885=0x7f0800a5;

  public static final int drawableRes2131230886=0x7f0800a6;

  public static final int drawableRes2131230887=0x7f0800a7;

  public static final int drawableRes2131230888=0x7f0800a8;

  public static final int drawableRes2131230889=0x7f0800a9;

  public static final int drawableRes2131230890=0x7f0800aa;

  public static final int drawableRes2131230891=0x7f0800ab;

  public static final int drawableRes2131230892=0x7f0800ac;

  public static final int drawableRes2131230893=0x7f0800ad;

  public static final int drawableRes2131230894=0x7f0800ae;

  public static final int drawableRes2131230895=0x7f0800af;

  public static final int drawableRes2131230896=0x7f0800b0;

  public static final int drawableRes2131230897=0x7f0800b1;

  /**
   * The emoji_kf fields take 0xb2 to 0xd9. 0xd9 minus 0xb2 plus 1 is 0x28, which is 40 fields, one
   * for each suffix from 1 to 40.
   */
  public static final int emoji_kf_1=0x7f0800b2;

  public static final int emoji_kf_10=0x7f0800b3;

  public static final int emoji_kf_11=0x7f0800b4;

  public static final int emoji_kf_12=0x7f0800b5;

  public static final int emoji_kf_13=0x7f0800b6;

  public static final int emoji_kf_14=0x7f0800b7;

  public static final int emoji_kf_15=0x7f0800b8;

  public static final int emoji_kf_16=0x7f0800b9;

  public static final int emoji_kf_17=0x7f0800ba;

  public static final int emoji_kf_18=0x7f0800bb;

  public static final int emoji_kf_19=0x7f0800bc;

  /**
   * emoji_kf_2 has 0xbd and comes straight after emoji_kf_19 at 0xbc, because the character 2
   * sorts after every name that starts with 1. So emoji_kf_1 plus 1 is emoji_kf_10, not
   * emoji_kf_2. Code that picks an emoji by adding an offset to emoji_kf_1 would land on the wrong
   * one; reading the named field for each number gives the right ID.
   */
  public static final int emoji_kf_2=0x7f0800bd;

  public static final int emoji_kf_20=0x7f0800be;

  public static final int emoji_kf_21=0x7f0800bf;

  public static final int emoji_kf_22=0x7f0800c0;

  public static final int emoji_kf_23=0x7f0800c1;

  public static final int emoji_kf_24=0x7f0800c2;

  public static final int emoji_kf_25=0x7f0800c3;

  public static final int emoji_kf_26=0x7f0800c4;

  public static final int emoji_kf_27=0x7f0800c5;

  public static final int emoji_kf_28=0x7f0800c6;

  public static final int emoji_kf_29=0x7f0800c7;

  public static final int emoji_kf_3=0x7f0800c8;

  public static final int emoji_kf_30=0x7f0800c9;

  public static final int emoji_kf_31=0x7f0800ca;

  public static final int emoji_kf_32=0x7f0800cb;

  public static final int emoji_kf_33=0x7f0800cc;

  public static final int emoji_kf_34=0x7f0800cd;

  public static final int emoji_kf_35=0x7f0800ce;

  public static final int emoji_kf_36=0x7f0800cf;

  public static final int emoji_kf_37=0x7f0800d0;

  public static final int emoji_kf_38=0x7f0800d1;

  public static final int emoji_kf_39=0x7f0800d2;

  public static final int emoji_kf_4=0x7f0800d3;

  public static final int emoji_kf_40=0x7f0800d4;

  public static final int emoji_kf_5=0x7f0800d5;

  public static final int emoji_kf_6=0x7f0800d6;

  public static final int emoji_kf_7=0x7f0800d7;

  public static final int emoji_kf_8=0x7f0800d8;

  /**
   * emoji_kf_9 is the highest emoji ID, 0xd9, because 9 sorts after every other leading digit,
   * including the 4 of emoji_kf_40 at 0xd4.
   */
  public static final int emoji_kf_9=0x7f0800d9;

  /**
   * The drawableRes run starting here covers 0xda to 0x106, which is 0x2d or 45 fields. 0xda is
   * 218, and 2131230720 plus 218 gives the 2131230938 in the first name.
   */
  public static final int drawableRes2131230938=0x7f0800da;

  public static final int drawableRes2131230939=0x7f0800db;

  public static final int drawableRes2131230940=0x7f0800dc;

  public static final int drawableRes2131230941=0x7f0800dd;

  public static final int drawableRes2131230942=0x7f0800de;

  public static final int drawableRes2131230943=0x7f0800df;

  public static final int drawableRes2131230944=0x7f0800e0;

  public static final int drawableRes2131230945=0x7f0800e1;

  public static final int drawableRes2131230946=0x7f0800e2;

  public static final int drawableRes2131230947=0x7f0800e3;

  public static final int drawableRes2131230948=0x7f0800e4;

  public static final int drawableRes2131230949=0x7f0800e5;

  public static final int drawableRes2131230950=0x7f0800e6;

  public static final int drawableRes2131230951=0x7f0800e7;

  public static final int drawableRes2131230952=0x7f0800e8;

  public static final int drawableRes2131230953=0x7f0800e9;

  public static final int drawableRes2131230954=0x7f0800ea;

  public static final int drawableRes2131230955=0x7f0800eb;

  public static final int drawableRes2131230956=0x7f0800ec;

  public static final int drawableRes2131230957=0x7f0800ed;

  public static final int drawableRes2131230958=0x7f0800ee;

  public static final int drawableRes2131230959=0x7f0800ef;

  public static final int drawableRes2131230960=0x7f0800f0;

  public static final int drawableRes2131230961=0x7f0800f1;

  public static final int drawableRes2131230962=0x7f0800f2;

  public static final int drawableRes2131230963=0x7f0800f3;

  public static final int drawableRes2131230964=0x7f0800f4;

  public static final int drawableRes2131230965=0x7f0800f5;

  public static final int drawableRes2131230966=0x7f0800f6;

  public static final int drawableRes2131230967=0x7f0800f7;

  public static final int drawableRes2131230968=0x7f0800f8;

  public static final int drawableRes2131230969=0x7f0800f9;

  public static final int drawableRes2131230970=0x7f0800fa;

  public static final int drawableRes2131230971=0x7f0800fb;

  public static final int drawableRes2131230972=0x7f0800fc;

  public static final int drawableRes2131230973=0x7f0800fd;

  public static final int drawableRes2131230974=0x7f0800fe;

  public static final int drawableRes2131230975=0x7f0800ff;

  public static final int drawableRes2131230976=0x7f080100;

  public static final int drawableRes2131230977=0x7f080101;

  public static final int drawableRes2131230978=0x7f080102;

  public static final int drawableRes2131230979=0x7f080103;

  public static final int drawableRes2131230980=0x7f080104;

  public static final int drawableRes2131230981=0x7f080105;

  public static final int drawableRes2131230982=0x7f080106;

  /**
   * The six hwid_ fields take 0x107 to 0x10c. hwid_auth_button_background sorts first because b
   * comes before n, r and w.
   */
  public static final int hwid_auth_button_background=0x7f080107;

  public static final int hwid_auth_button_normal=0x7f080108;

  public static final int hwid_auth_button_round_black=0x7f080109;

  public static final int hwid_auth_button_round_normal=0x7f08010a;

  public static final int hwid_auth_button_round_white=0x7f08010b;

  public static final int hwid_auth_button_white=0x7f08010c;

  public static final int drawableRes2131230989=0x7f08010d;

  public static final int drawableRes2131230990=0x7f08010e;

  public static final int drawableRes2131230991=0x7f08010f;

  public static final int drawableRes2131230992=0x7f080110;

  /**
   * The ic_ fields run from 0x111 to 0x117, seven IDs. ic_clock comes before ic_keyboard, and the
   * ic_mtrl_ names sit between them and ic_update_logo.
   */
  public static final int ic_clock_black_24dp=0x7f080111;

  public static final int ic_keyboard_black_24dp=0x7f080112;

  public static final int ic_mtrl_checked_circle=0x7f080113;

  public static final int ic_mtrl_chip_checked_black=0x7f080114;

  public static final int ic_mtrl_chip_checked_circle=0x7f080115;

  public static final int ic_mtrl_chip_close_circle=0x7f080116;

  public static final int ic_update_logo=0x7f080117;

  public static final int drawableRes2131231000=0x7f080118;

  public static final int drawableRes2131231001=0x7f080119;

  public static final int drawableRes2131231002=0x7f08011a;

  public static final int drawableRes2131231003=0x7f08011b;

  public static final int drawableRes2131231004=0x7f08011c;

  /**
   * indicator_privilege_type alone takes 0x11d and sits between two drawableRes runs: 0x118 to
   * 0x11c below and 0x11e to 0x12c above.
   */
  public static final int indicator_privilege_type=0x7f08011d;

  public static final int drawableRes2131231006=0x7f08011e;

  public static final int drawableRes2131231007=0x7f08011f;

  public static final int drawableRes2131231008=0x7f080120;

  public static final int drawableRes2131231009=0x7f080121;

  public static final int drawableRes2131231010=0x7f080122;

  public static final int drawableRes2131231011=0x7f080123;

  public static final int drawableRes2131231012=0x7f080124;

  public static final int drawableRes2131231013=0x7f080125;

  public static final int drawableRes2131231014=0x7f080126;

  public static final int drawableRes2131231015=0x7f080127;

  public static final int drawableRes2131231016=0x7f080128;

  public static final int drawableRes2131231017=0x7f080129;

  public static final int drawableRes2131231018=0x7f08012a;

  public static final int drawableRes2131231019=0x7f08012b;

  public static final int drawableRes2131231020=0x7f08012c;

  /**
   * The jz_ fields take 0x12d to 0x15a. 0x15a minus 0x12d plus 1 is 0x2e, which is 46 consecutive
   * IDs, the second largest named group here after ykfsdk_.
   */
  public static final int jz_add_volume=0x7f08012d;

  public static final int jz_back_normal=0x7f08012e;

  public static final int jz_back_pressed=0x7f08012f;

  public static final int jz_back_tiny_normal=0x7f080130;

  public static final int jz_back_tiny_pressed=0x7f080131;

  public static final int jz_backward_icon=0x7f080132;

  /**
   * The battery level suffixes run 10, 100, 30, 50, 70, 90 at indices 0x133 to 0x138, so 100 sits
   * second rather than last. Code mapping a charge level to one of these should select the field
   * by name, not by offset from jz_battery_level_10.
   */
  public static final int jz_battery_level_10=0x7f080133;

  public static final int jz_battery_level_100=0x7f080134;

  public static final int jz_battery_level_30=0x7f080135;

  public static final int jz_battery_level_50=0x7f080136;

  public static final int jz_battery_level_70=0x7f080137;

  public static final int jz_battery_level_90=0x7f080138;

  public static final int jz_bottom_bg=0x7f080139;

  public static final int jz_bottom_progress=0x7f08013a;

  public static final int jz_bottom_seek_poster=0x7f08013b;

  public static final int jz_bottom_seek_progress=0x7f08013c;

  public static final int jz_brightness_video=0x7f08013d;

  public static final int jz_clarity_popwindow_bg=0x7f08013e;

  public static final int jz_click_back_selector=0x7f08013f;

  public static final int jz_click_back_tiny_selector=0x7f080140;

  public static final int jz_click_pause_selector=0x7f080141;

  public static final int jz_click_play_selector=0x7f080142;

  public static final int jz_click_replay_selector=0x7f080143;

  public static final int jz_click_share_selector=0x7f080144;

  public static final int jz_close_volume=0x7f080145;

  public static final int jz_dialog_progress=0x7f080146;

  public static final int jz_dialog_progress_bg=0x7f080147;

  public static final int jz_enlarge=0x7f080148;

  public static final int jz_forward_icon=0x7f080149;

  public static final int jz_loading=0x7f08014a;

  public static final int jz_loading_bg=0x7f08014b;

  /**
   * Each normal and pressed pair sorts normal first, since n comes before p. jz_pause_normal is
   * 0x14c and jz_pause_pressed is 0x14d, and the play, restart, seek_poster and share pairs follow
   * the same pattern.
   */
  public static final int jz_pause_normal=0x7f08014c;

  public static final int jz_pause_pressed=0x7f08014d;

  public static final int jz_play_normal=0x7f08014e;

  public static final int jz_play_pressed=0x7f08014f;

  public static final int jz_restart_normal=0x7f080150;

  public static final int jz_restart_pressed=0x7f080151;

  public static final int jz_retry=0x7f080152;

  public static final int jz_seek_poster_normal=0x7f080153;

  public static final int jz_seek_poster_pressed=0x7f080154;

  public static final int jz_share_normal=0x7f080155;

  public static final int jz_share_pressed=0x7f080156;

  public static final int jz_shrink=0x7f080157;

  public static final int jz_title_bg=0x7f080158;

  public static final int jz_volume_icon=0x7f080159;

  public static final int jz_volume_progress_bg=0x7f08015a;

  /**
   * Nineteen drawableRes fields take 0x15b to 0x16d. 0x15b is 347, and 2131230720 plus 347 gives
   * 2131231067.
   */
  public static final int drawableRes2131231067=0x7f08015b;

  public static final int drawableRes2131231068=0x7f08015c;

  public static final int drawableRes2131231069=0x7f08015d;

  public static final int drawableRes2131231070=0x7f08015e;

  public static final int drawableRes2131231071=0x7f08015f;

  public static final int drawableRes2131231072=0x7f080160;

  public static final int drawableRes2131231073=0x7f080161;

  public static final int drawableRes2131231074=0x7f080162;

  public static final int drawableRes2131231075=0x7f080163;

  public static final int drawableRes2131231076=0x7f080164;

  public static final int drawableRes2131231077=0x7f080165;

  public static final int drawableRes2131231078=0x7f080166;

  public static final int drawableRes2131231079=0x7f080167;

  public static final int drawableRes2131231080=0x7f080168;

  public static final int drawableRes2131231081=0x7f080169;

  public static final int drawableRes2131231082=0x7f08016a;

  public static final int drawableRes2131231083=0x7f08016b;

  public static final int drawableRes2131231084=0x7f08016c;

  public static final int drawableRes2131231085=0x7f08016d;

  /**
   * loading takes 0x16e and comes before the login_ fields because a sorts before g at the third
   * character. The seven login_ fields then run from 0x16f to 0x175.
   */
  public static final int loading=0x7f08016e;

  public static final int login_btn=0x7f08016f;

  public static final int login_btn_cancellation=0x7f080170;

  public static final int login_btn_logout=0x7f080171;

  public static final int login_btn_other=0x7f080172;

  public static final int login_btn_wechat=0x7f080173;

  public static final int login_vip_privilege_btn_open=0x7f080174;

  public static final int login_vip_privilege_price_bg=0x7f080175;

  public static final int drawableRes2131231094=0x7f080176;

  public static final int drawableRes2131231095=0x7f080177;

  public static final int drawableRes2131231096=0x7f080178;

  public static final int drawableRes2131231097=0x7f080179;

  public static final int drawableRes2131231098=0x7f08017a;

  /**
   * marker alone takes 0x17b and sits between a five-field drawableRes run and the material_
   * group.
   */
  public static final int marker=0x7f08017b;

  /**
   * The ten material_ fields take 0x17c to 0x185. The four keyboard_arrow names run left, next,
   * previous, right in character order, not in any screen direction order.
   */
  public static final int material_cursor_drawable=0x7f08017c;

  public static final int material_ic_calendar_black_24dp=0x7f08017d;

  public static final int material_ic_clear_black_24dp=0x7f08017e;

  public static final int material_ic_edit_black_24dp=0x7f08017f;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080180;

  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080181;

  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080182;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080183;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080184;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080185;

  public static final int drawableRes2131231110=0x7f080186;

  public static final int drawableRes2131231111=0x7f080187;

  /**
   * The eight media_picker_ fields take 0x188 to 0x18f. The three bg_check_num names follow the
   * prefix rule: bare, then _oval, then _oval_black.
   */
  public static final int media_picker_audio=0x7f080188;

  public static final int media_picker_bg_check_num=0x7f080189;

  public static final int media_picker_bg_check_num_oval=0x7f08018a;

  public static final int media_picker_bg_check_num_oval_black=0x7f08018b;

  public static final int media_picker_bg_permission_description=0x7f08018c;

  public static final int media_picker_bg_preview_back=0x7f08018d;

  public static final int media_picker_pause=0x7f08018e;

  public static final int media_picker_play=0x7f08018f;

  public static final int drawableRes2131231120=0x7f080190;

  public static final int drawableRes2131231121=0x7f080191;

  public static final int drawableRes2131231122=0x7f080192;

  public static final int drawableRes2131231123=0x7f080193;

  /**
   * moor_shape_indicator_bg alone takes 0x194, with drawableRes runs of four fields below it and
   * five above.
   */
  public static final int moor_shape_indicator_bg=0x7f080194;

  public static final int drawableRes2131231125=0x7f080195;

  public static final int drawableRes2131231126=0x7f080196;

  public static final int drawableRes2131231127=0x7f080197;

  public static final int drawableRes2131231128=0x7f080198;

  public static final int drawableRes2131231129=0x7f080199;

  /**
   * The ten mtrl_ fields take 0x19a to 0x1a3. mtrl_popupmenu_background precedes
   * mtrl_popupmenu_background_dark by the prefix rule.
   */
  public static final int mtrl_dialog_background=0x7f08019a;

  public static final int mtrl_dropdown_arrow=0x7f08019b;

  public static final int mtrl_ic_arrow_drop_down=0x7f08019c;

  public static final int mtrl_ic_arrow_drop_up=0x7f08019d;

  public static final int mtrl_ic_cancel=0x7f08019e;

  public static final int mtrl_ic_error=0x7f08019f;

  public static final int mtrl_navigation_bar_item_background=0x7f0801a0;

  public static final int mtrl_popupmenu_background=0x7f0801a1;

  public static final int mtrl_popupmenu_background_dark=0x7f0801a2;

  public static final int mtrl_tabs_default_indicator=0x7f0801a3;

  public static final int drawableRes2131231140=0x7f0801a4;

  public static final int drawableRes2131231141=0x7f0801a5;

  public static final int drawableRes2131231142=0x7f0801a6;

  public static final int drawableRes2131231143=0x7f0801a7;

  public static final int drawableRes2131231144=0x7f0801a8;

  public static final int drawableRes2131231145=0x7f0801a9;

  public static final int drawableRes2131231146=0x7f0801aa;

  /**
   * The six n_ fields take 0x1ab to 0x1b0. navigation_empty_icon follows at 0x1b1 because the
   * underscore after n (0x5F) sorts before the a of navigation (0x61).
   */
  public static final int n_bg_checked_default=0x7f0801ab;

  public static final int n_bg_checked_today=0x7f0801ac;

  public static final int n_point_checked_default=0x7f0801ad;

  public static final int n_point_checked_today=0x7f0801ae;

  public static final int n_point_unchecked_default=0x7f0801af;

  public static final int n_point_unchecked_today=0x7f0801b0;

  public static final int navigation_empty_icon=0x7f0801b1;

  public static final int drawableRes2131231154=0x7f0801b2;

  public static final int drawableRes2131231155=0x7f0801b3;

  public static final int drawableRes2131231156=0x7f0801b4;

  public static final int drawableRes2131231157=0x7f0801b5;

  public static final int drawableRes2131231158=0x7f0801b6;

  /**
   * The notification_ names and notify_panel_notification_icon_bg together take 0x1b7 to 0x1c2,
   * twelve fields. notify_ comes last because c sorts before y at the sixth character.
   */
  public static final int notification_action_background=0x7f0801b7;

  public static final int notification_bg=0x7f0801b8;

  public static final int notification_bg_low=0x7f0801b9;

  public static final int notification_bg_low_normal=0x7f0801ba;

  public static final int notification_bg_low_pressed=0x7f0801bb;

  public static final int notification_bg_normal=0x7f0801bc;

  public static final int notification_bg_normal_pressed=0x7f0801bd;

  public static final int notification_icon_background=0x7f0801be;

  public static final int notification_template_icon_bg=0x7f0801bf;

  public static final int notification_template_icon_low_bg=0x7f0801c0;

  public static final int notification_tile_bg=0x7f0801c1;

  public static final int notify_panel_notification_icon_bg=0x7f0801c2;

  /**
   * This drawableRes run covers 0x1c3 to 0x1e3, which is 0x21 or 33 fields. 0x1c3 is 451, so the
   * first name carries 2131231171.
   */
  public static final int drawableRes2131231171=0x7f0801c3;

  public static final int drawableRes2131231172=0x7f0801c4;

  public static final int drawableRes2131231173=0x7f0801c5;

  public static final int drawableRes2131231174=0x7f0801c6;

  public static final int drawableRes2131231175=0x7f0801c7;

  public static final int drawableRes2131231176=0x7f0801c8;

  public static final int drawableRes2131231177=0x7f0801c9;

  public static final int drawableRes2131231178=0x7f0801ca;

  public static final int drawableRes2131231179=0x7f0801cb;

  public static final int drawableRes2131231180=0x7f0801cc;

  public static final int drawableRes2131231181=0x7f0801cd;

  public static final int drawableRes2131231182=0x7f0801ce;

  public static final int drawableRes2131231183=0x7f0801cf;

  public static final int drawableRes2131231184=0x7f0801d0;

  public static final int drawableRes2131231185=0x7f0801d1;

  public static final int drawableRes2131231186=0x7f0801d2;

  public static final int drawableRes2131231187=0x7f0801d3;

  public static final int drawableRes2131231188=0x7f0801d4;

  public static final int drawableRes2131231189=0x7f0801d5;

  public static final int drawableRes2131231190=0x7f0801d6;

  public static final int drawableRes2131231191=0x7f0801d7;

  public static final int drawableRes2131231192=0x7f0801d8;

  public static final int drawableRes2131231193=0x7f0801d9;

  public static final int drawableRes2131231194=0x7f0801da;

  public static final int drawableRes2131231195=0x7f0801db;

  public static final int drawableRes2131231196=0x7f0801dc;

  public static final int drawableRes2131231197=0x7f0801dd;

  public static final int drawableRes2131231198=0x7f0801de;

  public static final int drawableRes2131231199=0x7f0801df;

  public static final int drawableRes2131231200=0x7f0801e0;

  public static final int drawableRes2131231201=0x7f0801e1;

  public static final int drawableRes2131231202=0x7f0801e2;

  public static final int drawableRes2131231203=0x7f0801e3;

  /**
   * The qmui_ fields take 0x1e4 to 0x204, which is also 33 consecutive IDs. qmui_divider precedes
   * its _bottom_bitmap and _top_bitmap forms by the prefix rule.
   */
  public static final int qmui_divider=0x7f0801e4;

  public static final int qmui_divider_bottom_bitmap=0x7f0801e5;

  public static final int qmui_divider_top_bitmap=0x7f0801e6;

  public static final int qmui_icon_checkbox_checked=0x7f0801e7;

  public static final int qmui_icon_checkbox_normal=0x7f0801e8;

  public static final int qmui_icon_checkmark=0x7f0801e9;

  public static final int qmui_icon_chevron=0x7f0801ea;

  public static final int qmui_icon_notify_done=0x7f0801eb;

  public static final int qmui_icon_notify_error=0x7f0801ec;

  public static final int qmui_icon_notify_info=0x7f0801ed;

  public static final int qmui_icon_popup_close=0x7f0801ee;

  public static final int qmui_icon_popup_close_with_bg=0x7f0801ef;

  public static final int qmui_icon_pull_down=0x7f0801f0;

  public static final int qmui_icon_quick_action_more_arrow_left=0x7f0801f1;

  public static final int qmui_icon_quick_action_more_arrow_right=0x7f0801f2;

  public static final int qmui_icon_scroll_bar=0x7f0801f3;

  public static final int qmui_icon_switch_checked=0x7f0801f4;

  public static final int qmui_icon_switch_normal=0x7f0801f5;

  public static final int qmui_icon_tip_new=0x7f0801f6;

  public static final int qmui_icon_topbar_back=0x7f0801f7;

  public static final int qmui_popup_arrow_down=0x7f0801f8;

  public static final int qmui_popup_bg=0x7f0801f9;

  /**
   * qmui_s_checkbox at 0x1fa sorts ahead of qmui_switch_thumb at 0x200 because the underscore
   * after s sorts before w. So the qmui_s_ names sit as one block before the qmui_switch_ names.
   */
  public static final int qmui_s_checkbox=0x7f0801fa;

  public static final int qmui_s_icon_switch=0x7f0801fb;

  public static final int qmui_s_list_item_bg_1=0x7f0801fc;

  public static final int qmui_s_list_item_bg_2=0x7f0801fd;

  public static final int qmui_s_switch_thumb=0x7f0801fe;

  public static final int qmui_s_switch_track=0x7f0801ff;

  public static final int qmui_switch_thumb=0x7f080200;

  public static final int qmui_switch_thumb_checked=0x7f080201;

  public static final int qmui_switch_track=0x7f080202;

  public static final int qmui_switch_track_checked=0x7f080203;

  public static final int qmui_tips_point=0x7f080204;

  /**
   * Twenty-one drawableRes fields take 0x205 to 0x219. 0x205 is 517, and 2131230720 plus 517 gives
   * 2131231237.
   */
  public static final int drawableRes2131231237=0x7f080205;

  public static final int drawableRes2131231238=0x7f080206;

  public static final int drawableRes2131231239=0x7f080207;

  public static final int drawableRes2131231240=0x7f080208;

  public static final int drawableRes2131231241=0x7f080209;

  public static final int drawableRes2131231242=0x7f08020a;

  public static final int drawableRes2131231243=0x7f08020b;

  public static final int drawableRes2131231244=0x7f08020c;

  public static final int drawableRes2131231245=0x7f08020d;

  public static final int drawableRes2131231246=0x7f08020e;

  public static final int drawableRes2131231247=0x7f08020f;

  public static final int drawableRes2131231248=0x7f080210;

  public static final int drawableRes2131231249=0x7f080211;

  public static final int drawableRes2131231250=0x7f080212;

  public static final int drawableRes2131231251=0x7f080213;

  public static final int drawableRes2131231252=0x7f080214;

  public static final int drawableRes2131231253=0x7f080215;

  public static final int drawableRes2131231254=0x7f080216;

  public static final int drawableRes2131231255=0x7f080217;

  public static final int drawableRes2131231256=0x7f080218;

  public static final int drawableRes2131231257=0x7f080219;

  /**
   * seek_bar takes 0x21a and the three selector_ names follow at 0x21b to 0x21d.
   * selector_bg_red_gray precedes selector_bg_red_gray_solid by the prefix rule.
   */
  public static final int seek_bar=0x7f08021a;

  public static final int selector_bg_red_gray=0x7f08021b;

  public static final int selector_bg_red_gray_solid=0x7f08021c;

  public static final int selector_down_up=0x7f08021d;

  public static final int drawableRes2131231262=0x7f08021e;

  /**
   * The four shadow_ fields take 0x21f to 0x222 in the order bottom, left, right, top, which is
   * character order.
   */
  public static final int shadow_bottom=0x7f08021f;

  public static final int shadow_left=0x7f080220;

  public static final int shadow_right=0x7f080221;

  public static final int shadow_top=0x7f080222;

  /**
   * The shape_ fields take 0x223 to 0x246. 0x246 minus 0x223 plus 1 is 0x24, which is 36 fields.
   */
  public static final int shape_black_solid8=0x7f080223;

  public static final int shape_flashlight=0x7f080224;

  public static final int shape_gray_frame_solid2=0x7f080225;

  public static final int shape_gray_frame_solid8=0x7f080226;

  public static final int shape_gray_left_bottom_solid8=0x7f080227;

  public static final int shape_gray_solid24=0x7f080228;

  public static final int shape_gray_solid8=0x7f080229;

  /**
   * shape_grayf3_solid10 at 0x22a comes after shape_gray_solid8 at 0x229. The underscore that
   * follows gray in the other names (0x5F) sorts before f (0x66).
   */
  public static final int shape_grayf3_solid10=0x7f08022a;

  public static final int shape_grayf7_solid5=0x7f08022b;

  public static final int shape_main_right_bottom_solid8=0x7f08022c;

  public static final int shape_pink_solid=0x7f08022d;

  public static final int shape_pink_solid23=0x7f08022e;

  public static final int shape_pink_solid4=0x7f08022f;

  public static final int shape_red1_frame3=0x7f080230;

  public static final int shape_red1_frame_solid8=0x7f080231;

  public static final int shape_red_bottom_solid5=0x7f080232;

  public static final int shape_red_frame23=0x7f080233;

  public static final int shape_red_frame_solid8=0x7f080234;

  public static final int shape_red_right_bottom_solid8=0x7f080235;

  public static final int shape_red_solid10=0x7f080236;

  public static final int shape_red_solid3=0x7f080237;

  public static final int shape_red_solid8=0x7f080238;

  public static final int shape_theme_gradient_rectangle10=0x7f080239;

  public static final int shape_vip_bg_nor=0x7f08023a;

  public static final int shape_vip_bg_sel=0x7f08023b;

  public static final int shape_white_left_bottom_solid8=0x7f08023c;

  public static final int shape_white_right_bottom_solid8=0x7f08023d;

  public static final int shape_white_solid12=0x7f08023e;

  public static final int shape_white_solid25=0x7f08023f;

  public static final int shape_white_solid3=0x7f080240;

  public static final int shape_white_top_solid15=0x7f080241;

  public static final int shape_yellow_bottom_solid15=0x7f080242;

  public static final int shape_yellow_frame_solid5=0x7f080243;

  public static final int shape_yellow_solid24=0x7f080244;

  public static final int shape_yellow_solid5=0x7f080245;

  public static final int shape_yellow_top_solid15=0x7f080246;

  /**
   * Three drawableRes fields take 0x247 to 0x249 and separate the shape_ group from the switch_
   * group.
   */
  public static final int drawableRes2131231303=0x7f080247;

  public static final int drawableRes2131231304=0x7f080248;

  public static final int drawableRes2131231305=0x7f080249;

  /**
   * The eight switch_ fields take 0x24a to 0x251. switch_common_track_s_selected sorts before
   * switch_common_track_selected because the underscore after s sorts before e.
   */
  public static final int switch_common_track_s_selected=0x7f08024a;

  public static final int switch_common_track_s_unselected=0x7f08024b;

  public static final int switch_common_track_selected=0x7f08024c;

  public static final int switch_common_track_unselected=0x7f08024d;

  public static final int switch_thumb=0x7f08024e;

  public static final int switch_thumb_s=0x7f08024f;

  public static final int switch_track_style=0x7f080250;

  public static final int switch_track_style_s=0x7f080251;

  public static final int drawableRes2131231314=0x7f080252;

  public static final int drawableRes2131231315=0x7f080253;

  public static final int drawableRes2131231316=0x7f080254;

  /**
   * tab3_bg takes 0x255 and test_custom_background takes 0x256, since a sorts before e at the
   * second character.
   */
  public static final int tab3_bg=0x7f080255;

  public static final int test_custom_background=0x7f080256;

  public static final int drawableRes2131231319=0x7f080257;

  public static final int drawableRes2131231320=0x7f080258;

  /**
   * The two tooltip_frame fields take 0x259 and 0x25a, dark before light. They sit between a
   * two-field drawableRes run and a nine-field run from 0x25b to 0x263.
   */
  public static final int tooltip_frame_dark=0x7f080259;

  public static final int tooltip_frame_light=0x7f08025a;

  public static final int drawableRes2131231323=0x7f08025b;

  public static final int drawableRes2131231324=0x7f08025c;

  public static final int drawableRes2131231325=0x7f08025d;

  public static final int drawableRes2131231326=0x7f08025e;

  public static final int drawableRes2131231327=0x7f08025f;

  public static final int drawableRes2131231328=0x7f080260;

  public static final int drawableRes2131231329=0x7f080261;

  public static final int drawableRes2131231330=0x7f080262;

  public static final int drawableRes2131231331=0x7f080263;

  /**
   * The umcsdk_ fields take 0x264 to 0x275, which is 0x12 plus 1, or 18 fields. The four login_btn
   * names run bg, normal, press, unable in character order.
   */
  public static final int umcsdk_check_image=0x7f080264;

  public static final int umcsdk_exception_bg=0x7f080265;

  public static final int umcsdk_exception_icon=0x7f080266;

  public static final int umcsdk_get_smscode_btn_bg=0x7f080267;

  public static final int umcsdk_load_complete_w=0x7f080268;

  public static final int umcsdk_load_dot_white=0x7f080269;

  public static final int umcsdk_login_btn_bg=0x7f08026a;

  public static final int umcsdk_login_btn_normal=0x7f08026b;

  public static final int umcsdk_login_btn_press=0x7f08026c;

  public static final int umcsdk_login_btn_unable=0x7f08026d;

  public static final int umcsdk_mobile_logo=0x7f08026e;

  public static final int umcsdk_return_bg=0x7f08026f;

  public static final int umcsdk_shape_input=0x7f080270;

  public static final int umcsdk_sms_normal=0x7f080271;

  public static final int umcsdk_sms_press=0x7f080272;

  public static final int umcsdk_sms_unable=0x7f080273;

  public static final int umcsdk_toast_bg=0x7f080274;

  public static final int umcsdk_uncheck_image=0x7f080275;

  public static final int drawableRes2131231350=0x7f080276;

  public static final int drawableRes2131231351=0x7f080277;

  /**
   * utils_toast_bg alone takes 0x278, between drawableRes runs of two fields below and thirty-nine
   * above.
   */
  public static final int utils_toast_bg=0x7f080278;

  /**
   * This drawableRes run covers 0x279 to 0x29f, which is 0x27 or 39 fields. 0x279 is 633, and
   * 2131230720 plus 633 gives 2131231353.
   */
  public static final int drawableRes2131231353=0x7f080279;

  public static final int drawableRes2131231354=0x7f08027a;

  public static final int drawableRes2131231355=0x7f08027b;

  public static final int drawableRes2131231356=0x7f08027c;

  public static final int drawableRes2131231357=0x7f08027d;

  public static final int drawableRes2131231358=0x7f08027e;

  public static final int drawableRes2131231359=0x7f08027f;

  public static final int drawableRes2131231360=0x7f080280;

  public static final int drawableRes2131231361=0x7f080281;

  public static final int drawableRes2131231362=0x7f080282;

  public static final int drawableRes2131231363=0x7f080283;

  public static final int drawableRes2131231364=0x7f080284;

  public static final int drawableRes2131231365=0x7f080285;

  public static final int drawableRes2131231366=0x7f080286;

  public static final int drawableRes2131231367=0x7f080287;

  public static final int drawableRes2131231368=0x7f080288;

  public static final int drawableRes2131231369=0x7f080289;

  public static final int drawableRes2131231370=0x7f08028a;

  public static final int drawableRes2131231371=0x7f08028b;

  public static final int drawableRes2131231372=0x7f08028c;

  public static final int drawableRes2131231373=0x7f08028d;

  public static final int drawableRes2131231374=0x7f08028e;

  public static final int drawableRes2131231375=0x7f08028f;

  public static final int drawableRes2131231376=0x7f080290;

  public static final int drawableRes2131231377=0x7f080291;

  public static final int drawableRes2131231378=0x7f080292;

  public static final int drawableRes2131231379=0x7f080293;

  public static final int drawableRes2131231380=0x7f080294;

  public static final int drawableRes2131231381=0x7f080295;

  public static final int drawableRes2131231382=0x7f080296;

  public static final int drawableRes2131231383=0x7f080297;

  public static final int drawableRes2131231384=0x7f080298;

  public static final int drawableRes2131231385=0x7f080299;

  public static final int drawableRes2131231386=0x7f08029a;

  public static final int drawableRes2131231387=0x7f08029b;

  public static final int drawableRes2131231388=0x7f08029c;

  public static final int drawableRes2131231389=0x7f08029d;

  public static final int drawableRes2131231390=0x7f08029e;

  public static final int drawableRes2131231391=0x7f08029f;

  /**
   * The five yd_ fields take 0x2a0 to 0x2a4. yd_checkbox_checked precedes yd_checkbox_unchecked
   * because c sorts before u.
   */
  public static final int yd_checkbox_checked=0x7f0802a0;

  public static final int yd_checkbox_unchecked=0x7f0802a1;

  public static final int yd_left=0x7f0802a2;

  public static final int yd_loading_bg=0x7f0802a3;

  public static final int yd_progress_anim=0x7f0802a4;

  public static final int drawableRes2131231397=0x7f0802a5;

  public static final int drawableRes2131231398=0x7f0802a6;

  /**
   * The ykfsdk_ fields take 0x2a7 to 0x373. 0x373 minus 0x2a7 plus 1 is 0xcd, which is 205
   * consecutive IDs, the largest named group in the class.
   */
  public static final int ykfsdk_arrow_down=0x7f0802a7;

  public static final int ykfsdk_arrow_up=0x7f0802a8;

  public static final int ykfsdk_bg_bottom_sheet=0x7f0802a9;

  public static final int ykfsdk_bg_card_button_bule=0x7f0802aa;

  public static final int ykfsdk_bg_card_button_white=0x7f0802ab;

  public static final int ykfsdk_bg_chage_robot_bg=0x7f0802ac;

  public static final int ykfsdk_bg_chage_robot_dialog=0x7f0802ad;

  public static final int ykfsdk_bg_chat_referen=0x7f0802ae;

  public static final int ykfsdk_bg_chat_tag_label=0x7f0802af;

  public static final int ykfsdk_bg_circle_fe6b6b=0x7f0802b0;

  public static final int ykfsdk_bg_common_bottom_sheet=0x7f0802b1;

  public static final int ykfsdk_bg_common_button=0x7f0802b2;

  public static final int ykfsdk_bg_dialog_permission=0x7f0802b3;

  public static final int ykfsdk_bg_edittext=0x7f0802b4;

  public static final int ykfsdk_bg_flow_item=0x7f0802b5;

  public static final int ykfsdk_bg_item_click=0x7f0802b6;

  public static final int ykfsdk_bg_order_bg_radis=0x7f0802b7;

  public static final int ykfsdk_bg_order_button=0x7f0802b8;

  public static final int ykfsdk_bg_order_button_fill=0x7f0802b9;

  public static final int ykfsdk_bg_quickitem=0x7f0802ba;

  public static final int ykfsdk_bg_search=0x7f0802bb;

  public static final int ykfsdk_bg_voice_to_text=0x7f0802bc;

  public static final int ykfsdk_bg_white_coner=0x7f0802bd;

  public static final int ykfsdk_bt_scale=0x7f0802be;

  public static final int ykfsdk_chage_robot_icon=0x7f0802bf;

  public static final int ykfsdk_chat_tips_bg=0x7f0802c0;

  public static final int ykfsdk_chat_unreadcount=0x7f0802c1;

  public static final int ykfsdk_chatrow_video_red=0x7f0802c2;

  public static final int ykfsdk_common_line_draw_dash=0x7f0802c3;

  public static final int ykfsdk_dialog_background=0x7f0802c4;

  public static final int ykfsdk_flex_divider=0x7f0802c5;

  public static final int ykfsdk_ic_get_app_grey600_36dp=0x7f0802c6;

  public static final int ykfsdk_ic_icon_hide=0x7f0802c7;

  public static final int ykfsdk_ic_in_star=0x7f0802c8;

  public static final int ykfsdk_ic_in_star_true=0x7f0802c9;

  public static final int ykfsdk_ic_ishelp=0x7f0802ca;

  public static final int ykfsdk_ic_ishelp_true=0x7f0802cb;

  public static final int ykfsdk_ic_kf_tabquestion=0x7f0802cc;

  public static final int ykfsdk_ic_rating_star_border=0x7f0802cd;

  public static final int ykfsdk_ic_rating_star_solid=0x7f0802ce;

  public static final int ykfsdk_ic_unhelp=0x7f0802cf;

  public static final int ykfsdk_ic_unhelp_true=0x7f0802d0;

  public static final int ykfsdk_ico_make=0x7f0802d1;

  public static final int ykfsdk_icon_address_arrow_selected=0x7f0802d2;

  public static final int ykfsdk_icon_back=0x7f0802d3;

  public static final int ykfsdk_icon_chat_camera=0x7f0802d4;

  public static final int ykfsdk_icon_chat_pic=0x7f0802d5;

  public static final int ykfsdk_icon_chat_video=0x7f0802d6;

  public static final int ykfsdk_icon_checkmore=0x7f0802d7;

  public static final int ykfsdk_icon_common_problem_group_close=0x7f0802d8;

  public static final int ykfsdk_icon_common_problem_group_open=0x7f0802d9;

  public static final int ykfsdk_icon_common_problem_search_close=0x7f0802da;

  public static final int ykfsdk_icon_cpmmon_problem_child=0x7f0802db;

  public static final int ykfsdk_icon_delete_emoji=0x7f0802dc;

  public static final int ykfsdk_icon_download_new=0x7f0802dd;

  public static final int ykfsdk_icon_main_button=0x7f0802de;

  public static final int ykfsdk_icon_shop_close=0x7f0802df;

  public static final int ykfsdk_icon_video_big=0x7f0802e0;

  public static final int ykfsdk_icon_video_small=0x7f0802e1;

  public static final int ykfsdk_image_download_fail_icon=0x7f0802e2;

  public static final int ykfsdk_investigate_unselect=0x7f0802e3;

  public static final int ykfsdk_kf_accept_call=0x7f0802e4;

  public static final int ykfsdk_kf_ask_like_icon_liked=0x7f0802e5;

  public static final int ykfsdk_kf_bg_coner_cancel=0x7f0802e6;

  public static final int ykfsdk_kf_bg_coner_inves_help=0x7f0802e7;

  public static final int ykfsdk_kf_bg_coner_inves_unhelp=0x7f0802e8;

  public static final int ykfsdk_kf_bg_my_label_selected=0x7f0802e9;

  public static final int ykfsdk_kf_bg_my_label_unselected=0x7f0802ea;

  public static final int ykfsdk_kf_bg_quit_queue=0x7f0802eb;

  public static final int ykfsdk_kf_bg_white_corners=0x7f0802ec;

  public static final int ykfsdk_kf_bg_xbot_tiem=0x7f0802ed;

  public static final int ykfsdk_kf_bg_xbot_tiempress=0x7f0802ee;

  public static final int ykfsdk_kf_btn_recorder_normal=0x7f0802ef;

  public static final int ykfsdk_kf_btn_recorder_press=0x7f0802f0;

  public static final int ykfsdk_kf_calling_linear=0x7f0802f1;

  public static final int ykfsdk_kf_camera_switch=0x7f0802f2;

  public static final int ykfsdk_kf_cancel=0x7f0802f3;

  public static final int ykfsdk_kf_chat_camera=0x7f0802f4;

  public static final int ykfsdk_kf_chat_camera_f=0x7f0802f5;

  public static final int ykfsdk_kf_chat_camera_t=0x7f0802f6;

  public static final int ykfsdk_kf_chat_failure_msgs=0x7f0802f7;

  public static final int ykfsdk_kf_chat_file_download=0x7f0802f8;

  public static final int ykfsdk_kf_chat_file_icon=0x7f0802f9;

  public static final int ykfsdk_kf_chat_file_icon_from=0x7f0802fa;

  public static final int ykfsdk_kf_chat_input_bg=0x7f0802fb;

  public static final int ykfsdk_kf_chat_press_speak_btn=0x7f0802fc;

  public static final int ykfsdk_kf_chat_send_btn_selector=0x7f0802fd;

  public static final int ykfsdk_kf_chat_unreadcount=0x7f0802fe;

  public static final int ykfsdk_kf_chatfrom_voice_playing=0x7f0802ff;

  /**
   * The base voice_playing name at 0x2ff precedes its _f1 to _f3 frames at 0x300 to 0x302 by the
   * prefix rule. The single-digit suffixes then keep the frames in numeric order, and the chatto_
   * set repeats this at 0x305 to 0x308.
   */
  public static final int ykfsdk_kf_chatfrom_voice_playing_f1=0x7f080300;

  public static final int ykfsdk_kf_chatfrom_voice_playing_f2=0x7f080301;

  public static final int ykfsdk_kf_chatfrom_voice_playing_f3=0x7f080302;

  public static final int ykfsdk_kf_chatrow_video=0x7f080303;

  public static final int ykfsdk_kf_chatting_setmode_keyboard_btn_normal=0x7f080304;

  public static final int ykfsdk_kf_chatto_voice_playing=0x7f080305;

  public static final int ykfsdk_kf_chatto_voice_playing_f1=0x7f080306;

  public static final int ykfsdk_kf_chatto_voice_playing_f2=0x7f080307;

  public static final int ykfsdk_kf_chatto_voice_playing_f3=0x7f080308;

  public static final int ykfsdk_kf_checkbox_bg=0x7f080309;

  public static final int ykfsdk_kf_coner_bg=0x7f08030a;

  public static final int ykfsdk_kf_d1=0x7f08030b;

  public static final int ykfsdk_kf_d2=0x7f08030c;

  public static final int ykfsdk_kf_dialog_loading_bg=0x7f08030d;

  public static final int ykfsdk_kf_end_call=0x7f08030e;

  public static final int ykfsdk_kf_face_del_ico_dafeult=0x7f08030f;

  public static final int ykfsdk_kf_face_del_ico_pressed=0x7f080310;

  public static final int ykfsdk_kf_face_del_icon=0x7f080311;

  public static final int ykfsdk_kf_head_default_local=0x7f080312;

  public static final int ykfsdk_kf_head_default_right=0x7f080313;

  public static final int ykfsdk_kf_head_default_robot=0x7f080314;

  public static final int ykfsdk_kf_ic_arrow_left=0x7f080315;

  public static final int ykfsdk_kf_ic_check_normal=0x7f080316;

  public static final int ykfsdk_kf_ic_check_pressed=0x7f080317;

  public static final int ykfsdk_kf_ic_cycle=0x7f080318;

  public static final int ykfsdk_kf_ic_launcher=0x7f080319;

  public static final int ykfsdk_kf_ic_remove=0x7f08031a;

  public static final int ykfsdk_kf_ic_upfile=0x7f08031b;

  public static final int ykfsdk_kf_ic_voiceok=0x7f08031c;

  public static final int ykfsdk_kf_icon_autotext=0x7f08031d;

  public static final int ykfsdk_kf_icon_chat_emoji_checked=0x7f08031e;

  public static final int ykfsdk_kf_icon_chat_emoji_normal=0x7f08031f;

  public static final int ykfsdk_kf_icon_chat_file=0x7f080320;

  public static final int ykfsdk_kf_icon_chat_investigate=0x7f080321;

  public static final int ykfsdk_kf_icon_chat_photo=0x7f080322;

  public static final int ykfsdk_kf_icon_chat_pic=0x7f080323;

  public static final int ykfsdk_kf_icon_chat_question=0x7f080324;

  public static final int ykfsdk_kf_icon_chat_vedio=0x7f080325;

  public static final int ykfsdk_kf_icon_chat_voice=0x7f080326;

  public static final int ykfsdk_kf_icon_chattype_add=0x7f080327;

  public static final int ykfsdk_kf_icon_chattype_x=0x7f080328;

  public static final int ykfsdk_kf_icon_close=0x7f080329;

  public static final int ykfsdk_kf_icon_closeo=0x7f08032a;

  public static final int ykfsdk_kf_icon_question_down=0x7f08032b;

  public static final int ykfsdk_kf_icon_question_up=0x7f08032c;

  public static final int ykfsdk_kf_icon_send=0x7f08032d;

  public static final int ykfsdk_kf_image_download_fail_icon=0x7f08032e;

  public static final int ykfsdk_kf_investigate_cancel_btn=0x7f08032f;

  public static final int ykfsdk_kf_investigate_edittext=0x7f080330;

  public static final int ykfsdk_kf_investigate_ok_btn=0x7f080331;

  public static final int ykfsdk_kf_investigate_select=0x7f080332;

  public static final int ykfsdk_kf_item_viewpager=0x7f080333;

  public static final int ykfsdk_kf_main_background=0x7f080334;

  public static final int ykfsdk_kf_offlinedialog_et_bg=0x7f080335;

  public static final int ykfsdk_kf_pic_thumb_bg=0x7f080336;

  public static final int ykfsdk_kf_progress_horizontal=0x7f080337;

  public static final int ykfsdk_kf_radiobutton_selector=0x7f080338;

  public static final int ykfsdk_kf_robot_useful_grey=0x7f080339;

  public static final int ykfsdk_kf_robot_useless_blue=0x7f08033a;

  public static final int ykfsdk_kf_robot_useless_grey=0x7f08033b;

  public static final int ykfsdk_kf_selector_firstmine_text_color=0x7f08033c;

  public static final int ykfsdk_kf_selector_select_my_labels=0x7f08033d;

  /**
   * The fields ykfsdk_kf_v1 to ykfsdk_kf_v7 take 0x33e to 0x344 and come before ykfsdk_kf_v_anim1
   * at 0x345, because each digit (0x31 to 0x37) sorts before the underscore (0x5F).
   */
  public static final int ykfsdk_kf_v1=0x7f08033e;

  public static final int ykfsdk_kf_v2=0x7f08033f;

  public static final int ykfsdk_kf_v3=0x7f080340;

  public static final int ykfsdk_kf_v4=0x7f080341;

  public static final int ykfsdk_kf_v5=0x7f080342;

  public static final int ykfsdk_kf_v6=0x7f080343;

  public static final int ykfsdk_kf_v7=0x7f080344;

  /**
   * Each v_anim name precedes its _left form by the prefix rule. v_anim1 is 0x345 and v_anim1_left
   * is 0x346, and the pattern repeats up to v_anim3_left at 0x34a.
   */
  public static final int ykfsdk_kf_v_anim1=0x7f080345;

  public static final int ykfsdk_kf_v_anim1_left=0x7f080346;

  public static final int ykfsdk_kf_v_anim2=0x7f080347;

  public static final int ykfsdk_kf_v_anim2_left=0x7f080348;

  public static final int ykfsdk_kf_v_anim3=0x7f080349;

  public static final int ykfsdk_kf_v_anim3_left=0x7f08034a;

  public static final int ykfsdk_kf_voice_to_short=0x7f08034b;

  public static final int ykfsdk_pic_thumb_bg=0x7f08034c;

  public static final int ykfsdk_progressbar_back=0x7f08034d;

  public static final int ykfsdk_progressbar_color=0x7f08034e;

  public static final int ykfsdk_progressbar_full=0x7f08034f;

  public static final int ykfsdk_progressbar_refresh=0x7f080350;

  public static final int ykfsdk_ratingbar_bg=0x7f080351;

  public static final int ykfsdk_recorder=0x7f080352;

  public static final int ykfsdk_robot_useful_blue=0x7f080353;

  public static final int ykfsdk_selector_button=0x7f080354;

  public static final int ykfsdk_selector_emoji_focus=0x7f080355;

  public static final int ykfsdk_selector_more_focus=0x7f080356;

  public static final int ykfsdk_setting=0x7f080357;

  public static final int ykfsdk_timelline_dot_bottom=0x7f080358;

  public static final int ykfsdk_timelline_dot_first=0x7f080359;

  public static final int ykfsdk_timelline_dot_normal=0x7f08035a;

  public static final int ykfsdk_title_bar_back=0x7f08035b;

  public static final int ykfsdk_useless_textview_select=0x7f08035c;

  public static final int ykfsdk_useless_textview_unselect=0x7f08035d;

  public static final int ykfsdk_white_shape_radius=0x7f08035e;

  public static final int ykfsdk_white_shape_radius2=0x7f08035f;

  public static final int ykfsdk_ykf_bg_flow_btn=0x7f080360;

  public static final int ykfsdk_ykf_bg_flowcount=0x7f080361;

  public static final int ykfsdk_ykf_bg_offline_tittle=0x7f080362;

  public static final int ykfsdk_ykf_ic_choose_flow=0x7f080363;

  public static final int ykfsdk_ykf_ic_hold_speak=0x7f080364;

  public static final int ykfsdk_ykf_ic_playvideo=0x7f080365;

  public static final int ykfsdk_ykf_icon_file_default=0x7f080366;

  public static final int ykfsdk_ykf_icon_file_jpg=0x7f080367;

  public static final int ykfsdk_ykf_icon_file_music=0x7f080368;

  public static final int ykfsdk_ykf_icon_file_pdf=0x7f080369;

  public static final int ykfsdk_ykf_icon_file_ppt=0x7f08036a;

  public static final int ykfsdk_ykf_icon_file_video=0x7f08036b;

  public static final int ykfsdk_ykf_icon_file_word=0x7f08036c;

  public static final int ykfsdk_ykf_icon_file_xls=0x7f08036d;

  public static final int ykfsdk_ykf_main_btn_bg=0x7f08036e;

  public static final int ykfsdk_ykf_push_btn_bg=0x7f08036f;

  public static final int ykfsdk_ykf_radio_select_bg=0x7f080370;

  public static final int ykfsdk_ykf_radio_selected_bg=0x7f080371;

  public static final int ykfsdk_ykf_receive_msg_bg=0x7f080372;

  public static final int ykfsdk_ykf_send_msg_bg=0x7f080373;

  /**
   * The last drawableRes run covers 0x374 to 0x386, nineteen fields. 0x374 is 884, so the first
   * name carries 2131231604.
   */
  public static final int drawableRes2131231604=0x7f080374;

  public static final int drawableRes2131231605=0x7f080375;

  public static final int drawableRes2131231606=0x7f080376;

  public static final int drawableRes2131231607=0x7f080377;

  public static final int drawableRes2131231608=0x7f080378;

  public static final int drawableRes2131231609=0x7f080379;

  public static final int drawableRes2131231610=0x7f08037a;

  public static final int drawableRes2131231611=0x7f08037b;

  public static final int drawableRes2131231612=0x7f08037c;

  public static final int drawableRes2131231613=0x7f08037d;

  public static final int drawableRes2131231614=0x7f08037e;

  public static final int drawableRes2131231615=0x7f08037f;

  public static final int drawableRes2131231616=0x7f080380;

  public static final int drawableRes2131231617=0x7f080381;

  public static final int drawableRes2131231618=0x7f080382;

  public static final int drawableRes2131231619=0x7f080383;

  public static final int drawableRes2131231620=0x7f080384;

  public static final int drawableRes2131231621=0x7f080385;

  /**
   * This is the highest value in the class, entry index 0x386 or 902, which in decimal is
   * 2131230720 plus 902, or 2131231622. It sits far below the 0xFFFF ceiling of a 16-bit entry
   * index.
   */
  public static final int drawableRes2131231622=0x7f080386;

  /**
   * Private and empty, so no code outside the class can create an instance. Every use goes through
   * the static fields.
   */
  private R$drawable() {
  }
}
