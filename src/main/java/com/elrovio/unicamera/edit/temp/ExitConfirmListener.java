/*
 * Discard button of the exit confirmation shown by onKeyDown; it finishes the activity without
 * saving.
 */
package com.elrovio.unicamera.edit.temp;

import android.content.DialogInterface;

class ExitConfirmListener
	implements DialogInterface.OnClickListener
{
	final EditFragmentActivity activity;

	ExitConfirmListener(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
