package com.elrovio.analytics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * Sends the app's events to Facebook app events, through one logger kept for the process.
 */
public class FacebookTracker {
    private static FacebookTracker instance = null;
    private AppEventsLogger logger;

    private FacebookTracker(Context context) {
        logger = AppEventsLogger.newLogger(context.getApplicationContext());
    }

    /**
     * Lazily created on the first call; the application context of that call is kept.
     */
    public static synchronized FacebookTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookTracker(context);
        }
        return instance;
    }

    public void logEvent(String eventName) {
        logger.logEvent(eventName);
    }
}
