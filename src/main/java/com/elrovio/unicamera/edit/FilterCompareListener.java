/*
 * Press-and-hold compare button. While it is held, the photo view shows fragment.bitmap, the image
 * first set in bindViews. On release or cancel the view returns to originalBitmap, the latest
 * filtered preview set by PreviewUpdateRunnable.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;

class FilterCompareListener implements View.OnTouchListener {
    final FilterFragment fragment;

    FilterCompareListener(FilterFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is not consumed while a render runs, so that gesture is dropped and the photo
        // keeps its current image.
        if (fragment.processing) {
            return false;
        }

        // The null checks skip the swap when either bitmap is missing, for example before the
        // first preview arrives.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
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

        return true;
    }
}
