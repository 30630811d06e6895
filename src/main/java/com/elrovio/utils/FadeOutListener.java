/*
 * When its animator ends, clears any view Animation and sets the view INVISIBLE, so the faded view
 * stays hidden but keeps its layout space.
 */
package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutListener extends AnimatorListenerAdapter {
    final View view;

    FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.clearAnimation();
        view.setVisibility(View.INVISIBLE);
    }
}
