/*
 * Horizontal list of tool items with no selected state. setItems stores the list and attaches a
 * horizontal LinearLayoutManager with PressItemAdapter. The adapter calls applyMargins for each
 * row, and PressItemClickListener reports taps to the registered OnPressItemClickListener. Each
 * constructor builds the adapter and click handler before any list is set.
 */
package com.elrovio.unicamera.edit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;
import com.elrovio.utils.ScreenUtil;

import java.util.List;

public class PressRecyclerView extends RecyclerView {

    /**
     * Three rows fill the width; applyMargins divides the free space by 3 × 2.
     */
    private static final int MAX_VISIBLE_ITEMS = 3;
    List<ToolItem> items;
    OnPressItemClickListener itemClickListener;
    boolean clickLocked = false;
    CommonRecyclerAdapter adapter;
    View.OnClickListener itemClickHandler;
    private Context context;

    public PressRecyclerView(Context context) {
        super(context);
        adapter = new PressItemAdapter(this);
        itemClickHandler = new PressItemClickListener(this);
        this.context = context;
    }

    public PressRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new PressItemAdapter(this);
        itemClickHandler = new PressItemClickListener(this);
        this.context = context;
    }

    public PressRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new PressItemAdapter(this);
        itemClickHandler = new PressItemClickListener(this);
        this.context = context;
    }


    /**
     * 最多固定3个，每个宽度和间距占据空间都固定
     * 计算出每个iconItem的左右margin
     */
    void applyMargins(View itemView, int position) {
        int width = ScreenUtil.getDisplay(context).getWidth();

        float itemWidth = context.getResources().getDimension(R.dimen.edit_mrv_item_width);
        float rightWidth = context.getResources().getDimension(R.dimen.edit_erv_left_margin);
        float leftWidth = context.getResources().getDimension(R.dimen.edit_retouch_prv_first_left_margin);

        // The width left after three items, half an item and both side margins is shared as six
        // margins. Example: a 1080 px screen, 180 px items and 40 px margins on each side give
        // (1080 - 540 - 90 - 80) / 6 = 61 px after truncation.
        int margin = (int) ((width - itemWidth * MAX_VISIBLE_ITEMS - itemWidth / 2 - (rightWidth + leftWidth)) / (MAX_VISIBLE_ITEMS * 2));
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        // The first row is indented by the same leading dimension subtracted above, instead of by
        // its computed margin.
        if (position == 0) {
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.edit_retouch_prv_first_left_margin);
        }

        itemView.setLayoutParams(layoutParams);
    }

    public void setItems(Context context, List<ToolItem> items) {
        this.items = items;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);

    }

    public ToolItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnPressItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebinds every row; rows carry no selection, so this only refreshes their content and
     * margins.
     */
    public void setPosition(int position) {
        adapter.notifyDataSetChanged();
    }

}
