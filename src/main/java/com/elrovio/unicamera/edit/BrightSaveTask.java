package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class BrightSaveTask implements Runnable {
    final BrightFragment owner;

    BrightSaveTask(BrightFragment fragment) {
        owner = fragment;
    }

    /**
     * Repeats the preview render at the final strength and hands the copy to saveBitmap to
     * commit.
     */
    public void run() {
        NativeBitmap bitmap = owner.sourceBitmap.copy();
        owner.enhanceProcessor.colorModulate(bitmap, owner.seekValue, owner.seekValue);
        owner.saveBitmap(bitmap);
    }
}
