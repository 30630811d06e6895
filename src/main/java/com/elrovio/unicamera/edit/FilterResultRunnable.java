/*
 * Posted to the fragment's handler after the final image is saved; it hides progress and leaves
 * the filter editor.
 */
package com.elrovio.unicamera.edit;

class FilterResultRunnable implements Runnable {
    final FilterFragment fragment;

    FilterResultRunnable(FilterFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        fragment.hideProgress();
        fragment.exitEdit();
    }
}
