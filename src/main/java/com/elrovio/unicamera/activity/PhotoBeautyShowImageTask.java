/*
 * Shows the current originalBitmap in the result view when there is one, then plays the activity's
 * loaded animation, which runs even if no image was set.
 */
package com.elrovio.unicamera.activity;

/**
 * 显示美化后的图片 任务
 */
class PhotoBeautyShowImageTask implements Runnable {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautyShowImageTask(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if (activity.originalBitmap != null) {
            activity.resultView.setImageBitmap(activity.originalBitmap);
        }
        activity.playLoadedAnimation();
    }
}
