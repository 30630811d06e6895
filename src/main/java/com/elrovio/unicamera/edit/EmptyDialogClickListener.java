/*
 * Dialog click listener that ignores every button press; it only holds a reference to its
 * EditFragment.
 */
package com.elrovio.unicamera.edit;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final EditFragment owner;

    EmptyDialogClickListener(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
