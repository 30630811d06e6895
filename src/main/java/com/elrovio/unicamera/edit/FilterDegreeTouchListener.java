/*
 * Routes touches on the photo area to the strength controller as down, move and up steps. It does
 * nothing while the selected filter's name is Original, in any letter case.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

class FilterDegreeTouchListener implements View.OnTouchListener {
    final FilterFragment fragment;

    FilterDegreeTouchListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!fragment.currentFilter.getName().equalsIgnoreCase("Original")) {
            // Uses the masked action so pointer-index bits do not hide the type; other types, such
            // as a second finger going down, fall through and are ignored.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    fragment.strengthController.onTouchDown(event);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    fragment.strengthController.onTouchUp(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    fragment.strengthController.onTouchMove(event);
                    break;
            }
        }

        // Always consumes the event, even when it is ignored, so the later move and up events of
        // the same gesture keep arriving here.
        return true;
    }
}
