/*
 * One proportion choice: a label plus a width and height given in dp, stored as pixels converted
 * with the owning view's context at construction.
 */
package com.elrovio.unicamera.edit.widget;

import com.elrovio.utils.ScreenUtil;

public class ProportionItem {
    final ProportionRecyclerView recyclerView;

    public String label;
    public int width;
    public int height;

    public ProportionItem (ProportionRecyclerView view,String pLabel, int pWidth, int pHeight) {
        recyclerView = view;
        label = pLabel;
        width = ScreenUtil.dpToPx(view.context, pWidth);
        height = ScreenUtil.dpToPx(view.context, pHeight);
    }
}
