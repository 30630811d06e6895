/*
 * Callback for a tapped proportion row, given the row position and its item.
 */
package com.elrovio.unicamera.edit.widget;

public interface OnProportionSelectedListener {
    void onProportionSelected(int position, ProportionItem item);
}
