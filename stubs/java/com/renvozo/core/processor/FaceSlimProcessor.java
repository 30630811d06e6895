package com.renvozo.core.processor;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: face slimming.
 */
public class FaceSlimProcessor {

    /**
     * Pushes each cheek landmark's surroundings towards the middle of the face (by up to a
     * twentieth of its width times alpha, fading out over 0.3 of its width), so the face narrows.
     * Without landmarks there is nothing to do.
     */
    public static void autoSlimFace(NativeBitmap nativeBitmap, InterPoint interPoint, float alpha) {
        if (interPoint == null) {
            return;
        }
        for (int f = 0; f < interPoint.getFaceCount(); f++) {
            RectF face = interPoint.getFaceRect(f);
            float shift = face.width() / 20 * alpha;
            warp(nativeBitmap, interPoint.getPoint(f, InterPoint.LEFT_CHEEK), face.width() * 0.3f, shift);
            warp(nativeBitmap, interPoint.getPoint(f, InterPoint.RIGHT_CHEEK), face.width() * 0.3f, -shift);
        }
    }

    /** Moves the content around centre sideways by shift, fading to nothing at radius. */
    private static void warp(NativeBitmap nativeBitmap, PointF centre, float radius, float shift) {
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int[] pixels = nativeBitmap.getPixels();
        int[] source = pixels.clone();
        for (int y = Math.max(0, (int) (centre.y - radius)); y < Math.min(height, centre.y + radius); y++) {
            for (int x = Math.max(0, (int) (centre.x - radius)); x < Math.min(width, centre.x + radius); x++) {
                float d = 1 - ((x - centre.x) * (x - centre.x) + (y - centre.y) * (y - centre.y)) / (radius * radius);
                if (d > 0) {
                    int sx = Math.min(width - 1, Math.max(0, Math.round(x - shift * d * d)));
                    pixels[y * width + x] = source[y * width + sx];
                }
            }
        }
    }
}
