/*
 * Handles a tap on a mark row's container. It reads the position from the tag, restores the old
 * selection's look, highlights the tapped row and stores it as selectedItem, selectedView and
 * selectedPosition, and then passes the position and its item to itemClickListener. Taps are
 * ignored while clickLocked is set, and the flag is cleared after dispatch.
 */
package com.elrovio.unicamera.edit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;

class MarkItemClickListener implements View.OnClickListener {

    final MarkRecyclerView recyclerView;

    MarkItemClickListener(MarkRecyclerView view) {
        recyclerView = view;
    }

    public void onClick(View view) {
        if (recyclerView.clickLocked) {
            return;
        }

        // The tag was set on the container by MarkItemAdapter.
        int position = (Integer) view.getTag();
        if ((recyclerView.selectedView != null) && (recyclerView.selectedItem != null)) {
            ImageView imageView = recyclerView.selectedView.findViewById(R.id.iv_edit_item);
            TextView textView = recyclerView.selectedView.findViewById(R.id.tv_edit_item);
            // The old row is restored first, then the fields are pointed at the clicked row, then
            // that row takes the press look. A view recycled for another row is left as bound.
            if (recyclerView.selectedView.getTag().equals(recyclerView.selectedPosition)) {
                imageView.setImageResource(recyclerView.selectedItem.getNormalImage());
                textView.setTextColor(recyclerView.context.getResources().getColor(R.color.colorffffff));
            }

            recyclerView.selectedItem = recyclerView.items.get(position);
            recyclerView.selectedView = view;

            imageView = view.findViewById(R.id.iv_edit_item);
            textView = view.findViewById(R.id.tv_edit_item);
            imageView.setImageResource(recyclerView.selectedItem.getPressImage());
            textView.setTextColor(recyclerView.context.getResources().getColor(R.color.color30c1ff));
            recyclerView.selectedPosition = position;
        }

        // The listener gets the item looked up by position, which after the block above is the
        // same entry as selectedItem.
        if ((recyclerView.itemClickListener != null) && (recyclerView.selectedItem != null)) {
            recyclerView.itemClickListener.onItemClick(position, recyclerView.items.get(position));
        }
        recyclerView.clickLocked = false;
    }

}
