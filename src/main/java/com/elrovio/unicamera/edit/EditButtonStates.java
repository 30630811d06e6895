/*
 * Answers edit-toolbar button queries from the owning fragment's edited flag and its history.
 * Nothing is cached, so each call reflects the history at that moment.
 */
package com.elrovio.unicamera.edit;

class EditButtonStates {
	final EditFragment owner;


EditButtonStates(EditFragment owner) {
	this.owner = owner;
}

final boolean canRedo() {
	return owner.history.canRedo();
}

/**
 * True only after an edit, and while reset is not offered.
 */
public boolean shouldShowUndo() {
	return !canReset() && owner.edited;
}

public boolean isEdited() {
	return owner.edited;
}

public boolean canReset() {
	return owner.history.isSingleNonBase();
}

public boolean canUndo() {
	return owner.history.canUndo();
}

/**
 * Compares references, so any different bitmap object counts as a change, even when its pixels are
 * equal.
 */
public boolean isChanged() {
	return owner.history.getCurrentBitmap() != owner.originBitmap;
}
}
