package com.renvozo.core.processor;

import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: a vignette.
 */
public class DarkCornerProcessor {

    /**
     * Darkens towards the corners with the square of the distance from the centre; the corners
     * lose strength / 50 of their light (about a third at the app's 17).
     */
    public static void darkCorner(NativeBitmap nativeBitmap, int strength) {
        int[] pixels = nativeBitmap.getPixels();
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        float cx = width / 2f;
        float cy = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f - cx) / cx;
                float dy = (y + 0.5f - cy) / cy;
                int i = y * width + x;
                pixels[i] = PixelOps.mix(pixels[i], 0xff000000, strength / 50f * (dx * dx + dy * dy) / 2);
            }
        }
    }
}
