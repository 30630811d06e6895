/*
 * Toggles the camera timer mode on click, then redraws the timer view and stores the mode in
 * AppPrefs.
 */
package com.elrovio.unicamera.activity;

import android.view.View;

import com.elrovio.analytics.AppPrefs;

class TimingToggleClickListener implements View.OnClickListener {

    final CameraActivity activity;

    TimingToggleClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while a photo task is busy or a countdown runs, so the mode cannot
        // change mid-capture.
        if ((activity.takePhotoTask != null && activity.takePhotoTask.getBusy())
                || (activity.countingDown)) {
            return;
        }
        // Cycles between 0 and 1: 0 becomes 1, and 1 becomes 0.
        activity.timingMode = (activity.timingMode + 1) % 2;
        activity.updateTimingView();
        AppPrefs.setCameraTiming(activity, activity.timingMode);
    }
}
