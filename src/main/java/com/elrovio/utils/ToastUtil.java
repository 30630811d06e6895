package com.elrovio.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows the string resource as a short toast; call it on the UI thread.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
