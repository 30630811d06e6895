/*
 * Read-only view of the activity's editor and edited flag that button-refresh code uses to decide
 * what to show; every check except isEdited delegates to the HistoryManager.
 */
package com.elrovio.unicamera.edit.temp;

class EditStateHelper
{
	final EditFragmentActivity activity;

	public EditStateHelper(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	final boolean canRedo()
	{
		return activity.editor.canRedo();
	}

	public boolean shouldShowUndo()
	{
		// Undo is offered only after an edit, and only when reset is not being offered instead.
		return !canReset() && activity.edited;
	}

	public boolean isEdited()
	{
		return activity.edited;
	}

	public boolean canReset()
	{
		return activity.editor.isSingleNonBase();
	}

	public boolean canUndo()
	{
		return activity.editor.canUndo();
	}

	public boolean canCompare()
	{
		return activity.editor.isCurrentNotBase();
	}
}
