/*
 * Press-and-hold comparison on the compare button: touching down shows the preview bitmap, and
 * lifting or cancelling the touch restores the current edited image. Returning true consumes every
 * event so the gesture stays with this view.
 */
package com.elrovio.unicamera.edit.temp;

import android.view.MotionEvent;
import android.view.View;

class CompareTouchListener
	implements View.OnTouchListener
{
	final EditFragmentActivity activity;

	CompareTouchListener(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			activity.showCurrentImage();
		}
		else
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.showPreviewImage();
		}
		return true;
	}
}
