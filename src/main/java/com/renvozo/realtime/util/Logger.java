/*
 * Static pass-throughs to android.util.Log at debug, info, error and verbose levels, with the tag
 * and message passed on unchanged.
 */
package com.renvozo.realtime.util;

import android.util.Log;

/**
 * Log output of the real-time engine.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * log writes at verbose level, not debug.
     */
    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }
}
