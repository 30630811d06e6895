package com.renvozo.core.processor;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: skin smoothing.
 */
public class BeautyProcessor {

    /**
     * Smooths the whole image, faces found or not, by alpha (0..1): each pixel moves towards a
     * blurred copy, the less the more it differs from it, so edges and details stay. The app
     * always passes false for the flag, and it isn't used.
     */
    public static void skinBeauty(NativeBitmap nativeBitmap, FaceData faceData, InterPoint interPoint,
                                  boolean flag, float alpha) {
        smooth(nativeBitmap, alpha);
    }

    static void smooth(NativeBitmap nativeBitmap, float alpha) {
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int[] pixels = nativeBitmap.getPixels();
        int[] blurred = PixelOps.blur(pixels, width, height, Math.max(2, Math.min(width, height) / 100));
        for (int i = 0; i < pixels.length; i++) {
            float edge = Math.abs(PixelOps.luma(pixels[i]) - PixelOps.luma(blurred[i])) / 24f;
            pixels[i] = PixelOps.mix(pixels[i], blurred[i], alpha * Math.max(0, 1 - edge));
        }
    }
}
