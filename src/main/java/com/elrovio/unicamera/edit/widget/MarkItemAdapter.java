/*
 * Binds MarkRecyclerView's items into rows and leaves margins and look to the view. applyMargins
 * sizes each row, bindSelectedItem gives the row at selectedPosition the press image and highlight
 * colour, and bindItem gives every other row the normal look. Binding the selected row also
 * records it in selectedView and selectedItem for MarkItemClickListener. The click listener and
 * position tag go on the inner rl_retouch_container rather than the row root, so the click handler
 * receives that container.
 */
package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;

class MarkItemAdapter extends CommonRecyclerAdapter {

    final MarkRecyclerView recyclerView;

    MarkItemAdapter(MarkRecyclerView view) {
        this.recyclerView = view;
    }

    /**
     * This adapter has no header or footer: both counts are 0, and the matching create and bind
     * hooks return null or do nothing.
     */
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new MarkItemHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_retouch_item, parent, false));
        holder.itemView.findViewById(R.id.rl_retouch_container).setOnClickListener(recyclerView.itemClickHandler);
        return holder;
    }

    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        recyclerView.applyMargins(itemView, position);
        MarkItem item = recyclerView.items.get(position);
        // Every bind resets the row's look, so setPosition followed by notifyDataSetChanged is
        // enough to move the highlight.
        if (position == recyclerView.selectedPosition) {
            recyclerView.selectedView = itemView;
            recyclerView.selectedItem = item;
            recyclerView.bindSelectedItem(itemView, item);
        } else {
            recyclerView.bindItem(itemView, item);
        }

        // MarkItemClickListener reads this tag from the container as an Integer.
        itemView.findViewById(R.id.rl_retouch_container).setTag(position);
    }

    protected int getFooterItemCount() {
        return 0;
    }

    protected int getContentItemCount() {
        // The row count is the size of the list stored by setItems.
        return recyclerView.items.size();
    }
}
