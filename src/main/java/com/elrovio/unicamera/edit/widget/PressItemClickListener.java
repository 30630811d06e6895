/*
 * Forwards a tap on a tool row to itemClickListener with the tagged position and its item. Taps
 * are ignored while clickLocked is set, and the flag is cleared afterwards.
 */
package com.elrovio.unicamera.edit.widget;

import android.view.View;

class PressItemClickListener implements View.OnClickListener {

    final PressRecyclerView recyclerView;

    PressItemClickListener(PressRecyclerView view) {
        recyclerView = view;
    }

    public void onClick(View view) {
        if (recyclerView.clickLocked)
            return;

        int position = ((Integer) view.getTag());

        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemClick(position, recyclerView.items.get(position));
        }
        recyclerView.clickLocked = false;
    }
}
