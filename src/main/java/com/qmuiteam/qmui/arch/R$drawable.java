/*
 * Holds drawable ids as named int constants and nothing else: the class has no methods, no mutable
 * state, and no behavior beyond exposing each value as a static field. Every value is distinct and
 * begins with 0x7f07. The values rise as the names rise in plain character order, so the whole
 * list reads as one table sorted by name, from the abc_ names through the tooltip_ names.
 */
package com.qmuiteam.qmui.arch;

public final class R$drawable {
  /**
   * Sorting compares names one character at a time, and a shorter name that is a prefix of a
   * longer one sorts first. That is why abc_btn_check_material (0x7f070009) sits directly before
   * abc_btn_check_material_anim (0x7f07000a).
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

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

  /**
   * Numbers need not be consecutive. abc_spinner_textfield_background_material is 0x7f070044, and
   * the next constant here is 0x7f070047. Code must therefore read each id from its own field and
   * never compute one by adding to a neighbor's value.
   */
  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  /**
   * An underscore sorts before any lowercase letter. So abc_text_cursor_material (0x7f07004b)
   * precedes abc_textfield_activated_mtrl_alpha (0x7f07004f), even though "text" is shared by
   * both.
   */
  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  public static final int avd_hide_password = 0x7f070055;

  public static final int avd_show_password = 0x7f070056;

  /**
   * The ascending order still holds across the jump from avd_show_password at 0x7f070056 to
   * btn_checkbox_checked_mtrl at 0x7f07007a. Only the order and uniqueness of values can be relied
   * on, not their spacing.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f07007a;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07007b;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07007c;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07007d;

  public static final int btn_radio_off_mtrl = 0x7f07008b;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07008c;

  public static final int btn_radio_on_mtrl = 0x7f07008d;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008e;

  public static final int design_fab_background = 0x7f070095;

  public static final int design_ic_visibility = 0x7f070096;

  public static final int design_ic_visibility_off = 0x7f070097;

  public static final int design_password_eye = 0x7f070098;

  public static final int design_snackbar_background = 0x7f070099;

  /**
   * The ic_mtrl_ names start at 0x7f0700f3, again above every earlier value. Any check that
   * compares two ids by size follows the name order shown here.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0700f3;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700f4;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700f5;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700f6;

  public static final int mtrl_dialog_background = 0x7f070144;

  public static final int mtrl_dropdown_arrow = 0x7f070145;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070146;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070147;

  public static final int mtrl_ic_cancel = 0x7f070148;

  public static final int mtrl_ic_error = 0x7f070149;

  public static final int mtrl_popupmenu_background = 0x7f07014b;

  public static final int mtrl_popupmenu_background_dark = 0x7f07014c;

  public static final int mtrl_tabs_default_indicator = 0x7f07014d;

  public static final int navigation_empty_icon = 0x7f07014e;

  /**
   * notification_action_background precedes notification_bg because 'a' sorts before 'b'. The
   * later notify_panel_notification_icon_bg comes after every notification_ name because the sixth
   * character 'i' sorts before 'y'.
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
   * The qmui_ constants run from 0x7f07015d to 0x7f07017d with no gaps: 33 values for 33 names.
   * Adding or removing one in the middle of this block would shift every later qmui_ value.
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
   * qmui_s_checkbox follows qmui_popup_bg because 'p' sorts before 's'. The qmui_s_ names all
   * precede the qmui_switch_ names because the underscore after "s" sorts before 'w'.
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
   * The shadow_ values resume at 0x7f070185 after qmui_tips_point at 0x7f07017d, keeping the
   * rising order while skipping numbers.
   */
  public static final int shadow_bottom = 0x7f070185;

  public static final int shadow_left = 0x7f070186;

  public static final int shadow_right = 0x7f070187;

  public static final int shadow_top = 0x7f070188;

  /**
   * Each initializer is a constant expression, so the Java compiler copies the number into every
   * class that reads the field. Calling code can use these ids as switch case labels. The cost is
   * that a caller compiled against an older value keeps that old number until it is recompiled.
   */
  public static final int test_custom_background = 0x7f07019e;

  /**
   * tooltip_frame_dark and tooltip_frame_light close the table at 0x7f07019f and 0x7f0701a0, the
   * two largest values in the class.
   */
  public static final int tooltip_frame_dark = 0x7f07019f;

  public static final int tooltip_frame_light = 0x7f0701a0;

  /**
   * The private constructor, together with the final class, means no instance can be created or
   * subclassed from outside. The constants are reached only through static access on the class
   * name.
   */
  private R$drawable() {}
}
