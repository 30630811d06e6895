/*
 * Holds an inflated tool row together with the adapter that created it, with no behaviour of its
 * own.
 */
package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PressItemHolder extends RecyclerView.ViewHolder {

    final PressItemAdapter adapter;

    public PressItemHolder(PressItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}
