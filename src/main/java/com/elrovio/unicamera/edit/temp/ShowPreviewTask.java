/*
 * Worker-thread half of the preview: it copies the inherited bitmap into displayBitmap, then
 * queues ShowPreviewUiTask to draw it.
 */
package com.elrovio.unicamera.edit.temp;

class ShowPreviewTask
	implements Runnable
{
	final EditFragmentActivity activity;

	ShowPreviewTask(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.displayBitmap = activity.bitmap;
		activity.runOnUiThread(new ShowPreviewUiTask(this));
	}
}
