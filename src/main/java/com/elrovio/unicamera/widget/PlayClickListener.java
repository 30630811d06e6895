/*
 * Starts the tutorial on a play tap by hiding the hint, showing the video and playing it, and does
 * this only once until started is cleared.
 */
package com.elrovio.unicamera.widget;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final CourseController controller;

    PlayClickListener(CourseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (!controller.started) {
            controller.started = true;
            // Drops any pending ProgressChecker so that only one polling chain runs after this
            // start.
            controller.handler.removeCallbacks(controller.progressChecker);
            controller.hintContainer.setVisibility(View.GONE);
            controller.videoContainer.setVisibility(View.VISIBLE);
            controller.videoView.play();
        }
    }
}
