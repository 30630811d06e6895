/*
 * Turns a tap on an edit row into a selection change. It reads the row's position from the view
 * tag, moves the highlight from the previously recorded row to the tapped one, stores the new
 * editPosition, and reports the position and selected entity to editChangeListener. It returns at
 * once while isLoading is set, and it clears that flag after dispatching.
 */
package com.elrovio.unicamera.edit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;

class EditItemClickListener implements View.OnClickListener {

    final EditRecyclerView recyclerView;

    EditItemClickListener(EditRecyclerView view) {
        recyclerView = view;
    }

    public void onClick(View view) {
        if (recyclerView.isLoading) {
            return;
        }
        // The tag is set by EditItemAdapter at bind time.
        int position = (Integer) view.getTag();

        if ((recyclerView.selectedView != null) && (recyclerView.selectedEntity != null)) {

            ImageView imageView = recyclerView.selectedView.findViewById(R.id.iv_edit_item);
            TextView textView = recyclerView.selectedView.findViewById(R.id.tv_edit_item);
            // The old row returns to its normal image and white text before the clicked row is
            // highlighted. A view recycled for another row is left as bound.
            if (recyclerView.selectedView.getTag().equals(recyclerView.editPosition)) {
                imageView.setImageResource(recyclerView.selectedEntity.getNormalImage());
                textView.setTextColor(recyclerView.context.getResources().getColor(R.color.colorffffff));
            }

            // The press image and the 30c1ff text colour below mark the tapped row as selected.
            recyclerView.selectedEntity = recyclerView.entities.get(position);
            recyclerView.selectedView = view;

            imageView = view.findViewById(R.id.iv_edit_item);
            textView = view.findViewById(R.id.tv_edit_item);
            imageView.setImageResource(recyclerView.selectedEntity.getPressImage());
            textView.setTextColor(recyclerView.context.getResources().getColor(R.color.color30c1ff));
            recyclerView.editPosition = position;
        }

        // The listener is optional; with none set, a click only changes the highlight.
        if (recyclerView.editChangeListener != null) {
            recyclerView.editChangeListener.onItemSelected(position, recyclerView.selectedEntity);
        }
        recyclerView.isLoading = false;
    }

}
