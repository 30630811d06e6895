package com.magicv.camera;

import android.hardware.Camera;

/**
 * Stand-in for the camera library's configuration base (obfuscated name; the library can't be
 * had here). The app's PreviewSizeSelector extends it; CameraHolder asks it on every open.
 */
public abstract class b {

    /**
     * The facing to open: 0 back, 1 front (Camera.CameraInfo's values).
     */
    public abstract int b();

    /**
     * The preview size, chosen among the open camera's sizes; null keeps the camera's own.
     */
    public abstract Camera.Size c();

    /**
     * The picture size; null keeps the camera's own.
     */
    public abstract Camera.Size d();

    /**
     * True to have the preview delivered as NV21 frames (CameraHolder.F()).
     */
    public abstract boolean e();

    /**
     * True to mute the shutter sound.
     */
    public abstract boolean f();

    /**
     * True when the preview is drawn through the app's GL view (GPUImage), which starts it;
     * false leaves starting the preview to the app's call of CameraHolder.i().
     */
    public boolean isReady() {
        return true;
    }
}
