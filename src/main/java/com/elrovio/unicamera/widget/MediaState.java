/*
 * Playback states that VideoTextureView records; play and resetPlayer branch on them.
 */
package com.elrovio.unicamera.widget;

public enum MediaState {
    INIT,
    PREPARING,
    PLAYING,
    PAUSE,
    RELEASE,
    ERROR,
    COMPELETE,
    STOP
}
