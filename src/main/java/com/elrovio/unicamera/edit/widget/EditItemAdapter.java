/*
 * Binds the EditRecyclerView's entities list into horizontal rows, with one inflated row per
 * entity, and gives each row the view's shared click listener. Row state lives on the
 * EditRecyclerView. The adapter reads entities and editPosition, and when it binds the row at
 * editPosition it writes selectedView and selectedEntity, which EditItemClickListener later uses
 * to restore that row. Each row's tag holds its adapter position, so a tap can be mapped back to
 * an index.
 */
package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.entity.EditEntity;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;
import com.elrovio.utils.ScreenUtil;

class EditItemAdapter extends CommonRecyclerAdapter {

    final EditRecyclerView recyclerView;

    EditItemAdapter(EditRecyclerView view) {
        this.recyclerView = view;
    }

    /**
     * This adapter has no header or footer: both counts are 0, and the matching create and bind
     * hooks return null or do nothing.
     */
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout and shares one listener owned by the
        // EditRecyclerView.
        RecyclerView.ViewHolder holder = new EditItemHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_retouch_item, parent, false));
        holder.itemView.setOnClickListener(recyclerView.clickListener);
        return holder;
    }

    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // The screen width left after 227 dp is split into eight margins. Example: a 1080 px
        // screen at density 3 gives (1080 - 681) / 8 = 49 px on each side, using integer division.
        int itemWidth = 227;
        int width = ScreenUtil.getDisplay(recyclerView.context).getWidth();
        int margin = (width - ScreenUtil.dpToPx(recyclerView.context, itemWidth)) / 8;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        // The first row starts flush with the list edge, so only the rows after it get a leading
        // gap.
        if (position == 0) {
            layoutParams.leftMargin = 0;
        }

        // Records the row at editPosition so a later click can put its look back to normal.
        if (position == recyclerView.editPosition) {
            recyclerView.selectedView = itemView;
            recyclerView.selectedEntity = recyclerView.entities.get(position);
        }

        itemView.setLayoutParams(layoutParams);
        EditEntity entity = recyclerView.entities.get(position);
        ImageView imageView = itemView.findViewById(R.id.iv_edit_item);
        // Binding always sets the normal image; the press image and highlight colour are applied
        // only by the click listener.
        imageView.setImageResource(entity.getNormalImage());
        TextView textView = itemView.findViewById(R.id.tv_edit_item);
        // A null name clears the text, so a recycled view does not keep another row's name.
        if (entity.getName() != null) {
            textView.setText(entity.getName());
        } else {
            textView.setText("");
        }

        // EditItemClickListener reads this tag back as an Integer to find the tapped index.
        itemView.setTag(position);
    }

    protected int getFooterItemCount() {
        return 0;
    }

    protected int getContentItemCount() {
        // The row count is the size of the entities list.
        return recyclerView.entities.size();
    }

}
