/*
 * Holds a flat table of named int constants and no behaviour. Other code reads each constant by
 * name to get its fixed integer value, so a constant's name and its number must be kept together.
 * Nothing here is computed or changed at run time. Because every field is a static final int with
 * a literal value, it is a compile-time constant. The compiler copies the number into any class
 * that uses it, so a class compiled against an old value keeps that value until it is rebuilt.
 */
package com.mixpanel.android;

/**
 * The class is final, so it cannot be subclassed. All of its data is static, so callers use the
 * class name and never need an instance.
 */
public final class m
    {
        /**
         * Each constant in this run starts with abc_. The values do not rise in the order the
         * names appear: the second and third entries jump ahead of the fourth. Read a value from
         * its own line and do not infer it from a neighbour's.
         */
        public static final int abc_action_bar_home_description = 2131165184;
        public static final int abc_action_bar_home_description_format = 2131165257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131165258;
        public static final int abc_action_bar_up_description = 2131165185;
        public static final int abc_action_menu_overflow_description = 2131165186;
        public static final int abc_action_mode_done = 2131165187;
        public static final int abc_activity_chooser_view_see_all = 2131165188;
        public static final int abc_activitychooserview_choose_application = 2131165189;
        public static final int abc_searchview_description_clear = 2131165190;
        public static final int abc_searchview_description_query = 2131165191;
        public static final int abc_searchview_description_search = 2131165192;
        public static final int abc_searchview_description_submit = 2131165193;
        public static final int abc_searchview_description_voice = 2131165194;
        public static final int abc_shareactionprovider_share_with = 2131165195;
        public static final int abc_shareactionprovider_share_with_application = 2131165196;
        public static final int abc_toolbar_collapse_description = 2131165260;
        /**
         * accept and decline share no prefix. Their values are far apart: 2131165261 here and
         * 2131165296 further down. Their closeness in the source says nothing about how close
         * their numbers are.
         */
        public static final int accept = 2131165261;
        /**
         * The twelve com_mixpanel_android_ constants run in steps of one, from 2131165246 for
         * close up to 2131165256 for survey_prompt_dialog_title.
         */
        public static final int com_mixpanel_android_close = 2131165246;
        public static final int com_mixpanel_android_done = 2131165247;
        public static final int com_mixpanel_android_exit = 2131165248;
        public static final int com_mixpanel_android_logo = 2131165249;
        public static final int com_mixpanel_android_next = 2131165250;
        public static final int com_mixpanel_android_no_thanks = 2131165251;
        public static final int com_mixpanel_android_notification_image = 2131165252;
        public static final int com_mixpanel_android_previous = 2131165253;
        public static final int com_mixpanel_android_sure = 2131165254;
        public static final int com_mixpanel_android_survey_prompt_dialog_message = 2131165255;
        public static final int com_mixpanel_android_survey_prompt_dialog_title = 2131165256;
        /**
         * The common_ group mostly counts up by one. Between network_error_title (2131165228) and
         * notification_needs_update_title (2131165230) no constant uses 2131165229.
         */
        public static final int common_android_wear_notification_needs_update_text = 2131165213;
        public static final int common_android_wear_update_text = 2131165214;
        public static final int common_android_wear_update_title = 2131165215;
        public static final int common_google_play_services_enable_button = 2131165216;
        public static final int common_google_play_services_enable_text = 2131165217;
        public static final int common_google_play_services_enable_title = 2131165218;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165219;
        public static final int common_google_play_services_install_button = 2131165220;
        public static final int common_google_play_services_install_text_phone = 2131165221;
        public static final int common_google_play_services_install_text_tablet = 2131165222;
        public static final int common_google_play_services_install_title = 2131165223;
        public static final int common_google_play_services_invalid_account_text = 2131165224;
        public static final int common_google_play_services_invalid_account_title = 2131165225;
        public static final int common_google_play_services_needs_enabling_title = 2131165226;
        public static final int common_google_play_services_network_error_text = 2131165227;
        public static final int common_google_play_services_network_error_title = 2131165228;
        public static final int common_google_play_services_notification_needs_update_title = 2131165230;
        public static final int common_google_play_services_notification_ticker = 2131165231;
        public static final int common_google_play_services_sign_in_failed_text = 2131165232;
        public static final int common_google_play_services_sign_in_failed_title = 2131165233;
        public static final int common_google_play_services_unknown_issue = 2131165234;
        public static final int common_google_play_services_unsupported_text = 2131165235;
        public static final int common_google_play_services_unsupported_title = 2131165236;
        public static final int common_google_play_services_update_button = 2131165237;
        public static final int common_google_play_services_update_text = 2131165238;
        public static final int common_google_play_services_update_title = 2131165239;
        public static final int common_open_on_phone = 2131165240;
        public static final int common_signin_button_text = 2131165241;
        public static final int common_signin_button_text_long = 2131165242;
        /**
         * Each value in this table appears on only one line, so a number can be mapped back to a
         * single name. Reusing a number for a new constant would break that.
         */
        public static final int create_calendar_message = 2131165293;
        public static final int create_calendar_title = 2131165294;
        public static final int decline = 2131165296;
        public static final int store_picture_message = 2131165538;
        public static final int store_picture_title = 2131165539;
        /**
         * This is the last field, but its value of 2131165245 is smaller than many earlier ones,
         * so the source order is not the numeric order.
         */
        public static final int wallet_buy_button_place_holder = 2131165245;

        /**
         * The empty public constructor allows an instance to be made. No member reads any instance
         * state.
         */
        public m()
        {
        }
    }
