package com.elrovio.unicamera.base;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Ends the animation started in playLoadedAnimation, hides its view and clears animating.
 */
class HideLoadingTask implements Runnable {

    final EditBaseActivity clazz;

    final AnimationDrawable animation;
    final ImageView loadingView;

    HideLoadingTask(EditBaseActivity activity, AnimationDrawable aniamtion, ImageView loadView) {
        this.clazz = activity;
        this.animation = aniamtion;
        this.loadingView = loadView;
    }

    @Override
    public void run() {
        animation.stop();
        loadingView.setVisibility(View.GONE);

        clazz.animating = false;
    }
}
