/*
 * Adapts the activity's camera to the realtime CameraPreviewSource interface. The preview size
 * comes from previewSizeSelector.c(), textures and preview start go to cameraHolder, and each
 * frame notice re-enables touch input.
 */
package com.elrovio.unicamera.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.renvozo.realtime.camera.CameraPreviewSource;

class CameraPreviewCallback implements CameraPreviewSource {

    final CameraActivity activity;

    CameraPreviewCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public Camera.Size getPreviewSize() {
        // Returns null until previewSizeSelector exists.
        if (activity.previewSizeSelector != null) {
            return activity.previewSizeSelector.c();
        }
        return null;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        // A null texture is ignored rather than passed to cameraHolder.
        if (surfaceTexture != null) {
            activity.cameraHolder.a(surfaceTexture);
        }
    }

    @Override
    public void notifyFrame(SurfaceTexture surfaceTexture) {
        // Mirrors CameraFirstPreviewCallback: the first frame after CameraStateCallback.c()
        // cleared touchEnabled turns it back on.
        if (!activity.touchEnabled) {
            activity.touchEnabled = true;
        }
    }

    @Override
    public void startPreview() {
        activity.cameraHolder.i();
    }
}
