package com.renvozo.core.types;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the maker's native image library (loaded as a .so file, which can't be had here):
 * an ARGB image held as one int per pixel in plain Java. Besides the members the app calls it
 * gives the stand-in processors its size and pixels.
 */
public class NativeBitmap {

    private int width;
    private int height;
    private int[] pixels;

    private NativeBitmap(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /**
     * Decodes an image file so that its larger side is at most maxSide (smaller images keep their
     * size). Returns null when the file can't be decoded.
     */
    public static NativeBitmap createBitmap(String path, int maxSide) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0 || maxSide <= 0) {
            return null;
        }
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (side / (opts.inSampleSize * 2) >= maxSide) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        NativeBitmap nativeBitmap = createBitmap(bitmap.getWidth(), bitmap.getHeight());
        drawBitmap(bitmap, nativeBitmap);
        bitmap.recycle();
        return nativeBitmap;
    }

    /** A blank (transparent black) image. */
    public static NativeBitmap createBitmap(int width, int height) {
        return new NativeBitmap(width, height, new int[width * height]);
    }

    /** Copies the pixels of src into dst, scaling src first when the sizes differ. */
    public static void drawBitmap(Bitmap src, NativeBitmap dst) {
        if (src.getWidth() != dst.width || src.getHeight() != dst.height) {
            src = Bitmap.createScaledBitmap(src, dst.width, dst.height, true);
        }
        src.getPixels(dst.pixels, 0, dst.width, 0, 0, dst.width, dst.height);
    }

    /** A new mutable Android Bitmap on every call, or null once recycled. */
    public Bitmap getImage() {
        if (pixels == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** A deep copy. */
    public NativeBitmap copy() {
        return new NativeBitmap(width, height, pixels.clone());
    }

    public void recycle() {
        pixels = null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The pixels themselves (ARGB, row by row), not a copy: the processors change them in place. */
    public int[] getPixels() {
        return pixels;
    }

    /** Replaces the image, for the processors that change its size. */
    public void setPixels(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }
}
