/*
 * Posted to the UI thread by SplashNextRunnable once the image is saved; opens the check-photo
 * screen, then hides the progress dialog.
 */
package com.elrovio.unicamera.activity;

class SplashFinishRunnable implements Runnable {

    final SplashNextRunnable nextRunnable;

    SplashFinishRunnable(SplashNextRunnable nextRunnable) {
        this.nextRunnable = nextRunnable;
    }

    @Override
    public void run() {
        nextRunnable.activity.openCheckPhoto();
        nextRunnable.activity.hideProgressDialog();
    }
}
