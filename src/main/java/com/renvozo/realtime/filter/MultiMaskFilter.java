/*
 * Blends a Project's list of mask images over the input and feeds the shader a face-based center,
 * ellipse and pair of radii. setup sizes the mask arrays from the project's effect paths and marks
 * every texture -1. onInit looks up the uniforms, sets a default shape and hands a
 * MultiMaskLoadTask to runOnDraw. Each onDrawFace may recompute the shape from the FaceInfo
 * through updateFaceParams, then binds the coordinates, scalar uniforms and masks, and sends the
 * shape only when a FaceInfo was given. release deletes the mask textures and resets their ids so
 * loadTextures will upload them again.
 */
package com.renvozo.realtime.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.renvozo.core.NativeLibrary;
import com.renvozo.realtime.model.Item;
import com.renvozo.realtime.model.Project;
import com.renvozo.realtime.util.FilterBitmapUtil;
import com.renvozo.realtime.util.TextureRotationUtil;
import com.renvozo.realtime.util.TextureRotationUtil.Rotation;
import com.renvozo.realtime.util.TextureUploader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * 多种蒙版混合之后输出的滤镜
 */
public class MultiMaskFilter extends BaseShaderFilter {
    private Context context;
    private float[] center = new float[2];
    private float[] ellipse = new float[2];

    private float innerRadius;
    private float outerRadius;
    private float faceCount;
    private float alpha;

    private int centerLocation;
    private int ellipseLocation;
    private int innerLocation;
    private int outerLocation;
    private int numberLocation;
    private int alphaLocation;
    private int faceCountLocation;
    private int textCoordLocation;

    protected int widthLocation = 0;
    protected int heightLocation = 0;

    private Project config = null;
    private int maskCount = 0;
    private int[] maskLocations = null;
    private int[] textureIds = null;
    private ByteBuffer texCoordBuffer;

    /**
     * Mask i uses unit i + 1, so unit 0 is never used for a mask. With 31 entries, a project with
     * more than 31 effect paths makes loadTextures and bindTextures index past this table.
     */
    private static final int[] TEXTURE_UNITS = {
            GLES20.GL_TEXTURE0 + 1,
            GLES20.GL_TEXTURE0 + 2,
            GLES20.GL_TEXTURE0 + 3,
            GLES20.GL_TEXTURE0 + 4,
            GLES20.GL_TEXTURE0 + 5,

            GLES20.GL_TEXTURE0 + 6,
            GLES20.GL_TEXTURE0 + 7,
            GLES20.GL_TEXTURE0 + 8,
            GLES20.GL_TEXTURE0 + 9,
            GLES20.GL_TEXTURE0 + 10,

            GLES20.GL_TEXTURE0 + 11,
            GLES20.GL_TEXTURE0 + 12,
            GLES20.GL_TEXTURE0 + 13,
            GLES20.GL_TEXTURE0 + 14,
            GLES20.GL_TEXTURE0 + 15,

            GLES20.GL_TEXTURE0 + 16,
            GLES20.GL_TEXTURE0 + 17,
            GLES20.GL_TEXTURE0 + 18,
            GLES20.GL_TEXTURE0 + 19,
            GLES20.GL_TEXTURE0 + 20,

            GLES20.GL_TEXTURE0 + 21,
            GLES20.GL_TEXTURE0 + 22,
            GLES20.GL_TEXTURE0 + 23,
            GLES20.GL_TEXTURE0 + 24,
            GLES20.GL_TEXTURE0 + 25,

            GLES20.GL_TEXTURE0 + 26,
            GLES20.GL_TEXTURE0 + 27,
            GLES20.GL_TEXTURE0 + 28,
            GLES20.GL_TEXTURE0 + 29,
            GLES20.GL_TEXTURE0 + 30,

            GLES20.GL_TEXTURE0 + 31,
    };

    /**
     * 构造函数
     *
     * @param context         Context
     * @param config          Project类型，用于蒙版信息
     */
    public MultiMaskFilter(Context context, Project config) {
        super(config.getVideoPath(), config.getAudioPath());
        setup(context, config);
    }

    /**
     * 构造函数
     *
     * @param context         Context
     * @param item            Item类型，用于蒙版信息
     * @param index           Proj在Item中的位置
     */
    public MultiMaskFilter(Context context, Item item, int index) {
        // Looks up the project at index three times; an index outside the item's project list
        // throws before setup runs.
        super(item.getProjects().get(index).getVideoPath(), item.getProjects().get(index).getAudioPath());
        setup(context, item.getProjects().get(index));
    }

    private void setup(Context context, Project proj) {
        this.config = proj;
        this.context = context;

        this.alpha = this.config.getSpeed();

        // The mask count is fixed here and every later loop over masks uses it, so the tags list
        // must have at least as many entries.
        maskCount = this.config.getEffectPaths().size();
        maskLocations = new int[maskCount];
        textureIds = new int[maskCount];

        for (int i = 0; i < maskCount; i++) {
            textureIds[i] = -1;
        }

        updateTexCoords(Rotation.NORMAL, false, false);
    }


    /**
     * For each mask still at -1, tries the asset loader first and falls back to loadCryptImage.
     * The bitmap is reshaped by transformBitmap using the mask's tag parsed as an int (a
     * non-numeric tag throws NumberFormatException) and the current input size, then uploaded. A
     * mask that loads as null keeps -1 and is retried on the next call.
     */
    final void loadTextures() {
        ArrayList<String> effectPaths = config.getEffectPaths();
        ArrayList<String> tags = config.getTags();
        for (int i = 0; i < maskCount; ++i) {
            if (textureIds[i] == -1) {
                GLES20.glActiveTexture(TEXTURE_UNITS[i]);
                Bitmap bitmap = FilterBitmapUtil.loadAssetBitmap(context, effectPaths.get(i));
                if (bitmap == null) {
                    bitmap = NativeLibrary.loadCryptImage(effectPaths.get(i));
                }
                if (bitmap != null) {
                    Bitmap mask = FilterBitmapUtil.transformBitmap(bitmap, Integer.parseInt(tags.get(i)), getInputWidth(), getInputHeight(), true);
                    textureIds[i] = TextureUploader.loadTexture(mask, -1, false);
                    mask.recycle();
                }
            }
        }
    }

    private void bindTextures() {
        GLES20.glUniform1f(widthLocation, outputWidth);
        GLES20.glUniform1f(heightLocation, outputHeight);
        GLES20.glUniform1f(faceCountLocation, faceCount);
        GLES20.glUniform1f(alphaLocation, alpha);
        // Sends the parity of getDrawCount(), which is 0 or 1 while the count is non-negative, so
        // it alternates whenever the count rises by one per draw.
        GLES20.glUniform1f(numberLocation, getDrawCount() % 2);

        for (int i = 0; i < maskCount; ++i) {
            GLES20.glActiveTexture(TEXTURE_UNITS[i]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(maskLocations[i], i + 1);
        }
    }

    public void updateTexCoords(Rotation rotation, boolean flipHorizontal,
                                boolean flipVertical) {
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

        widthLocation = GLES20.glGetUniformLocation(getProgram(), "width");
        heightLocation = GLES20.glGetUniformLocation(getProgram(), "height");

        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        ellipseLocation = GLES20.glGetUniformLocation(getProgram(), "ellipse");
        innerLocation = GLES20.glGetUniformLocation(getProgram(), "inner");
        outerLocation = GLES20.glGetUniformLocation(getProgram(), "outer");
        numberLocation = GLES20.glGetUniformLocation(getProgram(), "number");
        faceCountLocation = GLES20.glGetUniformLocation(getProgram(), "facecount");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");

        GLES20.glEnableVertexAttribArray(textCoordLocation);

        // Sampler names run mt_mask_0, mt_mask_1 and so on, so the shader needs one per effect
        // path. glGetUniformLocation returns -1 for a missing name, and GL ignores uniform writes
        // to location -1.
        for (int i = 0; i < maskCount; ++i) {
            maskLocations[i] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_" + i);
        }

        // This is the starting shape until updateFaceParams runs. onDrawFace still sends these
        // values when a FaceInfo is given but the project's frame count is 10 or less.
        center[0] = center[1] = 0.5f;
        ellipse[0] = 1.12f;
        ellipse[1] = 0.77777773f;
        innerRadius = 0.3f;
        outerRadius = 0.5f;

        runOnDraw(new MultiMaskLoadTask(this));
    }

    @Override
    protected void onDrawFace(FaceInfo faceInfo) {
        // Face parameters are recomputed only for a non-null FaceInfo and a project whose
        // getFrameCount() exceeds 10; otherwise the previous center, ellipse and radii stay.
        if (faceInfo != null) {
            if (config.getFrameCount() > 10) {
                updateFaceParams(faceInfo);
            }
        }

        GLES20.glEnableVertexAttribArray(textCoordLocation);

        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        bindTextures();

        // Without a FaceInfo the shape uniforms are not written this frame, so the program keeps
        // whatever values it last received.
        if (faceInfo != null) {
            GLES20.glUniform2f(centerLocation, center[0], center[1]);
            GLES20.glUniform2f(ellipseLocation, ellipse[0], ellipse[1]);
            GLES20.glUniform1f(innerLocation, innerRadius);
            GLES20.glUniform1f(outerLocation, outerRadius);
        }
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(maskCount, textureIds, 0);
        for (int i = 0; i < maskCount; ++i) {
            textureIds[i] = -1;
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Exactly one face drives the shape. No faces, a null rect list, or two or more faces fall to
     * the else branch, which sets faceCount to 0 and a fixed centred ellipse.
     */
    protected void updateFaceParams(FaceInfo faceInfo) {
        ArrayList<RectF> faceRects = (faceInfo != null && faceInfo.faceRects != null) ? faceInfo.faceRects : null;
        int faceSize = (faceRects != null) ? faceRects.size() : 0;

        if (faceSize == 1) {
            faceCount = 1.0f;

            RectF rectF = faceRects.get(0);
            float w = rectF.width();
            float h = rectF.height();
            float x = rectF.left;
            float y = rectF.top;

            int rotation = faceInfo.rotation;
            boolean isFrontCamera = faceInfo.mirrored;

            int effW = this.inputWidth;
            int effH = this.inputHeight;

            // 非镜像时横向角度翻转180度
            if (!isFrontCamera && rotation % 180 == 90) {
                // For a back-camera frame this swaps 90 and 270 (90 + 180 = 270, and 270 + 180 =
                // 450, which % 360 gives 90). A negative rotation such as -90 gives -90 % 180 =
                // -90 and is left alone.
                rotation += 180;
                rotation %= 360;
            }

            float rate = 0.35f;
            float unit = 0.20f;
            // Half the face size as a fraction of the input. A 360-pixel face in 720-pixel-wide
            // input gives halfWidth = 0.25.
            float halfWidth = 0.5f * (w / effW);
            float halfHeight = 0.5f * (h / effH);

            // Converts the rect centre to 0..1 fractions of the input, with y flipped (1 minus); x
            // is flipped too when the frame is not mirrored. Example: x 180, w 360 and effW 720
            // give 0.5 either way, while x 0 gives 0.25 mirrored and 0.75 not.
            if (isFrontCamera) {
                center[0] = x / effW + w / effW * 0.5f;
                center[1] = 1.0f - (y / effH + h / effH * 0.5f);
            } else {
                center[0] = 1.0f - (x / effW + w / effW * 0.5f);
                center[1] = 1.0f - (y / effH + h / effH * 0.5f);
            }

            // Each ellipse axis is rate over the squared half-size. At 0 and 180 the vertical term
            // carries the extra 1.85 and the centre shifts vertically by halfWidth × unit; at 90
            // and 270 the horizontal term carries it and the centre shifts horizontally by
            // halfHeight × unit. Any other value uses the default branch. Example: front camera at
            // 90 degrees, with the 720×1280 input and the 360×360 rect, gives an ellipse of about
            // (3.03, 17.70), center[0] of 0.5 − 0.028 = 0.472 and outerRadius of about 0.63.
            switch (rotation) {
                default:
                    ellipse[0] = rate / (halfWidth * halfWidth);
                    ellipse[1] = rate / (halfHeight * halfHeight * 1.85f);
                    center[1] -= halfWidth * unit;
                    break;
                case 90:
                    ellipse[0] = rate / (halfWidth * halfWidth * 1.85f);
                    ellipse[1] = rate / (halfHeight * halfHeight);
                    center[0] -= halfHeight * unit;
                    break;
                case 180:
                    ellipse[0] = rate / (halfWidth * halfWidth);
                    ellipse[1] = rate / (halfHeight * halfHeight * 1.85f);
                    center[1] += halfWidth * unit;
                    break;
                case 270:
                    ellipse[0] = rate / (halfWidth * halfWidth * 1.85f);
                    ellipse[1] = rate / (halfHeight * halfHeight);
                    center[0] += halfHeight * unit;
                    break;
            }

            // Example: input 720×1280, front camera, rotation 0, rect at (180, 320) sized 360×360.
            // This gives center (0.5, 0.609375 − 0.05 = 0.559375), halfWidth 0.25 and halfHeight
            // 0.140625. The ellipse comes to about (5.6, 9.567) and outerRadius to 0.15 × 3.093 ≈ 0.464.
            innerRadius = 0.45f;
            // The outer radius grows with the larger ellipse term, that is, with the smaller
            // half-size. A zero-width or zero-height rect makes that term infinite under float
            // division rather than throwing.
            outerRadius = (float) (0.15 * Math.sqrt(Math.max(ellipse[0], ellipse[1])));
        } else {
            faceCount = 0.0f;

            center[0] = center[1] = 0.5f;
            ellipse[0] = 1.0f;
            ellipse[1] = 0.6944444444444444f;
            innerRadius = 0.3f;
            outerRadius = 0.35f;
        }
    }
}
