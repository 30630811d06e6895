/*
 * Receives raw preview frames and pushes them into gpuImage, using the preview width and height
 * fixed when CameraStateCallback.b() built this callback. When virtualEnabled is set, it also
 * passes each frame on to the owner's PreviewFrameHandler.
 */
package com.elrovio.unicamera.activity;

import android.hardware.Camera;

class CameraFirstPreviewCallback implements Camera.PreviewCallback {

    final CameraStateCallback owner;

    final Camera.Size previewSize;

    CameraFirstPreviewCallback(CameraStateCallback owner, Camera.Size previewSize) {
        this.owner = owner;
        this.previewSize = previewSize;
    }

    @Override
    public void onPreviewFrame(final byte[] bytes, final Camera camera) {
        // Null buffers are dropped before either consumer sees them.
        if (bytes == null) {
            return;
        }
        if (owner.activity.previewSizeSelector.e() && owner.activity.cameraHolder.F()) {
            if (owner.activity.gpuImage != null) {
                owner.activity.gpuImage.updatePreviewFrame(bytes, previewSize.width, previewSize.height);
                // The first frame delivered to gpuImage turns touch input on;
                // CameraStateCallback.c() sets it back to false.
                if (!owner.activity.touchEnabled) {
                    owner.activity.touchEnabled = true;
                }
            }
        }

        // frameHandler is read from the owner on each frame, so a handler replaced by a later b()
        // call takes over at once.
        if (owner.activity.virtualEnabled && owner.frameHandler != null) {
            owner.frameHandler.onPreviewFrame(bytes, camera);
        }
    }
}
