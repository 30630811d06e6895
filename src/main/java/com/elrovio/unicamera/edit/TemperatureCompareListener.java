/*
 * Press-and-hold compare for TemperatureFragment. Pressing shows owner.bitmap with the pressed
 * icon. Lifting or cancelling restores originalBitmap, the latest rendered result, with the normal
 * icon. Each swap is skipped while its bitmap is null.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;

class TemperatureCompareListener implements View.OnTouchListener {

    final TemperatureFragment owner;

    TemperatureCompareListener(TemperatureFragment temperatureFragment) {
        owner = temperatureFragment;
    }

    @Override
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
        // Returning true keeps the gesture, so the release also reaches this listener.
        return true;
    }

}
