/*
 * Shader filter that samples three images with its input: one read through
 * NativeLibrary.loadCryptImage and two asset images, on units 1 to 3 as samplers mt_tempData1 to
 * mt_tempData3. The constructor builds texture coordinates once for a 270-degree rotation. onInit
 * looks up locations, enables aTextCoord and hands a MysticalLoadTask to runOnDraw instead of
 * uploading directly. onDraw binds all three textures and the coordinates every frame, and release
 * deletes them and marks the ids -1 so they can be loaded again.
 */
package com.renvozo.realtime.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.NativeLibrary;
import com.renvozo.realtime.util.FilterBitmapUtil;
import com.renvozo.realtime.util.TextureRotationUtil;
import com.renvozo.realtime.util.TextureRotationUtil.Rotation;
import com.renvozo.realtime.util.TextureUploader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MysticalFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_Mystical.mtsl2";
    private Context context;
    private int[] uniformLocations = new int[3];
    private ByteBuffer texCoordBuffer;
    private int textCoordLocation;
    private int[] textureIds = new int[]{-1, -1, -1};
    private int positionLocation;

    public MysticalFilter(Context context) {
        super(shaderPath);
        this.context = context;
        updateTexCoords(Rotation.ROTATION_270, false, false);
    }

    /**
     * Each texture is uploaded only while its id is -1. The first comes from
     * NativeLibrary.loadCryptImage, the others from FilterBitmapUtil.loadAssetBitmap. Each bitmap is
     * recycled after upload.
     */
    final void loadTextures() {
        // A null result leaves this id at -1, so only this texture is retried on the next call
        // while the other two load normally.
        if (textureIds[0] == -1) {
            Bitmap bitmap = NativeLibrary.loadCryptImage("assets/style/361");
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
                textureIds[0] = TextureUploader.loadTexture(bitmap, -1, false);
                bitmap.recycle();
            }
        }

        if (textureIds[1] == -1) {
            Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, "style/PSScreen.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
            textureIds[1] = TextureUploader.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }

        if (textureIds[2] == -1) {
            Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, "style/361JB.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
            textureIds[2] = TextureUploader.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
    }


    /**
     * Slot k goes to unit k + 1, and its sampler uniform is given that same unit number, not the
     * texture id.
     */
    private void bindTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(uniformLocations[0], 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(uniformLocations[1], 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
        GLES20.glUniform1i(uniformLocations[2], 3);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Eight floats from getRotation fill a 32-byte native-order direct buffer; onDraw rewinds it
     * and reads it as two floats per vertex with stride 0.
     */
    public void updateTexCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] texPoints = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        ByteBuffer buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(texPoints);
        floatBuffer.flip();
        texCoordBuffer = buffer;
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);

        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        uniformLocations[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        uniformLocations[1] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData2");
        uniformLocations[2] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData3");


        GLES20.glEnableVertexAttribArray(textCoordLocation);

        runOnDraw(new MysticalLoadTask(this));
    }

    @Override
    public void release() {
        super.release();
        // Deletes all three slots in one call; resetting them to -1 is what lets a later
        // loadTextures call upload fresh textures.
        GLES20.glDeleteTextures(3, textureIds, 0);
        textureIds[0] = -1;
        textureIds[1] = -1;
        textureIds[2] = -1;
    }

    @Override
    protected void onDraw() {
        // Enabled again every frame, not only in onInit, so the attribute is on whenever this
        // program draws.
        GLES20.glEnableVertexAttribArray(textCoordLocation);

        bindTextures();

        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    }
}
