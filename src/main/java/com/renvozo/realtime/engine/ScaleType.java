package com.renvozo.realtime.engine;

/**
 * How the camera image is fitted to the view: CENTER_CROP fills it and crops the overflow,
 * CENTER_INSIDE shows the whole image inside it.
 */
public enum ScaleType {
    CENTER_CROP,
    CENTER_INSIDE
}
