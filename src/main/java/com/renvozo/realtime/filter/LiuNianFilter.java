/*
 * Shader filter that samples three fixed asset images alongside its input. The constructor builds
 * texture coordinates for a 270-degree rotation. onInit looks up the attribute and sampler
 * uniforms and hands a LiuNianLoadTask to runOnDraw rather than uploading textures itself. Each
 * onDraw binds the three textures to units 1 to 3 and points aTextCoord at the stored coordinates.
 * release deletes the textures and marks every slot -1, which is the flag loadTextures checks, so
 * a later load uploads them again.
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

public class LiuNianFilter extends BaseShaderFilter {
    private static final String shaderPath = "assets/real_filter/shader/Shader_LiuNian.mtsl2";
    private Context context;
    private int[] uniformLocations = new int[5];
    private ByteBuffer texCoordBuffer;
    private int textCoordLocation;
    private int[] textureIds = new int[]{-1, -1, -1};

    public LiuNianFilter(Context context) {
        super(shaderPath);
        this.context = context;
        updateTexCoords(Rotation.ROTATION_270, false, false);
    }

    /**
     * Uploads each image only while its slot is still -1, so repeated calls do nothing once all
     * three ids are set. The unit made active before each upload is the one bindTextures later
     * uses for that texture, and each bitmap is recycled right after its upload call.
     */
    final void loadTextures() {
        if (textureIds[0] == -1) {
            Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, "style/sucai3.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            textureIds[0] = TextureUploader.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }

        if (textureIds[1] == -1) {
            Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, "style/qingse1.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
            textureIds[1] = TextureUploader.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }

        if (textureIds[2] == -1) {
            Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, "style/overlayMap.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
            textureIds[2] = TextureUploader.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
    }


    /**
     * Sampler uniforms take a unit index, not a texture id, so each uniform gets 1, 2 or 3 to
     * match the unit its texture was just bound to.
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
     * Packs the eight floats from getRotation (four corners, two coordinates each) into a 32-byte
     * native-order direct buffer, the layout glVertexAttribPointer reads with size 2 and stride 0.
     * More than eight floats would overflow it.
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

        runOnDraw(new LiuNianLoadTask(this));
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(3, textureIds, 0);
        textureIds[0] = -1;
        textureIds[1] = -1;
        textureIds[2] = -1;
    }

    @Override
    protected void onDraw() {
        GLES20.glEnableVertexAttribArray(textCoordLocation);

        bindTextures();

        // glVertexAttribPointer reads from the buffer's current position, so the position is reset
        // to the first coordinate every frame.
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    }
}
