package com.elrovio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Starts the set again whenever an animator this listener is attached to ends, which makes the set
 * loop.
 */
final class ReplayAnimatorSetListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;

    ReplayAnimatorSetListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animatorSet.start();
    }
}
