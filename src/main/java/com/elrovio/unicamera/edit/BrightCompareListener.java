/*
 * Touch listener for the brightness tool's compare button. Pressing down shows the fragment's
 * bitmap with the pressed icon, and lifting or cancelling the touch shows originalBitmap with the
 * normal icon. It returns true for every event, so the button keeps receiving the rest of the
 * gesture after the down.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;

class BrightCompareListener implements View.OnTouchListener {
    final BrightFragment owner;

    BrightCompareListener(BrightFragment fragment) {
        owner = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (owner.originalBitmap != null) {
                owner.compareView.setImageResource(R.drawable.ic_edit_compare_n);
                owner.photoView.setImageBitmap(owner.originalBitmap);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (owner.bitmap != null) {
                owner.compareView.setImageResource(R.drawable.ic_edit_compare_p);
                owner.photoView.setImageBitmap(owner.bitmap);
            }
        }
        return true;
    }
}
