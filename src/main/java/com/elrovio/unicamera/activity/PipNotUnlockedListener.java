/*
 * Dialog button handler for PipActivity that only logs the Flurry event named by
 * flurry_03_pip_ipl_not_unlock. Which button was pressed is ignored, and nothing else changes.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

class PipNotUnlockedListener implements DialogInterface.OnClickListener {

    final PipActivity activity;

    PipNotUnlockedListener(PipActivity pipActivity) {
        this.activity = pipActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FlurryAgent.logEvent(activity.getString(R.string.flurry_03_pip_ipl_not_unlock));
    }
}
