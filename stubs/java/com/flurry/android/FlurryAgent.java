package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, whose servers can't be reached: it has only the members the
 * app calls, and each one logs what it was given.
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void setVersionName(String versionName) {
        Log.i(TAG, "setVersionName " + versionName);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "logEvent " + event + " " + params);
    }
}
