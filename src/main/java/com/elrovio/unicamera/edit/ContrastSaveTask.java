package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

class ContrastSaveTask implements Runnable {
    final ContrastFragment owner;

    ContrastSaveTask(ContrastFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Repeats the preview render at the final strength and passes the copy to saveBitmap to
     * commit.
     */
    public void run() {
        NativeBitmap bitmap = this.owner.sourceBitmap.copy();
        EnhanceProcessor.enhanceRender(bitmap, 0, this.owner.seekValue, 0);
        this.owner.saveBitmap(bitmap);
    }
}
