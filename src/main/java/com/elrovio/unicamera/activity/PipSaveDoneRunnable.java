/*
 * Runs on the UI thread after a save made for sharing. It marks the flag for the current PIP
 * entity's name as shown and refreshes the PIP list so its items redraw. The entity is looked up
 * by currentPipIndex at run time.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.analytics.AppPrefs;

class PipSaveDoneRunnable implements Runnable {

    final PipSaveRunnable saveRunnable;

    PipSaveDoneRunnable(PipSaveRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public void run() {
        AppPrefs.markFlagShown(saveRunnable.pipActivity, saveRunnable.pipActivity.pipEntities
                .get(saveRunnable.pipActivity.currentPipIndex).getName());
        saveRunnable.pipActivity.pipRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
