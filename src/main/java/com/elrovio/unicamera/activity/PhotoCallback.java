package com.elrovio.unicamera.activity;

import com.magicv.camera.OnPictureTakenListener;

/**
 * Carries the device orientation read at shutter time as stateId (the picture's screen
 * orientation).
 */
class PhotoCallback implements OnPictureTakenListener {

    final TakePhotoTask task;
    final int stateId;

    PhotoCallback(TakePhotoTask task, int beauty) {
        this.task = task;
        this.stateId = beauty;
    }

    @Override
    public void onPictureTaken(byte[] data, int width, int height, int orientation) {
        // Hands the result to the activity handler so saving starts on that handler's thread.
        task.activity.handler.post(new PhotoDataTask(this, data, width, height, orientation));
    }
}
