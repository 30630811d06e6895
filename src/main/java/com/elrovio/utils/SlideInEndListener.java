package com.elrovio.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the view shown once its slide-in Animation ends; the counterpart of
 * HideOnAnimationEndListener.
 */
final class SlideInEndListener implements Animation.AnimationListener {
    final View view;

    SlideInEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
