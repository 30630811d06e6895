package com.elrovio.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Progress dialog; its owner sets the content (progress_dialog_view) and shows it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
