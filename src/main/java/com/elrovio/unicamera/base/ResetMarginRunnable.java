/*
 * Puts the compare layout back at its default bottom margin, read from the dimension resource, and
 * marks the filter animation as finished.
 */
package com.elrovio.unicamera.base;

import com.elrovio.unicamera.R;

class ResetMarginRunnable implements Runnable {
    final FilterBaseActivity activity;

    ResetMarginRunnable(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.beauty_photo_compare_margin_bottom);
        activity.onCompareLayoutChanged(margin, 0);
        // Clearing the flag lets later filter animations start again.
        activity.filterAnimating = false;
    }
}
