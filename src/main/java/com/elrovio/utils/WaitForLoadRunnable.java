/*
 * Runs on the loader pool for a request whose key is already loading. It checks loadingKeys every
 * 500 ms and holds the lock only for the check, so BitmapLoadTask can free the key while it
 * sleeps. It then posts a RetryLoadRunnable, which hits the cache if the first load succeeded and
 * starts a new load otherwise.
 */
package com.elrovio.utils;

final class WaitForLoadRunnable implements Runnable {
    final BitmapLoader loader;

    WaitForLoadRunnable(BitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (AsyncBitmapLoader.loadingKeys) {
                    if (!AsyncBitmapLoader.loadingKeys.contains(loader.key)) {
                        break;
                    }
                }
                Thread.sleep(500);
            }

            AsyncBitmapLoader.mainHandler.post(new RetryLoadRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
