/*
 * Gives a finished task's bitmap, which may be null, to its loader's onBitmapLoaded on the
 * mainHandler thread.
 */
package com.elrovio.utils;

class BitmapDeliverRunnable implements Runnable {
    final BitmapLoadTask task;

    BitmapDeliverRunnable(BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.loader.onBitmapLoaded(task.loader.key, task.bitmap);
    }
}
