package com.elrovio.unicamera.widget;

public interface PictureQualityListener {

    /**
     * label is the new resolution, e.g. "960px".
     */
    void onQualityChanged(String label);
}
