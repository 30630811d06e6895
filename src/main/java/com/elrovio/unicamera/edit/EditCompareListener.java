/*
 * Press-and-hold compare: on touch-down the button shows its pressed icon and the photo view
 * switches to the original image, and on release or cancel both switch back to the edited image.
 * Other touch actions, such as moves, change nothing.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;

class EditCompareListener implements View.OnTouchListener {
    final EditFragment owner;


    EditCompareListener(EditFragment editFragment) {
        this.owner = editFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.compareButton.setImageResource(R.drawable.ic_edit_compare_n);
            owner.showEdited();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.compareButton.setImageResource(R.drawable.ic_edit_compare_p);
            owner.showOriginal();

        }
        // Returning true consumes the gesture, so after ACTION_DOWN this listener keeps getting
        // the matching ACTION_UP or ACTION_CANCEL and the preview is always restored.
        return true;
    }
}
