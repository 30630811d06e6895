package com.elrovio.unicamera.activity;

import com.magicv.camera.OnPictureTakenListener;

/**
 * Carries the device orientation read at shutter time as screenOrientation (the picture's
 * screen orientation).
 */
class PhotoCallback implements OnPictureTakenListener {

    final TakePhotoTask task;
    final int screenOrientation;

    PhotoCallback(TakePhotoTask task, int screenOrientation) {
        this.task = task;
        this.screenOrientation = screenOrientation;
    }

    @Override
    public void onPictureTaken(byte[] data, int rotation, int sx, int sy) {
        // Hands the result to the activity handler so saving starts on that handler's thread.
        task.activity.handler.post(new PhotoDataTask(this, data, rotation, sx, sy));
    }
}
