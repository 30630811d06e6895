package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Starts the set again whenever an animator this listener is attached to ends, which makes the set
 * loop until it is cancelled; a later start loops it again.
 */
final class ReplayAnimatorSetListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;
    private boolean cancelled;

    ReplayAnimatorSetListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            animatorSet.start();
        }
    }
}
