/*
 * Sets the view VISIBLE when its animator starts, so a hidden view shows as it begins sliding.
 */
package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideShowListener extends AnimatorListenerAdapter {
    final View view;

    SlideShowListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
