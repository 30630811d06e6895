/*
 * Runs on the loader pool. It decodes through loader.decodeBitmap, caches a non-null result as a
 * soft reference, frees the key and posts a BitmapDeliverRunnable. An Exception or Error such as
 * OutOfMemoryError is printed and leaves bitmap null, so delivery still happens.
 */
package com.elrovio.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class BitmapLoadTask implements Runnable {
    Bitmap bitmap;
    BitmapLoader loader;

    public BitmapLoadTask(BitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            bitmap = loader.decodeBitmap(loader.key);
            if (bitmap != null) {
                synchronized (AsyncBitmapLoader.bitmapCache) {
                    AsyncBitmapLoader.bitmapCache.put(loader.key, new SoftReference<Bitmap>(bitmap));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // The key is freed only after caching, so a waiting request that sees it freed finds the
        // bitmap in the cache on its retry.
        synchronized (AsyncBitmapLoader.loadingKeys) {
            if (AsyncBitmapLoader.loadingKeys.contains(loader.key)) {
                AsyncBitmapLoader.loadingKeys.remove(loader.key);
            }
        }
        AsyncBitmapLoader.mainHandler.post(new BitmapDeliverRunnable(this));
    }
}
