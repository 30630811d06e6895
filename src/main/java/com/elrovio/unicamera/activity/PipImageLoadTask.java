/*
 * Prepares the PIP photo. It deletes any earlier file at savePath and writes a filtered image
 * there, from pictureEntity when that is set and from the album file otherwise. It then decodes
 * the file sampled to pipSize, centre-crops it to that size as photoBitmap, and calls applyPip. A
 * failed decode shows the load-failure message instead.
 */
package com.elrovio.unicamera.activity;

import android.graphics.Bitmap;

import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImageProcessor;

/**
 * 载入图片 任务
 */
class PipImageLoadTask implements Runnable {

    // 父Activity引用
    final PipActivity activity;

    /**
     * 构造函数
     *
     * @param activity 父Activity引用
     */
    PipImageLoadTask(PipActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        FileUtil.deleteFile(activity.savePath);
        if (activity.pictureEntity != null) {
            activity.saveFilteredBitmap(4);
        } else {
            ImageProcessor.processFileAndSave(
                    activity,
                    activity.filterEntity,
                    activity.albumPicPath,
                    activity.savePath,
                    4,
                    false);
        }
        Bitmap srcBitmap = BitmapUtil.decodeSampledBitmap(
                activity.savePath, activity.pipSize[0], activity.pipSize[1]);
        if (srcBitmap == null) {
            activity.showLoadFailure();
        } else {
            // firstLoad records whether the decoded image is portrait, that is, taller than it is
            // wide.
            activity.firstLoad = srcBitmap.getHeight() > srcBitmap.getWidth();
            activity.photoBitmap = ImageProcessor.centerCropBitmap(
                    srcBitmap, activity.pipSize[0], activity.pipSize[1]);
            // centerCropBitmap may return the same bitmap, so the source is recycled only when a
            // new one was made, and photoBitmap never refers to a recycled bitmap.
            if (activity.photoBitmap != srcBitmap) {
                srcBitmap.recycle();
            }
            activity.applyPip();
        }
    }
}
