package com.elrovio.unicamera.edit.widget;

/**
 * paramInt is the clicked position, and item is the entry at that index.
 */
public interface OnMarkItemClickListener {
    void onItemClick(int paramInt, MarkItem item);
}
