package com.elrovio.unicamera.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.entity.FilterEntity;

/**
 * Rows of the filter list: a tile in the filter's colour with its name, and the selection mask on
 * the row at filterPosition. Everything is read from the owning FilterRecyclerView.
 */
class FilterAdapter extends CommonRecyclerAdapter {

    final FilterRecyclerView recyclerView;

    FilterAdapter(FilterRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        return recyclerView.filters.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.filter_item, parent, false);
        // One listener serves every row; it reads the row's position from the tag.
        view.setOnClickListener(recyclerView.itemClickListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        FilterEntity filter = recyclerView.filters.get(position);
        view.findViewById(R.id.iv_filter_logo).setBackgroundColor(filter.getColor());
        ((TextView) view.findViewById(R.id.tv_filter_name)).setText(filter.getName());
        // The selected row's view is kept so that a click can move the mask off it.
        if (position == recyclerView.filterPosition) {
            view.findViewById(R.id.iv_filter_mask).setVisibility(View.VISIBLE);
            recyclerView.selectedView = view;
        } else {
            view.findViewById(R.id.iv_filter_mask).setVisibility(View.GONE);
        }
        // Set on every bind, as recycled views change position.
        view.setTag(position);
    }
}
