/*
 * Binds PressRecyclerView's tool items into rows inflated from layout_edit_item. Each row gets
 * margins from applyMargins, its image and name, and its position as its tag. Rows have no
 * selected state, so every row is bound the same way. All taps go to the view's shared
 * PressItemClickListener, which reads the tag to find the row.
 */
package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;

class PressItemAdapter extends CommonRecyclerAdapter {

    final PressRecyclerView recyclerView;

    PressItemAdapter(PressRecyclerView view) {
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
        RecyclerView.ViewHolder holder = new PressItemHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_edit_item, parent, false));
        holder.itemView.setOnClickListener(recyclerView.itemClickHandler);
        return holder;
    }

    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        recyclerView.applyMargins(itemView, position);

        ToolItem item = recyclerView.items.get(position);
        ImageView imageView = itemView.findViewById(R.id.iv_edit_item);
        TextView textView = itemView.findViewById(R.id.tv_edit_item);
        imageView.setImageResource(item.getImage());
        textView.setText(item.getName());
        // PressItemClickListener reads this tag back as an Integer.
        itemView.setTag(position);
    }

    protected int getFooterItemCount() {
        return 0;
    }

    protected int getContentItemCount() {
        // PressRecyclerView attaches this adapter only in setItems, after storing the list, so
        // items is set before any count is asked for.
        return recyclerView.items.size();
    }

}
