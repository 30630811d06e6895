/*
 * Clears ClickThrottle's shared throttled flag when the scheduled delay ends, so the throttle
 * accepts calls again.
 */
package com.elrovio.utils;

import java.util.TimerTask;

final class ThrottleResetTask extends TimerTask {

    @Override
    public void run() {
        ClickThrottle.throttled = false;
    }

}
