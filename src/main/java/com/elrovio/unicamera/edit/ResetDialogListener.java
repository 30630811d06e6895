/*
 * Handles the confirm button of the reset dialog: the history goes back to its base, that base is
 * adopted and the edited flag is cleared before the views are reset.
 */
package com.elrovio.unicamera.edit;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final EditFragment owner;

    ResetDialogListener(EditFragment editFragment) {
        this.owner = editFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.history.reset();
        // Adopts the base directly instead of calling applyHistoryChange, so edited stays false.
        owner.currentBitmap = owner.history.getCurrentBitmap();
        owner.edited = false;
        owner.resetViews();
    }
}
