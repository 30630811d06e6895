/*
 * When playback ends, notifies the status listener, then marks the view COMPELETE so that the next
 * play() prepares the video again from the start.
 */
package com.elrovio.unicamera.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoTextureView videoView;

    VideoCompletionListener(VideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (videoView.statusListener != null) {
            videoView.statusListener.onVideoComplete();
        }
        videoView.state = MediaState.COMPELETE;
    }
}
