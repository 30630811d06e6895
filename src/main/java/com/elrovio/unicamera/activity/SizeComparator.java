package com.elrovio.unicamera.activity;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes largest first: by width, then by height.
 */
class SizeComparator implements Comparator<Camera.Size> {

    final PreviewSizeSelector selector;

    SizeComparator(PreviewSizeSelector selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.width != rhs.width) {
            return rhs.width - lhs.width;
        }
        return rhs.height - lhs.height;
    }
}
