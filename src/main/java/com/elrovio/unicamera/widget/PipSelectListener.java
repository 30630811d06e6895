/*
 * Callback interface with one method that receives a selected position as an int.
 */
package com.elrovio.unicamera.widget;

public interface PipSelectListener {
    void onItemSelected(int position);
}
