/*
 * Runs on the save thread when PreviewFrameHandler posts it, and calls applyGpuParams(false).
 */
package com.elrovio.unicamera.activity;

class PreviewSampleRunnable implements Runnable {

    final PreviewFrameHandler owner;

    PreviewSampleRunnable(PreviewFrameHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flags are checked again because they can change between post and run. Failures are
        // printed rather than thrown out of run.
        if (!owner.enabled && owner.activity.virtualEnabled) {
            // do sampleFrame
            try {
                owner.activity.applyGpuParams(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
