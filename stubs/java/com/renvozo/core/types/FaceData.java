package com.renvozo.core.types;

import android.graphics.RectF;

/**
 * Stand-in for the maker's native image library: the faces com.renvozo.facedetect.FaceDetector
 * found, as rectangles in the pixels of the image or frame it was given.
 */
public class FaceData {

    private final RectF[] faceRects;

    public FaceData(RectF[] faceRects) {
        this.faceRects = faceRects;
    }

    public int getFaceCount() {
        return faceRects.length;
    }

    public RectF getFaceRect(int index) {
        return new RectF(faceRects[index]);
    }
}
