/*
 * Hides the course panel on the first touch anywhere on its container.
 */
package com.elrovio.unicamera.widget;

import android.view.MotionEvent;
import android.view.View;

class CourseTouchListener implements View.OnTouchListener {
    final CourseController controller;

    CourseTouchListener(CourseController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.hide();
                break;
            default:
                // do nothing
        }
        // Consuming every event keeps touches from reaching views behind the panel.
        return true;
    }
}
