/*
 * Drives the hint display. The hint becomes visible as the show animation starts. When it ends,
 * hideHintRunnable is posted to run 500 ms later, unless showFilterHint removes it first for a new
 * hint.
 */
package com.elrovio.unicamera.edit;

import android.view.View;
import android.view.animation.Animation;

class ShowHintAnimationListener implements Animation.AnimationListener {

    final FilterFragment filterFragment;

    ShowHintAnimationListener(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        filterFragment.hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        filterFragment.handler.postDelayed(filterFragment.hideHintRunnable, 500L);
    }
}
