/*
 * Press-and-hold compare for RetouchFragment. Pressing the button shows owner.bitmap with the
 * pressed icon. Lifting or cancelling the touch restores originalBitmap, which holds the latest
 * retouch result, with the normal icon.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;

class RetouchCompareListener implements View.OnTouchListener {

    final RetouchFragment owner;

    RetouchCompareListener(RetouchFragment effectFragment) {
        owner = effectFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (owner.originalBitmap != null) {
                owner.photoView.setImageBitmap(owner.originalBitmap);
                owner.compareView.setImageResource(R.drawable.ic_edit_compare_n);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (owner.bitmap != null) {
                owner.photoView.setImageBitmap(owner.bitmap);
                owner.compareView.setImageResource(R.drawable.ic_edit_compare_p);
            }
        }
        // Returning true keeps the gesture, so the later UP or CANCEL arrives here and the result
        // is put back.
        return true;
    }
}
