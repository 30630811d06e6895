/*
 * Queued by loadEditImage onto the UI thread: it lays out and shows currentBitmap, then sets each
 * button's icon and visibility from EditStateHelper. Undo and redo icons switch between active and
 * idle according to availability.
 */
package com.elrovio.unicamera.edit.temp;

import android.view.View;

import com.elrovio.unicamera.R;

class RefreshButtonsTask
        implements Runnable {
    final EditFragmentActivity activity;

    RefreshButtonsTask(EditFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // currentBitmap must be non-null here; a square image counts as not vertical.
        activity.layoutPhoto(activity.currentBitmap.getHeight() > activity.currentBitmap.getWidth(), ((float) activity.currentBitmap.getWidth()) / ((float) activity.currentBitmap.getHeight()));
        activity.photoView.setImageBitmap(activity.currentBitmap);
        activity.undoButton.setImageResource(activity.editState.canUndo() ? R.drawable.ic_edit_undo_selector : R.drawable.ic_edit_undo_idle);
        // Redo stays visible whenever edited is true, even when nothing can be redone, in which
        // case only its icon shows idle; undo also requires that reset is not offered.
        activity.undoButton.setVisibility(activity.editState.shouldShowUndo() ? View.VISIBLE : View.INVISIBLE);
        activity.redoButton.setImageResource(activity.editState.canRedo() ? R.drawable.ic_edit_redo_selector : R.drawable.ic_edit_redo_idle);
        activity.redoButton.setVisibility(activity.editState.isEdited() ? View.VISIBLE : View.INVISIBLE);
        activity.resetButton.setVisibility(activity.editState.canReset() ? View.VISIBLE : View.INVISIBLE);
        activity.compareButton.setVisibility(!activity.editState.canCompare() ? View.INVISIBLE : View.VISIBLE);
    }
}
