package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class BrightRenderTask implements Runnable {
    final BrightFragment owner;

    BrightRenderTask(BrightFragment this$0) {
        owner = this$0;
    }

    /**
     * Runs in the background. It renders into a copy, so sourceBitmap stays unchanged between
     * renders.
     */
    public void run() {
        owner.processing = true;
        NativeBitmap bitmap = owner.sourceBitmap.copy();
        owner.enhanceProcessor.colorModulate(bitmap, owner.seekValue, owner.seekValue);
        owner.showBitmap(bitmap);
    }
}
