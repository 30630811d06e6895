/*
 * UI-thread end of every preview render. It swaps the new image into the photo view and updates
 * buttons and flags to match the current settings.
 */
package com.elrovio.unicamera.edit;

import android.view.View;

import com.elrovio.unicamera.R;
import com.renvozo.core.types.NativeBitmap;

class PreviewUpdateRunnable implements Runnable {
    final FilterFragment fragment;
    final NativeBitmap bitmap;

    PreviewUpdateRunnable(FilterFragment owner,NativeBitmap image) {
        fragment=owner;
        bitmap=image;
    }

    @Override
    public void run() {
        // The previous preview is recycled first, so only one converted bitmap is held. The native
        // image is freed right after getImage converts it.
        if (fragment.originalBitmap != null) {
            fragment.originalBitmap.recycle();
            fragment.originalBitmap = null;
        }
        fragment.originalBitmap = bitmap.getImage();
        bitmap.recycle();
        if (fragment.originalBitmap != null) fragment.photoView.setImageBitmap(fragment.originalBitmap);

        fragment.activity.dismissProgress();
        fragment.blurView.setImageResource(fragment.blurEnabled ? R.drawable.ic_filter_blur_p : R.drawable.ic_filter_blur_n);
        fragment.tiltView.setImageResource(fragment.tiltEnabled ? R.drawable.ic_filter_tilt_p : R.drawable.ic_filter_tilt_n);
        // Compare is hidden only when the preview matches the first list entry with both effects
        // off.
        fragment.compareView.setVisibility((fragment.filterPosition == 0 && !fragment.blurEnabled && !fragment.tiltEnabled) ? View.GONE : View.VISIBLE);
        if (fragment.hintPending) fragment.showFilterHint();
        fragment.hintPending = false;
        // Also hides the strength number, since the released drag's value is now rendered.
        fragment.degreeView.setVisibility(View.INVISIBLE);
        // Cleared last, reopening clicks and compare touches only after the view is fully updated.
        fragment.processing=false;
    }
}
