package com.elrovio.utils;

import java.util.Timer;

public class ClickThrottle {

    static boolean throttled = false;
    private static final Timer timer = new Timer(true);

    /**
     * The first call in a 500 ms window returns false; later calls return true until the timer
     * clears the flag.
     */
    public static synchronized boolean isThrottled() {
        return isThrottledFor(500);
    }

    public static synchronized boolean isThrottledFor(long millis) {
        if (throttled) {
            return true;
        } else {
            throttled = true;

            // Each accepted call schedules the reset on the one shared Timer thread.
            timer.schedule(new ThrottleResetTask(), millis);
            return false;
        }
    }

}
