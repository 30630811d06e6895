/*
 * Shows a horizontal list of fixed crop proportions built in init: six ProportionItem entries,
 * each made with this view, a label and two numbers. They are stored in a fixed order, and each
 * one's index is the position used by getItem and setPosition. The layout manager and
 * ProportionAdapter are attached during construction, so no separate setup call is needed. The
 * selected index lives in selectedPosition and is changed by setPosition, which rebinds all rows.
 */
package com.elrovio.unicamera.edit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrovio.unicamera.widget.CommonRecyclerAdapter;

import java.util.ArrayList;

public class ProportionRecyclerView extends RecyclerView {

    Context context;
    ArrayList<ProportionItem> proportions = new ArrayList<>();
    OnProportionSelectedListener proportionListener;
    /**
     * During construction init overwrites this initial 1 with 0.
     */
    int selectedPosition = 1;
    TextView titleView;
    boolean clickLocked = false;
    /**
     * Field initializers run after the superclass constructor and before init, so the adapter and
     * click handler already exist when init attaches them.
     */
    CommonRecyclerAdapter adapter = new ProportionAdapter(this);
    View.OnClickListener itemClickHandler = new ProportionClickListener(this);

    public ProportionRecyclerView(Context context) {
        super(context);
        this.init(context);
    }

    public ProportionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ProportionRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        ProportionItem freeItem = new ProportionItem(this, "Free", 35, 35);
        ProportionItem ratio1x1 = new ProportionItem(this, "1:1", 35, 35);
        ProportionItem ratio3x4 = new ProportionItem(this, "3:4", 30, 35);
        ProportionItem ratio4x3 = new ProportionItem(this, "4:3", 40, 35);
        ProportionItem ratio9x16 = new ProportionItem(this, "9:16", 27, 35);
        ProportionItem ratio16x9 = new ProportionItem(this, "16:9", 50, 35);

        // Order matters: index 0 is "Free", which init then selects.
        proportions.add(freeItem);
        proportions.add(ratio1x1);
        proportions.add(ratio3x4);
        proportions.add(ratio4x3);
        proportions.add(ratio9x16);
        proportions.add(ratio16x9);

        // 默认FREE
        selectedPosition = 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public ProportionItem getItem(int position) {
        return proportions.get(position);
    }

    public void setPosition(int position) {
        this.selectedPosition = position;
        // All rows rebind against the new index, so the highlight follows it.
        adapter.notifyDataSetChanged();
    }

    public void setProportionListener(OnProportionSelectedListener listener) {
        proportionListener = listener;
    }
}
