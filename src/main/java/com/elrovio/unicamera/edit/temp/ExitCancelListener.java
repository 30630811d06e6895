/*
 * No button of the exit confirmation; it does nothing, so the editor stays open.
 */
package com.elrovio.unicamera.edit.temp;

import android.content.DialogInterface;

class ExitCancelListener
	implements DialogInterface.OnClickListener
{
	final EditFragmentActivity activity;

	ExitCancelListener(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
