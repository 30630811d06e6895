/*
 * Swaps the images in resultImageView on touch. Pressing shows the activity's photoBitmap and
 * lifting shows resultBitmap again. If a bitmap is null, the view keeps its current image.
 */
package com.elrovio.unicamera.activity;

import android.view.MotionEvent;
import android.view.View;

class CompareTouchListener implements View.OnTouchListener {

    final CheckPhotoActivity activity;

    CompareTouchListener(CheckPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (null != activity.resultBitmap) {
                activity.resultImageView.setImageBitmap(activity.resultBitmap);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != activity.photoBitmap) {
                activity.resultImageView.setImageBitmap(activity.photoBitmap);
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, so Android keeps delivering
        // the matching ACTION_UP to this listener.
        return true;
    }
}
