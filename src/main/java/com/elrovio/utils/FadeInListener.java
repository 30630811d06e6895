/*
 * Makes the view VISIBLE as soon as its animator starts, so a fade from alpha 0 shows up even on a
 * hidden view.
 */
package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeInListener extends AnimatorListenerAdapter {
    final View view;

    FadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
