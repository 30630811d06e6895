package com.elrovio.unicamera.edit.temp;

import android.content.DialogInterface;

class ResetConfirmListener
	implements DialogInterface.OnClickListener
{
	final EditFragmentActivity activity;

	ResetConfirmListener(EditFragmentActivity editfragmentactivity)
	{
		activity = editfragmentactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Order matters: loadEditImage sets edited to true, so it is cleared afterwards.
		activity.editor.reset();
		activity.loadEditImage();
		activity.edited = false;
	}
}
