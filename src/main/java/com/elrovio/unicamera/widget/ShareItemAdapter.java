/*
 * Shows one circular icon per entry of ShareRecyclerView.icons, with no header or footer rows.
 * Every row gets a clickable background and the view's clickListener, except the first row once
 * isSaved is true. The row's position is stored as the container's tag, and the click listener
 * reads it to choose the share action.
 */
package com.elrovio.unicamera.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrovio.unicamera.R;

/**
 * 分享选择器内容适配器
 */
class ShareItemAdapter extends CommonRecyclerAdapter {

    final ShareRecyclerView recyclerView;

    ShareItemAdapter(ShareRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Returning null is fine only while the header and footer counts stay at 0.
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.share_item, parent, false);
        return new ShareItemViewHolder(this, view);
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.iv_share_icon)).setImageResource(ShareRecyclerView.icons[position]);

        //第一项仅在未保存时可点击
        if((position==0&&!recyclerView.isSaved)||position!=0) {
            // Clickable state means the circle background plus the shared listener. For example,
            // with isSaved true, position 0 takes the else branch and gets neither, while
            // positions 1 and up stay clickable.
            view.findViewById(R.id.rl_share_container).setBackgroundResource(R.drawable.bg_circle);
            view.findViewById(R.id.rl_share_container).setOnClickListener(recyclerView.clickListener);
        }else{
            // Both the background and the listener are reset explicitly, because a recycled view
            // may still hold the clickable state from another row.
            view.findViewById(R.id.rl_share_container).setBackgroundDrawable(null);
            view.findViewById(R.id.rl_share_container).setOnClickListener(null);
        }


        // The tag goes on the container, which is the view holding the listener, not on itemView.
        view.findViewById(R.id.rl_share_container).setTag(position);
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        // The row count comes from the static icons array, not from any per-instance data.
        return ShareRecyclerView.icons.length;
    }
}
