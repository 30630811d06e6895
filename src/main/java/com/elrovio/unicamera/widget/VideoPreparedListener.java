/*
 * Once async preparation finishes, reports onVideoStart, then starts the player and records
 * PLAYING; during the callback the state still reads PREPARING.
 */
package com.elrovio.unicamera.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoTextureView videoView;

    VideoPreparedListener(VideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (videoView.statusListener != null) {
            videoView.statusListener.onVideoStart();
        }
        videoView.mediaPlayer.start();
        videoView.state = MediaState.PLAYING;
    }
}
