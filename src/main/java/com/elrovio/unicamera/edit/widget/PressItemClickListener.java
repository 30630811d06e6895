package com.elrovio.unicamera.edit.widget;

import android.view.View;

class PressItemClickListener implements View.OnClickListener {

    final PressRecyclerView recyclerView;

    PressItemClickListener(PressRecyclerView paramEditRecyclerView) {
        recyclerView = paramEditRecyclerView;
    }

    /**
     * Forwards the clicked position and entry. No view state changes here.
     */
    public void onClick(View paramView) {
        if (recyclerView.clickLocked)
            return;

        int i = ((Integer) paramView.getTag());

        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemClick(i, recyclerView.items.get(i));
        }
        recyclerView.clickLocked = false;
    }
}
