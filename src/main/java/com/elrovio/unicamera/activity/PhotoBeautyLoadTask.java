/*
 * First processing pass for the beauty screen: it converts photoBitmap to a native bitmap, applies
 * the beauty step through runApplyBeauty, keeps the extracted image as originalBitmap, frees the
 * native bitmap and asks the activity to refresh its view.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.utils.ImageProcessor;
import com.renvozo.core.types.NativeBitmap;

/**
 * 美化图片加载 任务
 */
class PhotoBeautyLoadTask implements Runnable {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautyLoadTask(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        NativeBitmap srcBitmap = ImageProcessor.toNativeBitmap(activity.photoBitmap);
        PhotoBeautyActivity.runApplyBeauty(activity, srcBitmap);
        activity.originalBitmap = srcBitmap.getImage();
        srcBitmap.recycle();
        activity.refreshView();
    }
}
