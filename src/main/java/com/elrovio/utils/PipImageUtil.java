/*
 * Builds picture-in-picture collages, with savePipCollage driving the flow. It sizes the output
 * from the saved picture resolution and an aspect ratio and places a fitted copy of the photo
 * inside the entity's mask rectangle. It then builds a blurred or material background, cuts the
 * mask out of it through composePipLayers and applyMaskToBitmap, draws it over the photo, and
 * saves and registers a JPEG. Bitmaps are recycled as soon as each step is done with them.
 */
package com.elrovio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.entity.PipEntity;
import com.renvozo.core.processor.BlurProcessor;

import java.util.List;

public class PipImageUtil {

    /**
     * For a non-background entity, origin is replaced by a masked copy, and a material overlay is
     * loaded unless the material name is the text null. Origin and then the overlay are drawn onto
     * a new width x height bitmap. Whatever origin holds at draw time is recycled, so in the
     * background case the caller's own bitmap can no longer be used afterwards.
     */
    public static Bitmap composePipLayers(Context context, int width, int height, Bitmap origin, PipEntity pipEntity) {
        Bitmap foreground = null;
        if (!pipEntity.isBackground()) {
            origin = applyMaskToBitmap(context, width, height, pipEntity, origin);
            if (!pipEntity.getMaterial().equalsIgnoreCase("null")) {
                foreground = BitmapUtil.decodeAssetBitmap(context, "pip/material/" + pipEntity.getMaterial());
            }
        }

        Bitmap scaledForeground = null;
        if (foreground != null) {
            scaledForeground = Bitmap.createScaledBitmap(foreground, width, height, true);
            // createScaledBitmap can return its input when the size already matches; this check
            // keeps that shared bitmap from being recycled.
            if (foreground != scaledForeground) {
                foreground.recycle();
            }
        }

        Bitmap newPip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newPip);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(origin, 0, 0, paint);
        if (origin != null) {
            origin.recycle();
        }

        if (scaledForeground != null) {
            canvas.drawBitmap(scaledForeground, 0, 0, paint);
            if (scaledForeground != null) {
                scaledForeground.recycle();
            }
        }

        return newPip;
    }

    private static Bitmap applyMaskToBitmap(Context context, int width, int height, PipEntity pipEntity, Bitmap origin) {
        Bitmap mask = BitmapUtil.decodeAssetBitmap(context, "pip/mask/" + pipEntity.getMask());
        Bitmap scaledMask = Bitmap.createScaledBitmap(mask, width, height, true);
        if (mask != scaledMask) {
            mask.recycle();
        }

        Bitmap newOrigin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // DST_OUT keeps the photo where the mask is transparent and clears it where the mask is
        // opaque, so the mask shape becomes a see-through hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas canvas = new Canvas(newOrigin);
        canvas.drawBitmap(origin, null, new Rect(0, 0, width, height), null);
        canvas.drawBitmap(scaledMask, 0, 0, paint);
        if (scaledMask != null) {
            scaledMask.recycle();
        }
        return newOrigin;
    }

    public static Bitmap blurBackground(Bitmap srcBitmap) {
        Bitmap blurred = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        BlurProcessor.stackBlur_bitmap(blurred, 30);
        return blurred;
    }

    /**
     * With ratio = height/width, portrait images are scaled to cover the target box and landscape
     * ones to the target height. For a 300x400 target, a 600x900 image (ratio 1.5) becomes
     * 300x450, and an 800x400 image becomes 800x400.
     */
    public static Bitmap loadFitBitmap(String path, int width, int height) {
        Bitmap origin = BitmapUtil.decodeSampledBitmap(path, width, height);
        float ratio = (float) origin.getHeight() / origin.getWidth();
        if (ratio < 1) {
            origin = Bitmap.createScaledBitmap(origin, (int) (height / ratio), height, true);
        } else if ((float) height / width > ratio) {
            origin = Bitmap.createScaledBitmap(origin, (int) (height / ratio), height, true);
        } else {
            origin = Bitmap.createScaledBitmap(origin, width, (int) (width * ratio), true);
        }
        return origin;
    }

    /**
     * Mask edges are stored in the entity's own width and height units and are rescaled to the
     * output. An entity width of 1000 with maskLeft 250 gives 180 on a 720-wide output.
     */
    public static Rect getMaskRect(PipEntity pipEntity, int width, int height) {
        int maskLeft = (int) ((float) pipEntity.getMaskLeft() / pipEntity.getWidth() * width);
        int maskRight = (int) ((float) pipEntity.getMaskRight() / pipEntity.getWidth() * width);
        int maskTop = (int) ((float) pipEntity.getMaskTop() / pipEntity.getHeight() * height);
        int maskBottom = (int) ((float) pipEntity.getMaskBottom() / pipEntity.getHeight() * height);
        return new Rect(maskLeft, maskTop, maskRight, maskBottom);
    }

    /**
     * Reads month and day as the second and third dash-separated fields of TimeUtil.formatDate.
     * Before 11 November the first 7 entities are kept, from 11 to 13 November the first 11, and
     * from 14 November on the whole list. subList returns a view and needs the list to hold at
     * least that many entries.
     */
    public static List<PipEntity> limitPipEntitiesByTime(List<PipEntity> pipEntities) {
        String time = TimeUtil.formatDate(System.currentTimeMillis());
        int month = Integer.parseInt(time.split("-")[1]);
        int day = Integer.parseInt(time.split("-")[2]);
        if (month < 11) {
            pipEntities = pipEntities.subList(0, 7);
        } else if (month == 11) {
            if (day < 11) {
                pipEntities = pipEntities.subList(0, 7);
            } else if (day >= 11 && day < 14) {
                pipEntities = pipEntities.subList(0, 11);
            }
        }
        return pipEntities;
    }

    public static void savePipCollage(Context context, PipEntity pipEntity, String filePath, float imageRatio, String path, float left, float top) {
        int height = AppPrefs.getPicResolution(context);
        int width = (int) (height * imageRatio);

        Rect rect = getMaskRect(pipEntity, width, height);

        int pipHeight = rect.bottom - rect.top;
        int pipWidth = rect.right - rect.left;

        Bitmap origin = ImageProcessor.loadCenterCropBitmap(path, width, height);
        Bitmap pip = PipImageUtil.loadFitBitmap(path, pipWidth, pipHeight);

        Bitmap blurredBg = null;
        if (!pipEntity.isBackground()) {
            blurredBg = origin.copy(Bitmap.Config.ARGB_8888, true);
            BlurProcessor.stackBlur_bitmap(blurredBg, 30);
        } else {
            blurredBg = BitmapUtil.decodeAssetBitmap(context, "pip/material/" + pipEntity.getMaterial());
            blurredBg = ImageProcessor.centerCropBitmap(blurredBg, width, height);
        }

        if (pip != origin) {
            origin.recycle();
        }

        Bitmap newPip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newPip);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (pip != null) {
            // Each coordinate is clamped so the fitted image still spans its mask rectangle: x =
            // max(rect.right - pipWidth, min(rect.left, width * left)). With rect 100 to 400, a
            // 360-wide image, width 1000 and left 0.05, x = max(40, min(100, 50)) = 50.
            canvas.drawBitmap(pip, Math.max(rect.right - pip.getWidth(), Math.min(rect.left, width * left)),
                    Math.max(rect.bottom - pip.getHeight(), Math.min(rect.top, height * top)), paint);
            if (pip != null) {
                pip.recycle();
            }
        }

        // The masked background is drawn after the photo, so the photo shows only through the hole
        // the mask cuts.
        blurredBg = composePipLayers(context, width, height, blurredBg, pipEntity);

        canvas.drawBitmap(blurredBg, null, new Rect(0, 0, width, height), paint);
        if (blurredBg != null) {
            blurredBg.recycle();
        }

        BitmapUtil.saveBitmap(filePath, newPip, Bitmap.CompressFormat.JPEG, 100);
        if (newPip != null) {
            newPip.recycle();
        }
        AppUtils.insertImageToMediaStore(filePath, context);
        AppUtils.scanMediaFile(filePath, context);
    }

}
