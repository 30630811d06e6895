/*
 * Touch handler for the before/after compare control: pressing hides the function menu and shows
 * the unedited photoBitmap, and releasing restores originalBitmap, which the load and set-image
 * tasks fill with the processed result.
 */
package com.elrovio.unicamera.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 对比显示 监听器
 */
class PhotoBeautyCompareTouchListener implements View.OnTouchListener {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautyCompareTouchListener(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP and ACTION_DOWN change the image; moves and ACTION_CANCEL do nothing, so
        // a cancelled gesture leaves photoBitmap showing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.originalBitmap != null) {
                activity.resultView.setImageBitmap(activity.originalBitmap);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideFunctionMenu();
            if (activity.photoBitmap != null) {
                activity.resultView.setImageBitmap(activity.photoBitmap);
            }
        }
        // Returning true consumes every event, so this view keeps getting the gesture until
        // release.
        return true;
    }
}
