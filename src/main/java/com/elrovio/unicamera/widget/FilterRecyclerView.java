/*
 * A horizontal strip of filter entries that keeps the list, the selected position and a few
 * behaviour flags in package-visible fields, so the adapter and click listener built from this
 * view can read and change them. Calling setup installs a horizontal LinearLayoutManager and
 * attaches the adapter, and the list accessors rely on it having run. setFilterPosition changes
 * the selection and rebinds every row, while scrollToFilter only moves the scroll offset.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.unicamera.entity.FilterEntity;

import java.util.List;

public class FilterRecyclerView extends RecyclerView {

    View selectedView;

    List<FilterEntity> filters;
    /**
     * Starts at 1 until setup or setFilterPosition replaces it.
     */
    int filterPosition = 1;
    boolean autoScroll = false;
    boolean clickEffect = true;

    /**
     * Built during field initialisation with a reference to this view, but only attached to the
     * RecyclerView once setup runs.
     */
    CommonRecyclerAdapter adapter = new FilterAdapter(this);
    OnFilterChangeListener filterChangeListener;

    public FilterRecyclerView(Context context) {
        super(context);
    }

    public FilterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * filters is null until this runs, so getFilterSize and getFilter throw a NullPointerException
     * if they are called before setup.
     */
    public void setup(Context context, int currentFilter, List<FilterEntity> filters) {
        this.filterPosition = currentFilter;
        this.filters = filters;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public int getFilterSize() {
        return filters.size();
    }

    public FilterEntity getFilter(int position) {
        return filters.get(position);
    }

    public void setClickEffect(boolean clickEffect) {
        this.clickEffect = clickEffect;
    }

    /**
     * Scrolls the list so that the filter at this position is the first one shown.
     */
    public void scrollToFilter(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * notifyDataSetChanged rebinds all rows, not just the old and new selection.
     */
    public void setFilterPosition(int position) {
        filterPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Created at construction with this view, so every row can share one listener instance.
     */
    View.OnClickListener itemClickListener = new FilterClickListener(this);

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        filterChangeListener = listener;
    }
}
