package com.renvozo.core.face;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the maker's native image library: facial landmarks, estimated from each face
 * rectangle by the proportions of a frontal face (FaceDetector builds the rectangle from the eyes:
 * they lie at 2/5 of its height, half its width apart).
 */
public class InterPoint {

    public static final int LEFT_EYE = 0;
    public static final int RIGHT_EYE = 1;
    public static final int MOUTH = 2;
    public static final int LEFT_CHEEK = 3;
    public static final int RIGHT_CHEEK = 4;

    private static final float[][] PROPORTIONS = {
            {0.25f, 0.4f}, {0.75f, 0.4f}, {0.5f, 0.8f}, {0.1f, 0.7f}, {0.9f, 0.7f}};

    private RectF[] faces = new RectF[0];

    /** Takes the landmarks of every face in faceData; the pixels aren't looked at. */
    public void run(NativeBitmap nativeBitmap, FaceData faceData) {
        int count = faceData == null ? 0 : faceData.getFaceCount();
        faces = new RectF[count];
        for (int i = 0; i < count; i++) {
            faces[i] = faceData.getFaceRect(i);
        }
    }

    public int getFaceCount() {
        return faces.length;
    }

    public RectF getFaceRect(int face) {
        return new RectF(faces[face]);
    }

    /** A landmark (LEFT_EYE .. RIGHT_CHEEK; left is the image's left) of the given face. */
    public PointF getPoint(int face, int landmark) {
        RectF r = faces[face];
        return new PointF(r.left + PROPORTIONS[landmark][0] * r.width(),
                r.top + PROPORTIONS[landmark][1] * r.height());
    }
}
