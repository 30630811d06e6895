package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: blurs.
 */
public class BlurProcessor {

    /**
     * "Film focus": blurs the background and keeps an ellipse sharp around each face (twice the
     * face's size), or around the centre (0.6 of the shorter side across) when there's no face,
     * fading into the blur over as much again.
     */
    public static void filmFocus(NativeBitmap nativeBitmap, FaceData faceData) {
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int[] pixels = nativeBitmap.getPixels();
        int[] blurred = PixelOps.blur(pixels, width, height, Math.max(2, Math.max(width, height) / 80));
        int faces = faceData == null ? 0 : faceData.getFaceCount();
        RectF[] areas = new RectF[Math.max(1, faces)];
        for (int i = 0; i < faces; i++) {
            areas[i] = faceData.getFaceRect(i);
        }
        if (faces == 0) {
            float r = Math.min(width, height) * 0.15f;
            areas[0] = new RectF(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float amount = 1;
                for (RectF area : areas) {
                    float dx = (x - area.centerX()) / area.width();
                    float dy = (y - area.centerY()) / area.height();
                    float t = Math.min(1, Math.max(0, (float) Math.sqrt(dx * dx + dy * dy) - 1));
                    amount = Math.min(amount, t * t * (3 - 2 * t));
                }
                int i = y * width + x;
                pixels[i] = PixelOps.mix(pixels[i], blurred[i], amount);
            }
        }
    }

    /** Blurs a mutable Android Bitmap in place. */
    public static void stackBlur_bitmap(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.setPixels(PixelOps.blur(pixels, width, height, radius), 0, width, 0, 0, width, height);
    }
}
