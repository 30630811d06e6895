/*
 * Plain row holder for the picture-in-picture picker that keeps a reference to the adapter that
 * created it.
 */
package com.elrovio.unicamera.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PipItemViewHolder extends RecyclerView.ViewHolder {

    final PipItemAdapter adapter;

    public PipItemViewHolder(PipItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
