/*
 * Dialog button listener for FeedBackActivity whose click passes straight to the activity's
 * confirmExiting; the dialog and the button index are ignored, so any button it is set on has the
 * same effect.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

/**
 * 对话框确认点击 监听器
 */
class FeedBackConfirmListener implements DialogInterface.OnClickListener {

    // 外部Activity引用
    final FeedBackActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    FeedBackConfirmListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmExiting();
    }
}
