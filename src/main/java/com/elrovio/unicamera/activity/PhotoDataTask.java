package com.elrovio.unicamera.activity;

/**
 * Handles one capture result on the activity handler's thread.
 */
class PhotoDataTask implements Runnable {

    final PhotoCallback callback;
    final byte[] data;
    final int width;
    final int height;
    final int orientation;

    PhotoDataTask(PhotoCallback callback, byte[] data, int width, int height, int orientation) {
        this.callback = callback;
        this.data = data;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        // Null data means the capture produced nothing; undo the busy and countdown state so
        // another shot can start.
        if (data==null) {
            callback.task.busy = false;
            callback.task.activity.countingDown = false;
            callback.task.activity.setClickEffect(true);
        } else
            callback.task.activity.onPictureTaken(data, width, height, orientation, callback.stateId);
    }
}
