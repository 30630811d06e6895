/*
 * Ends the animation started by playLoadedAnimation. It is posted 1400 ms later, stops the frame
 * animation, hides its view and clears the activity's animating flag.
 */
package com.elrovio.unicamera.base;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

class HideLoadingTask implements Runnable {

    final EditBaseActivity activity;

    final AnimationDrawable animation;
    final ImageView loadingView;

    HideLoadingTask(EditBaseActivity activity, AnimationDrawable animation, ImageView loadingView) {
        this.activity = activity;
        this.animation = animation;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        animation.stop();
        loadingView.setVisibility(View.GONE);

        activity.animating = false;
    }
}
