package com.elrovio.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences for Mixpanel sampling. STATE_UNDECIDED means the draw has not been made yet,
 * STATE_POST means report and STATE_NO_POST means do not report. Every write uses commit(), which
 * saves to disk before returning.
 */
public class MixpanelPrefs {

    public static final String PREFS_NAME = "SP_MIXPANEL";

    public static final int STATE_UNDECIDED = 1;
    public static final int STATE_POST = 2;
    public static final int STATE_NO_POST = 3;

    public static final String KEY_POST_MIXPANEL = "IS_POST_MIXPANEL";
    public static final String KEY_POST_OPEN = "IS_POST_OPEN";
    public static final String KEY_SAMPLING_NUMBER = "SAMPLING_NUMBER";

    public static int getPostMixpanelState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A device with no stored state starts undecided, at STATE_UNDECIDED.
        return prefs.getInt(KEY_POST_MIXPANEL, STATE_UNDECIDED);
    }

    public static void setSamplingNumber(Context context, float samplingNumber) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putFloat(KEY_SAMPLING_NUMBER, samplingNumber).commit();
    }

    public static void setPostMixpanelState(Context context, int state) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_POST_MIXPANEL, state).commit();
    }

    public static float getSamplingNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The fallback of 10 is above 1, so every undecided device passes the draw until the
        // server sends a rate.
        return prefs.getFloat(KEY_SAMPLING_NUMBER, 10f);
    }

    public static boolean isPostOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The switch is off until the server turns it on, so nothing is tracked outside test mode
        // before the first successful sync.
        return prefs.getBoolean(KEY_POST_OPEN, false);
    }

    public static void setPostOpen(Context context, boolean isOpen) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_POST_OPEN, isOpen).commit();
    }
}
