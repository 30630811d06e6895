/*
 * Queued by TemperatureFragment.saveBitmap after the operation is pushed; it dismisses progress
 * and leaves the editor.
 */
package com.elrovio.unicamera.edit;

class TemperatureFinishRunnable implements Runnable {

    final TemperatureFragment owner;

    TemperatureFinishRunnable(TemperatureFragment temperatureFragment) {
        owner = temperatureFragment;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        owner.exitEdit();
    }
}
