package com.elrovio.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display size and density of the default display.
 */
public class ScreenUtil {

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static int getScreenWidth(Context context) {
        return getDisplay(context).getWidth();
    }

    public static int getScreenHeight(Context context) {
        return getDisplay(context).getHeight();
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel: 10 dp at density 1.5 gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
