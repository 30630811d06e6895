package com.renvozo.core.processor;

import android.graphics.RectF;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: blemish removal on faces.
 */
public class RemoveSpotsProcessor {

    /**
     * Inside each face rectangle, fills pixels that are darker than their surroundings (spots)
     * from a blurred copy. Without a face there is nothing to do.
     */
    public static void autoRemoveSpots(NativeBitmap nativeBitmap, FaceData faceData, InterPoint interPoint) {
        int faces = faceData == null ? 0 : faceData.getFaceCount();
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int[] pixels = nativeBitmap.getPixels();
        for (int f = 0; f < faces; f++) {
            RectF face = faceData.getFaceRect(f);
            int[] blurred = PixelOps.blur(pixels, width, height, Math.max(2, (int) (face.width() / 20)));
            for (int y = Math.max(0, (int) face.top); y < Math.min(height, (int) face.bottom); y++) {
                for (int x = Math.max(0, (int) face.left); x < Math.min(width, (int) face.right); x++) {
                    int i = y * width + x;
                    int darker = PixelOps.luma(blurred[i]) - PixelOps.luma(pixels[i]);
                    if (darker > 10) {
                        pixels[i] = PixelOps.mix(pixels[i], blurred[i], Math.min(1, (darker - 10) / 15f));
                    }
                }
            }
        }
    }
}
