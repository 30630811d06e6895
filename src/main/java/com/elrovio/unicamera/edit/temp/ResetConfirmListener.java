/*
 * Ok button of the reset dialog: clears the history and reloads the image from the editor's
 * current state.
 */
package com.elrovio.unicamera.edit.temp;

import android.content.DialogInterface;

class ResetConfirmListener
	implements DialogInterface.OnClickListener
{
	final EditFragmentActivity activity;

	ResetConfirmListener(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.editor.reset();
		activity.loadEditImage();
		// loadEditImage sets edited to true, so this has to come after that call for the activity
		// to end up unedited.
		activity.edited = false;
	}
}
