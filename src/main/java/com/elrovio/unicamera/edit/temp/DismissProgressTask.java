/*
 * Posted by dismissProgress onto the UI thread; it closes the loading dialog only when one exists
 * and is showing, so extra calls do nothing.
 */
package com.elrovio.unicamera.edit.temp;

class DismissProgressTask
	implements Runnable
{
	final EditFragmentActivity activity;

	DismissProgressTask(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
	}
}
