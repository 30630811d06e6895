/*
 * Queued by SaturationFragment.saveBitmap once the operation is pushed; it dismisses progress and
 * leaves the editor.
 */
package com.elrovio.unicamera.edit;

class SaturationFinishRunnable implements Runnable {

    final SaturationFragment owner;

    SaturationFinishRunnable(SaturationFragment saturationFragment) {
        owner = saturationFragment;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        owner.exitEdit();
    }
}
