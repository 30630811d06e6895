package com.elrovio.unicamera.widget;

import android.view.View;

import com.elrovio.unicamera.R;

/**
 * A tap on a filter row: moves the selection mask there and tells the change listener. Taps are
 * ignored while clickEffect is off and on the row already selected.
 */
class FilterClickListener implements View.OnClickListener {

    final FilterRecyclerView recyclerView;

    FilterClickListener(FilterRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in FilterAdapter.onBindContentItemViewHolder.
        int position = (Integer) v.getTag();
        if (!recyclerView.clickEffect || position == recyclerView.filterPosition) {
            return;
        }
        if (recyclerView.selectedView != null) {
            recyclerView.selectedView.findViewById(R.id.iv_filter_mask).setVisibility(View.GONE);
        }
        recyclerView.selectedView = v;
        v.findViewById(R.id.iv_filter_mask).setVisibility(View.VISIBLE);
        recyclerView.filterPosition = position;
        if (recyclerView.filterChangeListener != null) {
            recyclerView.filterChangeListener.onFilterChange(position, recyclerView.filters.get(position));
        }
    }
}
