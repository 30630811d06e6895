/*
 * Dismisses the activity's progress dialog only if it exists and is showing, so it can run twice
 * or before any show without error.
 */
package com.elrovio.unicamera.edit;

class HideProgressTask implements Runnable {
    final EditActivity activity;

    HideProgressTask(EditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
