/*
 * Shows the tutorial panel and records that in AppPrefs, which stops SplashBitmapApplier from
 * scheduling it again.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.analytics.AppPrefs;

class SplashDelayedRunnable implements Runnable {

    final SplashBitmapApplier applier;

    SplashDelayedRunnable(SplashBitmapApplier applier) {
        this.applier = applier;
    }

    @Override
    public void run() {
        applier.loader.activity.tutorialPanel.show();
        AppPrefs.setShowCourse(applier.loader.activity, true);
    }
}
