package com.renvozo.core.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.renvozo.core.types.NativeBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the maker's native image library: writes a NativeBitmap as a JPEG.
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    /** Writes a JPEG at quality (0..100), creating the folder. Returns whether it was written. */
    public static boolean saveImageSD(NativeBitmap nativeBitmap, String path, int quality) {
        Bitmap bitmap = nativeBitmap.getImage();
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w("CacheUtil", "cannot write " + path, e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
