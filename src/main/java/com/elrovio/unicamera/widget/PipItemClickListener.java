/*
 * Handles clicks for every picker row. Taps are ignored while clickLocked is set or while
 * ClickThrottle reports throttling. Otherwise the selection mask moves from selectedView to the
 * tapped view, the index goes to pipChangeListener, and it is recorded as pipIndex.
 */
package com.elrovio.unicamera.widget;

import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ClickThrottle;

/**
 * 画中画选择器元素点击回调
 */
class PipItemClickListener implements View.OnClickListener {
    final PipRecyclerView recyclerView;

    PipItemClickListener(PipRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        if (recyclerView.clickLocked) return;
        if (ClickThrottle.isThrottled()) return;

        // The tag is the adapter position set in onBindContentItemViewHolder.
        int index = (Integer) v.getTag();
        // Tapping the row that is already selected does nothing. With no listener set, the
        // selection does not move either.
        if (recyclerView.pipIndex != index) {
            if (recyclerView.pipChangeListener != null) {
                if(recyclerView.selectedView !=null)
                    recyclerView.selectedView.findViewById(R.id.iv_pip_mask).setVisibility(View.GONE);
                recyclerView.selectedView = v;
                recyclerView.selectedView.findViewById(R.id.iv_pip_mask).setVisibility(View.VISIBLE);
                // The listener runs before pipIndex is updated, so during the callback pipIndex
                // still holds the previous index.
                recyclerView.pipChangeListener.onItemSelected(index);
                recyclerView.pipIndex = index;
            }
        }
        recyclerView.clickLocked = false;
    }
}
