/*
 * Writes the cache through saveSourceBitmap, then calls the onSaveComplete hook. prepareAndSave
 * hands this task to ThreadUtil.
 */
package com.elrovio.unicamera.base;

class SaveAndPrepareTask implements Runnable {

    final EditBaseActivity activity;

    SaveAndPrepareTask( EditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveSourceBitmap();
        activity.onSaveComplete();
    }
}
