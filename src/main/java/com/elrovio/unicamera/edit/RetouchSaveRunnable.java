/*
 * Confirm-time render for RetouchFragment. It runs smartBeauty on a copy of sourceBitmap with
 * interPoint, the current effectType and strength 1.0, then passes the result to saveBitmap to be
 * recorded.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.SmartBeautyProcessor;
import com.renvozo.core.types.NativeBitmap;

class RetouchSaveRunnable implements Runnable {

    final RetouchFragment owner;

    RetouchSaveRunnable(RetouchFragment retouchFragment) {
        owner = retouchFragment;
    }

    @Override
    public void run() {
        NativeBitmap nativeBitmap = owner.sourceBitmap.copy();
        SmartBeautyProcessor.smartBeauty(nativeBitmap,
                null, owner.interPoint, owner.effectType, 1.0f);
        owner.saveBitmap(nativeBitmap);
    }
}
