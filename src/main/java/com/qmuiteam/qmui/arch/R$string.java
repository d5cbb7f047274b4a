/*
 * Holds integer IDs for string resources as public static final int constants that other code
 * passes wherever an Android API takes a string resource reference. The class has no state or
 * behaviour beyond these constants and cannot be instantiated. Each field is a compile-time
 * constant, so Java copies its value into any class that reads it at compile time. A changed value
 * here only reaches callers once they are recompiled.
 */
package com.qmuiteam.qmui.arch;

import androidx.annotation.StringRes;

/**
 * Marked final and given only a private constructor, so the class serves purely as a namespace for
 * the constants below. Lookups such as R$string.app_name cost nothing at runtime beyond reading a
 * literal.
 */
public final class R$string {

    @StringRes
    public static final int abc_action_bar_home_description = 2131755012;

    /**
     * Values rise with declaration order but are not contiguous. For example,
     * abc_toolbar_collapse_description is 2131755038 and the next field, app_name, is 2131755098.
     * An ID therefore cannot be derived from a field's position and must be read from the field
     * itself.
     */
    @StringRes
    public static final int abc_action_bar_up_description = 2131755013;

    @StringRes
    public static final int abc_action_menu_overflow_description = 2131755014;

    @StringRes
    public static final int abc_action_mode_done = 2131755015;

    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131755016;

    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131755017;

    /**
     * This field and abc_capital_on form an off/on pair with adjacent values, 2131755018 and
     * 2131755019. Code choosing between them by a boolean should reference both fields rather than
     * add one to the other.
     */
    @StringRes
    public static final int abc_capital_off = 2131755018;

    @StringRes
    public static final int abc_capital_on = 2131755019;

    /**
     * The run of *_shortcut_label constants from here through abc_prepend_shortcut_label occupies
     * consecutive IDs 2131755020 to 2131755029. Consecutive values are still only a property of
     * the current table, not something code may rely on.
     */
    @StringRes
    public static final int abc_menu_alt_shortcut_label = 2131755020;

    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 2131755021;

    @StringRes
    public static final int abc_menu_delete_shortcut_label = 2131755022;

    @StringRes
    public static final int abc_menu_enter_shortcut_label = 2131755023;

    @StringRes
    public static final int abc_menu_function_shortcut_label = 2131755024;

    @StringRes
    public static final int abc_menu_meta_shortcut_label = 2131755025;

    @StringRes
    public static final int abc_menu_shift_shortcut_label = 2131755026;

    @StringRes
    public static final int abc_menu_space_shortcut_label = 2131755027;

    @StringRes
    public static final int abc_menu_sym_shortcut_label = 2131755028;

    @StringRes
    public static final int abc_prepend_shortcut_label = 2131755029;

    @StringRes
    public static final int abc_search_hint = 2131755030;

    @StringRes
    public static final int abc_searchview_description_clear = 2131755031;

    @StringRes
    public static final int abc_searchview_description_query = 2131755032;

    @StringRes
    public static final int abc_searchview_description_search = 2131755033;

    @StringRes
    public static final int abc_searchview_description_submit = 2131755034;

    @StringRes
    public static final int abc_searchview_description_voice = 2131755035;

    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131755036;

    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131755037;

    @StringRes
    public static final int abc_toolbar_collapse_description = 2131755038;

    /**
     * app_name belongs to a separate group from the abc_ entries, with a jump of 60 from the
     * previous value. It is referenced like any other field, without special handling here.
     */
    @StringRes
    public static final int app_name = 2131755098;

    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131755099;

    @StringRes
    public static final int bottom_sheet_behavior = 2131755101;

    @StringRes
    public static final int character_counter_content_description = 2131755109;

    @StringRes
    public static final int character_counter_overflowed_content_description = 2131755110;

    @StringRes
    public static final int character_counter_pattern = 2131755111;

    @StringRes
    public static final int chip_text = 2131755113;

    @StringRes
    public static final int clear_text_end_icon_content_description = 2131755114;

    @StringRes
    public static final int error_icon_content_description = 2131755124;

    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131755125;

    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131755126;

    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131755127;

    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131755170;

    @StringRes
    public static final int icon_content_description = 2131755178;

    @StringRes
    public static final int mtrl_badge_numberless_content_description = 2131755216;

    @StringRes
    public static final int mtrl_chip_close_icon_content_description = 2131755217;

    @StringRes
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755219;

    /**
     * The mtrl_picker_ entries run without gaps from 2131755220 to 2131755250, thirty-one
     * constants in all. Each one is an independent field, so removing one does not renumber the
     * others in this class.
     */
    @StringRes
    public static final int mtrl_picker_a11y_next_month = 2131755220;

    @StringRes
    public static final int mtrl_picker_a11y_prev_month = 2131755221;

    @StringRes
    public static final int mtrl_picker_announce_current_selection = 2131755222;

    @StringRes
    public static final int mtrl_picker_cancel = 2131755223;

    @StringRes
    public static final int mtrl_picker_confirm = 2131755224;

    @StringRes
    public static final int mtrl_picker_date_header_selected = 2131755225;

    @StringRes
    public static final int mtrl_picker_date_header_title = 2131755226;

    @StringRes
    public static final int mtrl_picker_date_header_unselected = 2131755227;

    @StringRes
    public static final int mtrl_picker_day_of_week_column_header = 2131755228;

    @StringRes
    public static final int mtrl_picker_invalid_format = 2131755229;

    @StringRes
    public static final int mtrl_picker_invalid_format_example = 2131755230;

    @StringRes
    public static final int mtrl_picker_invalid_format_use = 2131755231;

    @StringRes
    public static final int mtrl_picker_invalid_range = 2131755232;

    @StringRes
    public static final int mtrl_picker_navigate_to_year_description = 2131755233;

    @StringRes
    public static final int mtrl_picker_out_of_range = 2131755234;

    @StringRes
    public static final int mtrl_picker_range_header_only_end_selected = 2131755235;

    @StringRes
    public static final int mtrl_picker_range_header_only_start_selected = 2131755236;

    @StringRes
    public static final int mtrl_picker_range_header_selected = 2131755237;

    @StringRes
    public static final int mtrl_picker_range_header_title = 2131755238;

    @StringRes
    public static final int mtrl_picker_range_header_unselected = 2131755239;

    @StringRes
    public static final int mtrl_picker_save = 2131755240;

    @StringRes
    public static final int mtrl_picker_text_input_date_hint = 2131755241;

    @StringRes
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755242;

    @StringRes
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755243;

    @StringRes
    public static final int mtrl_picker_text_input_day_abbr = 2131755244;

    @StringRes
    public static final int mtrl_picker_text_input_month_abbr = 2131755245;

    @StringRes
    public static final int mtrl_picker_text_input_year_abbr = 2131755246;

    @StringRes
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755247;

    @StringRes
    public static final int mtrl_picker_toggle_to_day_selection = 2131755248;

    @StringRes
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755249;

    @StringRes
    public static final int mtrl_picker_toggle_to_year_selection = 2131755250;

    @StringRes
    public static final int password_toggle_content_description = 2131755256;

    @StringRes
    public static final int path_password_eye = 2131755257;

    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131755258;

    @StringRes
    public static final int path_password_eye_mask_visible = 2131755259;

    @StringRes
    public static final int path_password_strike_through = 2131755260;

    /**
     * The two qmui_ constants, 2131755261 and 2131755262, are the only fields with that prefix in
     * this class. Their names are used as they stand.
     */
    @StringRes
    public static final int qmui_cancel = 2131755261;

    @StringRes
    public static final int qmui_tool_fixellipsize = 2131755262;

    @StringRes
    public static final int search_menu_title = 2131755264;

    /**
     * status_bar_notification_info_overflow is the last constant and has the highest value,
     * 2131755265.
     */
    @StringRes
    public static final int status_bar_notification_info_overflow = 2131755265;

    /**
     * Private and empty, so no instance is ever created. Reflection aside, every access to this
     * class is through its static fields.
     */
    private R$string() {
    }
}
