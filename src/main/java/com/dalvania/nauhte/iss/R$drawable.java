/*
 * Holds 657 named int constants and nothing else: no methods run and no state changes after class
 * initialization. Each value shares the high half 0x7f07, and the low half climbs by exactly one
 * per field, from 0x0006 on the first to 0x0296 on the last, with no gaps. The fields appear in
 * character-code order of their names, so position in the file and numeric value always agree.
 * Callers read the fields directly as compile-time constants, and the class itself is never
 * instantiated.
 */
package com.dalvania.nauhte.iss;

/**
 * Declared final, so no subclass can add or shadow fields. Combined with the private constructor
 * at the end, the type exists only as a namespace for its static constants. Every field is a
 * constant variable in the Java sense, so each use is copied into the referencing class when that
 * class is compiled. Editing a number here therefore leaves older compiled callers on the old
 * value until they are rebuilt too.
 */
public final class R$drawable {
  /**
   * First entry of the run, with low half 0x0006. Any field's offset from this one is its low half
   * minus 6. For example, 0x7f07001c two dozen lines below gives 0x1c = 28, and 28 - 6 = 22, so it
   * is the twenty-third field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  /**
   * Sorts directly after abc_btn_check_material because a name that is a prefix of another comes
   * first in character-code order. The pair therefore receives adjacent values 0x09 and 0x0a.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  
  /**
   * Suffixes such as _000 and _015 are compared as text, not as numbers. Their zero padding is
   * what keeps them in numeric order here: 0x0b for _000, then 0x0c for _015.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  /**
   * The five-digit suffixes 00001 and 00012 follow the same text ordering. With equal widths, text
   * order and numeric order match, so 0x13 precedes 0x14.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  /**
   * The abc_ru holds 79 fields in total, from 0x0006 to 0x0054. New abc_ names would slot into
   * this run by character order, and every later value would move up by one.
   */
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_voice_search_api_material = 0x7f070027;
  
  public static final int abc_item_background_holo_dark = 0x7f070028;
  
  public static final int abc_item_background_holo_light = 0x7f070029;
  
  public static final int abc_list_divider_material = 0x7f07002a;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
  
  public static final int abc_list_focused_holo = 0x7f07002c;
  
  public static final int abc_list_longpressed_holo = 0x7f07002d;
  
  public static final int abc_list_pressed_holo_dark = 0x7f07002e;
  
  public static final int abc_list_pressed_holo_light = 0x7f07002f;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
  
  public static final int abc_list_selector_holo_dark = 0x7f070034;
  
  public static final int abc_list_selector_holo_light = 0x7f070035;
  
  /**
   * abc_menu_ sits after abc_list_ and before abc_popup_ because 'l' < 'm' < 'p'. Values track
   * that order: 0x35 for the last list selector, then 0x36 here, then 0x37.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f070037;
  
  public static final int abc_ratingbar_indicator_material = 0x7f070038;
  
  public static final int abc_ratingbar_material = 0x7f070039;
  
  public static final int abc_ratingbar_small_material = 0x7f07003a;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
  
  public static final int abc_seekbar_thumb_material = 0x7f070040;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070041;
  
  public static final int abc_seekbar_track_material = 0x7f070042;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070044;
  
  public static final int abc_star_black_48dp = 0x7f070045;
  
  public static final int abc_star_half_black_48dp = 0x7f070046;
  
  public static final int abc_switch_thumb_material = 0x7f070047;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
  
  public static final int abc_tab_indicator_material = 0x7f070049;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
  
  /**
   * abc_text_cursor_material and the abc_text_select_ fields come before every abc_textfield_
   * entry. After the shared "text", '_' (0x5f) is lower than 'f' (0x66), so 0x4b through 0x4e
   * precede 0x4f.
   */
  public static final int abc_text_cursor_material = 0x7f07004b;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
  
  public static final int abc_textfield_search_material = 0x7f070053;
  
  /**
   * Last abc_ field at 0x54. The next two values, 0x55 and 0x56, go to the avd_ pair before the
   * bg_ names begin.
   */
  public static final int abc_vector_test = 0x7f070054;
  
  public static final int avd_hide_password = 0x7f070055;
  
  public static final int avd_show_password = 0x7f070056;
  
  /**
   * The bg_ run covers 33 fields, from 0x57 through 0x77. The entries for bg_camera_type and
   * bg_camera_type_check, and for bg_edit_type and bg_edit_type_check, are again prefix pairs that
   * receive consecutive values.
   */
  public static final int bg_achievement_qualified = 0x7f070057;
  
  public static final int bg_achievement_unqualified = 0x7f070058;
  
  public static final int bg_camera_tip = 0x7f070059;
  
  public static final int bg_camera_type = 0x7f07005a;
  
  public static final int bg_camera_type_check = 0x7f07005b;
  
  public static final int bg_circle = 0x7f07005c;
  
  public static final int bg_dialog = 0x7f07005d;
  
  public static final int bg_dialog_black_trans = 0x7f07005e;
  
  public static final int bg_dialog_tip = 0x7f07005f;
  
  public static final int bg_edit_clothing = 0x7f070060;
  
  public static final int bg_edit_clothing_title = 0x7f070061;
  
  public static final int bg_edit_format = 0x7f070062;
  
  public static final int bg_edit_input = 0x7f070063;
  
  public static final int bg_edit_save_back_time = 0x7f070064;
  
  public static final int bg_edit_size = 0x7f070065;
  
  public static final int bg_edit_type = 0x7f070066;
  
  public static final int bg_edit_type_check = 0x7f070067;
  
  public static final int bg_edit_value = 0x7f070068;
  
  /**
   * The trailing digit in bg_login_vip_price1 is part of the name. It does not index any array or
   * sequence in this class, and the field is a single value, 0x69.
   */
  public static final int bg_login_vip_price1 = 0x7f070069;
  
  public static final int bg_msg_num = 0x7f07006a;
  
  public static final int bg_photo_adjust = 0x7f07006b;
  
  public static final int bg_question_menu_correct = 0x7f07006c;
  
  public static final int bg_question_menu_current = 0x7f07006d;
  
  public static final int bg_question_menu_default = 0x7f07006e;
  
  public static final int bg_question_menu_wrong = 0x7f07006f;
  
  /**
   * bg_question_time_menu_ sorts after every bg_question_menu_ name because "t" > "m" at the first
   * differing character. That leaves 0x6c to 0x6f for the four menu fields, then 0x70 and 0x71
   * here.
   */
  public static final int bg_question_time_menu_correct = 0x7f070070;
  
  public static final int bg_question_time_menu_worry = 0x7f070071;
  
  public static final int bg_save = 0x7f070072;
  
  public static final int bg_special = 0x7f070073;
  
  public static final int bg_tip_content = 0x7f070074;
  
  public static final int bg_update_btn = 0x7f070075;
  
  public static final int bg_update_dialog = 0x7f070076;
  
  public static final int bg_version = 0x7f070077;
  
  /**
   * The brvah_ pair takes 0x78 and 0x79. The second name extends the first, so it follows
   * immediately.
   */
  public static final int brvah_sample_footer_loading = 0x7f070078;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f070079;
  
  /**
   * The btn_ fields span 0x7a to 0x8e, 21 entries. The four btn_checkbox_ names lead because
   * "checkbox" sorts before "collection", "dialog", "edit" and "radio".
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f07007a;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07007b;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f07007c;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07007d;
  
  public static final int btn_collection = 0x7f07007e;
  
  public static final int btn_dialog_msg_negative = 0x7f07007f;
  
  public static final int btn_dialog_msg_positive = 0x7f070080;
  
  public static final int btn_dialog_positive = 0x7f070081;
  
  public static final int btn_edit_beauty_original = 0x7f070082;
  
  public static final int btn_edit_beauty_smooth = 0x7f070083;
  
  public static final int btn_edit_beauty_white = 0x7f070084;
  
  public static final int btn_edit_eraser = 0x7f070085;
  
  public static final int btn_edit_eraser_reset = 0x7f070086;
  
  public static final int btn_edit_eraser_undo = 0x7f070087;
  
  public static final int btn_edit_review = 0x7f070088;
  
  /**
   * Names are taken exactly as spelled when ordering. btn_edit_save_back_levae precedes
   * btn_edit_save_back_open because 'l' < 'o', giving 0x89 and then 0x8a.
   */
  public static final int btn_edit_save_back_levae = 0x7f070089;
  
  public static final int btn_edit_save_back_open = 0x7f07008a;
  
  public static final int btn_radio_off_mtrl = 0x7f07008b;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07008c;
  
  public static final int btn_radio_on_mtrl = 0x7f07008d;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008e;
  
  /**
   * The three check_ fields, 0x8f to 0x91, all come before the checkbox_ fields at 0x92 and 0x93.
   * After the shared "check", '_' (0x5f) sorts below 'b' (0x62).
   */
  public static final int check_buy_know = 0x7f07008f;
  
  public static final int check_edit_save_item = 0x7f070090;
  
  public static final int check_vip_pay_way = 0x7f070091;
  
  public static final int checkbox_pay_agreement = 0x7f070092;
  
  public static final int checkbox_pay_way = 0x7f070093;
  
  /**
   * compat_splash_screen is a lone field at 0x94. It falls between the checkbox_ and design_
   * groups only by name order.
   */
  public static final int compat_splash_screen = 0x7f070094;
  
  /**
   * The five design_ fields run from 0x95 to 0x99. design_ic_visibility and
   * design_ic_visibility_off are another prefix pair with adjacent values.
   */
  public static final int design_fab_background = 0x7f070095;
  
  public static final int design_ic_visibility = 0x7f070096;
  
  public static final int design_ic_visibility_off = 0x7f070097;
  
  public static final int design_password_eye = 0x7f070098;
  
  public static final int design_snackbar_background = 0x7f070099;
  
  /**
   * dialog_loading, at 0x9a, is unrelated to jz_loading, loading or live_loading_anim. Each is a
   * separate constant with its own value, found far apart in the file.
   */
  public static final int dialog_loading = 0x7f07009a;
  
  /**
   * The emoji_kf_ fields, numbered 1 to 40, occupy 40 consecutive values from 0x9b to 0xc2. Their
   * numeric suffixes sort as text, so the value order is 1, 10 through 19, 2, 20 through 29, 3, 30
   * through 39, 4, 40, then 5 through 9.
   */
  public static final int emoji_kf_1 = 0x7f07009b;
  
  /**
   * emoji_kf_10 is only one step above emoji_kf_1, at 0x9c, because "1" is a prefix of "10". Code
   * that needs the Nth emoji value cannot compute it as emoji_kf_1 plus N minus 1.
   */
  public static final int emoji_kf_10 = 0x7f07009c;
  
  public static final int emoji_kf_11 = 0x7f07009d;
  
  public static final int emoji_kf_12 = 0x7f07009e;
  
  public static final int emoji_kf_13 = 0x7f07009f;
  
  public static final int emoji_kf_14 = 0x7f0700a0;
  
  public static final int emoji_kf_15 = 0x7f0700a1;
  
  public static final int emoji_kf_16 = 0x7f0700a2;
  
  public static final int emoji_kf_17 = 0x7f0700a3;
  
  public static final int emoji_kf_18 = 0x7f0700a4;
  
  public static final int emoji_kf_19 = 0x7f0700a5;
  
  /**
   * emoji_kf_2 lands at 0xa6, which is 11 above emoji_kf_1's 0x9b. The ten names emoji_kf_10 to
   * emoji_kf_19 sit between them, since "1x" sorts before "2".
   */
  public static final int emoji_kf_2 = 0x7f0700a6;
  
  public static final int emoji_kf_20 = 0x7f0700a7;
  
  public static final int emoji_kf_21 = 0x7f0700a8;
  
  public static final int emoji_kf_22 = 0x7f0700a9;
  
  public static final int emoji_kf_23 = 0x7f0700aa;
  
  public static final int emoji_kf_24 = 0x7f0700ab;
  
  public static final int emoji_kf_25 = 0x7f0700ac;
  
  public static final int emoji_kf_26 = 0x7f0700ad;
  
  public static final int emoji_kf_27 = 0x7f0700ae;
  
  public static final int emoji_kf_28 = 0x7f0700af;
  
  public static final int emoji_kf_29 = 0x7f0700b0;
  
  public static final int emoji_kf_3 = 0x7f0700b1;
  
  public static final int emoji_kf_30 = 0x7f0700b2;
  
  public static final int emoji_kf_31 = 0x7f0700b3;
  
  public static final int emoji_kf_32 = 0x7f0700b4;
  
  public static final int emoji_kf_33 = 0x7f0700b5;
  
  public static final int emoji_kf_34 = 0x7f0700b6;
  
  public static final int emoji_kf_35 = 0x7f0700b7;
  
  public static final int emoji_kf_36 = 0x7f0700b8;
  
  public static final int emoji_kf_37 = 0x7f0700b9;
  
  public static final int emoji_kf_38 = 0x7f0700ba;
  
  public static final int emoji_kf_39 = 0x7f0700bb;
  
  /**
   * emoji_kf_4 is followed directly by emoji_kf_40. After it, the single-digit names 5 through 9
   * close the run at 0xbe to 0xc2.
   */
  public static final int emoji_kf_4 = 0x7f0700bc;
  
  public static final int emoji_kf_40 = 0x7f0700bd;
  
  public static final int emoji_kf_5 = 0x7f0700be;
  
  public static final int emoji_kf_6 = 0x7f0700bf;
  
  public static final int emoji_kf_7 = 0x7f0700c0;
  
  public static final int emoji_kf_8 = 0x7f0700c1;
  
  public static final int emoji_kf_9 = 0x7f0700c2;
  
  /**
   * The filter_thumb_ run has 40 fields, from 0xc3 to 0xea. filter_thumb_1977 heads it because
   * digits (0x30 to 0x39) sort below all lowercase letters.
   */
  public static final int filter_thumb_1977 = 0x7f0700c3;
  
  public static final int filter_thumb_amoro = 0x7f0700c4;
  
  public static final int filter_thumb_antique = 0x7f0700c5;
  
  public static final int filter_thumb_blackcat = 0x7f0700c6;
  
  public static final int filter_thumb_brannan = 0x7f0700c7;
  
  public static final int filter_thumb_brooklyn = 0x7f0700c8;
  
  public static final int filter_thumb_calm = 0x7f0700c9;
  
  public static final int filter_thumb_cool = 0x7f0700ca;
  
  public static final int filter_thumb_crayon = 0x7f0700cb;
  
  public static final int filter_thumb_earlybird = 0x7f0700cc;
  
  public static final int filter_thumb_emerald = 0x7f0700cd;
  
  public static final int filter_thumb_evergreen = 0x7f0700ce;
  
  public static final int filter_thumb_fairytale = 0x7f0700cf;
  
  public static final int filter_thumb_freud = 0x7f0700d0;
  
  public static final int filter_thumb_healthy = 0x7f0700d1;
  
  public static final int filter_thumb_hefe = 0x7f0700d2;
  
  public static final int filter_thumb_hudson = 0x7f0700d3;
  
  public static final int filter_thumb_inkwell = 0x7f0700d4;
  
  public static final int filter_thumb_kevin = 0x7f0700d5;
  
  public static final int filter_thumb_latte = 0x7f0700d6;
  
  public static final int filter_thumb_nashville = 0x7f0700d7;
  
  public static final int filter_thumb_nostalgia = 0x7f0700d8;
  
  /**
   * filter_thumb_original has no special position. It sits mid-run at 0xd9 purely by name order,
   * between nostalgia and piaxr. Code wanting a default filter cannot pick it by offset.
   */
  public static final int filter_thumb_original = 0x7f0700d9;
  
  public static final int filter_thumb_piaxr = 0x7f0700da;
  
  public static final int filter_thumb_rise = 0x7f0700db;
  
  public static final int filter_thumb_romance = 0x7f0700dc;
  
  public static final int filter_thumb_sakura = 0x7f0700dd;
  
  public static final int filter_thumb_sierra = 0x7f0700de;
  
  public static final int filter_thumb_sketch = 0x7f0700df;
  
  public static final int filter_thumb_skinwhiten = 0x7f0700e0;
  
  public static final int filter_thumb_sunrise = 0x7f0700e1;
  
  public static final int filter_thumb_sunset = 0x7f0700e2;
  
  public static final int filter_thumb_sutro = 0x7f0700e3;
  
  public static final int filter_thumb_tender = 0x7f0700e4;
  
  public static final int filter_thumb_toastero = 0x7f0700e5;
  
  public static final int filter_thumb_valencia = 0x7f0700e6;
  
  public static final int filter_thumb_walden = 0x7f0700e7;
  
  public static final int filter_thumb_warm = 0x7f0700e8;
  
  public static final int filter_thumb_whitecat = 0x7f0700e9;
  
  public static final int filter_thumb_xpro = 0x7f0700ea;
  
  /**
   * The six hwid_ fields run from 0xeb to 0xf0. The _round_ variants fall between _normal and
   * _white because 'n' < 'r' < 'w'.
   */
  public static final int hwid_auth_button_background = 0x7f0700eb;
  
  public static final int hwid_auth_button_normal = 0x7f0700ec;
  
  public static final int hwid_auth_button_round_black = 0x7f0700ed;
  
  public static final int hwid_auth_button_round_normal = 0x7f0700ee;
  
  public static final int hwid_auth_button_round_white = 0x7f0700ef;
  
  public static final int hwid_auth_button_white = 0x7f0700f0;
  
  /**
   * The four ic_ fields at 0xf1 to 0xf4 are separate from the ic_mtrl_ names just after, at 0xf3
   * to 0xf6. Ordering here is only by character, not by any grouping.
   */
  public static final int ic_clock_black_24dp = 0x7f0700f1;
  
  public static final int ic_keyboard_black_24dp = 0x7f0700f2;
  
  public static final int ic_mtrl_checked_circle = 0x7f0700f3;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0700f4;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0700f5;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0700f6;
  
  public static final int ic_update_logo = 0x7f0700f7;
  
  /**
   * The jz_ run has 46 fields, 0xf8 to 0x125. It is the first place where the low half passes
   * 0xff, so a value here can no longer fit in one byte.
   */
  public static final int jz_add_volume = 0x7f0700f8;
  
  public static final int jz_back_normal = 0x7f0700f9;
  
  public static final int jz_back_pressed = 0x7f0700fa;
  
  /**
   * jz_back_tiny_normal follows jz_back_pressed because 'p' < 't'. jz_backward_icon comes after
   * all the jz_back_ names because '_' < 'w'.
   */
  public static final int jz_back_tiny_normal = 0x7f0700fb;
  
  public static final int jz_back_tiny_pressed = 0x7f0700fc;
  
  public static final int jz_backward_icon = 0x7f0700fd;
  
  /**
   * The six jz_battery_level_ fields again sort their numbers as text: 10, 100, 30, 50, 70, 90.
   * The level value in a name does not match position. Level 100 is 0xff, between level 10 at 0xfe
   * and level 30 at 0x100.
   */
  public static final int jz_battery_level_10 = 0x7f0700fe;
  
  public static final int jz_battery_level_100 = 0x7f0700ff;
  
  /**
   * At this field the low half carries from 0x00ff to 0x0100. The high half stays 0x7f07, so the
   * value keeps a constant upper 16 bits. The value 0x7f070100 also remains positive, since it is
   * below 0x80000000.
   */
  public static final int jz_battery_level_30 = 0x7f070100;
  
  public static final int jz_battery_level_50 = 0x7f070101;
  
  public static final int jz_battery_level_70 = 0x7f070102;
  
  public static final int jz_battery_level_90 = 0x7f070103;
  
  public static final int jz_bottom_bg = 0x7f070104;
  
  public static final int jz_bottom_progress = 0x7f070105;
  
  public static final int jz_bottom_seek_poster = 0x7f070106;
  
  public static final int jz_bottom_seek_progress = 0x7f070107;
  
  public static final int jz_brightness_video = 0x7f070108;
  
  public static final int jz_clarity_popwindow_bg = 0x7f070109;
  
  /**
   * The jz_click_ fields run from 0x10a to 0x10f. jz_click_back_selector precedes
   * jz_click_back_tiny_selector because "s" < "t" after the shared "back_".
   */
  public static final int jz_click_back_selector = 0x7f07010a;
  
  public static final int jz_click_back_tiny_selector = 0x7f07010b;
  
  public static final int jz_click_pause_selector = 0x7f07010c;
  
  public static final int jz_click_play_selector = 0x7f07010d;
  
  public static final int jz_click_replay_selector = 0x7f07010e;
  
  public static final int jz_click_share_selector = 0x7f07010f;
  
  public static final int jz_close_volume = 0x7f070110;
  
  public static final int jz_dialog_progress = 0x7f070111;
  
  public static final int jz_dialog_progress_bg = 0x7f070112;
  
  public static final int jz_enlarge = 0x7f070113;
  
  public static final int jz_forward_icon = 0x7f070114;
  
  /**
   * jz_loading (0x115), live_loading_anim (0x126) and loading (0x128) are three distinct
   * constants. Swapping one for another compiles without error, since all are plain ints.
   */
  public static final int jz_loading = 0x7f070115;
  
  public static final int jz_loading_bg = 0x7f070116;
  
  public static final int jz_pause_normal = 0x7f070117;
  
  public static final int jz_pause_pressed = 0x7f070118;
  
  public static final int jz_play_normal = 0x7f070119;
  
  public static final int jz_play_pressed = 0x7f07011a;
  
  public static final int jz_restart_normal = 0x7f07011b;
  
  public static final int jz_restart_pressed = 0x7f07011c;
  
  public static final int jz_retry = 0x7f07011d;
  
  public static final int jz_seek_poster_normal = 0x7f07011e;
  
  public static final int jz_seek_poster_pressed = 0x7f07011f;
  
  public static final int jz_share_normal = 0x7f070120;
  
  public static final int jz_share_pressed = 0x7f070121;
  
  public static final int jz_shrink = 0x7f070122;
  
  public static final int jz_title_bg = 0x7f070123;
  
  public static final int jz_volume_icon = 0x7f070124;
  
  public static final int jz_volume_progress_bg = 0x7f070125;
  
  /**
   * live_loading_anim and live_loading_background take 0x126 and 0x127. They sit between the jz_
   * run and the bare loading field because "li" sorts between "jz" and "lo".
   */
  public static final int live_loading_anim = 0x7f070126;
  
  public static final int live_loading_background = 0x7f070127;
  
  public static final int loading = 0x7f070128;
  
  /**
   * The bare login_btn comes first of the seven login_btn fields, 0x129 to 0x12f. Being a prefix
   * of the others, it sorts ahead of login_btn_buy_know_cancel.
   */
  public static final int login_btn = 0x7f070129;
  
  public static final int login_btn_buy_know_cancel = 0x7f07012a;
  
  public static final int login_btn_buy_know_sure = 0x7f07012b;
  
  public static final int login_btn_cancellation = 0x7f07012c;
  
  public static final int login_btn_logout = 0x7f07012d;
  
  public static final int login_btn_other = 0x7f07012e;
  
  public static final int login_btn_wechat = 0x7f07012f;
  
  /**
   * marker is a single field at 0x130. It separates the login_ group from material_cursor_drawable
   * by name order alone.
   */
  public static final int marker = 0x7f070130;
  
  public static final int material_cursor_drawable = 0x7f070131;
  
  /**
   * The material_ic_ fields run from 0x132 to 0x13a. Within the keyboard_arrow_ names the order is
   * left, next, previous, right, by first letter.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f070132;
  
  public static final int material_ic_clear_black_24dp = 0x7f070133;
  
  public static final int material_ic_edit_black_24dp = 0x7f070134;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070135;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070136;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070137;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070138;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070139;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07013a;
  
  /**
   * The eight media_picker_ fields span 0x13b to 0x142. The three bg_check_num names are
   * prefix-ordered: plain, then _oval, then _oval_black.
   */
  public static final int media_picker_audio = 0x7f07013b;
  
  public static final int media_picker_bg_check_num = 0x7f07013c;
  
  public static final int media_picker_bg_check_num_oval = 0x7f07013d;
  
  public static final int media_picker_bg_check_num_oval_black = 0x7f07013e;
  
  public static final int media_picker_bg_permission_description = 0x7f07013f;
  
  public static final int media_picker_bg_preview_back = 0x7f070140;
  
  public static final int media_picker_pause = 0x7f070141;
  
  public static final int media_picker_play = 0x7f070142;
  
  /**
   * moor_shape_indicator_bg, at 0x143, stands alone between media_picker_ and mtrl_. In character
   * order "mo" sorts between "me" and "mt".
   */
  public static final int moor_shape_indicator_bg = 0x7f070143;
  
  /**
   * The ten mtrl_ fields cover 0x144 to 0x14d. mtrl_popupmenu_background and its _dark variant are
   * another prefix pair one apart.
   */
  public static final int mtrl_dialog_background = 0x7f070144;
  
  public static final int mtrl_dropdown_arrow = 0x7f070145;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f070146;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f070147;
  
  public static final int mtrl_ic_cancel = 0x7f070148;
  
  public static final int mtrl_ic_error = 0x7f070149;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f07014a;
  
  public static final int mtrl_popupmenu_background = 0x7f07014b;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f07014c;
  
  public static final int mtrl_tabs_default_indicator = 0x7f07014d;
  
  public static final int navigation_empty_icon = 0x7f07014e;
  
  /**
   * The notification_ names hold 11 values, 0x14f to 0x159. notify_panel_notification_icon_bg
   * comes after them at 0x15a because "notifi" < "notify".
   */
  public static final int notification_action_background = 0x7f07014f;
  
  public static final int notification_bg = 0x7f070150;
  
  public static final int notification_bg_low = 0x7f070151;
  
  public static final int notification_bg_low_normal = 0x7f070152;
  
  public static final int notification_bg_low_pressed = 0x7f070153;
  
  public static final int notification_bg_normal = 0x7f070154;
  
  public static final int notification_bg_normal_pressed = 0x7f070155;
  
  public static final int notification_icon_background = 0x7f070156;
  
  public static final int notification_template_icon_bg = 0x7f070157;
  
  public static final int notification_template_icon_low_bg = 0x7f070158;
  
  public static final int notification_tile_bg = 0x7f070159;
  
  public static final int notify_panel_notification_icon_bg = 0x7f07015a;
  
  /**
   * progress_background1 follows progress_background at 0x15c. The digit only lengthens the name,
   * so the two fields are adjacent and otherwise independent.
   */
  public static final int progress_background = 0x7f07015b;
  
  public static final int progress_background1 = 0x7f07015c;
  
  /**
   * The qmui_ run has 33 fields, 0x15d to 0x17d. Names starting qmui_s_ come before qmui_switch_,
   * since '_' sorts below 'w' after the shared "qmui_s".
   */
  public static final int qmui_divider = 0x7f07015d;
  
  public static final int qmui_divider_bottom_bitmap = 0x7f07015e;
  
  public static final int qmui_divider_top_bitmap = 0x7f07015f;
  
  public static final int qmui_icon_checkbox_checked = 0x7f070160;
  
  public static final int qmui_icon_checkbox_normal = 0x7f070161;
  
  public static final int qmui_icon_checkmark = 0x7f070162;
  
  public static final int qmui_icon_chevron = 0x7f070163;
  
  public static final int qmui_icon_notify_done = 0x7f070164;
  
  public static final int qmui_icon_notify_error = 0x7f070165;
  
  public static final int qmui_icon_notify_info = 0x7f070166;
  
  public static final int qmui_icon_popup_close = 0x7f070167;
  
  public static final int qmui_icon_popup_close_with_bg = 0x7f070168;
  
  public static final int qmui_icon_pull_down = 0x7f070169;
  
  public static final int qmui_icon_quick_action_more_arrow_left = 0x7f07016a;
  
  public static final int qmui_icon_quick_action_more_arrow_right = 0x7f07016b;
  
  public static final int qmui_icon_scroll_bar = 0x7f07016c;
  
  public static final int qmui_icon_switch_checked = 0x7f07016d;
  
  public static final int qmui_icon_switch_normal = 0x7f07016e;
  
  public static final int qmui_icon_tip_new = 0x7f07016f;
  
  public static final int qmui_icon_topbar_back = 0x7f070170;
  
  public static final int qmui_popup_arrow_down = 0x7f070171;
  
  public static final int qmui_popup_bg = 0x7f070172;
  
  /**
   * Six qmui_s_ fields occupy 0x173 to 0x178. They are distinct from the four qmui_switch_ fields
   * at 0x179 to 0x17c, even where the rest of the name matches.
   */
  public static final int qmui_s_checkbox = 0x7f070173;
  
  public static final int qmui_s_icon_switch = 0x7f070174;
  
  public static final int qmui_s_list_item_bg_1 = 0x7f070175;
  
  public static final int qmui_s_list_item_bg_2 = 0x7f070176;
  
  public static final int qmui_s_switch_thumb = 0x7f070177;
  
  public static final int qmui_s_switch_track = 0x7f070178;
  
  public static final int qmui_switch_thumb = 0x7f070179;
  
  public static final int qmui_switch_thumb_checked = 0x7f07017a;
  
  public static final int qmui_switch_track = 0x7f07017b;
  
  public static final int qmui_switch_track_checked = 0x7f07017c;
  
  public static final int qmui_tips_point = 0x7f07017d;
  
  /**
   * seek_bar at 0x17e precedes the selector_ group. After "se", 'e' < 'l' settles the order before
   * any later character is compared.
   */
  public static final int seek_bar = 0x7f07017e;
  
  /**
   * The six selector_ fields run from 0x17f to 0x184, followed by the four shadow_ fields at 0x185
   * to 0x188. shadow_ names sort by side: bottom, left, right, top.
   */
  public static final int selector_blue_gray_frame5 = 0x7f07017f;
  
  public static final int selector_blue_gray_radius5 = 0x7f070180;
  
  public static final int selector_text_black_gray = 0x7f070181;
  
  public static final int selector_text_black_white = 0x7f070182;
  
  public static final int selector_text_brown_black = 0x7f070183;
  
  public static final int selector_text_white_gray = 0x7f070184;
  
  public static final int shadow_bottom = 0x7f070185;
  
  public static final int shadow_left = 0x7f070186;
  
  public static final int shadow_right = 0x7f070187;
  
  public static final int shadow_top = 0x7f070188;
  
  /**
   * The shape_ run has 21 fields, 0x189 to 0x19d. The digits at the end of each name are text, so
   * shape_blue_solid22 (0x18c) precedes shape_blue_solid5 (0x18d), since "2" < "5".
   */
  public static final int shape_black_solid15 = 0x7f070189;
  
  public static final int shape_blue_bottom_solid8 = 0x7f07018a;
  
  public static final int shape_blue_frame10 = 0x7f07018b;
  
  public static final int shape_blue_solid22 = 0x7f07018c;
  
  public static final int shape_blue_solid5 = 0x7f07018d;
  
  public static final int shape_gray_bottom_solid8 = 0x7f07018e;
  
  public static final int shape_gray_frame24 = 0x7f07018f;
  
  public static final int shape_gray_frame5 = 0x7f070190;
  
  public static final int shape_gray_frame8 = 0x7f070191;
  
  public static final int shape_gray_solid24 = 0x7f070192;
  
  public static final int shape_gray_solid5 = 0x7f070193;
  
  public static final int shape_orange_solid22 = 0x7f070194;
  
  public static final int shape_orange_solid5 = 0x7f070195;
  
  public static final int shape_pink_solid = 0x7f070196;
  
  public static final int shape_red_bottom_solid8 = 0x7f070197;
  
  public static final int shape_white_left_bottom_solid8 = 0x7f070198;
  
  public static final int shape_white_right_bottom_solid8 = 0x7f070199;
  
  public static final int shape_white_top_solid20 = 0x7f07019a;
  
  public static final int shape_yellow_frame24 = 0x7f07019b;
  
  public static final int shape_yellow_solid24 = 0x7f07019c;
  
  public static final int shape_yellow_top_solid15 = 0x7f07019d;
  
  /**
   * test_custom_background, at 0x19e, is an ordinary constant like its neighbours. Nothing in the
   * class separates it from the others or excludes it from the sequence.
   */
  public static final int test_custom_background = 0x7f07019e;
  
  public static final int tooltip_frame_dark = 0x7f07019f;
  
  public static final int tooltip_frame_light = 0x7f0701a0;
  
  /**
   * The seven tt_appdownloader_ fields, 0x1a1 to 0x1a7, come before the eleven ttdownloader_
   * fields, 0x1a8 to 0x1b2. After "tt", '_' is lower than 'd'.
   */
  public static final int tt_appdownloader_action_bg = 0x7f0701a1;
  
  public static final int tt_appdownloader_action_new_bg = 0x7f0701a2;
  
  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0701a3;
  
  public static final int tt_appdownloader_detail_download_success_bg = 0x7f0701a4;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0701a5;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0701a6;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0701a7;
  
  public static final int ttdownloader_bg_appinfo_btn = 0x7f0701a8;
  
  public static final int ttdownloader_bg_appinfo_dialog = 0x7f0701a9;
  
  public static final int ttdownloader_bg_button_blue_corner = 0x7f0701aa;
  
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f0701ab;
  
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f0701ac;
  
  public static final int ttdownloader_bg_transparent = 0x7f0701ad;
  
  public static final int ttdownloader_bg_white_corner = 0x7f0701ae;
  
  public static final int ttdownloader_dash_line = 0x7f0701af;
  
  public static final int ttdownloader_icon_back_arrow = 0x7f0701b0;
  
  public static final int ttdownloader_icon_download = 0x7f0701b1;
  
  public static final int ttdownloader_icon_yes = 0x7f0701b2;
  
  /**
   * The umcsdk_ run has 18 fields, from 0x1b3 to 0x1c4. The three umcsdk_login_btn_ state names
   * sort as normal, press, unable, and likewise for the sms_ trio.
   */
  public static final int umcsdk_check_image = 0x7f0701b3;
  
  public static final int umcsdk_exception_bg = 0x7f0701b4;
  
  public static final int umcsdk_exception_icon = 0x7f0701b5;
  
  public static final int umcsdk_get_smscode_btn_bg = 0x7f0701b6;
  
  public static final int umcsdk_load_complete_w = 0x7f0701b7;
  
  public static final int umcsdk_load_dot_white = 0x7f0701b8;
  
  public static final int umcsdk_login_btn_bg = 0x7f0701b9;
  
  public static final int umcsdk_login_btn_normal = 0x7f0701ba;
  
  public static final int umcsdk_login_btn_press = 0x7f0701bb;
  
  public static final int umcsdk_login_btn_unable = 0x7f0701bc;
  
  public static final int umcsdk_mobile_logo = 0x7f0701bd;
  
  public static final int umcsdk_return_bg = 0x7f0701be;
  
  public static final int umcsdk_shape_input = 0x7f0701bf;
  
  public static final int umcsdk_sms_normal = 0x7f0701c0;
  
  public static final int umcsdk_sms_press = 0x7f0701c1;
  
  public static final int umcsdk_sms_unable = 0x7f0701c2;
  
  public static final int umcsdk_toast_bg = 0x7f0701c3;
  
  public static final int umcsdk_uncheck_image = 0x7f0701c4;
  
  /**
   * The five yd_ fields, 0x1c5 to 0x1c9, precede the ykfsdk_ run. After 'y', 'd' sorts below 'k'.
   */
  public static final int yd_checkbox_checked = 0x7f0701c5;
  
  public static final int yd_checkbox_unchecked = 0x7f0701c6;
  
  public static final int yd_left = 0x7f0701c7;
  
  public static final int yd_loading_bg = 0x7f0701c8;
  
  public static final int yd_progress_anim = 0x7f0701c9;
  
  /**
   * ykfsdk_ is the largest group, with 205 fields from 0x1ca to the final 0x296. Any name added
   * here shifts the values of every field after it in the run.
   */
  public static final int ykfsdk_arrow_down = 0x7f0701ca;
  
  public static final int ykfsdk_arrow_up = 0x7f0701cb;
  
  public static final int ykfsdk_bg_bottom_sheet = 0x7f0701cc;
  
  public static final int ykfsdk_bg_card_button_bule = 0x7f0701cd;
  
  public static final int ykfsdk_bg_card_button_white = 0x7f0701ce;
  
  public static final int ykfsdk_bg_chage_robot_bg = 0x7f0701cf;
  
  public static final int ykfsdk_bg_chage_robot_dialog = 0x7f0701d0;
  
  public static final int ykfsdk_bg_chat_referen = 0x7f0701d1;
  
  public static final int ykfsdk_bg_chat_tag_label = 0x7f0701d2;
  
  public static final int ykfsdk_bg_circle_fe6b6b = 0x7f0701d3;
  
  public static final int ykfsdk_bg_common_bottom_sheet = 0x7f0701d4;
  
  public static final int ykfsdk_bg_common_button = 0x7f0701d5;
  
  public static final int ykfsdk_bg_dialog_permission = 0x7f0701d6;
  
  public static final int ykfsdk_bg_edittext = 0x7f0701d7;
  
  public static final int ykfsdk_bg_flow_item = 0x7f0701d8;
  
  public static final int ykfsdk_bg_item_click = 0x7f0701d9;
  
  public static final int ykfsdk_bg_order_bg_radis = 0x7f0701da;
  
  public static final int ykfsdk_bg_order_button = 0x7f0701db;
  
  public static final int ykfsdk_bg_order_button_fill = 0x7f0701dc;
  
  public static final int ykfsdk_bg_quickitem = 0x7f0701dd;
  
  public static final int ykfsdk_bg_search = 0x7f0701de;
  
  public static final int ykfsdk_bg_voice_to_text = 0x7f0701df;
  
  public static final int ykfsdk_bg_white_coner = 0x7f0701e0;
  
  public static final int ykfsdk_bt_scale = 0x7f0701e1;
  
  public static final int ykfsdk_chage_robot_icon = 0x7f0701e2;
  
  public static final int ykfsdk_chat_tips_bg = 0x7f0701e3;
  
  public static final int ykfsdk_chat_unreadcount = 0x7f0701e4;
  
  public static final int ykfsdk_chatrow_video_red = 0x7f0701e5;
  
  public static final int ykfsdk_common_line_draw_dash = 0x7f0701e6;
  
  public static final int ykfsdk_dialog_background = 0x7f0701e7;
  
  public static final int ykfsdk_flex_divider = 0x7f0701e8;
  
  /**
   * Three neighbouring prefixes are kept apart by character order. The eleven ykfsdk_ic_ fields
   * (0x1e9 to 0x1f3) come first, then ykfsdk_ico_make (0x1f4), then the sixteen ykfsdk_icon_
   * fields (0x1f5 to 0x204). This holds because '_' < 'o' and then '_' < 'n'.
   */
  public static final int ykfsdk_ic_get_app_grey600_36dp = 0x7f0701e9;
  
  public static final int ykfsdk_ic_icon_hide = 0x7f0701ea;
  
  public static final int ykfsdk_ic_in_star = 0x7f0701eb;
  
  public static final int ykfsdk_ic_in_star_true = 0x7f0701ec;
  
  public static final int ykfsdk_ic_ishelp = 0x7f0701ed;
  
  public static final int ykfsdk_ic_ishelp_true = 0x7f0701ee;
  
  public static final int ykfsdk_ic_kf_tabquestion = 0x7f0701ef;
  
  public static final int ykfsdk_ic_rating_star_border = 0x7f0701f0;
  
  public static final int ykfsdk_ic_rating_star_solid = 0x7f0701f1;
  
  public static final int ykfsdk_ic_unhelp = 0x7f0701f2;
  
  public static final int ykfsdk_ic_unhelp_true = 0x7f0701f3;
  
  public static final int ykfsdk_ico_make = 0x7f0701f4;
  
  public static final int ykfsdk_icon_address_arrow_selected = 0x7f0701f5;
  
  public static final int ykfsdk_icon_back = 0x7f0701f6;
  
  public static final int ykfsdk_icon_chat_camera = 0x7f0701f7;
  
  public static final int ykfsdk_icon_chat_pic = 0x7f0701f8;
  
  public static final int ykfsdk_icon_chat_video = 0x7f0701f9;
  
  public static final int ykfsdk_icon_checkmore = 0x7f0701fa;
  
  public static final int ykfsdk_icon_common_problem_group_close = 0x7f0701fb;
  
  public static final int ykfsdk_icon_common_problem_group_open = 0x7f0701fc;
  
  public static final int ykfsdk_icon_common_problem_search_close = 0x7f0701fd;
  
  /**
   * ykfsdk_icon_cpmmon_problem_child is spelled differently from its ykfsdk_icon_common_problem_
   * neighbours. It therefore sorts after all of them ('c' then 'p' > 'o') and sits at 0x1fe.
   */
  public static final int ykfsdk_icon_cpmmon_problem_child = 0x7f0701fe;
  
  public static final int ykfsdk_icon_delete_emoji = 0x7f0701ff;
  
  public static final int ykfsdk_icon_download_new = 0x7f070200;
  
  public static final int ykfsdk_icon_main_button = 0x7f070201;
  
  public static final int ykfsdk_icon_shop_close = 0x7f070202;
  
  public static final int ykfsdk_icon_video_big = 0x7f070203;
  
  public static final int ykfsdk_icon_video_small = 0x7f070204;
  
  public static final int ykfsdk_image_download_fail_icon = 0x7f070205;
  
  /**
   * ykfsdk_investigate_unselect (0x206) and ykfsdk_kf_investigate_select (0x255) look like a pair
   * but are far apart. The kf_ prefix moves the second into the later ykfsdk_kf_ run.
   */
  public static final int ykfsdk_investigate_unselect = 0x7f070206;
  
  /**
   * The ykfsdk_kf_ sub-run holds 104 fields, from 0x207 to 0x26e, the largest contiguous block
   * under one prefix.
   */
  public static final int ykfsdk_kf_accept_call = 0x7f070207;
  
  public static final int ykfsdk_kf_ask_like_icon_liked = 0x7f070208;
  
  public static final int ykfsdk_kf_bg_coner_cancel = 0x7f070209;
  
  public static final int ykfsdk_kf_bg_coner_inves_help = 0x7f07020a;
  
  public static final int ykfsdk_kf_bg_coner_inves_unhelp = 0x7f07020b;
  
  public static final int ykfsdk_kf_bg_my_label_selected = 0x7f07020c;
  
  public static final int ykfsdk_kf_bg_my_label_unselected = 0x7f07020d;
  
  public static final int ykfsdk_kf_bg_quit_queue = 0x7f07020e;
  
  public static final int ykfsdk_kf_bg_white_corners = 0x7f07020f;
  
  public static final int ykfsdk_kf_bg_xbot_tiem = 0x7f070210;
  
  public static final int ykfsdk_kf_bg_xbot_tiempress = 0x7f070211;
  
  public static final int ykfsdk_kf_btn_recorder_normal = 0x7f070212;
  
  public static final int ykfsdk_kf_btn_recorder_press = 0x7f070213;
  
  public static final int ykfsdk_kf_calling_linear = 0x7f070214;
  
  public static final int ykfsdk_kf_camera_switch = 0x7f070215;
  
  public static final int ykfsdk_kf_cancel = 0x7f070216;
  
  public static final int ykfsdk_kf_chat_camera = 0x7f070217;
  
  public static final int ykfsdk_kf_chat_camera_f = 0x7f070218;
  
  public static final int ykfsdk_kf_chat_camera_t = 0x7f070219;
  
  public static final int ykfsdk_kf_chat_failure_msgs = 0x7f07021a;
  
  public static final int ykfsdk_kf_chat_file_download = 0x7f07021b;
  
  public static final int ykfsdk_kf_chat_file_icon = 0x7f07021c;
  
  public static final int ykfsdk_kf_chat_file_icon_from = 0x7f07021d;
  
  public static final int ykfsdk_kf_chat_input_bg = 0x7f07021e;
  
  public static final int ykfsdk_kf_chat_press_speak_btn = 0x7f07021f;
  
  public static final int ykfsdk_kf_chat_send_btn_selector = 0x7f070220;
  
  public static final int ykfsdk_kf_chat_unreadcount = 0x7f070221;
  
  /**
   * ykfsdk_kf_chatfrom_voice_playing and its _f1 to _f3 variants take four consecutive values,
   * 0x222 to 0x225. The matching chatto_ set repeats the pattern at 0x228 to 0x22b.
   */
  public static final int ykfsdk_kf_chatfrom_voice_playing = 0x7f070222;
  
  public static final int ykfsdk_kf_chatfrom_voice_playing_f1 = 0x7f070223;
  
  public static final int ykfsdk_kf_chatfrom_voice_playing_f2 = 0x7f070224;
  
  public static final int ykfsdk_kf_chatfrom_voice_playing_f3 = 0x7f070225;
  
  public static final int ykfsdk_kf_chatrow_video = 0x7f070226;
  
  /**
   * ykfsdk_kf_chatting_setmode_keyboard_btn_normal sits between the chatrow_ and chatto_ names.
   * The ordering compares "chatr", "chatti" and "chatto", with 'r' < 't' and then 'i' < 'o'.
   */
  public static final int ykfsdk_kf_chatting_setmode_keyboard_btn_normal = 0x7f070227;
  
  public static final int ykfsdk_kf_chatto_voice_playing = 0x7f070228;
  
  public static final int ykfsdk_kf_chatto_voice_playing_f1 = 0x7f070229;
  
  public static final int ykfsdk_kf_chatto_voice_playing_f2 = 0x7f07022a;
  
  public static final int ykfsdk_kf_chatto_voice_playing_f3 = 0x7f07022b;
  
  public static final int ykfsdk_kf_checkbox_bg = 0x7f07022c;
  
  public static final int ykfsdk_kf_coner_bg = 0x7f07022d;
  
  public static final int ykfsdk_kf_d1 = 0x7f07022e;
  
  public static final int ykfsdk_kf_d2 = 0x7f07022f;
  
  public static final int ykfsdk_kf_dialog_loading_bg = 0x7f070230;
  
  public static final int ykfsdk_kf_end_call = 0x7f070231;
  
  public static final int ykfsdk_kf_face_del_ico_dafeult = 0x7f070232;
  
  public static final int ykfsdk_kf_face_del_ico_pressed = 0x7f070233;
  
  public static final int ykfsdk_kf_face_del_icon = 0x7f070234;
  
  public static final int ykfsdk_kf_head_default_local = 0x7f070235;
  
  public static final int ykfsdk_kf_head_default_right = 0x7f070236;
  
  public static final int ykfsdk_kf_head_default_robot = 0x7f070237;
  
  public static final int ykfsdk_kf_ic_arrow_left = 0x7f070238;
  
  public static final int ykfsdk_kf_ic_check_normal = 0x7f070239;
  
  public static final int ykfsdk_kf_ic_check_pressed = 0x7f07023a;
  
  public static final int ykfsdk_kf_ic_cycle = 0x7f07023b;
  
  public static final int ykfsdk_kf_ic_launcher = 0x7f07023c;
  
  public static final int ykfsdk_kf_ic_remove = 0x7f07023d;
  
  public static final int ykfsdk_kf_ic_upfile = 0x7f07023e;
  
  public static final int ykfsdk_kf_ic_voiceok = 0x7f07023f;
  
  public static final int ykfsdk_kf_icon_autotext = 0x7f070240;
  
  public static final int ykfsdk_kf_icon_chat_emoji_checked = 0x7f070241;
  
  public static final int ykfsdk_kf_icon_chat_emoji_normal = 0x7f070242;
  
  public static final int ykfsdk_kf_icon_chat_file = 0x7f070243;
  
  public static final int ykfsdk_kf_icon_chat_investigate = 0x7f070244;
  
  public static final int ykfsdk_kf_icon_chat_photo = 0x7f070245;
  
  public static final int ykfsdk_kf_icon_chat_pic = 0x7f070246;
  
  public static final int ykfsdk_kf_icon_chat_question = 0x7f070247;
  
  public static final int ykfsdk_kf_icon_chat_vedio = 0x7f070248;
  
  public static final int ykfsdk_kf_icon_chat_voice = 0x7f070249;
  
  public static final int ykfsdk_kf_icon_chattype_add = 0x7f07024a;
  
  public static final int ykfsdk_kf_icon_chattype_x = 0x7f07024b;
  
  public static final int ykfsdk_kf_icon_close = 0x7f07024c;
  
  public static final int ykfsdk_kf_icon_closeo = 0x7f07024d;
  
  public static final int ykfsdk_kf_icon_question_down = 0x7f07024e;
  
  public static final int ykfsdk_kf_icon_question_up = 0x7f07024f;
  
  public static final int ykfsdk_kf_icon_send = 0x7f070250;
  
  public static final int ykfsdk_kf_image_download_fail_icon = 0x7f070251;
  
  public static final int ykfsdk_kf_investigate_cancel_btn = 0x7f070252;
  
  public static final int ykfsdk_kf_investigate_edittext = 0x7f070253;
  
  public static final int ykfsdk_kf_investigate_ok_btn = 0x7f070254;
  
  public static final int ykfsdk_kf_investigate_select = 0x7f070255;
  
  public static final int ykfsdk_kf_item_viewpager = 0x7f070256;
  
  public static final int ykfsdk_kf_main_background = 0x7f070257;
  
  public static final int ykfsdk_kf_offlinedialog_et_bg = 0x7f070258;
  
  public static final int ykfsdk_kf_pic_thumb_bg = 0x7f070259;
  
  public static final int ykfsdk_kf_progress_horizontal = 0x7f07025a;
  
  public static final int ykfsdk_kf_radiobutton_selector = 0x7f07025b;
  
  public static final int ykfsdk_kf_robot_useful_grey = 0x7f07025c;
  
  public static final int ykfsdk_kf_robot_useless_blue = 0x7f07025d;
  
  public static final int ykfsdk_kf_robot_useless_grey = 0x7f07025e;
  
  public static final int ykfsdk_kf_selector_firstmine_text_color = 0x7f07025f;
  
  public static final int ykfsdk_kf_selector_select_my_labels = 0x7f070260;
  
  /**
   * The seven ykfsdk_kf_v1 to v7 fields take 0x261 to 0x267. Unlike emoji_kf_ there are no
   * two-digit siblings, so the suffix and the offset agree: vN equals 0x260 + N.
   */
  public static final int ykfsdk_kf_v1 = 0x7f070261;
  
  public static final int ykfsdk_kf_v2 = 0x7f070262;
  
  public static final int ykfsdk_kf_v3 = 0x7f070263;
  
  public static final int ykfsdk_kf_v4 = 0x7f070264;
  
  public static final int ykfsdk_kf_v5 = 0x7f070265;
  
  public static final int ykfsdk_kf_v6 = 0x7f070266;
  
  public static final int ykfsdk_kf_v7 = 0x7f070267;
  
  /**
   * The six ykfsdk_kf_v_anim fields come after v7, at 0x268 to 0x26d, because any digit sorts
   * below '_'. Each numbered anim is followed by its _left variant.
   */
  public static final int ykfsdk_kf_v_anim1 = 0x7f070268;
  
  public static final int ykfsdk_kf_v_anim1_left = 0x7f070269;
  
  public static final int ykfsdk_kf_v_anim2 = 0x7f07026a;
  
  public static final int ykfsdk_kf_v_anim2_left = 0x7f07026b;
  
  public static final int ykfsdk_kf_v_anim3 = 0x7f07026c;
  
  public static final int ykfsdk_kf_v_anim3_left = 0x7f07026d;
  
  public static final int ykfsdk_kf_voice_to_short = 0x7f07026e;
  
  public static final int ykfsdk_pic_thumb_bg = 0x7f07026f;
  
  public static final int ykfsdk_progressbar_back = 0x7f070270;
  
  public static final int ykfsdk_progressbar_color = 0x7f070271;
  
  public static final int ykfsdk_progressbar_full = 0x7f070272;
  
  public static final int ykfsdk_progressbar_refresh = 0x7f070273;
  
  public static final int ykfsdk_ratingbar_bg = 0x7f070274;
  
  public static final int ykfsdk_recorder = 0x7f070275;
  
  public static final int ykfsdk_robot_useful_blue = 0x7f070276;
  
  public static final int ykfsdk_selector_button = 0x7f070277;
  
  public static final int ykfsdk_selector_emoji_focus = 0x7f070278;
  
  public static final int ykfsdk_selector_more_focus = 0x7f070279;
  
  public static final int ykfsdk_setting = 0x7f07027a;
  
  public static final int ykfsdk_timelline_dot_bottom = 0x7f07027b;
  
  public static final int ykfsdk_timelline_dot_first = 0x7f07027c;
  
  public static final int ykfsdk_timelline_dot_normal = 0x7f07027d;
  
  public static final int ykfsdk_title_bar_back = 0x7f07027e;
  
  public static final int ykfsdk_useless_textview_select = 0x7f07027f;
  
  public static final int ykfsdk_useless_textview_unselect = 0x7f070280;
  
  public static final int ykfsdk_white_shape_radius = 0x7f070281;
  
  public static final int ykfsdk_white_shape_radius2 = 0x7f070282;
  
  /**
   * The twenty ykfsdk_ykf_ fields close the file, from 0x283 to 0x296. They sort last because 'y'
   * is the highest first letter after "ykfsdk_".
   */
  public static final int ykfsdk_ykf_bg_flow_btn = 0x7f070283;
  
  public static final int ykfsdk_ykf_bg_flowcount = 0x7f070284;
  
  public static final int ykfsdk_ykf_bg_offline_tittle = 0x7f070285;
  
  public static final int ykfsdk_ykf_ic_choose_flow = 0x7f070286;
  
  public static final int ykfsdk_ykf_ic_hold_speak = 0x7f070287;
  
  public static final int ykfsdk_ykf_ic_playvideo = 0x7f070288;
  
  public static final int ykfsdk_ykf_icon_file_default = 0x7f070289;
  
  public static final int ykfsdk_ykf_icon_file_jpg = 0x7f07028a;
  
  public static final int ykfsdk_ykf_icon_file_music = 0x7f07028b;
  
  public static final int ykfsdk_ykf_icon_file_pdf = 0x7f07028c;
  
  public static final int ykfsdk_ykf_icon_file_ppt = 0x7f07028d;
  
  public static final int ykfsdk_ykf_icon_file_video = 0x7f07028e;
  
  public static final int ykfsdk_ykf_icon_file_word = 0x7f07028f;
  
  public static final int ykfsdk_ykf_icon_file_xls = 0x7f070290;
  
  public static final int ykfsdk_ykf_main_btn_bg = 0x7f070291;
  
  public static final int ykfsdk_ykf_push_btn_bg = 0x7f070292;
  
  public static final int ykfsdk_ykf_radio_select_bg = 0x7f070293;
  
  public static final int ykfsdk_ykf_radio_selected_bg = 0x7f070294;
  
  public static final int ykfsdk_ykf_receive_msg_bg = 0x7f070295;
  
  /**
   * Final field, with low half 0x296 = 662. Subtracting the starting 6 gives offset 656, so there
   * are 657 constants in total. A new field sorting after this name would take 0x297.
   */
  public static final int ykfsdk_ykf_send_msg_bg = 0x7f070296;
  
  /**
   * The private constructor stops any code outside the class from creating an instance, and it is
   * never called inside. Because the constants are constant variables, reading them does not even
   * initialize the class.
   */
  private R$drawable() {}
}
