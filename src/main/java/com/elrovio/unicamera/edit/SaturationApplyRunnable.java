/*
 * Preview render for the saturation slider. It marks the fragment as processing, applies
 * enhanceRender with seekValue as the last argument to a copy of sourceBitmap, and hands the
 * result to showBitmap.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

class SaturationApplyRunnable implements Runnable {

    final SaturationFragment owner;

    SaturationApplyRunnable(SaturationFragment saturationFragment) {
        owner = saturationFragment;
    }

    @Override
    public void run() {
        owner.processing = true;
        NativeBitmap nativeBitmap = owner.sourceBitmap.copy();
        EnhanceProcessor.enhanceRender(nativeBitmap, 0, 0, owner.seekValue);
        owner.showBitmap(nativeBitmap);
    }
}
