/*
 * Plays finishSoundRes on the activity's soundPlayer. playLoadedAnimation posts it only when sound
 * effects are enabled.
 */
package com.elrovio.unicamera.base;

class PlaySoundTask implements Runnable {

    final EditBaseActivity activity;

    PlaySoundTask(EditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.soundPlayer.play(activity.finishSoundRes);
    }
}
