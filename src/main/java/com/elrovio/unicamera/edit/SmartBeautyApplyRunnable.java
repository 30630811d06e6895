/*
 * Preview render for RetouchFragment. It sets processing, then runs smartBeauty at strength 1.0 on
 * a copy of sourceBitmap with interPoint and the effectType current at run time. The result goes
 * to showResult.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.SmartBeautyProcessor;
import com.renvozo.core.types.NativeBitmap;

class SmartBeautyApplyRunnable implements Runnable {

    final RetouchFragment owner;

    SmartBeautyApplyRunnable(RetouchFragment retouchFragment) {
        owner = retouchFragment;
    }

    @Override
    public void run() {
        owner.processing = true;
        NativeBitmap nativeBitmap = owner.sourceBitmap.copy();
        SmartBeautyProcessor.smartBeauty(nativeBitmap, null, owner.interPoint, owner.effectType, 1.0f);
        owner.showResult(nativeBitmap);
    }
}
