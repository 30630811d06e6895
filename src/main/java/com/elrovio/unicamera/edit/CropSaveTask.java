package com.elrovio.unicamera.edit;

import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;

class CropSaveTask implements Runnable {
    final CropFragment owner;

    CropSaveTask(CropFragment fragment) {
        owner = fragment;
    }

    /**
     * Runs in the background. Rotates a copy of the source by the degree captured in confirm, then
     * cuts it to the crop rect, as EditRenderer replays a CropOp, and hands it to applyCrop.
     */
    public void run() {
        NativeBitmap bitmap = owner.sourceBitmap.copy();
        ImageEditProcessor.rotate(bitmap, new float[]{1.0f, 0, 0, 0, 1.0f, 0, 0, 0, 1.0f}, owner.rotateDegree);
        ImageEditProcessor.cut(bitmap, owner.cropRect);
        owner.applyCrop(bitmap);
    }
}
