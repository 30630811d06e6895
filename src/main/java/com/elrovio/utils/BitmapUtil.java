package com.elrovio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Decodes an image from the APK assets, e.g. "pip/mask/circle.png"; null when it can't be
     * read.
     */
    public static Bitmap decodeAssetBitmap(Context context, String assetPath) {
        InputStream in = AssetUtils.openAssetStream(context, assetPath);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the file with the largest power-of-two sample size that still leaves it at least
     * width x height, e.g. 4000x3000 for 900x600 is read at 2000x1500. Null when it can't be
     * decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to path, creating its folder first. A failed write is only logged.
     */
    public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        FileUtil.prepareFilePath(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales src to fit inside width x height, keeping its aspect ratio; filter as in
     * Bitmap.createScaledBitmap. src is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, boolean filter) {
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        return Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale), filter);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
