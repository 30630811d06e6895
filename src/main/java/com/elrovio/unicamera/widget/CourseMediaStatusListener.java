/*
 * Maps VideoTextureView events onto the CourseController's views: start begins frame polling,
 * completion restores the not-started layout, an error shows a toast, and stop brings back the
 * first frame and cancels polling.
 */
package com.elrovio.unicamera.widget;

import android.view.View;
import android.widget.Toast;

import com.elrovio.unicamera.R;

class CourseMediaStatusListener implements MediaStatusListener {
    final CourseController controller;

    CourseMediaStatusListener(CourseController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoStart() {
        // Posted rather than run inline, so the checker runs after the prepared callback has
        // started the player.
        controller.handler.post(controller.progressChecker);
    }

    @Override
    public void onVideoComplete() {
        controller.started = false;
        controller.container.setVisibility(View.INVISIBLE);
        controller.firstFrame.setVisibility(View.VISIBLE);
        controller.hintContainer.setVisibility(View.VISIBLE);
        controller.videoContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoError() {
        controller.started = false;
        Toast.makeText(controller.activity, R.string.tutorial_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoStop() {
        controller.firstFrame.setVisibility(View.VISIBLE);
        controller.handler.removeCallbacks(controller.progressChecker);
    }
}
