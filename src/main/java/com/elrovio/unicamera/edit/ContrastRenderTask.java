/*
 * Contrast preview job. It flags the fragment as processing and runs enhanceRender on a copy of
 * sourceBitmap, with seekValue as the middle argument and zeros for the other two. It then hands
 * the result to showBitmap.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

class ContrastRenderTask implements Runnable {
    final ContrastFragment owner;

    ContrastRenderTask(ContrastFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        this.owner.processing = true;
        NativeBitmap bitmap = this.owner.sourceBitmap.copy();
        EnhanceProcessor.enhanceRender(bitmap, 0, this.owner.seekValue, 0);
        this.owner.showBitmap(bitmap);
    }
}
