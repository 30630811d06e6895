/*
 * Posted 500 ms after the show animation ends; it clears any running animation and starts the hide
 * animation on the hint.
 */
package com.elrovio.unicamera.edit;

class HideHintRunnable implements Runnable {
    final FilterFragment fragment;

    HideHintRunnable(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    @Override
    public void run() {
        fragment.hintView.clearAnimation();
        fragment.hintView.startAnimation(fragment.hideHintAnimation);
    }
}
