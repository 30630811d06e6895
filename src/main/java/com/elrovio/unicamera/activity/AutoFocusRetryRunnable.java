/*
 * Waits for the camera to leave the FOCUSING state before calling cameraHolder.a with a null
 * AutoFocusCallback.
 */
package com.elrovio.unicamera.activity;

import android.hardware.Camera;

import com.magicv.camera.CameraHolder;

class AutoFocusRetryRunnable implements Runnable {

    final CameraActivity activity;

    AutoFocusRetryRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When idle, the call is made once and any failure is printed. While FOCUSING, the
        // runnable reposts itself to the handler and checks again. In any other state it stops
        // without acting.
        if (CameraHolder.CameraState.IDLE.equals(activity.cameraHolder.B())) {
            try {
                activity.cameraHolder.a((Camera.AutoFocusCallback) null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CameraHolder.CameraState.FOCUSING.equals(activity.cameraHolder.B())) {
            // focusing, retry
            activity.handler.post(this);
        }
    }
}
