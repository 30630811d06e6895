/*
 * Cancel button of the reset dialog; it does nothing, leaving the history as it was.
 */
package com.elrovio.unicamera.edit.temp;

import android.content.DialogInterface;

class ResetCancelListener
	implements DialogInterface.OnClickListener
{
	final EditFragmentActivity activity;

	ResetCancelListener(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
