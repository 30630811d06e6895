package com.renvozo.realtime.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * The camera as GPUImage sees it: the preview size, the texture the preview goes to, the first
 * frame and the start of the preview.
 */
public interface CameraPreviewSource {

    /**
     * Null while no size is known yet.
     */
    Camera.Size getPreviewSize();

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    /**
     * Called once per camera start, when the first frame has reached the texture.
     */
    void notifyFrame(SurfaceTexture surfaceTexture);

    void startPreview();
}
