/*
 * Saves the current picture-in-picture collage and records the save. It takes a new camera image
 * path, turns the frame's on-screen offset into fractions of the PIP size, and writes the collage
 * with PipImageUtil. It then updates counters and trackers and opens the check-photo screen with
 * share; for a share it also posts PipSaveDoneRunnable to the UI thread.
 */
package com.elrovio.unicamera.activity;

import android.widget.RelativeLayout;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.FacebookTracker;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.PipImageUtil;
import com.flurry.android.FlurryAgent;

class PipSaveRunnable implements Runnable {

    final PipActivity pipActivity;

    final boolean share;

    PipSaveRunnable(PipActivity pipActivity, boolean share) {
        this.pipActivity = pipActivity;
        this.share = share;
    }

    @Override
    public void run() {
        pipActivity.picPath = ImagePaths.getCameraImagePath();
        RelativeLayout.LayoutParams params = pipActivity.pipView.getPipOriParams();
        // The sum is cast to float before dividing; e.g. leftMargin 100 plus movedX 50, over a
        // pipSize[0] of 600, gives 0.25.
        float realX = (float) (params.leftMargin + pipActivity.pipView.getMovedX()) / (pipActivity.pipSize[0]);
        float realY = (float) (params.topMargin + pipActivity.pipView.getMovedY()) / (pipActivity.pipSize[1]);

        PipImageUtil.savePipCollage(pipActivity, pipActivity.pipEntities.get(pipActivity.currentPipIndex),
                pipActivity.picPath, pipActivity.aspectRatio, pipActivity.savePath, realX, realY);
        MixpanelTracker.getInstance(pipActivity).trackPip(pipActivity, pipActivity.pipEntities
                .get(pipActivity.currentPipIndex), pipActivity.usageCount, pipActivity.firstLoad);
        // Cleared only after Mixpanel has received it, so each count is reported with exactly one
        // save.
        pipActivity.usageCount = 0;

        FlurryAgent.logEvent(pipActivity.getString(R.string.flurry_03_save_photo));
        FlurryAgent.logEvent(pipActivity.getString(R.string.flurry_save_photo));
        // Read-then-write of the shared save counter, raised by one per save.
        AppPrefs.setSaveTimes(pipActivity, AppPrefs.getSaveTimes(pipActivity) + 1);

        AppPrefs.setPipPosition(pipActivity, pipActivity.currentPipIndex);
        //facebook track
        FacebookTracker.getInstance(pipActivity).logEvent(pipActivity.getString(R.string.fb_pip_save_photo));

        //UI
        pipActivity.movedPositions.add(pipActivity.currentPipIndex);
        // The index is recorded in movedPositions before the entity's moved flag is cleared.
        pipActivity.pipEntities.get(pipActivity.currentPipIndex).setHasMoved(false);
        pipActivity.hideProgressDialog();
        pipActivity.openCheckPhoto(share);
        if (share) {
            pipActivity.runOnUiThread(new PipSaveDoneRunnable(this));
        }
    }
}
