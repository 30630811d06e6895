/*
 * Confirm-time temperature render: runs colorModulate with seekValue on a copy of sourceBitmap
 * through the shared enhanceProcessor and passes the result to saveBitmap.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class TemperatureSaveRunnable implements Runnable {

    final TemperatureFragment owner;

    TemperatureSaveRunnable(TemperatureFragment temperatureFragment) {
        owner = temperatureFragment;
    }

    @Override
    public void run() {
        NativeBitmap nativeBitmap = owner.sourceBitmap.copy();
        owner.enhanceProcessor.colorModulate(nativeBitmap, 0, 0, 0, 0, owner.seekValue, 0, 0);
        owner.saveBitmap(nativeBitmap);
    }
}
