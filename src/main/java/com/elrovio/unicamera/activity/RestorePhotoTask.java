/*
 * Puts resultBitmap back into resultImageView when it exists, then calls the activity's
 * playLoadedAnimation in every case.
 */
package com.elrovio.unicamera.activity;

class RestorePhotoTask implements Runnable {

    final CheckPhotoActivity activity;

    RestorePhotoTask(CheckPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != activity.resultBitmap) {
            activity.resultImageView.setImageBitmap(activity.resultBitmap);
        }

        activity.playLoadedAnimation();
    }
}
