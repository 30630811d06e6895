/*
 * Shows the filter hint when its show animation starts. When that animation ends, it schedules the
 * hint to be hidden 500 ms later through the activity's handler.
 */
package com.elrovio.unicamera.base;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final FilterBaseActivity activity;

    ShowAnimationListener(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.filterHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting through the shared handler reuses the activity's single hideHintRunnable, which
        // runs the scale-out animation.
        activity.handler.postDelayed(activity.hideHintRunnable, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
