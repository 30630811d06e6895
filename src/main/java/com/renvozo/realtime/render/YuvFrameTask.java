/*
 * Buffer-mode frame step on the GL thread: it converts one YUV preview frame to RGBA in the
 * renderer's pixelBuffer through native code, uploads it as the draw texture, and refits scaling
 * when the frame width changes.
 */
package com.renvozo.realtime.render;

import com.renvozo.core.NativeLibrary;
import com.renvozo.realtime.util.TextureUploader;

class YuvFrameTask implements Runnable {

    final boolean startRunning;
    byte[] yuvData;
    int frameWidth;
    int frameHeight;
    final GPUImageRenderer renderer;

    YuvFrameTask(GPUImageRenderer renderer, boolean startRunning, byte[] data, int width, int height) {
        this.startRunning = startRunning;
        this.renderer = renderer;
        this.yuvData = data;
        frameWidth = width;
        frameHeight = height;
    }

    @Override
    public void run() {
        // Set on the first frame after setUpCamera, skipping the two READY frames used in texture
        // mode.
        if (startRunning) {
            renderer.setRenderState(RenderState.RENDER_STATE_RUNPING);
        }
        NativeLibrary.YUVtoRBGA(yuvData, frameWidth, frameHeight, renderer.pixelBuffer.array());
        renderer.textureId = TextureUploader.uploadBuffer(renderer.pixelBuffer, frameWidth, frameHeight, renderer.textureId);
        // Only width is compared; height is updated along with it.
        if (renderer.imageWidth != frameWidth) {
            renderer.imageWidth = frameWidth;
            renderer.imageHeight = frameHeight;
            renderer.adjustImageScaling();
        }
    }

}
