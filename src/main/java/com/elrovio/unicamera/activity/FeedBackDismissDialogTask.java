/*
 * Timeout runnable for a feedback send: FeedBackSubmitListener posts it 7000 ms after the request
 * starts, and it hides a still-visible loading dialog and clears sent so the form can be submitted
 * again.
 */
package com.elrovio.unicamera.activity;

/**
 * 反馈发送超时后隐藏加载框 任务
 */
class FeedBackDismissDialogTask implements Runnable {

    // 外部Activity引用
    final FeedBackActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    FeedBackDismissDialogTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the dialog was never built or is already hidden, the task does nothing and sent is
        // left as it is.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.sent = false;
        }
    }
}
