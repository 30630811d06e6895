/*
 * Turns moves of the crop tool's middle seek bar into step-by-step rotations of the crop view.
 * offset is the distance of the bar from its centre. With max 30, a move from 15 to 18 gives
 * offset -3 and rotateBy(0 - (-3)) = 3; a later move to 16 gives offset -1 and rotateBy(-3 - (-1))
 * = -2.
 */
package com.elrovio.unicamera.edit;

import com.elrovio.unicamera.edit.widget.MiddleSeekBar;
import com.elrovio.unicamera.edit.widget.OnMiddleSeekBarListener;

class RotateSeekListener implements OnMiddleSeekBarListener {
    final CropFragment owner;

    RotateSeekListener(CropFragment fragment) {
        owner = fragment;
    }

    public void onTouchStart(MiddleSeekBar seekBar) {
        //nothing
    }

    public void onTouchEnd(MiddleSeekBar seekBar, int middleValue) {
        //nothing
    }

    public void onProgressChanged(MiddleSeekBar seekBar, int degree) {
        if (owner.rotateEnabled) {
            int offset = seekBar.getMax() / 2 - degree;
            owner.cropView.rotateBy(owner.rotateOffset - offset);
            owner.rotateOffset = offset;
        }
    }
}
