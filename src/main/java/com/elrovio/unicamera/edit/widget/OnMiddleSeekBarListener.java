/*
 * Receives touch events from MiddleSeekBar: a start on down, progress on move and on up or cancel,
 * then an end.
 */
package com.elrovio.unicamera.edit.widget;

public interface OnMiddleSeekBarListener {

    public void onProgressChanged(MiddleSeekBar seekBar, int progress);

    public void onTouchStart(MiddleSeekBar seekBar);

    public void onTouchEnd(MiddleSeekBar seekBar, int progress);

}
