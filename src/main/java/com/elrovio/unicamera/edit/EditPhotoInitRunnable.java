/*
 * Calls writeCache and then onPictureReady on the activity, in that order, on whatever thread runs
 * it.
 */
package com.elrovio.unicamera.edit;

class EditPhotoInitRunnable implements Runnable {
	final EditPhotoBaseActivity activity;

	EditPhotoInitRunnable(EditPhotoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.writeCache();
		activity.onPictureReady();
	}
}
