/*
 * Ends the splash screen through SplashActivity.finishDirectly whichever dialog button is pressed;
 * the dialog and button arguments are ignored.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

class SplashDialogClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.finishDirectly(activity);
    }
}
