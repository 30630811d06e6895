package com.elrovio.unicamera.activity;

import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.NativeBitmap;

/**
 * 虚化处理 任务
 */
class PhotoBeautyFilmFocusTask implements Runnable {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautyFilmFocusTask(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        // 实时计算虚化，在瘦脸后操作
        NativeBitmap realTimeBitmap = activity.slimBitmap.copy();
        if (activity.virtualEnabled) {
            BlurProcessor.filmFocus(realTimeBitmap, activity.faceData);
        }
        // The blurred state is stored as its own copy, in place of the old one, before
        // realTimeBitmap is passed on.
        activity.blurBitmap.recycle();
        activity.blurBitmap = realTimeBitmap.copy();
        PhotoBeautyActivity.runApplyFilter(activity, realTimeBitmap);
        PhotoBeautyActivity.runShowResult(activity, realTimeBitmap);
    }
}
