package com.elrovio.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupUtil {

    /**
     * Shows the popup centred above anchor, yOffset pixels lower (negative is higher), or moves it
     * there when it is already showing.
     */
    public static void show(Activity activity, PopupWindow popup, View anchor, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - popup.getWidth()) / 2;
        int y = location[1] - popup.getHeight() + yOffset;
        if (popup.isShowing()) {
            popup.update(x, y, -1, -1);
        } else {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
        }
    }
}
