package com.renvozo.core.processor;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: one-touch scene enhancements.
 */
public class SmartBeautyProcessor {

    /**
     * By type: 0 original (unchanged), 1 auto (stretches the tones to the full range), 2 portrait
     * (smoother skin, a little brighter, brighter eyes when there are landmarks), 3 food (more
     * saturated and warmer), 4 object (more contrast, sharper), 5 scenery (more saturation and
     * contrast, sharper). The result is blended with the original by alpha (0..1).
     */
    public static void smartBeauty(NativeBitmap nativeBitmap, FaceData faceData, InterPoint interPoint,
                                   int type, float alpha) {
        int[] before = nativeBitmap.getPixels().clone();
        switch (type) {
            case 1:
                stretchTones(nativeBitmap);
                break;
            case 2:
                BeautyProcessor.smooth(nativeBitmap, 0.7f);
                EnhanceProcessor.enhanceRender(nativeBitmap, 6, 0, 0);
                EyeBrightProcessor.autoBrightEye(nativeBitmap, faceData, interPoint, 0.5f);
                break;
            case 3:
                EnhanceProcessor.enhanceRender(nativeBitmap, 0, 5, 30);
                new EnhanceProcessor().colorModulate(nativeBitmap, 0, 0, 0, 0, 25, 0, 0);
                break;
            case 4:
                EnhanceProcessor.enhanceRender(nativeBitmap, 0, 15, 0);
                sharpen(nativeBitmap, 0.8f);
                break;
            case 5:
                EnhanceProcessor.enhanceRender(nativeBitmap, 0, 10, 25);
                sharpen(nativeBitmap, 0.6f);
                break;
            default:
                return;
        }
        PixelOps.blend(before, nativeBitmap.getPixels(), alpha);
    }

    /** Maps the darkest and lightest half percent of the luma to 0 and 255. */
    private static void stretchTones(NativeBitmap nativeBitmap) {
        int[] pixels = nativeBitmap.getPixels();
        int[] histogram = new int[256];
        for (int c : pixels) {
            histogram[PixelOps.luma(c)]++;
        }
        int low = 0;
        int high = 255;
        for (int sum = 0; low < 255 && (sum += histogram[low]) <= pixels.length / 200; low++) {
        }
        for (int sum = 0; high > 0 && (sum += histogram[high]) <= pixels.length / 200; high--) {
        }
        if (high - low < 8) {
            return;
        }
        float scale = 255f / (high - low);
        PixelOps.applyMatrix(pixels, EnhanceProcessor.scaleAndShift(scale, scale, scale, -low * scale), 1);
    }

    /** Unsharp mask: each pixel moves away from a slightly blurred copy by amount. */
    private static void sharpen(NativeBitmap nativeBitmap, float amount) {
        int[] pixels = nativeBitmap.getPixels();
        int[] blurred = PixelOps.blur(pixels, nativeBitmap.getWidth(), nativeBitmap.getHeight(), 1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xff000000) | (PixelOps.mix(blurred[i], pixels[i], 1 + amount) & 0xffffff);
        }
    }
}
