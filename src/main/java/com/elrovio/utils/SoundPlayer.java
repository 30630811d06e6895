package com.elrovio.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sound effects from raw resources, through a SoundPool.
 */
public class SoundPlayer {

    private final Context context;

    private final SoundPool soundPool;

    /**
     * Raw resource id to SoundPool sound id.
     */
    private final SparseIntArray sounds = new SparseIntArray();

    public SoundPlayer(Context context, int maxStreams) {
        this.context = context.getApplicationContext();
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Loads the sound once; later calls return the same sound id.
     */
    public int load(int rawRes) {
        int soundId = sounds.get(rawRes);
        if (soundId == 0) {
            soundId = soundPool.load(context, rawRes, 1);
            sounds.put(rawRes, soundId);
        }
        return soundId;
    }

    /**
     * Loads the sound if needed. SoundPool loads in the background, so a sound is heard only once
     * its load has finished: the first call on a new sound just prepares it.
     */
    public void play(int rawRes) {
        soundPool.play(load(rawRes), 1f, 1f, 0, 0, 1f);
    }

    public void release() {
        soundPool.release();
    }
}
