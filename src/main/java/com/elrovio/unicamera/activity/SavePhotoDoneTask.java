/*
 * Finishes a SavePhotoTask on the UI thread: hides the progress dialog, then performs the
 * requested share action.
 */
package com.elrovio.unicamera.activity;

class SavePhotoDoneTask implements Runnable {
	final SavePhotoTask task;
	
	SavePhotoDoneTask(SavePhotoTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.hideProgressDialog();
		task.activity.performShareAction(task.share, task.shareType);
	}
}
