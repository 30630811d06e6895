package com.renvozo.realtime.util;

/**
 * Texture coordinates for the full-screen quad, whose corners come in the order bottom-left,
 * bottom-right, top-left, top-right. Images are uploaded top row first, so t = 0 is the image's
 * top edge.
 */
public class TextureRotationUtil {

    /**
     * The image upright: the quad's bottom-left corner shows the image's bottom-left (0, 1).
     */
    public static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * Turned a quarter clockwise: the quad's bottom-left shows the image's bottom-right.
     */
    private static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    private static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    public enum Rotation {
        NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
    }

    /**
     * Returns a new array each time. The flips mirror the rotated image: flipHorizontal turns s
     * into 1 - s, flipVertical turns t into 1 - t.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                coords = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                coords = TEXTURE_ROTATED_270;
                break;
            default:
                coords = TEXTURE_COORDS;
                break;
        }
        float[] result = coords.clone();
        for (int i = 0; i < result.length; i += 2) {
            if (flipHorizontal) {
                result[i] = 1.0f - result[i];
            }
            if (flipVertical) {
                result[i + 1] = 1.0f - result[i + 1];
            }
        }
        return result;
    }
}
