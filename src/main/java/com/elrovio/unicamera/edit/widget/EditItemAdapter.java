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

/**
 * Adapter for EditRecyclerView with no header or footer rows. It reads entities, editPosition and
 * clickListener straight from the view.
 */
class EditItemAdapter extends CommonRecyclerAdapter {

    final EditRecyclerView recyclerView;

    EditItemAdapter(EditRecyclerView paramFunctionRecyclerView) {
        this.recyclerView = paramFunctionRecyclerView;
    }

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return null;
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {

    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return null;
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {

    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int paramInt) {
        RecyclerView.ViewHolder localViewHolder = new EditItemHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_retouch_item, parent, false));
        // One listener serves every row. The tag set in onBindContentItemViewHolder tells it which
        // entry was clicked.
        localViewHolder.itemView.setOnClickListener(recyclerView.clickListener);
        return localViewHolder;
    }

    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        View localView = paramViewHolder.itemView;
        int itemWidth = 227;
        int width = ScreenUtil.getDisplay(recyclerView.context).getWidth();
        // Screen width minus 227 dp of content, split into 8 margins. Example: if 227 dp is 681 px
        // on a 1080 px screen, (1080 - 681) / 8 gives 49.
        int i = (width - ScreenUtil.dpToPx(recyclerView.context, itemWidth)) / 8;

        RecyclerView.LayoutParams localObject = (RecyclerView.LayoutParams) localView.getLayoutParams();
        localObject.leftMargin = i;
        localObject.rightMargin = i;
        // The first row is flush at the start.
        if (paramInt == 0) {
            localObject.leftMargin = 0;
        }

        // Records the view and entity of editPosition, so the click handler can restore that row
        // before highlighting another.
        if (paramInt == recyclerView.editPosition) {
            recyclerView.emptyView = localView;
            recyclerView.selectedEntity = recyclerView.entities.get(paramInt);
        }

        localView.setLayoutParams(localObject);
        EditEntity localEditEntity = recyclerView.entities.get(paramInt);
        ImageView localImageView = localView.findViewById(R.id.iv_edit_item);
        localImageView.setImageResource(localEditEntity.getNormalImage());
        TextView localTextView = localView.findViewById(R.id.tv_edit_item);
        // A null name clears the text, so a recycled view does not keep another row's name.
        if (localEditEntity.getName() != null) {
            localTextView.setText(localEditEntity.getName());
        } else {
            localTextView.setText("");
        }

        // EditItemClickListener casts this tag to Integer and uses it as an index into entities.
        localView.setTag(paramInt);
    }

    protected int getFooterItemCount() {
        return 0;
    }

    protected int getContentItemCount() {
        return recyclerView.entities.size();
    }

}
