/*
 * Applies a precomputed size to the compare view. It only sets layout params, so it is run where
 * views may be changed, and it holds the params object it was given rather than a copy.
 */
package com.elrovio.unicamera.activity;

import android.widget.RelativeLayout;

/**
 * 设置图像显示尺寸 任务
 */
class PhotoBeautyLayoutTask implements Runnable {

    final PhotoBeautyActivity activity;
    final RelativeLayout.LayoutParams params;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     * @param params   图像显示尺寸参数
     */
    PhotoBeautyLayoutTask(PhotoBeautyActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }


    @Override
    public void run() {
        activity.compareView.setLayoutParams(params);
    }
}
