package com.elrovio.unicamera.edit.temp;

import android.view.MotionEvent;
import android.view.View;

class CompareTouchListener
	implements View.OnTouchListener
{
	final EditFragmentActivity activity;

	CompareTouchListener(EditFragmentActivity editfragmentactivity)
	{
		activity = editfragmentactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		// Holding shows the preview bitmap and releasing restores the edited one. Every touch is
		// consumed.
		if (motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_CANCEL)
		{
			activity.showCurrentImage();
		}
		else
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.showPreviewImage();
		}
		return true;
	}
}
