package com.renvozo.realtime.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps for the filters' textures.
 */
public class FilterBitmapUtil {

    private static final String ASSETS_PREFIX = "assets/";

    /**
     * Takes a path inside the assets folder, with or without the "assets/" of its place in the
     * APK. Returns null when the asset can't be opened or decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        if (path.startsWith(ASSETS_PREFIX)) {
            path = path.substring(ASSETS_PREFIX.length());
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Fits a mask to width x height. Tag 0 stretches it; any other tag keeps its aspect, scales it
     * to cover the size and crops the centre.
     */
    public static Bitmap transformBitmap(Bitmap src, int tag, int width, int height, boolean recycleSrc) {
        Bitmap result;
        if (tag == 0) {
            result = Bitmap.createScaledBitmap(src, width, height, true);
        } else {
            float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
            int cropWidth = Math.min(src.getWidth(), Math.round(width / scale));
            int cropHeight = Math.min(src.getHeight(), Math.round(height / scale));
            Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - cropWidth) / 2,
                    (src.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            result = Bitmap.createScaledBitmap(cropped, width, height, true);
            if (cropped != src && cropped != result) {
                cropped.recycle();
            }
        }
        if (recycleSrc && result != src) {
            src.recycle();
        }
        return result;
    }
}
