package com.renvozo.realtime.filter;

import android.opengl.GLES20;

import com.renvozo.realtime.util.TextureUploader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its filters in order, each reading the output of the one before. All but the last drawn
 * one draw into one of two display-sized framebuffers taken in turn; the last draws into the
 * framebuffer that was bound for the chain. The first filter reads the chain's input with the
 * chain's quad and coordinates; the others read a framebuffer texture over the whole quad.
 * Filters that have no program are passed over.
 */
public class FilterChain extends Filter {

    private static final float[] FULL_CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Framebuffer textures are stored bottom row first, so these coordinates keep them as drawn.
     */
    private static final float[] FULL_TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final List<Filter> filters;
    private int filterCount;
    private final FloatBuffer fullCube = asBuffer(FULL_CUBE);
    private final FloatBuffer fullTexture = asBuffer(FULL_TEXTURE);
    private int[] frameBuffers = null;
    private int[] frameTextures = null;
    private int displayWidth;
    private int displayHeight;
    private boolean initialized = false;

    public FilterChain(List<Filter> filters) {
        this.filters = filters;
        this.filterCount = filters.size();
    }

    /**
     * Only the first count filters are drawn.
     */
    public void setFilterCount(int count) {
        filterCount = count;
    }

    /**
     * The first filter gets the chain's mode; the others read framebuffer textures, which are 2D.
     */
    @Override
    public void init(int mode) {
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).init(i == 0 ? mode : MODE_BUFFER);
        }
        initialized = true;
        createFrameBuffers();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void destroy() {
        for (Filter filter : filters) {
            filter.destroy();
        }
        deleteFrameBuffers();
        initialized = false;
    }

    @Override
    public void onDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        for (Filter filter : filters) {
            filter.onDisplaySize(width, height);
        }
        if (initialized) {
            createFrameBuffers();
        }
    }

    @Override
    public void onImageSize(int width, int height) {
        for (Filter filter : filters) {
            filter.onImageSize(width, height);
        }
    }

    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        super.setFaceInfo(faceInfo);
        for (Filter filter : filters) {
            filter.setFaceInfo(faceInfo);
        }
    }

    /**
     * The chain has no program of its own: its filters have.
     */
    @Override
    public int getProgram() {
        return filters.isEmpty() ? 0 : filters.get(0).getProgram();
    }

    @Override
    public void draw(int textureId, FloatBuffer cube, FloatBuffer texCoords, float[] transform) {
        List<Filter> drawn = new ArrayList<Filter>();
        for (int i = 0; i < filterCount && i < filters.size(); i++) {
            if (filters.get(i).getProgram() != 0) {
                drawn.add(filters.get(i));
            }
        }
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int input = textureId;
        for (int i = 0; i < drawn.size(); i++) {
            boolean last = i == drawn.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : frameBuffers[i % 2]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (i == 0) {
                drawn.get(i).draw(input, cube, texCoords, transform);
            } else {
                drawn.get(i).draw(input, fullCube, fullTexture, null);
            }
            input = last ? input : frameTextures[i % 2];
        }
        // the camera's SurfaceTexture binds its next frame on the active unit, which filters
        // with extra textures leave elsewhere
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    private void createFrameBuffers() {
        deleteFrameBuffers();
        if (displayWidth == 0 || displayHeight == 0) {
            return;
        }
        frameBuffers = new int[2];
        frameTextures = new int[2];
        GLES20.glGenFramebuffers(2, frameBuffers, 0);
        for (int i = 0; i < 2; i++) {
            frameTextures[i] = TextureUploader.uploadBuffer(null, displayWidth, displayHeight, -1);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void deleteFrameBuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteTextures(2, frameTextures, 0);
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            frameBuffers = null;
            frameTextures = null;
        }
    }

    private static FloatBuffer asBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
