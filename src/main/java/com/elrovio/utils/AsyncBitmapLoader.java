/*
 * Loads bitmaps off the calling thread and keeps them in a shared soft-reference cache keyed by
 * string. loadBitmap answers a cache hit at once. On a miss it marks the key in loadingKeys and
 * queues a BitmapLoadTask, which decodes, caches, frees the key and posts the result through
 * mainHandler. A second request for a key that is still loading gets a WaitForLoadRunnable, which
 * polls until the key is freed and then calls loadBitmap again.
 */
package com.elrovio.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous bitmap loading tool with a soft-reference cache.
 */
@SuppressLint("NewApi")
public class AsyncBitmapLoader {

    /**
     * The GC may clear a soft reference under memory pressure; a cleared entry stays in the map
     * and reads as a miss. Guarded by synchronizing on the map.
     */
    static HashMap<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * Keys whose BitmapLoadTask is queued or running, guarded by their own lock; the task removes
     * its key when it finishes.
     */
    static Set<String> loadingKeys;
    static Handler mainHandler;

    private static ThreadPoolExecutor executor;

    static {
        bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
        loadingKeys = new HashSet<String>();
        // Extra threads beyond the five core ones are only made when the queue refuses a task, and
        // this unbounded queue does not refuse, so at most five loads or waiters run at once.
        executor = new ThreadPoolExecutor(5, 10, 1l, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(), 
        		new AsyncThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
        // Handler() binds to the looper of the thread running this static initializer, so results
        // are delivered on the thread that first used this class.
        mainHandler = new Handler();
    }

    public static Bitmap getCachedBitmap(String key) {
        synchronized (bitmapCache) {
            if (bitmapCache.containsKey(key)) {
                SoftReference<Bitmap> softBitmap = bitmapCache.get(key);
                if (softBitmap.get() != null) {
                    return softBitmap.get();
                }
            }
        }
        return null;
    }

    public static void clearCache() {
        synchronized (bitmapCache) {
            bitmapCache.clear();
        }
    }

    public static void loadBitmap(BitmapLoader loader) {
        if (loader == null)
            return;

        synchronized (bitmapCache) {
            if (bitmapCache.containsKey(loader.key)) {
                SoftReference<Bitmap> softBitmap = bitmapCache.get(loader.key);
                if (softBitmap.get() != null) {
                    loader.onBitmapLoaded(loader.key, softBitmap.get());
                    return;
                }
            }
        }
        
        // On a miss the loader is called at once with null and again later with the result, so
        // onBitmapLoaded runs twice for one request.
        loader.onBitmapLoaded(loader.key, null);

        synchronized (loadingKeys) {
            // If the key is already loading, only a waiter is queued, to reload it once the key is
            // released.
            if (loadingKeys.contains(loader.key)) {
                executor.execute(new WaitForLoadRunnable(loader));
                return;
            } else {
                loadingKeys.add(loader.key);
            }
        }

        executor.execute(new BitmapLoadTask(loader));
    }
}
