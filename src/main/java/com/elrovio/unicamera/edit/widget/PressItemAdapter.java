package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;

/**
 * Adapter for PressRecyclerView with no header or footer. Rows show no selected state.
 */
class PressItemAdapter extends CommonRecyclerAdapter {

    final PressRecyclerView recyclerView;

    PressItemAdapter(PressRecyclerView paramEditRecyclerView) {
        this.recyclerView = paramEditRecyclerView;
    }

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return null;
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {

    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return null;
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {

    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int paramInt) {
        RecyclerView.ViewHolder localViewHolder = new PressItemHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_edit_item, parent, false));
        // Unlike MarkItemAdapter, the whole row view takes the click, and the tag below sits on
        // that same view.
        localViewHolder.itemView.setOnClickListener(recyclerView.itemClickHandler);
        return localViewHolder;
    }

    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        View itemView = paramViewHolder.itemView;
        // Margins are reapplied on every bind, because a recycled view may have held position 0's
        // start margin.
        recyclerView.applyMargins(itemView, paramInt);

        ToolItem item = recyclerView.items.get(paramInt);
        ImageView imageView = itemView.findViewById(R.id.iv_edit_item);
        TextView textView = itemView.findViewById(R.id.tv_edit_item);
        imageView.setImageResource(item.getImage());
        textView.setText(item.getName());
        // PressItemClickListener casts this tag to Integer and uses it as an index into items.
        itemView.setTag(paramInt);
    }

    protected int getFooterItemCount() {
        return 0;
    }

    protected int getContentItemCount() {
        return recyclerView.items.size();
    }

}
