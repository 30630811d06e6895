/*
 * Horizontal list of mark items with one selected entry. setItems stores the list and the selected
 * index and attaches a horizontal LinearLayoutManager with MarkItemAdapter. The adapter then calls
 * applyMargins and bindItem or bindSelectedItem for each row, and MarkItemClickListener moves the
 * selection on taps. Selection state (selectedPosition, selectedItem, selectedView, clickLocked)
 * is package-visible and shared by the adapter and the click listener. items stays null until
 * setItems runs, so setItems must come before any binding.
 */
package com.elrovio.unicamera.edit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;
import com.elrovio.utils.ScreenUtil;

import java.util.List;

public class MarkRecyclerView extends RecyclerView {

    /**
     * Four rows fill the width; applyMargins divides the free space by 4 × 2.
     */
    private static final int MAX_VISIBLE_ITEMS = 4;
    List<MarkItem> items;
    OnMarkItemClickListener itemClickListener;

    int selectedPosition = 0;

    MarkItem selectedItem = null;
    View selectedView = null;
    boolean clickLocked = false;
    CommonRecyclerAdapter adapter;
    Context context;
    /**
     * Field initializers run after the superclass constructor, so the handler exists before any
     * constructor body runs.
     */
    View.OnClickListener itemClickHandler = new MarkItemClickListener(this);

    public MarkRecyclerView(Context context) {
        super(context);
        adapter = new MarkItemAdapter(this);
        this.context = context;
    }

    public MarkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new MarkItemAdapter(this);
        this.context = context;
    }

    public MarkRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new MarkItemAdapter(this);
        this.context = context;
    }

    /**
     * Gives the row its normal look: plain image and white text.
     */
    void bindItem(View itemView, MarkItem item) {
        ImageView iv = itemView.findViewById(R.id.iv_edit_item);
        iv.setImageResource(item.getNormalImage());
        TextView tv = itemView.findViewById(R.id.tv_edit_item);
        tv.setText(item.getName());
        tv = itemView.findViewById(R.id.tv_edit_item);
        tv.setTextColor(context.getResources().getColor(R.color.colorffffff));
    }

    /**
     * Gives the row its press look. The image comes from selectedItem, which MarkItemAdapter sets
     * to item just before calling, so both name the same entry.
     */
    void bindSelectedItem(View itemView, MarkItem item) {
        ImageView iv = itemView.findViewById(R.id.iv_edit_item);
        iv.setImageResource(selectedItem.getPressImage());
        TextView tv = itemView.findViewById(R.id.tv_edit_item);
        tv.setText(item.getName());
        tv = itemView.findViewById(R.id.tv_edit_item);
        tv.setTextColor(context.getResources().getColor(R.color.color30c1ff));
    }

    /**
     * 最多固定4个，每个宽度和间距占据空间都固定
     * 计算出每个iconItem的左右margin
     */
    void applyMargins(View itemView, int position) {
        int width = ScreenUtil.getDisplay(context).getWidth();

        float itemWidth = context.getResources().getDimension(R.dimen.edit_mrv_item_width);
        float rightWidth = context.getResources().getDimension(R.dimen.edit_retouch_bottom_bar_left_margin);

        // The width left after four items, half an item and the bar margin dimension is shared as
        // eight margins. Example: a 1080 px screen, 180 px items and a 60 px margin give (1080 -
        // 720 - 90 - 60) / 8 = 26 px after truncation.
        int margin = (int) ((width - itemWidth * MAX_VISIBLE_ITEMS - itemWidth / 2 - rightWidth) / (MAX_VISIBLE_ITEMS * 2));
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        // The first row starts flush with the list edge.
        if (position == 0) {
            layoutParams.leftMargin = 0;
        }

        itemView.setLayoutParams(layoutParams);
    }

    public void setItems(Context context, List<MarkItem> items, int position) {
        this.items = items;
        this.selectedPosition = position;
        // position must be a valid index into items. selectedItem is set before the adapter is
        // attached so the first bind of that row can use it.
        selectedItem = items.get(selectedPosition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public MarkItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnMarkItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 刷新position的显示
     */
    public void setPosition(int position) {
        // On the next bind the row at position gets the press look, and rebinding the others
        // restores their normal look.
        this.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Scrolls so that the row at position is the first one shown.
     */
    public void scrollToMark(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

}
