package com.elrovio.unicamera.base;

/**
 * Plays finishSoundRes; soundPlayer is created only when loadOnCreate was true.
 */
class PlaySoundTask implements Runnable {

    final EditBaseActivity clazz;

    PlaySoundTask(EditBaseActivity activity) {
        clazz = activity;
    }

    @Override
    public void run() {
        ((EditBaseActivity)clazz).soundPlayer.play(clazz.finishSoundRes);
    }
}
