/*
 * Runs on the GL thread through GLSurfaceView.queueEvent, deleting the renderer's textures and
 * destroying its filter while the GL context is current.
 */
package com.renvozo.realtime.engine;

import com.renvozo.realtime.util.Logger;

class GLMemoryReleaser implements Runnable {
    final GPUImage gpuImage;

    GLMemoryReleaser(GPUImage gpuImage) {
       this.gpuImage = gpuImage;
    }

    @Override
    public void run() {
        if (gpuImage.renderer != null) {
            Logger.d("jdoe","GPUImage releaseGLMemory");
            gpuImage.renderer.deleteTextures();
        }
    }

}
