/*
 * Chains two view Animations: when fromView's out animation ends, fromView is cleared and set
 * GONE, then toView is made visible and started with inAnimation. The start and repeat callbacks
 * do nothing.
 */
package com.elrovio.utils;

import android.view.View;
import android.view.animation.Animation;

final class SwapAnimationListener implements Animation.AnimationListener {
    final View fromView;
    final View toView;
    final Animation inAnimation;

    SwapAnimationListener(View fromView, View toView,
                          Animation inAnimation) {
        this.fromView = fromView;
        this.toView = toView;
        this.inAnimation = inAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fromView.clearAnimation();
        fromView.setVisibility(View.GONE);
        // toView is made visible before its animation starts; otherwise the incoming animation
        // would run on a hidden view.
        toView.setVisibility(View.VISIBLE);
        toView.startAnimation(inAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }
}
