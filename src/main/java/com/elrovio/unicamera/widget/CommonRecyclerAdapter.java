/*
 * Splits one RecyclerView adapter into three sections. The item count is the sum of three subclass
 * counts, and the view type names the section a position falls in. Creation and binding are routed
 * to the subclass's per-section methods, with positions shifted to start at zero in each section.
 */
package com.elrovio.unicamera.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list of header rows, then content rows, then footer rows. Subclasses work in positions local
 * to each section: with 1 header and 3 contents, adapter position 2 is content position 1 and
 * position 4 is footer position 0.
 */
public abstract class CommonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, so all rows of one section share a type. With no
        // headers and no contents, every position is a footer.
        if (position < getHeaderItemCount()) {
            return TYPE_HEADER;
        }
        return position < getHeaderItemCount() + getContentItemCount() ? TYPE_CONTENT : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three section types come from getItemViewType; anything that is neither header
        // nor content goes to the footer factory, and the type is passed on unchanged.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return viewType == TYPE_CONTENT ? onCreateContentItemViewHolder(parent, viewType)
                : onCreateFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The counts are read once per bind. They must still match what getItemCount reported, or
        // rows land in the wrong section.
        int headers = getHeaderItemCount();
        int contents = getContentItemCount();
        if (position < headers) {
            onBindHeaderViewHolder(holder, position);
        } else if (position < headers + contents) {
            onBindContentItemViewHolder(holder, position - headers);
        } else {
            // With 2 headers and 5 contents, adapter position 8 becomes footer position 8 - 2 - 5
            // = 1.
            onBindFooterViewHolder(holder, position - headers - contents);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The three counts are called for every position on each count, type and bind, so they should
     * be cheap.
     */
    protected abstract int getHeaderItemCount();

    protected abstract int getFooterItemCount();

    protected abstract int getContentItemCount();

    protected abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
