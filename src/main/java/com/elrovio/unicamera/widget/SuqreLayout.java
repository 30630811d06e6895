/*
 * RelativeLayout forced into a square whose side is its available width.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SuqreLayout extends RelativeLayout {
    public SuqreLayout(Context context) {
        super(context);
    }

    public SuqreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuqreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthMeasureSpec: 宽度方向上可用空间大小+模式
        // heightMeasureSpec: 高度方向上可用空间大小+模式

        int widthSize = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize yields the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        int heightSize = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        int childSize = getMeasuredWidth();
        //强制设置子view的大小是正方形
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        // Both specs become EXACTLY the width, so RelativeLayout measures its children in a square
        // and its result replaces the size set above; e.g. a width of AT_MOST 720 gives 720 by 720
        // whatever the height.
        super.onMeasure(childWidthSpec, childWidthSpec);
    }
}
