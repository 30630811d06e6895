package com.elrovio.unicamera.edit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;

class EditItemClickListener implements View.OnClickListener {

    final EditRecyclerView recyclerView;

    EditItemClickListener(EditRecyclerView paramEditRecyclerView) {
        recyclerView = paramEditRecyclerView;
    }

    /**
     * Ignored while isLoading is set. When no selected view is known, the highlight is not
     * swapped, but the listener still fires.
     */
    public void onClick(View paramView) {
        if (recyclerView.isLoading) {
            return;
        }
        int i = (Integer) paramView.getTag();

        if ((recyclerView.emptyView != null) && (recyclerView.selectedEntity != null)) {

            ImageView imageView = recyclerView.emptyView.findViewById(R.id.iv_edit_item);
            TextView textView = recyclerView.emptyView.findViewById(R.id.tv_edit_item);
            // The old row returns to its normal image and white text before the clicked row is
            // highlighted. A view recycled for another row is left as bound.
            if (recyclerView.emptyView.getTag().equals(recyclerView.editPosition)) {
                imageView.setImageResource(recyclerView.selectedEntity.getNormalImage());
                textView.setTextColor(recyclerView.context.getResources().getColor(R.color.colorffffff));
            }

            recyclerView.selectedEntity = recyclerView.entities.get(i);
            recyclerView.emptyView = paramView;

            imageView = paramView.findViewById(R.id.iv_edit_item);
            textView = paramView.findViewById(R.id.tv_edit_item);
            imageView.setImageResource(recyclerView.selectedEntity.getPressImage());
            textView.setTextColor(recyclerView.context.getResources().getColor(R.color.color30c1ff));
            // editPosition changes only together with the highlight swap above.
            recyclerView.editPosition = i;
        }

        if (recyclerView.editChangeListener != null) {
            recyclerView.editChangeListener.onItemSelected(i, recyclerView.selectedEntity);
        }
        recyclerView.isLoading = false;
    }

}
