/*
 * Holds one int identifier per named dimension entry, as public static final fields with no
 * methods and no state that changes. The values are constant expressions, so referencing classes
 * embed the numbers when they are compiled, and a changed value only reaches them after they are
 * recompiled. The 133 values cover 2131230720 through 2131230852, each number used once. The
 * lowest 16 go to a group of abc_ and dialog_fixed_ entries in an order of their own. From
 * 2131230736 up, the numbers follow the alphabetical order of the remaining names.
 */
package com.elrovio.unicamera;

/**
 * Final, with only static members, so it is used purely as a namespace for the constants below.
 */
public final class DimenResources {

    /**
     * Part of the low group of 16 values, 2131230720 through 2131230735, which is not numbered
     * alphabetically. This name sorts first but holds 2131230732, while
     * abc_action_bar_default_height_material just below holds 2131230721.
     */
    public static final int abc_action_bar_content_inset_material = 2131230732;

    public static final int abc_action_bar_default_height_material = 2131230721;

    public static final int abc_action_bar_default_padding_material = 2131230722;

    /**
     * First entry of the alphabetical run, at 2131230736. Each later field outside the low group
     * takes the next number, so the three entries after it but before
     * abc_action_bar_progress_bar_size run 2131230733, 2131230734 and then 2131230737.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230736;

    public static final int abc_action_bar_navigation_padding_start_material = 2131230733;

    public static final int abc_action_bar_overflow_padding_end_material = 2131230734;

    public static final int abc_action_bar_overflow_padding_start_material = 2131230737;

    /**
     * Low-group value 2131230723. Nearby stacked and subtitle entries continue the alphabetical
     * run at 2131230738 onward.
     */
    public static final int abc_action_bar_progress_bar_size = 2131230723;

    public static final int abc_action_bar_stacked_max_height = 2131230738;

    public static final int abc_action_bar_stacked_tab_max_width = 2131230739;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230740;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131230741;

    public static final int abc_action_button_min_height_material = 2131230742;

    public static final int abc_action_button_min_width_material = 2131230743;

    public static final int abc_action_button_min_width_overflow_material = 2131230744;

    /**
     * Smallest value in the file, 2131230720, although the name sorts after every abc_action_
     * entry above it.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;

    public static final int abc_button_inset_horizontal_material = 2131230745;

    public static final int abc_button_inset_vertical_material = 2131230746;

    public static final int abc_button_padding_horizontal_material = 2131230747;

    public static final int abc_button_padding_vertical_material = 2131230748;

    /**
     * Low-group value 2131230726, between alphabetical-run neighbours
     * abc_button_padding_vertical_material at 2131230748 and abc_control_corner_material at
     * 2131230749.
     */
    public static final int abc_config_prefDialogWidth = 2131230726;

    public static final int abc_control_corner_material = 2131230749;

    public static final int abc_control_inset_material = 2131230750;

    public static final int abc_control_padding_material = 2131230751;

    public static final int abc_dialog_list_padding_vertical_material = 2131230752;

    public static final int abc_dialog_min_width_major = 2131230753;

    public static final int abc_dialog_min_width_minor = 2131230754;

    public static final int abc_dialog_padding_material = 2131230755;

    public static final int abc_dialog_padding_top_material = 2131230756;

    public static final int abc_disabled_alpha_material_dark = 2131230757;

    public static final int abc_disabled_alpha_material_light = 2131230758;

    public static final int abc_dropdownitem_icon_width = 2131230759;

    public static final int abc_dropdownitem_text_padding_left = 2131230760;

    public static final int abc_dropdownitem_text_padding_right = 2131230761;

    public static final int abc_edit_text_inset_bottom_material = 2131230762;

    public static final int abc_edit_text_inset_horizontal_material = 2131230763;

    public static final int abc_edit_text_inset_top_material = 2131230764;

    public static final int abc_floating_window_z = 2131230765;

    public static final int abc_list_item_padding_horizontal_material = 2131230766;

    public static final int abc_panel_menu_list_width = 2131230767;

    public static final int abc_search_view_preferred_width = 2131230768;

    /**
     * Low-group value 2131230727. Its neighbour abc_search_view_preferred_width is in the
     * alphabetical run at 2131230768.
     */
    public static final int abc_search_view_text_min_width = 2131230727;

    /**
     * Highest value of the low group, 2131230735, exactly one below the alphabetical run's first
     * value 2131230736, so the two groups join without a gap.
     */
    public static final int abc_switch_padding = 2131230735;

    public static final int abc_text_size_body_1_material = 2131230769;

    public static final int abc_text_size_body_2_material = 2131230770;

    public static final int abc_text_size_button_material = 2131230771;

    public static final int abc_text_size_caption_material = 2131230772;

    public static final int abc_text_size_display_1_material = 2131230773;

    public static final int abc_text_size_display_2_material = 2131230774;

    public static final int abc_text_size_display_3_material = 2131230775;

    public static final int abc_text_size_display_4_material = 2131230776;

    public static final int abc_text_size_headline_material = 2131230777;

    public static final int abc_text_size_large_material = 2131230778;

    public static final int abc_text_size_medium_material = 2131230779;

    public static final int abc_text_size_menu_material = 2131230780;

    public static final int abc_text_size_small_material = 2131230781;

    public static final int abc_text_size_subhead_material = 2131230782;

    /**
     * This entry and abc_text_size_title_material_toolbar take low-group values 2131230724 and
     * 2131230725. The abc_text_size_* entries around them follow the alphabetical run, for example
     * 2131230782 just before and 2131230783 just after.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131230724;

    public static final int abc_text_size_title_material = 2131230783;

    public static final int abc_text_size_title_material_toolbar = 2131230725;

    public static final int beauty_photo_compare_margin_bottom = 2131230784;

    public static final int beauty_photo_compare_margin_filter = 2131230785;

    public static final int camera_function_container_height = 2131230786;

    public static final int checkbox_border_width = 2131230787;

    public static final int checkbox_corner_radius = 2131230788;

    public static final int checkbox_height = 2131230789;

    public static final int checkbox_mark_bottom_padding = 2131230790;

    public static final int checkbox_mark_left_right_padding = 2131230791;

    public static final int checkbox_mark_top_padding = 2131230792;

    public static final int checkbox_mark_width = 2131230793;

    public static final int checkbox_ripple_radius = 2131230794;

    public static final int checkbox_thumb_size = 2131230795;

    public static final int checkbox_width = 2131230796;

    /**
     * Library-prefixed entries from here through com_facebook_tooltip_horizontal_padding stay
     * inside the alphabetical run, 2131230797 through 2131230815, with no range of their own.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131230797;

    public static final int com_facebook_likeboxcountview_border_width = 2131230798;

    public static final int com_facebook_likeboxcountview_caret_height = 2131230799;

    public static final int com_facebook_likeboxcountview_caret_width = 2131230800;

    public static final int com_facebook_likeboxcountview_text_padding = 2131230801;

    public static final int com_facebook_likeboxcountview_text_size = 2131230802;

    public static final int com_facebook_likeview_edge_padding = 2131230803;

    public static final int com_facebook_likeview_internal_padding = 2131230804;

    public static final int com_facebook_likeview_text_size = 2131230805;

    public static final int com_facebook_profilepictureview_preset_size_large = 2131230806;

    public static final int com_facebook_profilepictureview_preset_size_normal = 2131230807;

    public static final int com_facebook_profilepictureview_preset_size_small = 2131230808;

    public static final int com_facebook_share_button_compound_drawable_padding = 2131230809;

    public static final int com_facebook_share_button_padding_bottom = 2131230810;

    public static final int com_facebook_share_button_padding_left = 2131230811;

    public static final int com_facebook_share_button_padding_right = 2131230812;

    public static final int com_facebook_share_button_padding_top = 2131230813;

    public static final int com_facebook_share_button_text_size = 2131230814;

    public static final int com_facebook_tooltip_horizontal_padding = 2131230815;

    /**
     * The four dialog_fixed_* entries take 2131230728 through 2131230731 from the low group. The
     * alphabetical run skips them, going from 2131230815 on the line above to 2131230816 for
     * disabled_alpha_material_dark.
     */
    public static final int dialog_fixed_height_major = 2131230728;

    public static final int dialog_fixed_height_minor = 2131230729;

    public static final int dialog_fixed_width_major = 2131230730;

    public static final int dialog_fixed_width_minor = 2131230731;

    public static final int disabled_alpha_material_dark = 2131230816;

    public static final int disabled_alpha_material_light = 2131230817;

    public static final int dp104 = 2131230818;

    public static final int edit_album_bottom_height = 2131230819;

    public static final int edit_erv_left_margin = 2131230820;

    public static final int edit_function_container_height = 2131230821;

    public static final int edit_logo_container_height = 2131230822;

    public static final int edit_mrv_item_width = 2131230823;

    public static final int edit_pip_container_height = 2131230824;

    public static final int edit_process_dialog_margin = 2131230825;

    public static final int edit_retouch_bottom_bar_left_margin = 2131230826;

    public static final int edit_retouch_prv_first_left_margin = 2131230827;

    public static final int edit_share_container_height = 2131230828;

    public static final int filter_blur_margin_left = 2131230829;

    public static final int filter_icon_margin = 2131230830;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230831;

    public static final int lineStroke = 2131230832;

    public static final int main_button_container_height = 2131230833;

    public static final int main_button_maigin_bottom = 2131230834;

    public static final int main_button_margin_top = 2131230835;

    public static final int main_button_padding_top = 2131230836;

    public static final int notification_large_icon_height = 2131230837;

    public static final int notification_large_icon_width = 2131230838;

    public static final int notification_subtext_size = 2131230839;

    public static final int quality_window_width = 2131230840;

    /**
     * The text_size_* names are ordered as plain strings, so text_size_55 falls between
     * text_size_52px at 2131230849 and text_size_80px at 2131230851 and takes 2131230850.
     */
    public static final int text_size_20px = 2131230841;

    public static final int text_size_24px = 2131230842;

    public static final int text_size_28px = 2131230843;

    public static final int text_size_32px = 2131230844;

    public static final int text_size_36px = 2131230845;

    public static final int text_size_40px = 2131230846;

    public static final int text_size_42px = 2131230847;

    public static final int text_size_48px = 2131230848;

    public static final int text_size_52px = 2131230849;

    public static final int text_size_55 = 2131230850;

    public static final int text_size_80px = 2131230851;

    /**
     * Highest value in the file, 2131230852, closing the alphabetical run.
     */
    public static final int title_height = 2131230852;

}
