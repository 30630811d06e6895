package com.elrovio.unicamera.edit.operation;

import com.elrovio.unicamera.entity.FilterEntity;

/**
 * Filter step. Optional blur and dark corner come first, then the FilterEntity is applied at
 * filterStrength. When replayed, source is written to AppPrefs.
 */
public class FilterOp implements EditOperation {
    private boolean blurEnabled;
    private boolean darkCornerEnabled;
    private FilterEntity filter;
    private float filterStrength;
    private int source;

    public FilterOp(boolean enableBlur, boolean enableDarkCorner, FilterEntity filter, float filterStrength, int source) {
        this.blurEnabled = enableBlur;
        this.darkCornerEnabled = enableDarkCorner;
        this.filter = filter;
        this.filterStrength = filterStrength;
        this.source = source;
    }

    public int getSource() {
        return source;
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
