/*
 * Hides the filter-name hint once its hiding animation finishes, by listening for the end of an
 * Animation.
 */
package com.elrovio.unicamera.base;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final FilterBaseActivity activity;

    HideAnimationListener(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the hint's space in the layout.
        activity.filterHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
