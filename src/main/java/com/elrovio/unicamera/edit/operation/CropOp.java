/*
 * Rotate-then-cut step. EditRenderer rotates the bitmap by rotation with an identity matrix, then
 * cuts it to cropRect. The rectangle reference is kept as given.
 */
package com.elrovio.unicamera.edit.operation;

import android.graphics.RectF;

public class CropOp implements EditOperation {
    private int rotation;
    private RectF cropRect;

    public CropOp(int rotation, RectF cropRect) {
        this.rotation = rotation;
        this.cropRect = cropRect;
    }

    public int getRotation() {
        return rotation;
    }

    public RectF getCropRect() {
        return cropRect;
    }
}
