package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: rotation and cropping.
 */
public class ImageEditProcessor {

    /**
     * Applies the 3x3 matrix (row by row, as android.graphics.Matrix.setValues takes it), then
     * rotates by degrees as android.graphics.Matrix.postRotate does (positive turns clockwise on
     * screen). The image becomes the bounding box of the result; the corners it doesn't cover are
     * transparent.
     */
    public static void rotate(NativeBitmap nativeBitmap, float[] matrix, int degrees) {
        Matrix m = new Matrix();
        m.setValues(matrix);
        m.postRotate(degrees);
        Bitmap source = nativeBitmap.getImage();
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        int[] pixels = new int[width * height];
        rotated.getPixels(pixels, 0, width, 0, 0, width, height);
        nativeBitmap.setPixels(pixels, width, height);
        rotated.recycle();
        source.recycle();
    }

    /** Crops to rect, whose edges are fractions (0..1) of the width and height. */
    public static void cut(NativeBitmap nativeBitmap, RectF rect) {
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int left = Math.max(0, Math.round(rect.left * width));
        int top = Math.max(0, Math.round(rect.top * height));
        int right = Math.min(width, Math.round(rect.right * width));
        int bottom = Math.min(height, Math.round(rect.bottom * height));
        if (right <= left || bottom <= top) {
            return;
        }
        int[] pixels = new int[(right - left) * (bottom - top)];
        for (int y = top; y < bottom; y++) {
            System.arraycopy(nativeBitmap.getPixels(), y * width + left, pixels, (y - top) * (right - left), right - left);
        }
        nativeBitmap.setPixels(pixels, right - left, bottom - top);
    }
}
