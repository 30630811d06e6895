/*
 * When its view Animation ends, clears it and sets the view GONE, so the view stays hidden and
 * leaves the layout. The start and repeat callbacks do nothing.
 */
package com.elrovio.utils;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    final View view;

    HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
