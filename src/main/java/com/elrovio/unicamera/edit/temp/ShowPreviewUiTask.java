/*
 * UI-thread half of the preview, drawing the displayBitmap that ShowPreviewTask stored into the
 * photo view.
 */
package com.elrovio.unicamera.edit.temp;

import android.util.Log;

class ShowPreviewUiTask
	implements Runnable
{
	final ShowPreviewTask task;

	ShowPreviewUiTask(ShowPreviewTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.photoView.setImageBitmap(task.activity.displayBitmap);
		Log.d("yrc", "66666666");
	}
}
