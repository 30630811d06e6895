/*
 * Fills the picture-in-picture picker rows from the PipRecyclerView's pips list, with no header or
 * footer rows. Each bound row shows the entity's asset thumbnail, its colour and name, and a lock
 * badge. The row at pipIndex also gets its selection mask and is stored as selectedView. Each row
 * carries its position as a tag, so the shared PipItemClickListener can update pipIndex and move
 * the mask.
 */
package com.elrovio.unicamera.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.entity.PipEntity;
import com.elrovio.utils.BitmapUtil;

/**
 * 画中画选择器内容适配器
 */
class PipItemAdapter extends CommonRecyclerAdapter {
    final PipRecyclerView recyclerView;

    PipItemAdapter(PipRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Returning null is harmless only while getHeaderItemCount and getFooterItemCount stay at
        // 0, so no header or footer row is ever created.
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
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.pip_item, parent, false);
        // Every row shares one listener. It reads the row index from the tag set in
        // onBindContentItemViewHolder.
        view.setOnClickListener(recyclerView.itemClickListener);
        return new PipItemViewHolder(this, view);

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The position indexes pips directly and is also stored as the row tag at the end of this
        // method.
        PipEntity pipEntity = recyclerView.pips.get(position);
        ((ImageView) view.findViewById(R.id.iv_pip_icon)).setImageBitmap(BitmapUtil.decodeAssetBitmap(recyclerView.getContext(), "pip/thumb/" + pipEntity.getThumb()));
        // The bottom strip and the selection mask both use the entity's thumbColor.
        view.findViewById(R.id.iv_pip_bottom).setBackgroundColor(pipEntity.getThumbColor());

        view.findViewById(R.id.iv_pip_mask).setBackgroundColor(pipEntity.getThumbColor());
        ((TextView) view.findViewById(R.id.tv_pip_name)).setText(pipEntity.getName());

        // The badge shows only when isLock is true and AppPrefs has no flag set under the entity's
        // name. A locked entity whose flag is set appears without the badge.
        if (pipEntity.isLock() && !AppPrefs.getFlag(recyclerView.getContext(), pipEntity.getName()))
            view.findViewById(R.id.iv_pip_lock).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.iv_pip_lock).setVisibility(View.GONE);

        // Recycled views can carry a stale mask, so both branches set its visibility. Binding the
        // selected row also points selectedView at the view that now shows it.
        if (position == recyclerView.pipIndex) {
            view.findViewById(R.id.iv_pip_mask).setVisibility(View.VISIBLE);
            recyclerView.selectedView = view;
        } else {
            view.findViewById(R.id.iv_pip_mask).setVisibility(View.GONE);
        }
        // The click listener casts this tag back to Integer to learn which pip was tapped.
        view.setTag(position);
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        // The row count follows the current size of pips on each call.
        return recyclerView.pips.size();
    }
}
