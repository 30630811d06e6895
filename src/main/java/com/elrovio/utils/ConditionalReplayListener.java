/*
 * Keeps an AnimatorSet looping only while a view stays visible. Each start makes the view VISIBLE,
 * and each end restarts the set if the view is still VISIBLE. Setting it INVISIBLE or GONE during
 * a run stops the loop after that run.
 */
package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

final class ConditionalReplayListener extends AnimatorListenerAdapter {
    final View view;
    final AnimatorSet animatorSet;

    ConditionalReplayListener(View view, AnimatorSet animatorSet) {
        this.view = view;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getVisibility() == View.VISIBLE) {
            animatorSet.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
