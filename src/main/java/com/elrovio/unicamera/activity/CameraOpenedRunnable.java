/*
 * Runs on the activity handler after CameraStateCallback.b(Exception) and updates the UI for the
 * camera-open result.
 */
package com.elrovio.unicamera.activity;

import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ToastUtil;

class CameraOpenedRunnable implements Runnable {

    final CameraStateCallback owner;

    final Exception exception;

    CameraOpenedRunnable(CameraStateCallback owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        // A non-null exception only shows the camera error toast and leaves the flash button as it
        // was.
        if (exception != null) {
            ToastUtil.showToast(owner.activity, R.string.camera_error);
        } else {
            // The button is shown, and the stored flash mode re-applied 200 ms later, only when
            // q() is true and c() is false. Otherwise the button is removed from the layout with
            // GONE.
            if (owner.activity.cameraHolder.q() && !owner.activity.cameraHolder.c()) {
                owner.activity.handler.postDelayed(new CameraFlashRunnable(this), 200);
                owner.activity.flashButton.setVisibility(View.VISIBLE);
            } else {
                owner.activity.flashButton.setVisibility(View.GONE);
            }
        }
    }
}
