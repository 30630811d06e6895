/*
 * Queued by showProgress onto the UI thread: it labels the dialog saving or loading, starts the
 * progress animation and shows the dialog. progressDialog must already exist.
 */
package com.elrovio.unicamera.edit.temp;

import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ViewAnimations;

class ShowProgressTask
	implements Runnable
{
	final EditFragmentActivity activity;
	final boolean saving;

	ShowProgressTask(EditFragmentActivity activity, boolean saving)
	{
		this.activity = activity;
		this.saving = saving;
	}

	@Override
	public void run()
	{
		// true, as passed by saveEdit, selects the saving text; false shows loading.
		if (saving)
		{
			((TextView)activity.progressDialog.findViewById(R.id.tv_progress)).setText(activity.getString(R.string.saving));
		}
		else
		{
			((TextView)activity.progressDialog.findViewById(R.id.tv_progress)).setText(activity.getString(R.string.loading));
		}
		ViewAnimations.playEditProgressAnim(activity.progressDialog.findViewById(R.id.iv_progeress));
		activity.progressDialog.show();
	}
}
