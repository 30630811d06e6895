/*
 * Handles taps on proportion rows by moving the blue highlight from the previously selected title
 * to the tapped one, then reporting the tap to the owning view's listener if one is set.
 */
package com.elrovio.unicamera.edit.widget;

import android.view.View;
import android.widget.TextView;

import com.elrovio.unicamera.R;

class ProportionClickListener implements View.OnClickListener {

    final ProportionRecyclerView recyclerView;

    ProportionClickListener(ProportionRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onClick(View itemView) {
        if (recyclerView.clickLocked)
            return;

        // Position comes from the tag written in onBindContentItemViewHolder.
        int position = (Integer) itemView.getTag();
        // Tapping the row that is already selected skips the restyling but still notifies the
        // listener below; e.g. with position 2 selected, tapping row 2 still sends (2,
        // proportions.get(2)).
        if (recyclerView.selectedPosition != position) {
            if (recyclerView.titleView != null) {
                recyclerView.titleView.setTextColor(recyclerView.context.getResources().getColor(R.color.colorffffff));
                recyclerView.titleView.setBackgroundResource(R.drawable.textview_border_white);
                recyclerView.titleView.invalidate();
            }
            TextView titleView = itemView.findViewById(R.id.tv_proportion);
            recyclerView.titleView = titleView;
            recyclerView.titleView.setTextColor(recyclerView.context.getResources().getColor(R.color.color30c1ff));
            recyclerView.titleView.setBackgroundResource(R.drawable.textview_border_blue);
            recyclerView.titleView.invalidate();
            recyclerView.selectedPosition = position;
        }

        if(recyclerView.proportionListener != null)
            recyclerView.proportionListener.onProportionSelected(position,recyclerView.proportions.get(position));

        recyclerView.clickLocked = false;
    }

}
