package com.magicv.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Stand-in for the camera library's picture decoding (the library can't be had here): the camera
 * JPEG is decoded, turned upright and mirrored as CameraHolder described it, then cropped to the
 * shape of the preview area the user saw (the photo rate, width / height).
 */
public class CameraBitmapUtil {

    /**
     * The shape of the pictures the app's camera picks first (3:4, PreviewSizeSelector).
     */
    private static final float PICTURE_RATE = 0.75f;

    /**
     * The rotation in the file's EXIF data, in degrees; 0 when there is none or the file can't be
     * read.
     */
    public static int readExifOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * How much larger than size loadRegionBitmap must decode so that adjustBitmap's crop still
     * has size pixels on its long side. A photo rate wider than the 3:4 picture crops its long side
     * by rate / 0.75, which the decode makes up for; a narrower one crops the width and gives a
     * negative result (nothing to add). The rate is taken as its portrait shape, which is what the
     * crop keeps when the picture is turned sideways too.
     */
    public static int calcOffset(int exifDegree, int size, int orientation, float photoRate) {
        float rate = Math.min(photoRate, 1 / photoRate);
        return Math.round(size * rate / PICTURE_RATE) - size;
    }

    /**
     * Decodes the picture with its long side at most maxSize, turns it by rotation plus its EXIF
     * rotation, then mirrors it across its width when sx is negative and across its height when sy
     * is. Null when the file can't be decoded.
     */
    public static Bitmap loadRegionBitmap(String path, int rotation, int sx, int sy, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= Math.max(maxSize, 1)) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(decoded.getWidth(), decoded.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate((rotation + readExifOrientation(path)) % 360);
        matrix.postScale(sx < 0 ? -1 : 1, sy < 0 ? -1 : 1);
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /**
     * Crops the centre to the photo rate (its landscape shape, 1 / rate, when the device was held
     * sideways: screenOrientation 90 or 270) and scales it down to at most maxSize on the long
     * side. Returns the bitmap itself when it already fits, null for no bitmap.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap, float photoRate, int screenOrientation, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        float rate = screenOrientation % 180 == 0 ? photoRate : 1 / photoRate;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = Math.min(width, Math.round(height * rate));
        int cropHeight = Math.min(height, Math.round(width / rate));
        float scale = Math.min(1f, maxSize / (float) Math.max(cropWidth, cropHeight));
        if (cropWidth == width && cropHeight == height && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);
    }

    /**
     * Decodes the file sampled down for width x height, scales it to cover that size and crops the
     * centre. Null when the file can't be decoded.
     */
    public static Bitmap loadCenterCropBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= Math.max(width, 1)
                && options.outHeight / (options.inSampleSize * 2) >= Math.max(height, 1)) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.max(width / (float) decoded.getWidth(), height / (float) decoded.getHeight());
        int cropWidth = Math.min(decoded.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(decoded.getHeight(), Math.round(height / scale));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(decoded, (decoded.getWidth() - cropWidth) / 2,
                (decoded.getHeight() - cropHeight) / 2, cropWidth, cropHeight, matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }
}
