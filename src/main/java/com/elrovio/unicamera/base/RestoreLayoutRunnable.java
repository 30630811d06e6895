/*
 * Ends the filter-panel display state. It restores the compare layout's bottom margin only when an
 * animation was still marked as running, then clears both the showing and animating flags.
 */
package com.elrovio.unicamera.base;

import com.elrovio.unicamera.R;

class RestoreLayoutRunnable implements Runnable {
    final FilterBaseActivity activity;

    RestoreLayoutRunnable(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The margin is reset only when an animation was still in progress.
        if (activity.filterAnimating) {
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.beauty_photo_compare_margin_bottom);
            activity.onCompareLayoutChanged(margin, 0);
        }

        activity.filterShowing = false;
        activity.filterAnimating = false;
    }
}
