/*
 * Loads, crops and beautifies photos and writes them out. decodeScaledBitmap and the two crop
 * methods prepare Android bitmaps. applyBeautyEffects runs a chain of native face-aware processors
 * on a NativeBitmap, chosen by mode and by AppPrefs settings. The two save methods tie these
 * together: they get a NativeBitmap from a Bitmap or a file, apply the effects, write a JPEG at
 * quality 100, recycle the native image and optionally register the file with the system gallery.
 */
package com.elrovio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Display;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.entity.FilterEntity;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.processor.FilterProcessor;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.CacheUtil;
import com.renvozo.facedetect.FaceDetector;

/**
 * 用来处理图片的美化、美颜、调节、图片加载、裁边
 */
public class ImageProcessor {

    /**
     * Sizes the decode from the display width. With ratio = width/height, the value used is
     * max(displayWidth, displayWidth/ratio), capped at the saved picture resolution. On a
     * 1080-wide display, a 4000x2000 photo gives max(1080, 540) = 1080, and a 2000x4000 photo
     * gives max(1080, 2160) = 2160.
     */
    public static Bitmap decodeScaledBitmap(Context context, String filePath) {
        Display display = ScreenUtil.getDisplay(context);
        int picResolution = AppPrefs.getPicResolution(context);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is read here: outWidth and outHeight are filled without allocating
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        float orgRatio = (float) opts.outWidth / opts.outHeight;
        int newHeight = (int) (display.getWidth() / orgRatio);
        int resizedWidth = Math.max(display.getWidth(), newHeight);
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(filePath, Math.min(resizedWidth, picResolution));
        Bitmap scaledBitmap = nativeBitmap.getImage();
        // The Android Bitmap is taken from the native one before the native one is recycled.
        nativeBitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Scales by the larger of the two target/source ratios so the image covers the target in both
     * directions, then cuts the centre. For 400x300 into 200x200, scale = max(0.5, 0.667) gives
     * about 267x200, then a 200x200 crop starts at x = 33, y = 0.
     */
    public static Bitmap centerCropBitmap(Bitmap origin, int width, int height) {
        float scale = Math.max(width / (float) (origin.getWidth()), height / (float) origin.getHeight());
        if (scale != 1 && origin != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        }

        int x = (origin.getWidth() - width) / 2;
        int y = (origin.getHeight() - height) / 2;

        // When the scaled image already matches the target size, no crop is made and that bitmap
        // is returned as it is.
        if (origin.getWidth() > width || origin.getHeight() > height) {
            origin = Bitmap.createBitmap(origin, x, y, width, height);
        }
        return origin;
    }

    /**
     * Same centre crop as centerCropBitmap, but starts from a bitmap sampled from the file for the
     * target size. Null when the file gives no bitmap.
     */
    public static Bitmap loadCenterCropBitmap(String path, int width, int height) {
        Bitmap origin = BitmapUtil.decodeSampledBitmap(path, width, height);
        if (origin == null) {
            return null;
        }
        float scale = Math.max(width / (float) (origin.getWidth()), height / (float) origin.getHeight());
        if (scale != 1 && origin != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        }

        int x = (origin.getWidth() - width) / 2;
        int y = (origin.getHeight() - height) / 2;

        if (origin.getWidth() > width || origin.getHeight() > height) {
            origin = Bitmap.createBitmap(origin, x, y, width, height);
        }
        return origin;
    }

    /**
     * Face detection runs first, and face points are computed only when at least one face is
     * found, so eye brightening and face slimming are skipped on faceless images. Mode 4 gets
     * light smoothing (0.2) plus a fixed LUT from assets/style/pip.jpg. Other modes get 0.8, and
     * modes 3 and 5 each add slimming and blur switched by their own preferences. The same
     * NativeBitmap object is passed to every processor and returned.
     */
    public static NativeBitmap applyBeautyEffects(Context context, NativeBitmap nativeBitmap, FilterEntity filterEntity, int currentMode) {
        FaceDetector.instance().faceDetect_init(context);
        FaceData faceData = FaceDetector.instance().faceDetect_NativeBitmap(nativeBitmap);
        InterPoint interPoint = null;
        if (faceData != null && faceData.getFaceCount() > 0) {
            interPoint = new InterPoint();
            interPoint.run(nativeBitmap, faceData);
        }

        if (AppPrefs.isAnce(context)) {
            RemoveSpotsProcessor.autoRemoveSpots(nativeBitmap, faceData, interPoint);
        }

        if (faceData != null && interPoint != null) {
            EyeBrightProcessor.autoBrightEye(nativeBitmap, faceData, interPoint, 1f);
        }

        if (currentMode == 4) {
            BeautyProcessor.skinBeauty(nativeBitmap, faceData, interPoint, false, 0.2f);
        } else {
            BeautyProcessor.skinBeauty(nativeBitmap, faceData, interPoint, false, 0.8f);
            if (currentMode == 3) {
                if (AppPrefs.isCameraAutoSlim(context) && interPoint != null) {
                    FaceSlimProcessor.autoSlimFace(nativeBitmap, interPoint, 1f);
                }
                if (AppPrefs.isCameraRtBlur(context)) {
                    BlurProcessor.filmFocus(nativeBitmap, faceData);
                }
            } else if (currentMode == 5) {
                if (AppPrefs.isBeautyAutoSlim(context) && interPoint != null) {
                    FaceSlimProcessor.autoSlimFace(nativeBitmap, interPoint, 1f);
                }
                if (AppPrefs.isBeautyRtBlur(context)) {
                    BlurProcessor.filmFocus(nativeBitmap, faceData);
                }
            }
        }

        if (currentMode == 4) {
            FilterProcessor.renderLutProc(nativeBitmap, "assets/style/pip.jpg", 0.8f);
        }

        if (filterEntity != null) {
            // A path equal to the text null, in any letter case, selects the procedural filter
            // given by the entity's edit value instead of a LUT file.
            if (!filterEntity.getPath().equalsIgnoreCase("null")) {
                FilterProcessor.renderLutProc(nativeBitmap, filterEntity.getPath(), 0.8f);
            } else {
                FilterProcessor.renderProc(nativeBitmap, faceData, filterEntity.getEdit(), 0.8f);
            }
        }
        return nativeBitmap;
    }

    public static NativeBitmap toNativeBitmap(Bitmap bitmap) {
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight());
        NativeBitmap.drawBitmap(bitmap, nativeBitmap);
        return nativeBitmap;
    }

    /**
     * srcBitmap is only read. The native copy made from it is recycled after saving, and the
     * gallery insert and media scan run only when insertDatabase is true.
     */
    public static void processBitmapAndSave(Context context, FilterEntity entity, Bitmap srcBitmap, String targetPath, int mode, boolean insertDatabase) {
        NativeBitmap nativeBitmap = toNativeBitmap(srcBitmap);

        nativeBitmap = applyBeautyEffects(context, nativeBitmap, entity, mode);

        FileUtil.prepareFilePath(targetPath);
        CacheUtil.saveImageSD(nativeBitmap, targetPath, 100);
        nativeBitmap.recycle();
        if (insertDatabase) {
            // 插入系统相册
            AppUtils.insertImageToMediaStore(targetPath, context);
            AppUtils.scanMediaFile(targetPath, context);
        }
    }

    public static void processFileAndSave(Context context, FilterEntity entity, String srcPath, String targetPath, int mode, boolean insertDatabase) {
        // Unlike processBitmapAndSave, the image is read straight from srcPath, sized by the saved
        // picture resolution.
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(srcPath, AppPrefs.getPicResolution(context));

        nativeBitmap = applyBeautyEffects(context, nativeBitmap, entity, mode);

        FileUtil.prepareFilePath(targetPath);
        CacheUtil.saveImageSD(nativeBitmap, targetPath, 100);
        nativeBitmap.recycle();
        if (insertDatabase) {
            // 插入系统相册
            AppUtils.insertImageToMediaStore(targetPath, context);
            AppUtils.scanMediaFile(targetPath, context);
        }
    }
}
