/*
 * Delivers a capture result to CameraActivity on the handler. Null data resets the task's busy
 * flag, countingDown and the click effect. Otherwise the bytes, rotation, sx, sy and the
 * orientation stored in the callback go to onPictureTaken.
 */
package com.elrovio.unicamera.activity;

class PhotoDataTask implements Runnable {

    final PhotoCallback callback;
    final byte[] data;
    final int rotation;
    final int sx;
    final int sy;

    PhotoDataTask(PhotoCallback callback, byte[] data, int rotation, int sx, int sy) {
        this.callback = callback;
        this.data = data;
        this.rotation = rotation;
        this.sx = sx;
        this.sy = sy;
    }

    @Override
    public void run() {
        if (data==null) {
            callback.task.busy = false;
            callback.task.activity.countingDown = false;
            callback.task.activity.setClickEffect(true);
        } else
            callback.task.activity.onPictureTaken(data, rotation, sx, sy, callback.screenOrientation);
    }
}
