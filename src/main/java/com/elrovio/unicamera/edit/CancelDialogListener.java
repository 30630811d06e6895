/*
 * Dialog button listener that holds the edit activity; its onClick leaves both the dialog and the
 * activity untouched.
 */
package com.elrovio.unicamera.edit;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    CancelDialogListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
