/*
 * Rebuilds the edit chain from beautyBitmap. Auto slimming is optional, and its result is stored
 * as slimBitmap. The film-focus blur is optional too, and its result is stored as blurBitmap.
 * Last, the filter is applied and the result shown. Each stage is kept as its own copy, so later
 * tasks can restart from it.
 */
package com.elrovio.unicamera.activity;

import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.types.NativeBitmap;

/**
 * 瘦脸操作 任务
 */
class PhotoBeautySlimTask implements Runnable {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautySlimTask(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        NativeBitmap srcBitmap = activity.beautyBitmap.copy();
        // Slimming needs face points; when interPoint is null the step is skipped even though
        // autoSlimEnabled is true.
        if (activity.autoSlimEnabled && activity.interPoint != null) {
            // 自动瘦脸
            FaceSlimProcessor.autoSlimFace(srcBitmap, activity.interPoint, PhotoBeautyActivity.SLIM_INTENSITY);
        }
        // Each stored stage is recycled before its field is replaced, so the previous copy is
        // freed.
        activity.slimBitmap.recycle();
        activity.slimBitmap = srcBitmap.copy();

        // 实时计算虚化，在瘦脸后操作
        if (activity.virtualEnabled) {
            BlurProcessor.filmFocus(srcBitmap, activity.faceData);
        }
        activity.blurBitmap.recycle();
        activity.blurBitmap = srcBitmap.copy();
        PhotoBeautyActivity.runApplyFilter(activity, srcBitmap);
        PhotoBeautyActivity.runShowResult(activity, srcBitmap);
    }
}
