/*
 * Plain holder for a share-picker row, keeping a reference to the adapter that created it.
 */
package com.elrovio.unicamera.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ShareItemViewHolder extends RecyclerView.ViewHolder {

    final ShareItemAdapter adapter;

    public ShareItemViewHolder(ShareItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
