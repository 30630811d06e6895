/*
 * Posted to mainHandler once a waited-for key is freed; it calls AsyncBitmapLoader.loadBitmap
 * again with the waiting loader.
 */
package com.elrovio.utils;

class RetryLoadRunnable implements Runnable {
    final WaitForLoadRunnable parent;

    RetryLoadRunnable(WaitForLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AsyncBitmapLoader.loadBitmap(parent.loader);
    }
}
