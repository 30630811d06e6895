/*
 * Press-and-hold comparison for an adjust fragment. On each touch event it reads the fragment's
 * two bitmaps afresh, shows one of them in photoView and sets compareView to the matching pressed
 * or normal icon.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;

/**
 * Same behaviour as FilterCompareListener, except that touches are not ignored while processing.
 */
class AdjustCompareListener implements View.OnTouchListener {
    final AdjustBaseFragment fragment;

    AdjustCompareListener(AdjustBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releasing restores originalBitmap; pressing shows bitmap.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // When the needed bitmap is null, neither the image nor the icon changes.
            if (fragment.originalBitmap != null) {
                fragment.compareView.setImageResource(R.drawable.ic_edit_compare_n);
                fragment.photoView.setImageBitmap(fragment.originalBitmap);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.bitmap != null) {
                fragment.compareView.setImageResource(R.drawable.ic_edit_compare_p);
                fragment.photoView.setImageBitmap(fragment.bitmap);
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the gesture here, so the release
        // reaches this listener.
        return true;
    }
}
