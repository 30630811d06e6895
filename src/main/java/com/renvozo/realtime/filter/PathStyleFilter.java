/*
 * Adds a second image and its own texture coordinates to a BaseShaderFilter. onInit looks up both
 * shader inputs once the program is built. Each draw, through onDraw, loads the image if needed,
 * binds it on unit 1 and feeds the fixed coordinates. release frees the program and the texture.
 * textureId -1 marks that no texture exists yet, so a failed load is tried again on every draw.
 */
package com.renvozo.realtime.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.NativeLibrary;
import com.renvozo.realtime.util.TextureRotationUtil;
import com.renvozo.realtime.util.TextureRotationUtil.Rotation;
import com.renvozo.realtime.util.TextureUploader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Draws with one encrypted style image from the constructor's path on unit 1 (mt_tempData1), as
 * MapyFilter does, with its own shader. The image is uploaded at the first draw; while it can't
 * be opened, unit 1 stays empty.
 */
public class PathStyleFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_PathStyle.mtsl2";
    private final String imagePath;
    private final ByteBuffer texCoordBuffer;
    private int textCoordLocation;
    private int imageLocation;
    private int textureId = -1;

    public PathStyleFilter(Context context, String path) {
        super(shaderPath);
        this.imagePath = path;
        // The 32 bytes hold eight floats, four (x, y) pairs; the asFloatBuffer view writes into
        // this buffer while its own position stays 0.
        texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        texCoordBuffer.asFloatBuffer().put(TextureRotationUtil.getRotation(Rotation.ROTATION_270, false, false));
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        imageLocation = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
    }

    @Override
    public void release() {
        super.release();
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    @Override
    protected void onDraw() {
        // Unit 1 is made active before binding, so unit 0 keeps the input image that Filter.draw
        // bound there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        if (textureId == -1) {
            Bitmap bitmap = NativeLibrary.loadCryptImage(imagePath);
            if (bitmap != null) {
                textureId = TextureUploader.loadTexture(bitmap, -1, true);
            }
        }
        // Binding 0 while the image is missing leaves unit 1 empty rather than holding a texture
        // left there by another filter.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId == -1 ? 0 : textureId);
        GLES20.glUniform1i(imageLocation, 1);

        GLES20.glEnableVertexAttribArray(textCoordLocation);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    }
}
