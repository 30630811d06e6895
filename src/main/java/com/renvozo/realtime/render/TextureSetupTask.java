/*
 * Run on the GL thread via setUpSurface, it generates a texture, wraps it in a new SurfaceTexture,
 * and hands that to the camera as its preview target.
 */
package com.renvozo.realtime.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.renvozo.realtime.camera.CameraPreviewSource;

class TextureSetupTask implements Runnable {
    final GPUImageRenderer renderer;
    final CameraPreviewSource camera;

    TextureSetupTask(GPUImageRenderer renderer, CameraPreviewSource camera){
        this.renderer = renderer;
        this.camera = camera;
    }

    @Override
    public void run() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        renderer.textureId = textures[0];
        renderer.surfaceTexture = new SurfaceTexture(renderer.textureId);
        // A camera failure is only printed; textureId and surfaceTexture stay set, so onDrawFrame
        // still updates that texture.
        try {
            if(camera != null){
                camera.setPreviewTexture(renderer.surfaceTexture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
