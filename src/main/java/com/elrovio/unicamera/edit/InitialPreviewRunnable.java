/*
 * Worker-thread task from startFirstPreview that queues the first preview render at the
 * controller's current strength.
 */
package com.elrovio.unicamera.edit;

class InitialPreviewRunnable implements Runnable {
    final FilterFragment fragment;

    InitialPreviewRunnable(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public void run() {
        fragment.strengthController.refreshPreview();
    }
}
