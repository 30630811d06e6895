/*
 * Runs on the UI thread with the bitmap that SplashBitmapLoader produced. It hides the progress
 * dialog and gives the bitmap to the surface view. If the course has not been shown yet, it
 * schedules SplashDelayedRunnable 700 ms later.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.analytics.AppPrefs;
import com.renvozo.core.types.NativeBitmap;

class SplashBitmapApplier implements Runnable {

    final SplashBitmapLoader loader;

    final NativeBitmap bitmap;

    SplashBitmapApplier(SplashBitmapLoader loader, NativeBitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The screen was left while the bitmap loaded: onDestroy has let the surface view go.
        if (loader.activity.surfaceView == null) {
            return;
        }
        loader.activity.hideProgressDialog();
        loader.activity.surfaceView.setBitmapAndInit(bitmap);
        // SplashDelayedRunnable sets the course preference, so the tutorial is scheduled this way
        // only until it has run once.
        if (!AppPrefs.isShowCourse(loader.activity)) {
            loader.activity.handler.postDelayed(new SplashDelayedRunnable(this), 700);
        }
    }
}
