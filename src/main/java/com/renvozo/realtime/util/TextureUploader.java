package com.renvozo.realtime.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.IntBuffer;

/**
 * Uploads images as GL_TEXTURE_2D textures on the texture unit that is active. Runs on the GL
 * thread.
 */
public class TextureUploader {

    private static final int NO_TEXTURE = -1;

    /**
     * existingId NO_TEXTURE creates a texture; any other id is overwritten in place with an image
     * of the same size. Returns the texture id.
     */
    public static int loadTexture(Bitmap bitmap, int existingId, boolean recycle) {
        int textureId = existingId;
        if (textureId == NO_TEXTURE) {
            textureId = createTexture();
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return textureId;
    }

    /**
     * Uploads width x height RGBA pixels, one int each. Same ids as loadTexture. A null buffer
     * only allocates the texture.
     */
    public static int uploadBuffer(IntBuffer rgba, int width, int height, int existingId) {
        int textureId = existingId;
        if (textureId == NO_TEXTURE) {
            textureId = createTexture();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        }
        return textureId;
    }

    /**
     * A bound texture with linear filtering and clamped edges, as non-power-of-two sizes need.
     */
    private static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }
}
