/*
 * Row holder for ProportionAdapter that keeps only the row view and a reference to its adapter.
 */
package com.elrovio.unicamera.edit.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProportionViewHolder extends RecyclerView.ViewHolder {


    final ProportionAdapter adapter;


    public ProportionViewHolder(ProportionAdapter pAdapter, View itemView) {
        super(itemView);
        adapter = pAdapter;
    }
}
