package com.elrovio.unicamera.edit.widget;

/**
 * position is the clicked row, and item is the entry at that index.
 */
public interface OnMarkItemClickListener {
    void onItemClick(int position, MarkItem item);
}
