/*
 * Delivers a processed native bitmap to the screen: the old originalBitmap is recycled, the image
 * taken from the native bitmap replaces it and is shown, the native bitmap is recycled, and the
 * progress dialog is hidden.
 */
package com.elrovio.unicamera.activity;

import com.renvozo.core.types.NativeBitmap;

/**
 * 图像处理结果回调 任务
 */
class PhotoBeautySetImageTask implements Runnable {

    final PhotoBeautyActivity activity;
    final NativeBitmap bitmap;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     * @param bitmap   美化处理结果
     */
    PhotoBeautySetImageTask(PhotoBeautyActivity activity, NativeBitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        // Nulling the field after recycling means it never points at a recycled bitmap, even if
        // getImage throws.
        if (activity.originalBitmap != null) {
            activity.originalBitmap.recycle();
            activity.originalBitmap = null;
        }
        activity.originalBitmap = bitmap.getImage();
        bitmap.recycle();
        if (activity.originalBitmap != null) {
            activity.resultView.setImageBitmap(activity.originalBitmap);
        }
        activity.hideProgressDialog();
    }

}
