/*
 * Shows its view when the animator starts and sets it GONE when the animator ends, so the view is
 * visible only while that animator plays.
 */
package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowHideAnimatorListener extends AnimatorListenerAdapter {
    final View view;

    ShowHideAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
