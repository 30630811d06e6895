package com.elrovio.opengl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.elrovio.opengl.data.MatrixDefaults;
import com.elrovio.opengl.program.EraserProgram;
import com.elrovio.opengl.program.TextureProgram;
import com.renvozo.realtime.util.TextureUploader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the splash image. The picture is kept in an image-sized framebuffer texture that starts
 * grey; brush strokes copy colour into it from the photo, eraser strokes copy grey back. Each
 * frame shows that texture, fitted to the view and moved by the view's matrix. Every method but
 * getHalfExtents runs on the GL thread.
 */
class SplashRenderer implements GLSurfaceView.Renderer {
    /**
     * EraserProgram negates y, while the framebuffer keeps the image's top row at y = -1 (row 0),
     * so the strokes are flipped back.
     */
    private static final float[] FLIP_Y = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private static final int BRUSH_SIZE = 64;

    final TextureProgram textureProgram;
    final EraserProgram eraserProgram;
    /**
     * Set by the view: the photo to load and the tool (1 eraser, 2 brush).
     */
    volatile Bitmap bitmap;
    volatile int mode = SplashSurfaceView.MODE_BRUSH;

    private final float[] halfExtents = {1f, 1f};
    private final float[] displayMatrix = MatrixDefaults.DEFAULT_MATRIX.clone();
    private int viewWidth;
    private int viewHeight;
    private int srcTexture;
    private int greyTexture;
    private int resultTexture;
    private int brushTexture;
    private int greyFramebuffer;
    private int resultFramebuffer;

    SplashRenderer(Context context) {
        textureProgram = new TextureProgram(context);
        eraserProgram = new EraserProgram(context);
        eraserProgram.setMatrix(FLIP_Y);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context: every earlier GL object is gone, so the picture is built again.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        textureProgram.initialize();
        eraserProgram.initialize();
        srcTexture = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        fitImage();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Bitmap image = bitmap;
        if (image != null && srcTexture == 0) {
            initImage(image);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (srcTexture != 0) {
            textureProgram.configure(resultTexture, 0, true, false);
        }
    }

    /**
     * The view's matrix keeps y downwards like the screen; GL's y points up.
     */
    void updateTransform(float[] matrix, float scale) {
        System.arraycopy(matrix, 0, displayMatrix, 0, 16);
        displayMatrix[13] = -matrix[13];
        textureProgram.setMatrix(displayMatrix);
        // The brush keeps its size on screen at any zoom.
        eraserProgram.setRadiusScale(scale);
    }

    /**
     * Half width and height of the fitted image in the view's NDC, at scale 1.
     */
    float[] getHalfExtents() {
        return halfExtents;
    }

    /**
     * Fits the image's aspect into the view: the longer relative side fills it.
     */
    void fitImage() {
        Bitmap image = bitmap;
        if (image == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float imageAspect = (float) image.getWidth() / image.getHeight();
        float viewAspect = (float) viewWidth / viewHeight;
        halfExtents[0] = imageAspect > viewAspect ? 1f : imageAspect / viewAspect;
        halfExtents[1] = imageAspect > viewAspect ? viewAspect / imageAspect : 1f;
        textureProgram.scaleVertices(halfExtents[0], halfExtents[1]);
    }

    private void initImage(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        srcTexture = createTexture(image, width, height);
        Bitmap brush = Bitmap.createBitmap(BRUSH_SIZE, BRUSH_SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        new Canvas(brush).drawCircle(BRUSH_SIZE / 2f, BRUSH_SIZE / 2f, BRUSH_SIZE / 2f - 1, paint);
        brushTexture = createTexture(brush, BRUSH_SIZE, BRUSH_SIZE);
        brush.recycle();
        greyTexture = createTexture(null, width, height);
        resultTexture = createTexture(null, width, height);
        int[] framebuffers = new int[2];
        GLES20.glGenFramebuffers(2, framebuffers, 0);
        greyFramebuffer = framebuffers[0];
        resultFramebuffer = framebuffers[1];
        // Both start as the grey photo.
        copyGrey(greyFramebuffer, greyTexture, width, height);
        copyGrey(resultFramebuffer, resultTexture, width, height);
        eraserProgram.setSize(width, height);
        fitImage();
    }

    private void copyGrey(int framebuffer, int texture, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glViewport(0, 0, width, height);
        textureProgram.configure(srcTexture, 1, false, true);
    }

    /**
     * Stamps the latest stroke segment into the picture: colour for the brush, grey for the eraser.
     * Called for each segment as it arrives (a frame may come only after several), once the
     * picture exists. The picture's alpha stays opaque.
     */
    void drawStroke() {
        Bitmap image = bitmap;
        if (srcTexture == 0) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFramebuffer);
        GLES20.glViewport(0, 0, image.getWidth(), image.getHeight());
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ZERO, GLES20.GL_ONE);
        eraserProgram.setTextureIds(brushTexture, mode == SplashSurfaceView.MODE_BRUSH ? srcTexture : greyTexture);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Reads the picture back, top row first (see MatrixDefaults.ALTERNATE_TEXTURE_COORDS).
     */
    Bitmap readPicture(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFramebuffer);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // RGBA bytes are ARGB_8888's layout in memory.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.copyPixelsFromBuffer(pixels);
        return picture;
    }

    /**
     * Releases the programs and the picture's textures and framebuffers.
     */
    void reset() {
        textureProgram.release();
        eraserProgram.release();
        if (srcTexture != 0) {
            GLES20.glDeleteTextures(4, new int[]{srcTexture, brushTexture, greyTexture, resultTexture}, 0);
            GLES20.glDeleteFramebuffers(2, new int[]{greyFramebuffer, resultFramebuffer}, 0);
            srcTexture = 0;
        }
    }

    /**
     * A texture holding the bitmap, or an empty one of that size when bitmap is null, made as the
     * real-time engine makes its own.
     */
    private static int createTexture(Bitmap bitmap, int width, int height) {
        int texture = bitmap != null ? TextureUploader.loadTexture(bitmap, -1, false)
                : TextureUploader.uploadBuffer(null, width, height, -1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return texture;
    }
}
