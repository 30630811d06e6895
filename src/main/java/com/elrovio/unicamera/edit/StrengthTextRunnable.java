/*
 * Shows the drag strength as a rounded whole number, from 1 at strength 0.1 to 10 at 1.0.
 */
package com.elrovio.unicamera.edit;

import android.view.View;

class StrengthTextRunnable implements Runnable {
    final FilterStrengthController controller;

    StrengthTextRunnable(FilterStrengthController owner) {
        controller = owner;
    }

    @Override
    public void run() {
        // Rounds half up: 0.84 gives 8.9, shown as 8, and 0.86 gives 9.1, shown as 9.
        int degree = (int) (controller.dragStrength * 10 + 0.5f);
        controller.fragment.degreeView.setText(String.valueOf(degree));
        controller.fragment.degreeView.setVisibility(View.VISIBLE);
    }
}
