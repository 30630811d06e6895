/*
 * Polls the player every 50ms after start and hides the first-frame cover once playback reaches
 * 100ms, so the still image stays up until video frames are showing.
 */
package com.elrovio.unicamera.widget;

import android.view.View;

class ProgressChecker implements Runnable {
    final CourseController controller;

    ProgressChecker(CourseController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        if (controller.started || controller.firstFrame.getVisibility() == View.VISIBLE) {

            int time = controller.videoView.getMediaPlayer().getCurrentPosition();

            if (time < 100) {
                controller.handler.postDelayed(this, 50);
            } else {
                controller.handler.removeCallbacks(this);
                controller.firstFrame.setVisibility(View.INVISIBLE);
            }
        }
    }
}
