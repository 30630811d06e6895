/*
 * Dialog button handler that finishes the owning EditFragment's activity when the button is
 * clicked.
 */
package com.elrovio.unicamera.edit;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final EditFragment owner;

    ConfirmDialogListener(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finishActivity();
    }
}
