/*
 * UI-thread step for a drag that ends without changing strength; it hides the strength number
 * without re-rendering.
 */
package com.elrovio.unicamera.edit;

import android.view.View;

class HideStrengthRunnable implements Runnable {
    final FilterStrengthController controller;

    HideStrengthRunnable(FilterStrengthController owner) {
        controller = owner;
    }

    @Override
    public void run() {
        controller.fragment.degreeView.setVisibility(View.INVISIBLE);
    }
}
