/*
 * Saves the splash result, reports it, then hands off to the UI thread. saveImage is told whether
 * a pictureEntity exists, and its returned path is stored in picPath. Analytics events follow, and
 * SplashFinishRunnable then opens the check-photo screen.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.FacebookTracker;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

class SplashNextRunnable implements Runnable {

    final SplashActivity activity;

    SplashNextRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.picPath = activity.surfaceView.saveImage(activity, activity.pictureEntity != null);

        FlurryAgent.logEvent(activity.getString(R.string.flurry_save_photo));
        // The shared save counter goes up by one, as in PipSaveRunnable.
        AppPrefs.setSaveTimes(activity, AppPrefs.getSaveTimes(activity) + 1);
        //mixpanel
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity, activity.getString
                        (R.string.mixpanel_eventname_splash_next),
                activity.getString(R.string.mixpanel_1003_groupkey_where), activity.getString
                        (R.string.mixpanel_1003_groupvalue_save));
        //facebook track
        FacebookTracker.getInstance(activity).logEvent(activity.getString(R.string
                .fb_splash_save_photo));

        // Posted last, so picPath is already set when openCheckPhoto runs.
        activity.runOnUiThread(new SplashFinishRunnable(this));
    }
}
