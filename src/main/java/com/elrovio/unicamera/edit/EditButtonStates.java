package com.elrovio.unicamera.edit;

class EditButtonStates {
	final EditFragment owner;


EditButtonStates(EditFragment owner) {
	this.owner = owner;
}

/**
 * Every state here is read live from the owner's history and fields; nothing is cached.
 */
final boolean isLocked() {
	return owner.history.canRedo();
}

/**
 * Enabled only when a render is pending and the history is not busy.
 */
public boolean isEnabled() {
	return !isBusy() && owner.renderPending;
}

public boolean isActive() {
	return owner.renderPending;
}

public boolean isBusy() {
	return owner.history.isSingleNonBase();
}

public boolean isLoaded() {
	return owner.history.canUndo();
}

public boolean isChanged() {
	// This compares references, so an equal-looking bitmap that is a different object still counts
	// as changed.
	return owner.history.getCurrentBitmap() != owner.originBitmap;
}
}
