/*
 * Playback callbacks that VideoTextureView sends to its one registered listener.
 */
package com.elrovio.unicamera.widget;

public interface MediaStatusListener {
    void onVideoStart();
    void onVideoComplete();
    void onVideoError();
    void onVideoStop();
}
