/*
 * A horizontal list of picture-in-picture entries that keeps the entries, the selected index, a
 * click lock flag and a selection listener in package-visible fields, for the adapter and click
 * listener it creates with this view. setup stores the data and attaches a horizontal layout
 * manager and the adapter, and selectPosition later moves the selection.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.unicamera.entity.PipEntity;

import java.util.List;

public class PipRecyclerView extends RecyclerView {

    View selectedView;

    List<PipEntity> pips = null;
    int pipIndex;
    boolean clickLocked = false;

    /**
     * Created with this view at construction and attached only by setup.
     */
    CommonRecyclerAdapter adapter = new PipItemAdapter(this);
    PipSelectListener pipChangeListener;

    public PipRecyclerView(Context context) {
        super(context);
    }

    public PipRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes a raw List and assigns it to the typed field without a check. Elements are only
     * treated as PipEntity when they are read.
     */
    public void setup(Context context, List pips, PipSelectListener pipChangeListener, int currentPip) {
        this.pips = pips;
        pipIndex = currentPip;
        this.pipChangeListener = pipChangeListener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    /**
     * Marks the row at position as selected and scrolls the list so that it shows.
     */
    public void selectPosition(int position) {
        pipIndex = position;
        // Rebinds every row so the new index is reflected before the list scrolls to it.
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
    }

    View.OnClickListener itemClickListener = new PipItemClickListener(this);
}
