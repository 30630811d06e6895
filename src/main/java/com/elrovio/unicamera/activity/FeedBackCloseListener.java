/*
 * Closes FeedBackActivity when the attached view is clicked, by calling finish directly with no
 * confirmation and no result set here.
 */
package com.elrovio.unicamera.activity;

import android.view.View;

/**
 * 关闭点击 监听器
 */
class FeedBackCloseListener implements View.OnClickListener {

    // 外部Activity引用
    final FeedBackActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    FeedBackCloseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
