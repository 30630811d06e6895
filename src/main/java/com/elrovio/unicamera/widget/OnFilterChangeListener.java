package com.elrovio.unicamera.widget;

import com.elrovio.unicamera.entity.FilterEntity;

/**
 * Told when the user picks another filter in a FilterRecyclerView.
 */
public interface OnFilterChangeListener {

    void onFilterChange(int position, FilterEntity filterEntity);
}
