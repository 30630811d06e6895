package com.renvozo.core.processor;

import android.graphics.ColorMatrix;

import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: tone and colour adjustments. Every amount runs
 * from -100 to 100, and 0 leaves the image as it is.
 */
public class EnhanceProcessor {

    /**
     * Brightness (-100 darkens by half the range, 100 brightens by it), contrast about mid-grey
     * (-100 flat grey, 100 twice as steep) and saturation (-100 grey, 100 twice as colourful).
     */
    public static void enhanceRender(NativeBitmap nativeBitmap, int brightness, int contrast, int saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + saturation / 100f);
        float scale = 1 + contrast / 100f;
        matrix.postConcat(scaleAndShift(scale, scale, scale, brightness * 1.275f + 127.5f * (1 - scale)));
        PixelOps.applyMatrix(nativeBitmap.getPixels(), matrix, 1);
    }

    /**
     * Shifts the dark end of the tones by shadows and the light end by highlights, linearly in
     * between: equal amounts change the brightness (as enhanceRender's), opposite ones the contrast.
     */
    public void colorModulate(NativeBitmap nativeBitmap, float shadows, float highlights) {
        float scale = 1 + (highlights - shadows) / 200f;
        PixelOps.applyMatrix(nativeBitmap.getPixels(), scaleAndShift(scale, scale, scale, shadows * 1.275f), 1);
    }

    /**
     * The two-amount form, then colour temperature (100 warm: more red, less blue; -100 cool). The
     * app passes 0 for the third, fourth, sixth and seventh amounts, and they aren't used.
     */
    public void colorModulate(NativeBitmap nativeBitmap, float shadows, float highlights, float a3, float a4,
                              float temperature, float a6, float a7) {
        colorModulate(nativeBitmap, shadows, highlights);
        ColorMatrix matrix = new ColorMatrix();
        float[] m = matrix.getArray();
        m[4] = temperature * 0.35f;
        m[14] = -temperature * 0.35f;
        PixelOps.applyMatrix(nativeBitmap.getPixels(), matrix, 1);
    }

    /** Nothing is held outside the Java heap; kept for the callers that release the processor. */
    public void recycle() {
    }

    static ColorMatrix scaleAndShift(float r, float g, float b, float shift) {
        return new ColorMatrix(new float[]{r, 0, 0, 0, shift, 0, g, 0, 0, shift, 0, 0, b, 0, shift, 0, 0, 0, 1, 0});
    }
}
