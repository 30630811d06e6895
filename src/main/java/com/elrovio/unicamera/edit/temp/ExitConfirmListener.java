package com.elrovio.unicamera.edit.temp;

import android.content.DialogInterface;

/**
 * Discard button of the exit dialog. It finishes the activity without saving.
 */
class ExitConfirmListener
	implements DialogInterface.OnClickListener
{
	final EditFragmentActivity activity;

	ExitConfirmListener(EditFragmentActivity editfragmentactivity)
	{
		activity = editfragmentactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		activity.finish();
	}
}
