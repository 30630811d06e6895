/*
 * Shows a failed-to-load toast using the activity's base context, then finishes the activity.
 */
package com.elrovio.unicamera.edit;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ToastUtil;

class LoadFailedRunnable implements Runnable {
	final EditPhotoBaseActivity activity;

	LoadFailedRunnable(EditPhotoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtil.showToast(activity.getBaseContext(), R.string.failed_to_load_picture);
		activity.finish();
	}
}
