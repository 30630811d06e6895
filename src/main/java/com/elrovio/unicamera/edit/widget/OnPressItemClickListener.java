package com.elrovio.unicamera.edit.widget;

/**
 * position is the clicked row, and item is the entry at that index.
 */
public interface OnPressItemClickListener {
    void onItemClick(int position, ToolItem item);
}
