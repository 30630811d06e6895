/*
 * Dialog button listener that finishes the edit activity whichever button is clicked.
 */
package com.elrovio.unicamera.edit;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    FinishDialogListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
