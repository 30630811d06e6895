package com.elrovio.unicamera.activity;

import android.hardware.Camera;

/**
 * Samples preview frames on saveThread while not enabled; setEnabled(true) stops it.
 */
class PreviewFrameHandler implements Camera.PreviewCallback {

    final CameraActivity activity;

    boolean enabled;

    private Runnable callback;

    PreviewFrameHandler(CameraActivity activity) {
        this.activity = activity;
        enabled = false;
        callback = new PreviewSampleRunnable(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onPreviewFrame(final byte[] bytes, Camera camera) {
        if (bytes == null) {
            return;
        }

        if (!enabled && activity.virtualEnabled) {
            // do sampleFrame
            synchronized (activity) {
                // Only the latest frame is kept; the reference is replaced under the activity's
                // lock, which applyGpuParams reads it under.
                activity.previewData = bytes;
            }
            if (activity.saveThread != null) {
                // The same runnable is posted for every frame. Without saveThread, the frame is
                // stored but not sampled.
                activity.saveThread.post(callback);
            }
        }

    }
}
