package com.renvozo.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native face detection library: hands the image on to Android's
 * android.media.FaceDetector, on a copy whose larger side is at most 320 pixels. A face's
 * rectangle is twice its eye distance wide and two and a half high, with the eyes at 2/5 of its
 * height, in the pixels of the image or frame given. It keeps no state, so one instance serves
 * every thread.
 */
public class FaceDetector {

    private static final FaceDetector INSTANCE = new FaceDetector();
    private static final int MAX_FACES = 4;
    private static final int DETECT_SIDE = 320;

    public static FaceDetector instance() {
        return INSTANCE;
    }

    /** Android's detector needs no set-up. */
    public void faceDetect_init(Context context) {
    }

    /** The faces in the image; an empty FaceData when there are none. */
    public FaceData faceDetect_NativeBitmap(NativeBitmap nativeBitmap) {
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        int step = (Math.max(width, height) + DETECT_SIDE - 1) / DETECT_SIDE;
        int[] pixels = nativeBitmap.getPixels();
        int[] small = new int[(width / step) * (height / step)];
        for (int y = 0; y < height / step; y++) {
            for (int x = 0; x < width / step; x++) {
                small[y * (width / step) + x] = pixels[y * step * width + x * step];
            }
        }
        return detect(small, width / step, height / step, 0, step);
    }

    /**
     * The faces in a camera preview frame (its luma plane, width x height bytes, comes first),
     * looked for after turning it upright by orientation degrees (clockwise). The rectangles are in
     * the frame's own pixels; mirror doesn't move them. Never null.
     */
    public FaceData faceDetect_NV12(byte[] frame, int width, int height, int orientation, boolean mirror) {
        int step = (Math.max(width, height) + DETECT_SIDE - 1) / DETECT_SIDE;
        int[] small = new int[(width / step) * (height / step)];
        for (int y = 0; y < height / step; y++) {
            for (int x = 0; x < width / step; x++) {
                small[y * (width / step) + x] = 0xff000000 | (frame[y * step * width + x * step] & 0xff) * 0x010101;
            }
        }
        return detect(small, width / step, height / step, orientation, step);
    }

    private static FaceData detect(int[] pixels, int width, int height, int orientation, float scale) {
        Matrix upright = new Matrix();
        upright.postRotate(orientation);
        RectF bounds = new RectF(0, 0, width, height);
        upright.mapRect(bounds);
        upright.postTranslate(-bounds.left, -bounds.top);
        // Android's detector takes an RGB_565 bitmap of even width.
        int detectWidth = Math.round(bounds.width()) & ~1;
        int detectHeight = Math.round(bounds.height());
        if (detectWidth < 2 || detectHeight < 2) {
            return new FaceData(new RectF[0]);
        }
        Bitmap source = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        Bitmap image = Bitmap.createBitmap(detectWidth, detectHeight, Bitmap.Config.RGB_565);
        new Canvas(image).drawBitmap(source, upright, null);
        source.recycle();
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(detectWidth, detectHeight, MAX_FACES).findFaces(image, faces);
        image.recycle();

        Matrix back = new Matrix();
        upright.invert(back);
        back.postScale(scale, scale);
        RectF[] rects = new RectF[count];
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            faces[i].getMidPoint(mid);
            float d = faces[i].eyesDistance();
            rects[i] = new RectF(mid.x - d, mid.y - d, mid.x + d, mid.y + 1.5f * d);
            back.mapRect(rects[i]);
        }
        return new FaceData(rects);
    }
}
