/*
 * Six named int compile-time constants valued 2131427328 to 2131427333; abc_max_action_buttons is
 * listed third but holds the lowest value.
 */
package com.elrovio.unicamera;

public final class IntegerRes {
    public final static int abc_config_activityDefaultDur=2131427329;
    public final static int abc_config_activityShortDur=2131427330;
    public final static int abc_max_action_buttons=2131427328;
    public final static int cancel_button_image_alpha=2131427331;
    public final static int google_play_services_version=2131427332;
    public final static int status_bar_notification_info_maxnum=2131427333;
}
