/*
 * Confirm-time saturation render: applies enhanceRender with the current seekValue to a copy of
 * sourceBitmap and passes the result to saveBitmap to be recorded.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

class SaturationSaveRunnable implements Runnable {

    final SaturationFragment owner;

    SaturationSaveRunnable(SaturationFragment saturationFragment) {
        owner = saturationFragment;
    }

    @Override
    public void run() {
        NativeBitmap nativeBitmap = owner.sourceBitmap.copy();
        EnhanceProcessor.enhanceRender(nativeBitmap, 0, 0, owner.seekValue);
        owner.saveBitmap(nativeBitmap);
    }

}
