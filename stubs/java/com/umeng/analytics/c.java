package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK, whose servers can't be reached: it has only the (obfuscated)
 * members the app calls, and each one logs what it was given.
 */
public final class c {
    private static final String TAG = "Umeng";

    private c() {
    }

    /** Called when the home screen is created. */
    public static void d(Context context) {
        Log.i(TAG, "start " + context);
    }

    /** Called when the home screen finishes. */
    public static void e(Context context) {
        Log.i(TAG, "finish " + context);
    }
}
