/*
 * Queued by RetouchFragment.saveBitmap after the operation is pushed; it dismisses the progress
 * display and leaves the editor.
 */
package com.elrovio.unicamera.edit;

class RetouchFinishRunnable implements Runnable {

    final RetouchFragment owner;

    RetouchFinishRunnable(RetouchFragment retouchFragment) {
        owner = retouchFragment;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        owner.exitEdit();
    }
}
