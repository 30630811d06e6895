/*
 * Posted to the main handler after a CropOp is pushed; it dismisses the activity's progress and
 * leaves the crop tool.
 */
package com.elrovio.unicamera.edit;

class CropDoneTask implements Runnable {
    final CropFragment owner;

    CropDoneTask(CropFragment fragment) {
        owner = fragment;
    }

    public void run() {
        owner.activity.dismissProgress();
        owner.exitEdit();
    }
}
