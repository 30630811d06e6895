/*
 * When the slide animator ends, clears any view Animation and sets the view GONE, so a view that
 * slid away also leaves the layout.
 */
package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideHideListener extends AnimatorListenerAdapter {
    final View view;

    SlideHideListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
