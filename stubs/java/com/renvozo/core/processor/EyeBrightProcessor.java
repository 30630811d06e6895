package com.renvozo.core.processor;

import android.graphics.PointF;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: brighter eyes.
 */
public class EyeBrightProcessor {

    /**
     * Lightens a disc around each eye landmark (its radius a tenth of the face's width), most at the
     * centre, by alpha (0..1). Without landmarks there is nothing to do.
     */
    public static void autoBrightEye(NativeBitmap nativeBitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        if (interPoint == null) {
            return;
        }
        for (int f = 0; f < interPoint.getFaceCount(); f++) {
            float radius = interPoint.getFaceRect(f).width() / 10;
            brighten(nativeBitmap, interPoint.getPoint(f, InterPoint.LEFT_EYE), radius, alpha);
            brighten(nativeBitmap, interPoint.getPoint(f, InterPoint.RIGHT_EYE), radius, alpha);
        }
    }

    private static void brighten(NativeBitmap nativeBitmap, PointF eye, float radius, float alpha) {
        int width = nativeBitmap.getWidth();
        int[] pixels = nativeBitmap.getPixels();
        for (int y = Math.max(0, (int) (eye.y - radius)); y < Math.min(nativeBitmap.getHeight(), eye.y + radius); y++) {
            for (int x = Math.max(0, (int) (eye.x - radius)); x < Math.min(width, eye.x + radius); x++) {
                float d = ((x - eye.x) * (x - eye.x) + (y - eye.y) * (y - eye.y)) / (radius * radius);
                if (d < 1) {
                    pixels[y * width + x] = PixelOps.mix(pixels[y * width + x], 0xffffffff, 0.3f * alpha * (1 - d));
                }
            }
        }
    }
}
