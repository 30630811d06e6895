/*
 * Reapplies the filter from the stored blurred stage: it copies blurBitmap so the stored stage
 * stays untouched, then runs the filter on the copy and shows the result.
 */
package com.elrovio.unicamera.activity;

import com.renvozo.core.types.NativeBitmap;

/**
 * 复制图像 任务
 */
class PhotoBeautyCopyTask implements Runnable {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautyCopyTask(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        NativeBitmap srcBitmap = activity.blurBitmap.copy();
        PhotoBeautyActivity.runApplyFilter(activity, srcBitmap);
        PhotoBeautyActivity.runShowResult(activity, srcBitmap);
    }

}
