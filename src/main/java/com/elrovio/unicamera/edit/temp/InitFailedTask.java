/*
 * Queued by showInitError onto the UI thread; it shows the initialization-failed toast and then
 * finishes the activity.
 */
package com.elrovio.unicamera.edit.temp;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ToastUtil;

class InitFailedTask
	implements Runnable
{
	final EditFragmentActivity activity;

	InitFailedTask(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ToastUtil.showToast(activity, R.string.initialize_failed);
		activity.finish();
	}
}
