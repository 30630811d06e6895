/*
 * Hides the focus indicator with INVISIBLE, which keeps its layout space; CameraAnimationListener
 * posts this 1000 ms after the focus animation ends.
 */
package com.elrovio.unicamera.activity;

import android.view.View;

class HideViewRunnable implements Runnable {

    final CameraActivity activity;

    HideViewRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusAnimView.setVisibility(View.INVISIBLE);
    }
}
