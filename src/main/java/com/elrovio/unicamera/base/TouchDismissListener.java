/*
 * Touch listener that closes the activity's function menu if it is visible.
 */
package com.elrovio.unicamera.base;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final FilterBaseActivity activity;

    TouchDismissListener(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.functionContainer.getVisibility() == View.VISIBLE)
            activity.hideFunctionMenu();
        // Returning true consumes every touch, whether or not the menu was open, so the touched
        // view passes none on.
        return true;
    }
}
