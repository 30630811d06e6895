package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events logger, whose servers can't be reached: it has only
 * the members the app calls, and each one logs what it was given.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp " + context);
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivateApp " + context);
    }

    public void logEvent(String event) {
        Log.i(TAG, "logEvent " + event);
    }
}
