/*
 * Callback pair for AsyncBitmapLoader: decodeBitmap runs on a pool thread, and onBitmapLoaded
 * receives key's result.
 */
package com.elrovio.utils;

import android.graphics.Bitmap;

public abstract class BitmapLoader {
    protected String key;

    public BitmapLoader(String key) {
        this.key = key;
    }

    public abstract Bitmap decodeBitmap(String key);

    public abstract void onBitmapLoaded(String key, Bitmap bitmap);
}
