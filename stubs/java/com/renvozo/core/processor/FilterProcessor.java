package com.renvozo.core.processor;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.util.Log;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the maker's native image library: colour filters, from a look-up table or built in.
 */
public class FilterProcessor {

    /**
     * Maps every colour through a look-up table image, blended with the original by alpha (0..1).
     * The table is 8x8 tiles of n x n pixels (n = 64 in a 512x512 image): the tile at column b%8,
     * row b/8 holds blue level b, x in it is the red level and y the green level. path is
     * "assets/..." in the app's assets. When the table can't be read the image stays as it is.
     */
    public static void renderLutProc(NativeBitmap nativeBitmap, String path, float alpha) {
        Bitmap lut = null;
        String name = path.startsWith("assets/") ? path.substring("assets/".length()) : path;
        try (InputStream in = ActivityThread.currentApplication().getAssets().open(name)) {
            lut = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("FilterProcessor", "no look-up table at " + path, e);
        }
        if (lut == null) {
            return;
        }
        int lutWidth = lut.getWidth();
        int n = lutWidth / 8;
        int[] table = new int[lutWidth * lut.getHeight()];
        lut.getPixels(table, 0, lutWidth, 0, 0, lutWidth, lut.getHeight());
        lut.recycle();
        int[] pixels = nativeBitmap.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (((c >> 16) & 0xff) * (n - 1) + 127) / 255;
            int g = (((c >> 8) & 0xff) * (n - 1) + 127) / 255;
            int b = ((c & 0xff) * (n - 1) + 127) / 255;
            int mapped = table[((b / 8) * n + g) * lutWidth + (b % 8) * n + r];
            pixels[i] = PixelOps.mix(c, mapped, alpha);
        }
    }

    /**
     * A built-in filter by number, blended with the original by alpha: 1 grey, 2 sepia, 3 warm,
     * 4 cool, 5 vivid (more saturation), 6 faded. 0 and any other number leave the image as it is.
     */
    public static void renderProc(NativeBitmap nativeBitmap, FaceData faceData, int edit, float alpha) {
        ColorMatrix matrix = new ColorMatrix();
        switch (edit) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 3:
                matrix = EnhanceProcessor.scaleAndShift(1.12f, 1.02f, 0.85f, 0);
                break;
            case 4:
                matrix = EnhanceProcessor.scaleAndShift(0.88f, 1f, 1.12f, 0);
                break;
            case 5:
                matrix.setSaturation(1.5f);
                break;
            case 6:
                matrix.setSaturation(0.8f);
                matrix.postConcat(EnhanceProcessor.scaleAndShift(0.75f, 0.75f, 0.75f, 40));
                break;
            default:
                return;
        }
        PixelOps.applyMatrix(nativeBitmap.getPixels(), matrix, alpha);
    }
}
