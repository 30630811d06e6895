/*
 * Drives the focus indicator around its animation: the view is shown when the animation starts,
 * and a HideViewRunnable hides it 1000 ms after the animation ends.
 */
package com.elrovio.unicamera.activity;

import android.view.View;
import android.view.animation.Animation;

class CameraAnimationListener implements Animation.AnimationListener {

    final CameraActivity activity;

    CameraAnimationListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.focusAnimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Created on first use and then kept in focusResetTask, so every later animation posts the
        // same instance.
        if (activity.focusResetTask == null) {
            activity.focusResetTask = new HideViewRunnable(activity);
        }
        activity.handler.postDelayed(activity.focusResetTask, 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
