/*
 * Brightness preview job. It marks the fragment as processing and applies colorModulate to a copy
 * of sourceBitmap, with seekValue for both parameters. It then passes the copy to showBitmap.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class BrightRenderTask implements Runnable {
    final BrightFragment owner;

    BrightRenderTask(BrightFragment fragment) {
        owner = fragment;
    }

    public void run() {
        owner.processing = true;
        NativeBitmap bitmap = owner.sourceBitmap.copy();
        owner.enhanceProcessor.colorModulate(bitmap, owner.seekValue, owner.seekValue);
        owner.showBitmap(bitmap);
    }
}
