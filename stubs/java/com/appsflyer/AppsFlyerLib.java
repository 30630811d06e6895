package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer attribution SDK, whose servers can't be reached: it has only the
 * (obfuscated) members the app calls, and each one logs what it was given.
 */
public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";

    private AppsFlyerLib() {
    }

    /** Sets the developer key. */
    public static void e(String key) {
        Log.i(TAG, "key " + key);
    }

    /** Sets the ISO3 country. */
    public static void h(String country) {
        Log.i(TAG, "country " + country);
    }

    /** Reports the app start. */
    public static void a(Context context) {
        Log.i(TAG, "tracking " + context.getPackageName());
    }

    /** Reports an event with its value. */
    public static void a(Context context, String event, String value) {
        Log.i(TAG, "event " + event + " " + value);
    }
}
