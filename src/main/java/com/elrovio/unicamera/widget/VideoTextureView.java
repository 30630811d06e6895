/*
 * Plays the bundled tutorial video onto this TextureView and ties a MediaPlayer's life to the
 * surface texture. When the texture becomes available, the player is created if needed, bound to a
 * new Surface and prepared asynchronously. VideoPreparedListener then starts it, and
 * VideoCompletionListener marks the end. Destroying the texture releases the player and surface
 * and reports onVideoStop. The state field, written here and by both listeners, decides what play,
 * resetPlayer and stop do.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.elrovio.unicamera.R;

import java.io.IOException;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Null after release until the next onSurfaceTextureAvailable builds a new player.
     */
    MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri videoUri;
    MediaState state;
    MediaStatusListener statusListener;


    public VideoTextureView(Context context) {
        super(context);
        init();
    }

    public VideoTextureView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public VideoTextureView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Because looping is off, the completion listener fires at the end.
        mediaPlayer.setLooping(false);
        mediaPlayer.setScreenOnWhilePlaying(true);
        String path = "android.resource://" + getContext().getPackageName() + "/";
        // An android.resource URI for the raw tutorial resource, resolved against this app's
        // package.
        videoUri = Uri.parse(path + R.raw.tutorial);
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        state = MediaState.INIT;
    }

    /**
     * release leaves the state at RELEASE, which play ignores; ERROR is recorded only when a
     * listener is set.
     */
    private void handleError() {
        release();
        if (statusListener != null) {
            statusListener.onVideoError();
            state = MediaState.ERROR;
        }
    }

    private void prepare() throws IOException {
        if (mediaPlayer != null) {
            // reset returns the player to idle from any earlier state, which setDataSource
            // requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getContext(), videoUri);
            // Returns at once; playback starts in VideoPreparedListener when loading finishes.
            mediaPlayer.prepareAsync();
            state = MediaState.PREPARING;
        }
    }


    /**
     * 释放所有资源
     */
    public void release() {
        // Nulling the player lets onSurfaceTextureAvailable rebuild it. Both blocks are guarded,
        // so a second call does nothing. stop on an idle or preparing player does not throw: at most
        // an error event is posted, and release drops the listeners before it arrives.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            state = MediaState.RELEASE;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * 执行暂停
     */
    public void pause() {
        mediaPlayer.pause();
        state = MediaState.PAUSE;
    }

    /**
     * A pending prepare is abandoned and the state goes back to INIT, so the next play() prepares
     * afresh; a playing video is paused, and any other state is left alone.
     */
    public void resetPlayer() {
        if (state == MediaState.PREPARING) {
            mediaPlayer.reset();
            state = MediaState.INIT;
        } else if (state == MediaState.PLAYING) {
            pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null && state != null) {
            mediaPlayer.stop();
            state = MediaState.STOP;
        }
    }

    /**
     * 尝试播放
     */
    public void play() {
        // Does nothing until a surface exists. PAUSE resumes in place; COMPELETE, STOP and INIT
        // prepare from the start; PREPARING, PLAYING, RELEASE and ERROR are ignored.
        if (surface != null) {
            if (state == MediaState.PAUSE) {
                mediaPlayer.start();
                state = MediaState.PLAYING;
            } else if (state == MediaState.COMPELETE
                    || state == MediaState.STOP
                    || state == MediaState.INIT) {
                try {
                    prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A setDataSource failure releases everything and reports onVideoError.
                    handleError();
                }
            }
        }
    }


    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            if (mediaPlayer == null) {
                initPlayer();
            }
            // Because prepare runs here, playback starts once loading finishes even without a
            // play() call.
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);

            // 设置media
            prepare();

        } catch (Exception e) {
            e.printStackTrace();
            handleError();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        // The player and Surface are released before the texture they draw into; onVideoStop then
        // lets the controller restore its cover frame.
        release();
        surfaceTexture.release();
        if (statusListener != null) {
            statusListener.onVideoStop();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                                            int height) {
        // Do nothing

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Do nothing

    }

    public void setMediaStatusListener(MediaStatusListener listener) {
        statusListener = listener;
    }
}
