/*
 * Last step of the hint cycle: when the hide animation finishes, the hint view is set invisible.
 * Start and repeat events are ignored.
 */
package com.elrovio.unicamera.edit;

import android.view.View;
import android.view.animation.Animation;

class HideHintAnimationListener implements Animation.AnimationListener {
    final FilterFragment filterFragment;

    HideHintAnimationListener(FilterFragment fragment){
        filterFragment=fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        filterFragment.hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
