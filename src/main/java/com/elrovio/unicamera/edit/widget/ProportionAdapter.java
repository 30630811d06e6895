/*
 * Binds a ProportionRecyclerView's list of ProportionItem entries to rows, reading the list,
 * selection index, click handler and context straight from that view's fields. Each bound row gets
 * the item's pixel width and a title sized to the item's height. The title is styled blue or white
 * depending on whether the row is the selected position. The row's position is stored as its view
 * tag, which ProportionClickListener reads on click.
 */
package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;
import com.elrovio.utils.ScreenUtil;

class ProportionAdapter extends CommonRecyclerAdapter {

    /**
     * Owning list view; its proportions list, selection index and current title view are shared
     * with ProportionClickListener.
     */
    final ProportionRecyclerView recyclerView;

    ProportionAdapter(ProportionRecyclerView pRecyclerView) {
        recyclerView = pRecyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup header, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Header and footer counts are both zero, matching the header and footer create methods that
     * return no holder.
     */
    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup footer, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Row count follows the owning view's proportions list at the moment the adapter is asked.
     */
    @Override
    protected int getContentItemCount() {
        return recyclerView.proportions.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself and the row
        // gets RecyclerView.LayoutParams, which the bind step casts to.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_proportion_item, parent, false);
        // Every row shares one click handler, which finds the row's position through the tag set
        // in onBindContentItemViewHolder.
        view.setOnClickListener(recyclerView.itemClickHandler);
        return new ProportionViewHolder(this, view);
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        RecyclerView.LayoutParams itemLp = (RecyclerView.LayoutParams) view.getLayoutParams();
        ProportionItem item = recyclerView.proportions.get(position);
        // Width is already in pixels, converted from dp when the ProportionItem was built.
        itemLp.width = item.width;
        // Position 0 has a left margin of 15dp, the others the row layout's 12dp.
        if (position == 0)
            itemLp.leftMargin = ScreenUtil.dpToPx(recyclerView.context, 15.0F);
        else
            itemLp.leftMargin = ScreenUtil.dpToPx(recyclerView.context, 12.0F);
        view.setLayoutParams(itemLp);
        TextView titleView = view.findViewById(R.id.tv_proportion);
        // Height is written into the title's existing params object rather than a new one.
        ViewGroup.LayoutParams titleLp = titleView.getLayoutParams();
        titleLp.height = item.height;
        titleView.setText(item.label);
        // The selected row's title is recorded as the view's titleView so a later tap can turn it
        // back to white before highlighting another.
        if (recyclerView.selectedPosition == position) {
            titleView.setTextColor(recyclerView.context.getResources().getColor(R.color.color30c1ff));
            titleView.setBackgroundResource(R.drawable.textview_border_blue);
            recyclerView.titleView = titleView;
        } else {
            // Rows are recycled, so unselected rows are reset to white text and border even if
            // they were last bound as selected.
            titleView.setTextColor(recyclerView.context.getResources().getColor(R.color.colorffffff));
            titleView.setBackgroundResource(R.drawable.textview_border_white);
        }
        // ProportionClickListener casts this tag back to Integer; it is set on every bind so
        // recycled rows carry their current position.
        view.setTag(position);
    }
}
