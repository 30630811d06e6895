/*
 * Applies the activity's current flashMode through cameraHolder.b; CameraOpenedRunnable posts it
 * 200 ms after showing the flash button.
 */
package com.elrovio.unicamera.activity;

class CameraFlashRunnable implements Runnable {

    final CameraOpenedRunnable runnable;

    CameraFlashRunnable(CameraOpenedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.owner.activity.cameraHolder.b(runnable.owner.activity.flashMode);
    }
}
