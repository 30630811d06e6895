package com.renvozo.realtime.util;

import static org.junit.Assert.assertArrayEquals;

import com.renvozo.realtime.util.TextureRotationUtil.Rotation;

import org.junit.Test;

public class TextureRotationUtilTest {

    /**
     * Corners in the quad's order bottom-left, bottom-right, top-left, top-right; t = 0 is the
     * image's top row.
     */
    @Test
    public void rotationsTurnTheImageClockwiseAndFlipsMirrorTheResult() {
        assertArrayEquals(new float[]{0, 1, 1, 1, 0, 0, 1, 0},
                TextureRotationUtil.getRotation(Rotation.NORMAL, false, false), 0f);
        // a quarter turn: the quad's top-left shows the image's bottom-left
        assertArrayEquals(new float[]{1, 1, 1, 0, 0, 1, 0, 0},
                TextureRotationUtil.getRotation(Rotation.ROTATION_90, false, false), 0f);
        assertArrayEquals(new float[]{1, 0, 0, 0, 1, 1, 0, 1},
                TextureRotationUtil.getRotation(Rotation.ROTATION_180, false, false), 0f);
        assertArrayEquals(new float[]{0, 0, 0, 1, 1, 0, 1, 1},
                TextureRotationUtil.getRotation(Rotation.ROTATION_270, false, false), 0f);
        // the front camera's mirror: s becomes 1 - s after the turn, t stays
        assertArrayEquals(new float[]{0, 1, 0, 0, 1, 1, 1, 0},
                TextureRotationUtil.getRotation(Rotation.ROTATION_90, true, false), 0f);
        assertArrayEquals(new float[]{1, 0, 1, 1, 0, 0, 0, 1},
                TextureRotationUtil.getRotation(Rotation.ROTATION_90, false, true), 0f);
    }
}
