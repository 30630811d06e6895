package com.renvozo.core.processor;

import android.graphics.ColorMatrix;

/**
 * Part of the stand-in for the maker's native image library: pixel arithmetic the processors
 * share, on ARGB ints.
 */
final class PixelOps {

    private PixelOps() {
    }

    static int clamp(float c) {
        return c < 0 ? 0 : (c > 255 ? 255 : (int) (c + 0.5f));
    }

    static int luma(int argb) {
        return (299 * ((argb >> 16) & 0xff) + 587 * ((argb >> 8) & 0xff) + 114 * (argb & 0xff)) / 1000;
    }

    /** Each colour channel moved from a towards b by t (0..1); a's alpha stays. */
    static int mix(int a, int b, float t) {
        int r = (a >> 16) & 0xff;
        int g = (a >> 8) & 0xff;
        int bl = a & 0xff;
        return (a & 0xff000000) | clamp(r + (((b >> 16) & 0xff) - r) * t) << 16
                | clamp(g + (((b >> 8) & 0xff) - g) * t) << 8 | clamp(bl + ((b & 0xff) - bl) * t);
    }

    /** pixels becomes before + alpha * (pixels - before). */
    static void blend(int[] before, int[] pixels, float alpha) {
        if (alpha >= 1) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = mix(before[i], pixels[i], alpha);
        }
    }

    /** Applies the colour rows of a ColorMatrix (offsets in 0..255), blended with the original by alpha. */
    static void applyMatrix(int[] pixels, ColorMatrix matrix, float alpha) {
        float[] m = matrix.getArray();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            float nr = m[0] * r + m[1] * g + m[2] * b + m[4];
            float ng = m[5] * r + m[6] * g + m[7] * b + m[9];
            float nb = m[10] * r + m[11] * g + m[12] * b + m[14];
            pixels[i] = (c & 0xff000000) | clamp(r + (nr - r) * alpha) << 16
                    | clamp(g + (ng - g) * alpha) << 8 | clamp(b + (nb - b) * alpha);
        }
    }

    /** A blurred copy: two box passes each way, a triangle kernel like a stack blur's. */
    static int[] blur(int[] pixels, int width, int height, int radius) {
        int[] out = pixels.clone();
        if (radius < 1) {
            return out;
        }
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxPass(out, tmp, height, width, width, 1, radius);
            boxPass(tmp, out, width, height, 1, width, radius);
        }
        return out;
    }

    /** A running box average along each line (rows or columns), the edge pixels repeated outward. */
    private static void boxPass(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0;
            int sr = 0;
            int sg = 0;
            int sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + Math.min(Math.max(i, 0), length - 1) * step];
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | sb / div;
                int add = in[base + Math.min(i + radius + 1, length - 1) * step];
                int sub = in[base + Math.max(i - radius, 0) * step];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
