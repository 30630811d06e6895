package com.renvozo.core;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker's native image library (libraries the app loads as .so files, which can't
 * be had here): plain Java with only the members the app calls.
 */
public final class NativeLibrary {

    private NativeLibrary() {
    }

    /**
     * The native library decrypts the app's encrypted images (*.mtsl2 and assets/style/...). Nothing
     * here decrypts them: it returns null, which the filters treat as a missing image.
     */
    public static Bitmap loadCryptImage(String apkPath) {
        return null;
    }

    /**
     * Converts an NV21 camera frame (w*h luma bytes, then interleaved V/U at half resolution) to one
     * int per pixel whose bytes in memory (little-endian) are R, G, B, A, as GL_RGBA uploads read them.
     */
    public static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out) {
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (yuv[j * width + i] & 0xff) - 16);
                int uv = uvRow + (i & ~1);
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                out[j * width + i] = 0xff000000 | (b << 16) | (g << 8) | r;
            }
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
