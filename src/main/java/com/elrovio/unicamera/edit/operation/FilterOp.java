package com.elrovio.unicamera.edit.operation;

import com.elrovio.unicamera.entity.FilterEntity;

/**
 * Filter step. Optional blur and dark corner come first, then the FilterEntity is applied at
 * filterStrength. When replayed, filterPosition is written to AppPrefs.
 */
public class FilterOp implements EditOperation {
    private boolean blurEnabled;
    private boolean darkCornerEnabled;
    private FilterEntity filter;
    private float filterStrength;
    private int filterPosition;

    public FilterOp(boolean enableBlur, boolean enableDarkCorner, FilterEntity filter, float filterStrength, int filterPosition) {
        this.blurEnabled = enableBlur;
        this.darkCornerEnabled = enableDarkCorner;
        this.filter = filter;
        this.filterStrength = filterStrength;
        this.filterPosition = filterPosition;
    }

    public int getFilterPosition() {
        return filterPosition;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public boolean isDarkCornerEnabled() {
        return darkCornerEnabled;
    }

    public FilterEntity getFilter() {
        return filter;
    }

    public float getFilterStrength() {
        return filterStrength;
    }
}
