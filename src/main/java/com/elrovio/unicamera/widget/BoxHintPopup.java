/*
 * Shows a dismissible hint bubble, inflated from box_click_hint, just below an anchor view. The
 * constructor builds the PopupWindow and wires the close button, and showAtView places the bubble
 * from the anchor's screen position. Tapping close both dismisses it and clears the tip flag
 * through AppPrefs, while a touch outside only dismisses it.
 */
package com.elrovio.unicamera.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.utils.ScreenUtil;

public class BoxHintPopup implements View.OnClickListener{
    private PopupWindow popupWindow;
    private View contentView;
    private int [] location  = null;

    private Activity activity;


    public BoxHintPopup(Activity activity){
        setupPopup(activity);
        this.activity = activity;
		contentView.findViewById(R.id.ll_box_hint_close).setOnClickListener(this);
	}

    public void setupPopup(Activity activity) {
        contentView = activity.getLayoutInflater().inflate(R.layout.box_click_hint, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets the outside-touch setting dismiss the popup when the
        // user touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_window_anim_style);
    }

    public void showAtView(View anchor) {
        location = new int [2];
        anchor.getLocationOnScreen(location);
        // The left edge is the anchor's content center shifted left by 178dp minus 17.5dp; e.g. an
        // anchor at x 500, width 100, no padding, with dpToPx giving 35 and 356: 500 + 50 + 35 -
        // 356 = 229.
        int x = (int)(location[0] + (anchor.getWidth() - anchor.getPaddingRight() + anchor.getPaddingLeft()) / 2f + ScreenUtil.dpToPx(activity, 17.5f) - ScreenUtil.dpToPx(activity, 178));
        // The top overlaps the anchor's bottom edge by 7dp.
        int y = location[1] + anchor.getHeight() - ScreenUtil.dpToPx(activity, 7);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 关闭窗口
     */
    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
            case R.id.ll_box_hint_close:
                popupWindow.dismiss();
                AppPrefs.setNeedShowFbTip(activity, false);
                break;
        }
	}

}
