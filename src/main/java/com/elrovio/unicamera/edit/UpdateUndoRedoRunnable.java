/*
 * Refreshes the edit screen's toolbar from the fragment's button state. It first shows the edited
 * image, then sets the undo and redo icons between their selector and idle drawables, and toggles
 * the visibility of undo, redo, reset and compare.
 */
package com.elrovio.unicamera.edit;

import android.view.View;

import com.elrovio.unicamera.R;

class UpdateUndoRedoRunnable implements Runnable {
    final EditFragment owner;

    UpdateUndoRedoRunnable(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showEdited();

        // Undo and redo each get their active drawable when possible and their idle one otherwise.
        int resId = owner.buttonState.canUndo() ? R.drawable.ic_edit_undo_selector : R.drawable.ic_edit_undo_idle;
        owner.undoButton.setImageResource(resId);
        // Undo visibility is decided by shouldShowUndo, separately from whether undo is possible.
        owner.undoButton.setVisibility(owner.buttonState.shouldShowUndo() ? View.VISIBLE
                : View.INVISIBLE);

        resId = owner.buttonState.canRedo() ? R.drawable.ic_edit_redo_selector : R.drawable.ic_edit_redo_idle;
        owner.redoButton.setImageResource(resId);
        // Redo stays visible whenever the photo has been edited, even with nothing to redo.
        owner.redoButton.setVisibility(owner.buttonState.isEdited() ? View.VISIBLE
                : View.INVISIBLE);

        owner.resetButton.setVisibility(owner.buttonState.canReset() ? View.VISIBLE
                : View.INVISIBLE);
        // Compare is shown only while the image differs from the original.
        owner.compareButton.setVisibility(owner.buttonState.isChanged() ? View.VISIBLE
                : View.INVISIBLE);
    }
}
