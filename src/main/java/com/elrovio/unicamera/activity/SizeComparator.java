package com.elrovio.unicamera.activity;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes largest first: by width, then by height.
 */
class SizeComparator implements Comparator<Camera.Size> {

    /** The selector that sorts with it; the order doesn't depend on it. */
    SizeComparator(PreviewSizeSelector selector) {
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.width != rhs.width) {
            return rhs.width - lhs.width;
        }
        return rhs.height - lhs.height;
    }
}
