/*
 * Triggers the shutter once the camera reports a usable state. Each run cancels the pending
 * resetFocusRunnable and compares the camera state. In IDLE it calls takePicture with a
 * PhotoCallback and logs the photo event to several analytics services. While FOCUSING it reposts
 * itself. In any other state it clears busy and countingDown and re-enables the click effect.
 * PhotoDataTask clears the same busy flag when a capture delivers no data.
 */
package com.elrovio.unicamera.activity;

import com.appsflyer.AppsFlyerLib;
import com.elrovio.analytics.AnalyticsInitializer;
import com.elrovio.analytics.FacebookTracker;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;
import com.magicv.camera.CameraHolder;

class TakePhotoTask implements Runnable {

    final CameraActivity activity;

    boolean busy;

    TakePhotoTask(CameraActivity activity) {
        this.activity = activity;
        busy = false;
    }

    public void setBusy(boolean state){
        busy = state;
    }

    public boolean getBusy(){
        return busy;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(activity.resetFocusRunnable);
        CameraHolder.CameraState camState = activity.cameraHolder.B();
        // The device orientation is read before the shutter so the callback keeps the one in effect
        // at capture time; it becomes the picture's screen orientation.
        int screenOrientation = activity.cameraHolder.f();
        if (CameraHolder.CameraState.IDLE.equals(camState)) {
            // A new PhotoCallback per shot captures the orientation read just above, so each
            // result carries its own value.
            activity.cameraHolder.takePicture(new PhotoCallback(this, screenOrientation));

            FacebookTracker.getInstance(activity).logEvent(activity.getString(R.string.fb_click_take_photo));
            AnalyticsInitializer.logEvent(activity, activity.getString(R.string.fb_click_take_photo));
            FlurryAgent.logEvent(activity.getString(R.string.flurry_01_beauty_tp));
            AppsFlyerLib.a(activity, activity.getString(R.string.appsflyer_take_photo), "");
            MixpanelTracker.getInstance(activity).trackTakePhoto(activity, activity.tapToSnapEnabled, activity.timingMode != CameraActivity.MODE_NORMAL, activity.virtualEnabled, activity.cameraFacing, activity.cameraHolder.s(), activity.autoSlimEnabled);

        } else if (CameraHolder.CameraState.FOCUSING.equals(camState)) {
            // 对焦中，稍后重试
            activity.handler.post(this);
        } else {
            // Any state other than IDLE or FOCUSING abandons this shot and restores the controls,
            // so the shutter can be pressed again.
            busy = false;
            activity.countingDown = false;
            activity.setClickEffect(true);
        }

    }
}
