/*
 * Holds 89 named int compile-time constants that javac copies into any class reading them, so a
 * changed value reaches callers only after they are recompiled. Unlike the ids in Id, these values
 * rise by exactly one per entry in listed name order, from 2130968576 for the first entry to
 * 2130968664 for the last. Every one of them is lower than all values in Id, IntegerRes and
 * RawRes.
 */
package com.elrovio.unicamera;

/**
 * Final with only the implicit public constructor; all members are static, so instances hold
 * nothing.
 */
public final class LayoutRes {
    /**
     * Because of the one-step sequence, an entry's value is 2130968576 plus its zero-based
     * position. activity_a, the 26th entry, is 2130968576 + 25 = 2130968601.
     */
    public final static int abc_action_bar_title_item=2130968576;
    public final static int abc_action_bar_up_container=2130968577;
    public final static int abc_action_bar_view_list_nav_layout=2130968578;
    public final static int abc_action_menu_item_layout=2130968579;
    public final static int abc_action_menu_layout=2130968580;
    public final static int abc_action_mode_bar=2130968581;
    public final static int abc_action_mode_close_item_material=2130968582;
    public final static int abc_activity_chooser_view=2130968583;
    public final static int abc_activity_chooser_view_list_item=2130968584;
    public final static int abc_alert_dialog_material=2130968585;
    public final static int abc_dialog_title_material=2130968586;
    public final static int abc_expanded_menu_layout=2130968587;
    public final static int abc_list_menu_item_checkbox=2130968588;
    public final static int abc_list_menu_item_icon=2130968589;
    public final static int abc_list_menu_item_layout=2130968590;
    public final static int abc_list_menu_item_radio=2130968591;
    public final static int abc_popup_menu_item_layout=2130968592;
    public final static int abc_screen_content_include=2130968593;
    public final static int abc_screen_simple=2130968594;
    public final static int abc_screen_simple_overlay_action_mode=2130968595;
    public final static int abc_screen_toolbar=2130968596;
    public final static int abc_search_dropdown_item_icons_2line=2130968597;
    public final static int abc_search_view=2130968598;
    public final static int abc_select_dialog_material=2130968599;
    public final static int abc_simple_dropdown_hint=2130968600;
    /**
     * activity_a sorts before activity_advert_web because a name that is a prefix of another comes
     * first, and the two keep the consecutive values 2130968601 and 2130968602.
     */
    public final static int activity_a=2130968601;
    public final static int activity_advert_web=2130968602;
    public final static int activity_album=2130968603;
    public final static int activity_album_edit=2130968604;
    public final static int activity_camera=2130968605;
    public final static int activity_check_photo=2130968606;
    public final static int activity_edit=2130968607;
    public final static int activity_insta_fit=2130968608;
    public final static int activity_main=2130968609;
    public final static int activity_pip=2130968610;
    public final static int activity_splash=2130968611;
    public final static int album_item=2130968612;
    public final static int box_click_hint=2130968613;
    public final static int com_facebook_activity_layout=2130968614;
    public final static int com_facebook_login_fragment=2130968615;
    public final static int com_facebook_tooltip_bubble=2130968616;
    public final static int com_mixpanel_android_activity_notification_full=2130968617;
    public final static int com_mixpanel_android_activity_notification_mini=2130968618;
    public final static int com_mixpanel_android_activity_survey=2130968619;
    public final static int com_mixpanel_android_first_choice_answer=2130968620;
    public final static int com_mixpanel_android_last_choice_answer=2130968621;
    public final static int com_mixpanel_android_middle_choice_answer=2130968622;
    public final static int com_mixpanel_android_question_card=2130968623;
    /**
     * Adding a name in the middle of the list while keeping the one-step pattern means shifting
     * every later value up by one. Since callers inline these numbers, classes compiled before the
     * shift would keep the old ones.
     */
    public final static int dialog_alert=2130968624;
    public final static int filter_item=2130968625;
    public final static int fragment_adjust=2130968626;
    public final static int fragment_bright=2130968627;
    public final static int fragment_cutrotate=2130968628;
    public final static int fragment_edit=2130968629;
    public final static int fragment_filter=2130968630;
    public final static int fragment_retouch=2130968631;
    public final static int fragment_setting=2130968632;
    public final static int fragment_temp=2130968633;
    public final static int layout_common_top_bar=2130968634;
    public final static int layout_edit_item=2130968635;
    public final static int layout_main=2130968636;
    public final static int layout_proportion_item=2130968637;
    public final static int layout_retouch_item=2130968638;
    public final static int layout_seekbar_pop=2130968639;
    public final static int layout_title=2130968640;
    public final static int layout_video_view=2130968641;
    /**
     * The six messenger_button_send_ entries run from 2130968642 to 2130968647, with the blue
     * variants before the white ones because b sorts before w.
     */
    public final static int messenger_button_send_blue_large=2130968642;
    public final static int messenger_button_send_blue_round=2130968643;
    public final static int messenger_button_send_blue_small=2130968644;
    public final static int messenger_button_send_white_large=2130968645;
    public final static int messenger_button_send_white_round=2130968646;
    public final static int messenger_button_send_white_small=2130968647;
    public final static int notification_media_action=2130968648;
    public final static int notification_media_cancel_action=2130968649;
    public final static int notification_template_big_media=2130968650;
    public final static int notification_template_big_media_narrow=2130968651;
    public final static int notification_template_lines=2130968652;
    public final static int notification_template_media=2130968653;
    public final static int notification_template_part_chronometer=2130968654;
    public final static int notification_template_part_time=2130968655;
    public final static int pip_item=2130968656;
    public final static int progress_dialog_view=2130968657;
    public final static int select_dialog_item_material=2130968658;
    public final static int select_dialog_multichoice_material=2130968659;
    public final static int select_dialog_singlechoice_material=2130968660;
    public final static int setting_choose_pic_quality=2130968661;
    public final static int setting_feedback=2130968662;
    public final static int share_item=2130968663;
    /**
     * This entry closes the list at 2130968664, which is 2130968576 + 88, matching its position as
     * the 89th entry.
     */
    public final static int support_simple_spinner_dropdown_item=2130968664;
}
