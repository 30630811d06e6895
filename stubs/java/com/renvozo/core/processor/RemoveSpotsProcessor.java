package com.renvozo.core.processor;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: blemish removal on faces.
 */
public class RemoveSpotsProcessor {

    /**
     * On the skin of each face, the ellipse inside its rectangle less the eyes with their brows and
     * the mouth (placed by the landmarks), fills pixels that are darker than their surroundings
     * (spots) from a blurred copy. Without a face or its landmarks there is nothing to do.
     */
    public static void autoRemoveSpots(NativeBitmap nativeBitmap, FaceData faceData, InterPoint interPoint) {
        int faces = faceData == null || interPoint == null ? 0 : faceData.getFaceCount();
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int[] pixels = nativeBitmap.getPixels();
        for (int f = 0; f < faces; f++) {
            RectF face = faceData.getFaceRect(f);
            PointF[] features = {interPoint.getPoint(f, InterPoint.LEFT_EYE),
                    interPoint.getPoint(f, InterPoint.RIGHT_EYE), interPoint.getPoint(f, InterPoint.MOUTH)};
            int[] blurred = PixelOps.blur(pixels, width, height, Math.max(2, (int) (face.width() / 20)));
            for (int y = Math.max(0, (int) face.top); y < Math.min(height, (int) face.bottom); y++) {
                for (int x = Math.max(0, (int) face.left); x < Math.min(width, (int) face.right); x++) {
                    float ex = (x + 0.5f - face.centerX()) / (face.width() / 2);
                    float ey = (y + 0.5f - face.centerY()) / (face.height() / 2);
                    if (ex * ex + ey * ey >= 1 || onFeature(features, x + 0.5f, y + 0.5f, face.width())) {
                        continue;
                    }
                    int i = y * width + x;
                    int darker = PixelOps.luma(blurred[i]) - PixelOps.luma(pixels[i]);
                    if (darker > 10) {
                        pixels[i] = PixelOps.mix(pixels[i], blurred[i], Math.min(1, (darker - 10) / 15f));
                    }
                }
            }
        }
    }

    /**
     * Whether (x, y) lies on an eye with its brow (an ellipse 0.4 of the face's width across,
     * reaching up over the brow) or on the mouth (half the face's width across).
     */
    private static boolean onFeature(PointF[] features, float x, float y, float faceWidth) {
        for (int i = 0; i < features.length; i++) {
            boolean mouth = i == 2;
            float dx = (x - features[i].x) / (faceWidth * (mouth ? 0.25f : 0.2f));
            float dy = (y - features[i].y + (mouth ? 0 : 0.07f * faceWidth)) / (faceWidth * (mouth ? 0.12f : 0.15f));
            if (dx * dx + dy * dy < 1) {
                return true;
            }
        }
        return false;
    }
}
