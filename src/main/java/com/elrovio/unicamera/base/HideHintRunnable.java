/*
 * Starts the scale-out animation on the activity's filter hint.
 */
package com.elrovio.unicamera.base;

class HideHintRunnable implements Runnable {
    final FilterBaseActivity activity;

    HideHintRunnable(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing first cancels any animation still running on the hint, so the scale-out starts
        // from a clean state.
        activity.filterHint.clearAnimation();
        activity.filterHint.startAnimation(activity.scaleOutAnimation);
    }
}
