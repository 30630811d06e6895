/*
 * Preview render for the temperature slider. It sets processing, then calls colorModulate on a
 * copy of sourceBitmap with seekValue as the sixth argument and every other argument zero, and
 * shows the result through showBitmap.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class TemperatureApplyRunnable implements Runnable {

    final TemperatureFragment owner;

    TemperatureApplyRunnable(TemperatureFragment temperatureFragment) {
        owner = temperatureFragment;
    }

    @Override
    public void run() {
        owner.processing = true;
        NativeBitmap nativeBitmap = owner.sourceBitmap.copy();
        owner.enhanceProcessor.colorModulate(nativeBitmap, 0, 0, 0, 0, owner.seekValue, 0, 0);
        owner.showBitmap(nativeBitmap);
    }
}
