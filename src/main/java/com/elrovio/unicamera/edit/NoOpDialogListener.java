/*
 * Dialog button handler that closes the dialog without doing anything else.
 */
package com.elrovio.unicamera.edit;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final EditFragment owner;

    NoOpDialogListener(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
