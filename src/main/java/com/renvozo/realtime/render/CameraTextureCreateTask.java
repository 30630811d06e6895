/*
 * Queued by setUpCamera and run on the GL thread; in texture mode it sets a transparent clear
 * color and generates a texture name into cameraTextureIds.
 */
package com.renvozo.realtime.render;

import android.opengl.GLES20;

class CameraTextureCreateTask implements Runnable {
    final GPUImageRenderer renderer;

    CameraTextureCreateTask(GPUImageRenderer renderer){
        this.renderer = renderer;
    }

    @Override
    public void run() {
        if (renderer.mode == GPUImageRenderer.MODE_TEXTURE) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glGenTextures(1, renderer.cameraTextureIds, 0);
        }
    }
}
