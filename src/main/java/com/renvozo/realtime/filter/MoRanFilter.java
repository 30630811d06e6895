/*
 * Shader filter that adds one asset image, style/moran1.png, to its input through the mt_mask_0
 * sampler. onInit finds the attribute and sampler, then hands a MoRanLoadTask to runOnDraw.
 * loadTextures uploads the image on unit 1 only while its id is -1. onDraw binds it to unit 1 and
 * points aTextCoord at coordinates built once in the constructor for a 270-degree rotation.
 * release deletes the texture and sets the id back to -1 so it can be loaded again.
 */
package com.renvozo.realtime.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtime.util.FilterBitmapUtil;
import com.renvozo.realtime.util.TextureRotationUtil;
import com.renvozo.realtime.util.TextureRotationUtil.Rotation;
import com.renvozo.realtime.util.TextureUploader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MoRanFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_MoRan.mtsl2";
    private Context context;

    private int[] uniformLocations = new int[1];
    private ByteBuffer texCoordBuffer;
    private int textCoordLocation;
    private int[] textureIds = new int[]{-1};

    public MoRanFilter(Context context) {
        super(shaderPath);
        this.context = context;
        updateTexCoords(Rotation.ROTATION_270, false, false);
    }

    /**
     * Unit 1 is made active before the upload to match the unit bindTextures uses, and the bitmap
     * is recycled right after the upload call.
     */
    final void loadTextures() {
        if (textureIds[0] == -1) {
            Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, "style/moran1.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            textureIds[0] = TextureUploader.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
    }

    private void bindTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(uniformLocations[0], 1);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Builds four texture-coordinate pairs (eight floats, 32 bytes) in native byte order. The
     * FloatBuffer view writes through to the kept ByteBuffer, whose own position stays at 0.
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
        uniformLocations[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        GLES20.glEnableVertexAttribArray(textCoordLocation);

        runOnDraw(new MoRanLoadTask(this));
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, textureIds, 0);
        textureIds[0] = -1;
    }

    @Override
    protected void onDraw() {
        GLES20.glEnableVertexAttribArray(textCoordLocation);

        bindTextures();

        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    }
}
